/*
 * Shows the content list for one entry picked on an earlier screen, where the "id" extra chooses
 * what getCountryItem fetches and the "name" extra becomes the title. onCreate applies the stored
 * theme, starts a shimmer placeholder and sends the request. A successful response refills
 * tvchanneldata, and settvchannelItemRecyclerView then swaps the shimmer for a grid; a failure
 * only hides the shimmer. Pulling to refresh repeats the same request with the same callbacks.
 * Each onResume builds a banner unless the "purchased" preference is set, and in mixed mode a
 * stored flag switches between Google and Facebook banners from one resume to the next.
 */
package com.pribenix.streamit.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CountryItemActivity extends AppCompatActivity {
    SwipeRefreshLayout swiperefresh;
    ShimmerFrameLayout shimmerViewContainer;
    RecyclerView myListRv;
    CommonAdapterList adapterTvChannelList;
     /**
      * id picks the server query and name fills the toolbar title; both are read from the
      * launching intent's extras.
      */
     String id,name;
    TextView titleCountry;
    RelativeLayout toolbar;
    /**
     * Grid column count from the "spanCout" preference, 3 when unset; also the span a full-width
     * row takes in the lookup below.
     */
    int spanCount;
    RelativeLayout mainContan;
    LinearLayout brokenHartLayout;
    /**
     * Shared by both fetch callbacks and the refresh handler; after a successful response it holds
     * exactly that response's items.
     */
    List<Content.Datum> tvchanneldata = new ArrayList<>();
    boolean isDark;
    ImageView backArrow;
    SharedPreferences sharedPreferences;

    //for ads
    String fbBanar, gBanar;
    AdView fadView;
    SharedPreferences.Editor editor;
    /**
     * Preference key whose stored value, "gb" or "fb", names the network of the next banner in
     * mixed mode.
     */
    String both = "botthh";
    String fbNativeAdId;
    com.facebook.ads.NativeAdsManager fbNativeManager;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");


        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);

        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes; with no stored value the dark theme is used.
        if (sharedPreferences.getBoolean("dark",true))     this.setTheme(R.style.AppThemeDark);
        else    this.setTheme(R.style.AppThemeLight);

        setContentView(R.layout.activity_country_item);
        FullSrceen.hideSystemUI(getWindow());

        isDark = sharedPreferences.getBoolean("dark", true);
        mainContan = findViewById(R.id.main_contan);
        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        titleCountry = findViewById(R.id.title_country);
        toolbar = findViewById(R.id.toolbar);
        titleCountry.setText(name);

        spanCount = sharedPreferences.getInt("spanCout", 3);


        // Backgrounds are set in code to match the chosen theme, using the same "dark" preference
        // read just above.
        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(this.getApplication(), R.color.app_main_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(this.getApplication(), R.color.app_main_color));
        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(this.getApplication(), R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(this.getApplication(), R.color.white));
        }

        shimmerViewContainer.startShimmer();

        backArrow.setOnClickListener(view -> {
            finish();
        });
        // The list is hidden and the shimmer shown until a response or failure arrives; the
        // refresh spinner is turned off at once because the shimmer stands in for it.
        swiperefresh.setOnRefreshListener(() -> {
            mainContan.setVisibility(View.GONE);
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
            swiperefresh.setRefreshing(false);


            // Each response also clears tvchanneldata before it fills it, so two loads in flight
            // never list an item twice.
            if (!tvchanneldata.isEmpty()) {
                tvchanneldata.clear();
            }

            ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
            // Same request and same handling as the initial load further down, so a change to one
            // callback pair usually belongs in both.
            apiInter.getCountryItem(id).enqueue(new Callback<Content>() {
                @Override
                public void onResponse(Call<Content> call, Response<Content> response) {
                    // A non-successful response ends the loading as a failure does.
                    if (response.isSuccessful()) {
                        Content content = response.body();
                        List<Content.Datum> tvitem = content.data;
                        tvchanneldata.clear();
                        for (int i = 0; i < tvitem.size(); i++) {
                            tvchanneldata.add(tvitem.get(i));
                        }
                        // A new adapter is built from the refilled list instead of notifying the
                        // old one.
                        settvchannelItemRecyclerView(tvchanneldata);
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(Call<Content> call, Throwable t) {
                    // The adapter keeps its own copy of the items (see
                    // settvchannelItemRecyclerView), so the clear before a refresh leaves the old
                    // grid intact, and this path shows it again.
                    Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                }
            });
        });

        // fetching ad's data
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        fbNativeManager = new com.facebook.ads.NativeAdsManager(this, fbNativeAdId, 3);


        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        myListRv = findViewById(R.id.allRecent);
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // Initial load, started once per onCreate; the shimmer started above stays up until one of
        // these callbacks ends it.
        apiInter.getCountryItem(id).enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> tvitem = content.data;
                    tvchanneldata.clear();
                    for (int i = 0; i < tvitem.size(); i++) {
                        tvchanneldata.add(tvitem.get(i));
                    }
                    settvchannelItemRecyclerView(tvchanneldata);

                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                mainContan.setVisibility(View.VISIBLE);
            }
        });


    }


    /**
     * Copies tvlist into a new List<Object> because a List<Content.Datum> cannot be passed where a
     * List<Object> is taken; later changes to tvchanneldata therefore reach the screen only when
     * this runs again. It then installs a fresh grid and adapter and shows the list in place of
     * the shimmer.
     */
    public void settvchannelItemRecyclerView(List<Content.Datum> tvlist) {
        List<Object> tvlistobject= new ArrayList<>();
        tvlistobject.addAll(tvlist);
        adapterTvChannelList = new CommonAdapterList(CountryItemActivity.this, tvlistobject);
        GridLayoutManager gridLayoutManager = new GridLayoutManager( CountryItemActivity.this, spanCount);
        // With spanCount 3, an item of view type 0 fills one of three cells in its row, while one
        // of view type 1 takes all 3 and sits on a row of its own.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one cell, view type 1 spans the whole row
                switch (adapterTvChannelList.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return spanCount;
                    default:
                        return -1;
                }
            }
        });
        myListRv.setLayoutManager(gridLayoutManager);
        myListRv.setAdapter(adapterTvChannelList);

        // The empty-state layout is hidden whenever this runs, including when the response held no
        // items.
        brokenHartLayout.setVisibility(View.GONE);
        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
        mainContan.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        // Runs on every resume rather than once, so coming back to the screen replaces the banner
        // with a new one.
        Boolean isPucharsed = sharedPreferences.getBoolean("purchased", false);
        if (!isPucharsed) {
            ads();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());

    }

    public void ads() {

        gBanar = sharedPreferences.getString("gbanner_id", "");
        Log.d("dkfjsldffdf", "ads: " + gBanar);

        String adsType = sharedPreferences.getString("adsKey", "3");

        // adsKey "3" switches networks per resume, "0" shows only Google and "1" only Facebook;
        // any other value builds no banner.
        if (adsType.equals("3")) { // for google and fb mixed
            // The flag is read with default "gb", so the first mixed-mode banner is Google's; each
            // branch writes the other value so the next resume uses the other network.
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");

                FrameLayout adContainer = findViewById(R.id.adView);
                // Clearing the container drops the banner from the previous resume before the new
                // one is added.
                adContainer.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString("fbbanner_id", "");

                FrameLayout adContainer = findViewById(R.id.adView);
                adContainer.removeAllViews();
                // The Facebook banner takes its placement id from "fbbanner_id" and a fixed 50-dp
                // height size.
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
                Log.d("dkfjsldf", "ads: " + fadView);
            }


        } else if (adsType.equals("0")) { //for google ads only
            gBanar = sharedPreferences.getString("gbanner_id", "");

            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);
        } else if (adsType.equals("1")) { // for fb ads only
            fbBanar = sharedPreferences.getString("fbbanner_id", "");

            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }


    }


}
