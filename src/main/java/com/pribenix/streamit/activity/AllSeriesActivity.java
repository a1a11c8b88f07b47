/*
 * Shows the full list of series fetched from the server in a two-column grid, styled by the dark
 * or light setting stored in shared preferences. onCreate picks the theme, wires the back arrow
 * and swipe-to-refresh, starts a shimmer placeholder and calls getAllSerisess. That method
 * enqueues the request, and its callbacks stop the shimmer and the refresh spinner, show the list
 * layout and toggle the empty-state layout. A refresh hides the list, shows the shimmer, empties
 * the current list and calls getAllSerisess again, so the screen is rebuilt from each new
 * response.
 */
package com.pribenix.streamit.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.AdapterSeriesList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.AllSeasonActivtiyData;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AllSeriesActivity extends AppCompatActivity {

    RelativeLayout mainLayoutRecentViewActivity,mainContan;
    RecyclerView seriesRecyclerView;
    ImageView backArrow;
    List<AllSeasonActivtiyData.Datum> seriesList;
    AdapterSeriesList seriesListAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    SwipeRefreshLayout swiperefresh;
    LinearLayout brokenHartLayout;
    int spanCount;
    String both = "botthh";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean isDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme and background come from the "mypref" preferences; a missing "dark" flag means
        // dark mode.
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount=sharedPreferences.getInt("spanCout",3);
        // On Android P and later the window may draw into the display cutout along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The theme is set before setContentView so that the inflated views pick it up.
        if (isDark){
            setTheme(R.style.AppThemeDark);
        }else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_all_series);
        FullSrceen.hideSystemUI(getWindow());
        seriesRecyclerView=findViewById(R.id.seriesRecyclerView);
        shimmerFrameLayout=findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity=findViewById(R.id.main_layout_recent_view_activity);
         mainContan=findViewById(R.id.main_layout);
        backArrow=findViewById(R.id.backArrow);
        swiperefresh=findViewById(R.id.swiperefresh);
        brokenHartLayout=findViewById(R.id.broken_hart_layout);

        if (isDark){

            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.black));
        }else {

            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
        }

        spanCount=sharedPreferences.getInt("spanCout",3);

        backArrow.setOnClickListener(v -> finish());

        // The shimmer placeholder runs from here until a callback in getAllSerisess stops it.
        shimmerFrameLayout.startShimmer();

        swiperefresh.setOnRefreshListener(() -> {
            // A refresh hides the list and restarts the shimmer; only the callbacks of
            // getAllSerisess reverse both.
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            // the list is still null if no load has succeeded yet
            if (seriesList != null && !seriesList.isEmpty())
                seriesList.clear();
            getAllSerisess();
        });

          getAllSerisess();
    }

    /**
     * Every successful response replaces the list and builds a new adapter and layout manager. A
     * failed call or another status stops the shimmer and the refresh indicator and shows the empty
     * state.
     */
    public void getAllSerisess() {
        // A new service proxy and Call are built on every invocation, because a Retrofit Call can
        // be enqueued only once.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<AllSeasonActivtiyData> call = apiInter.getSeries();
        // Retrofit on Android delivers these callbacks on the main thread, which is why they
        // update views directly.
        call.enqueue(new Callback<AllSeasonActivtiyData>() {
            @Override
            public void onResponse(Call<AllSeasonActivtiyData> call, Response<AllSeasonActivtiyData> response) {
                if (response.isSuccessful()){
                    Log.d("", "onResponse: ");

                    AllSeasonActivtiyData allSeason=response.body();
                    // The field now points at the response's list, so the next refresh clears this
                    // list before it sends its request.
                    seriesList=allSeason.data;

                    // The grid is fixed at two columns here, whatever spanCount holds.
                    RecyclerView.LayoutManager gridLayoutManager=new GridLayoutManager(AllSeriesActivity.this,2);
                    seriesListAdapter=new AdapterSeriesList(AllSeriesActivity.this,seriesList);
                    seriesRecyclerView.setLayoutManager(gridLayoutManager);
                    seriesRecyclerView.setNestedScrollingEnabled(false);
                    seriesRecyclerView.setAdapter(seriesListAdapter);
                    seriesListAdapter.notifyDataSetChanged();
                    swiperefresh.setRefreshing(false);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    shimmerFrameLayout.stopShimmer();
                    mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);

                    // The empty-state layout shows only for an empty list.
                    if (!seriesList.isEmpty()){
                        brokenHartLayout.setVisibility(View.GONE);
                    }else {
                        brokenHartLayout.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-2xx status is wrapped in an HttpException and passed to onFailure, so
                    // both paths reset the screen the same way.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<AllSeasonActivtiyData> call, Throwable t) {
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
                // Nothing is loaded: a refresh has already emptied the list.
                brokenHartLayout.setVisibility(View.VISIBLE);
            }
        });
    }

}
