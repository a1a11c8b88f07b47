/*
 * Shows a series' name, HTML description and poster taken from the Intent extras, and loads the
 * series' seasons and credits from the server. getData() is started in onCreate before most views
 * are looked up. Because the Retrofit callback is delivered on the main thread, it can only run
 * after onCreate returns, so those views are assigned by then. A successful answer splits the
 * credits into cast and director lists, adds one tab per season and puts a TabAdapter into the
 * ViewPager. Tab and page listeners keep the tabs and pages in step in both directions. The season
 * list is also kept in the static allSeasonsEp, where other classes can read it.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.sesionExp.AdapterCostList;
import com.pribenix.streamit.adapter.sesionExp.TabAdapter;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.AllSeason;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.google.android.material.tabs.TabLayout;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeriesDetailsActivity extends AppCompatActivity {
    /**
     * id keys the season request; when posterImage is present it takes precedence over posterUrl
     * for the poster.
     */
    String id, sname, description, posterUrl, posterImage, imageUrl;

    TextView seriesName;
    TextView seriesDetails;

    ImageView posterImageSeries;
    boolean isDark;
    ImageView backArrow;
    ExpandablePlaceHolderView expandablePlaceHolder;

    TabLayout tab;
    ViewPager viewPager;
    TabAdapter adapter;
    /**
     * Static and shared by every instance of this screen; each successful getData() replaces it
     * with the latest series' seasons.
     */
    public static List<AllSeason.Datum> allSeasonsEp;

    List<AllSeason.Series.Actor> actors;
    /**
     * Created once per activity and filled only by getData(), one entry for each credit in the
     * answer.
     */
    List<AllSeason.Series.Actor> casts = new ArrayList<>();
    List<AllSeason.Series.Actor> director = new ArrayList<>();
    AdapterCostList adapterCastList;
    AdapterCostList adapterDirectorList;

    RecyclerView costRecyclerView;
    RecyclerView directorRecyclerView;

    ImageView showDetailsLayout;
    LinearLayout detailsLayout;
    /**
     * Starts false to match a hidden details panel, so the first tap shows the panel and flips the
     * arrow up.
     */
    boolean isOpen = false;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        isDark = sharedPreferences.getBoolean("dark", true);

        // On API 28 and later the window may extend into a short-edge display cutout; this is set
        // before the content view is inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }


        // The theme is applied before setContentView so the layout inflates with the dark or light
        // attributes.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }


        setContentView(R.layout.activity_series_details);


        Intent i = getIntent();
        id = i.getStringExtra("id");
        sname = i.getStringExtra("name");
        description = i.getStringExtra("description");
        posterUrl = i.getStringExtra("posterUrl");
        posterImage = i.getStringExtra("posterImage");
        // A posterImage file name is appended to a fixed media base path; when it is absent, the
        // full posterUrl extra is used as is.
        if (posterImage == null) {
            imageUrl = posterUrl;
        } else {
            imageUrl = "https://media.example/public/images/" + posterImage;
        }


        expandablePlaceHolder = findViewById(R.id.expandablePlaceHolder);
        getData(id);


        seriesName = findViewById(R.id.seriesName);
        seriesDetails = findViewById(R.id.seriesDetails);
        posterImageSeries = findViewById(R.id.posterImageSeries);
        backArrow = findViewById(R.id.backArrow);

        seriesName.setText(sname);
        seriesDetails.setText(Html.fromHtml(description));

        costRecyclerView = findViewById(R.id.costRecyclerView);
        directorRecyclerView = findViewById(R.id.directorRecyclerView);

        viewPager = findViewById(R.id.viewPager);
        tab = findViewById(R.id.tabLayout);


        // Glide shows the placeholder while loading, first draws a thumbnail at 30% of the full
        // size, and caches both source and result on disk.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(posterImageSeries);


        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        showDetailsLayout = findViewById(R.id.showDetailsLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
        // Toggles the details panel and swaps the arrow icon, keeping isOpen in step with what is
        // visible.
        showDetailsLayout.setOnClickListener(v -> {

            if (!isOpen) {
                showDetailsLayout.setImageResource(R.drawable.ic_baseline_arrow_drop_up);
                detailsLayout.setVisibility(View.VISIBLE);
                isOpen = true;

            } else {

                showDetailsLayout.setImageResource(R.drawable.ic_baseline_arrow_drop_down);
                detailsLayout.setVisibility(View.GONE);
                isOpen = false;

            }

        });




        // A selected tab gets the selector background and moves the pager to its page. Swipes
        // reach back to the tabs through the TabLayoutOnPageChangeListener added in getData(), so
        // both stay in step.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.view.setBackground(getResources().getDrawable(R.drawable.tab_color_selector));
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.view.setBackground(getResources().getDrawable(R.drawable.tab_color_unselector));

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }


    /**
     * Requests all seasons for the series id and fills the credits lists and season tabs when the
     * answer succeeds. Nothing is reset first, so calling it twice on the same activity would
     * append duplicate credits and tabs.
     */
    public void getData(String id) {

        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<AllSeason> call = apiInter.getAllSeason(id);

        call.enqueue(new Callback<AllSeason>() {
            @Override
            public void onResponse(Call<AllSeason> call, Response<AllSeason> response) {

                if (response.isSuccessful()) {

                    AllSeason allSeason = response.body();
                    // Each entry of data becomes one tab and one page, in the order the server
                    // returns them.
                    allSeasonsEp = allSeason.data;
                    actors = allSeason.series.actors;


                    // Only entries whose starType is exactly "director" go to the director list;
                    // every other type goes to casts.
                    for (int i = 0; i < actors.size(); i++) {
                        if (!allSeason.series.actors.get(i).starType.equals("director")) {
                            casts.add(allSeason.series.actors.get(i));

                        } else {
                            director.add(allSeason.series.actors.get(i));

                        }


                    }

                    // Both credit lists scroll horizontally and share one adapter class, each with
                    // its own list.
                    adapterCastList = new AdapterCostList(SeriesDetailsActivity.this, casts);
                    costRecyclerView.setLayoutManager(new LinearLayoutManager(SeriesDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    costRecyclerView.setAdapter(adapterCastList);

                    adapterDirectorList = new AdapterCostList(SeriesDetailsActivity.this, director);
                    directorRecyclerView.setLayoutManager(new LinearLayoutManager(SeriesDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    directorRecyclerView.setAdapter(adapterDirectorList);


                    for (int i = 0; i < allSeasonsEp.size(); i++) {
                        // String concatenation turns seasonName into tab text whatever its type.
                        tab.addTab(tab.newTab().setText("" + allSeasonsEp.get(i).seasonName));
                    }

                    // The page count is taken from the tab count just built, so pages and tabs
                    // match one to one.
                    adapter = new TabAdapter(getSupportFragmentManager(),
                            tab.getTabCount(), allSeasonsEp);

                    viewPager.setAdapter(adapter);
                    // Keeps one page on each side of the current one alive.
                    viewPager.setOffscreenPageLimit(1);
                    viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));


                    for (int i = 0; i < tab.getTabCount(); i++) {
                        // Tab 0 gets the selected background to match page 0, which the pager
                        // shows first.
                        if (i == 0) {

                            tab.getTabAt(i).view.setBackground(getResources().getDrawable(R.drawable.tab_color_selector));

                        } else {

                            tab.getTabAt(i).view.setBackground(getResources().getDrawable(R.drawable.tab_color_unselector));

                            // Note that Tablayout is a view group whose single child holds the tab views
                            View tabView = ((ViewGroup) tab.getChildAt(0)).getChildAt(i);
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
                            // Margins are set in pixels: 10 on the left and right of each tab
                            // after the first.
                            params.setMargins(10, 0, 10, 0);
                            tabView.requestLayout();
                        }
                    }


                }


            }

            @Override
            public void onFailure(Call<AllSeason> call, Throwable t) {
            }

        });


    }




}
