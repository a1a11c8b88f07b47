/*
 * Shows a grid of videos fetched from the API, with a shimmer placeholder while loading and
 * pull-to-refresh to clear and fetch again. onCreate applies the stored theme, wires the views,
 * builds the Facebook native ad manager and starts the first load. loadVideos appends results to
 * the shared modelBase list, and setallcountryRecyclerView binds that list to the grid. On each
 * onResume, unless the "purchased" flag is set, ads() drops earlier native ads, loads a banner and
 * requests native ads from Google or Facebook as the "adsKey" preference selects. When those
 * arrive, insertAdsInMenuItems splices them into modelBase at spaced positions, so the list mixes
 * Content.Datum items with native ad objects.
 */
package com.pribenix.streamit.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllVideosActivity extends AppCompatActivity {
    SwipeRefreshLayout swiperefresh;
    CommonAdapterList adapterallVideos;

    RecyclerView allVideosItemRecyclerview, myListRv;

    ImageView backArrow;
    int spanCount;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    com.google.android.gms.ads.AdView mAdView;
    AdView fadView;
    /**
     * both is not a value but the preference key under which the Google/Facebook alternation state
     * ("gb" or "fb") is stored.
     */
    String fbBanar, gBanar, both = "botthh";
    boolean isDark;
    /**
     * Index of the first ad in the list, so with 4 the first four items stay videos.
     */
    int adStartPos = 4;
    AdLoader adLoader;
    String fbNativeAdId;
    RelativeLayout mainContan;

    RelativeLayout mainLayoutRecentViewActivity, toolbar;
    ShimmerFrameLayout shimmerFrameLayout, shimmerViewContainer;
    LinearLayout brokenHartLayout;
    NativeAdsManager fbNativeManager;
    /**
     * The one list the adapter reads; it holds video items and native ads from either SDK, and
     * every load, refresh and ad insert mutates it in place.
     */
    List<Object> modelBase = new ArrayList<>();
    List<NativeAd> modelAds = new ArrayList<>();
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount = sharedPreferences.getInt("spanCout",3);
        // The theme must be set before setContentView so the inflated layout picks up its
        // attributes.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_all_videos);
        FullSrceen.hideSystemUI(getWindow());
        allVideosItemRecyclerview = findViewById(R.id.all_country);
        mainContan = findViewById(R.id.main_layout_all_country);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = findViewById(R.id.main_layout_recent_view_activity);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        toolbar = findViewById(R.id.toolbar);
        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));

        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));

        }
        spanCount = sharedPreferences.getInt("spanCout",3);
        backArrow.setOnClickListener(v -> {
            finish();
        });
        // A refresh removes every item, spliced ads included, and reloads the videos. The ad lists
        // are untouched here, so ads reappear only when ads() runs again on a later onResume.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            if (!modelBase.isEmpty()){
                modelBase.clear();
            }
           loadVideos();
        });


        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // Built here because initNativeAds, reached from onResume through ads(), calls setListener
        // on it; the manager asks for up to 3 ads with the id stored under "fbnative_id".
        fbNativeManager = new NativeAdsManager(this, fbNativeAdId, 3);
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        myListRv = findViewById(R.id.allRecent);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = findViewById(R.id.main_layout_recent_view_activity);
        shimmerFrameLayout.startShimmer();
        // Created early so insertAdsInMenuItems always has an adapter to notify.
        adapterallVideos = new CommonAdapterList(this, modelBase);
        loadVideos();

    }

    /**
     * Asynchronous Retrofit fetch. Results are appended rather than replacing the list, so a
     * caller that wants a fresh list must clear modelBase first, as the refresh listener does.
     */
    public void loadVideos() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getVideo();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> tvitem = content.data;

                    // Items are appended in the order the server returned them.
                    for (int i=0; i<tvitem.size(); i++){
                        modelBase.add(tvitem.get(i));

                    }

                }
                // Runs for any HTTP response, successful or not, so the shimmer always stops and
                // the list shows whatever modelBase already holds.
                setallcountryRecyclerView(modelBase);
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                // On a network failure the existing contents are still shown and the loading state
                // is ended.
                setallcountryRecyclerView(modelBase);
            }
        });
    }

    /**
     * Each call builds a new adapter and grid with spanCount columns (stored under "spanCout",
     * default 3). Callers pass modelBase itself, so later ad inserts change the same list this
     * adapter displays.
     */
    public void setallcountryRecyclerView(List<Object> videoList) {

        adapterallVideos = new CommonAdapterList(this, videoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        allVideosItemRecyclerview.setLayoutManager(gridLayoutManager);
        allVideosItemRecyclerview.setAdapter(adapterallVideos);
        swiperefresh.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
    }
    /**
     * Google ads take priority: Facebook ads are spliced in only when no Google ads are held. Ads
     * that would land past the end of the list are skipped, so if this runs before the videos
     * arrive, no ads are placed.
     */
    private void insertAdsInMenuItems() {
        int position = adStartPos;

        if (!modelAds.isEmpty()) {
            // Spacing is the list size divided by the ad count. With 30 videos and 3 ads the
            // offset is 10, so ads go to 4, 14 and 24. Each insert shifts later items by one, so 9
            // videos sit between ads.
            int offset = modelBase.size() / modelAds.size();
            for (NativeAd admobNativeAd : modelAds) {

                if (!modelBase.isEmpty()){
                    // When the position is past the end, the ad is dropped and the position does
                    // not advance, so the remaining ads are dropped too. With 2 videos and
                    // position 4, nothing is inserted.
                    if (modelBase.size() < position) {
                        Log.d("TAGkjjjh", "insertAdsInMenuItems: ");

                    }else {
                        modelBase.add(position, admobNativeAd);
                        position = position + offset;
                    }
                }
            }
            // A single full refresh after all inserts, since positions shifted several times.
            adapterallVideos.notifyDataSetChanged();
        }else  if (!nativeAd.isEmpty()){
            // Same spacing rule as for Google ads, using the Facebook ad count.
            int offset = modelBase.size() / nativeAd.size();
            for (com.facebook.ads.NativeAd fbNativeAd:nativeAd){
                if (!modelBase.isEmpty()){
                    if (modelBase.size() < position) {
                        Log.d("TAG", "insertAdsInMenuItems: ");

                    }else {
                        modelBase.add(position, fbNativeAd);
                        position = position + offset;
                    }
                }
            }
            adapterallVideos.notifyDataSetChanged();
        }
    }
    //loading GoogleNativeAds
    private void admobloadNativeAds() {
        // The ad unit id comes from the "gnative_id" preference, and the forNativeAd callback
        // fires once per delivered ad.
        adLoader = new AdLoader.Builder(this, sharedPreferences.getString("gnative_id", ""))
                .forNativeAd(nativeAd -> {
                    // Collect each ad; once the loader has finished, insert the ads into the list.
                    modelAds.add(nativeAd);
                    // isLoading turns false only after the last requested ad, so earlier ads are
                    // just collected and the whole batch is inserted in one pass.
                    if (!adLoader.isLoading()) {
                        insertAdsInMenuItems();
                        editor.putString("currentNativeAds", "1");
                        editor.apply();
                        Log.d("fldsjsh", "onNativeAdLoaded: " + nativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .build()).build();
        // Requests up to 3 native ads in one batch.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }
    //loading FacebookNativeAds
    public void initNativeAds() {

        fbNativeManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Pulls as many ads as the manager reports unique, then inserts them together.
                int count = fbNativeManager.getUniqueNativeAdCount();
                for(int i = 0; i < count; i++){

                    com.facebook.ads.NativeAd ad = fbNativeManager.nextNativeAd();
                    nativeAd.add(ad);

                }
                insertAdsInMenuItems();
            }

            @Override
            public void onAdError(AdError adError) {
                Log.d("kdslsdk", "onAdError: " + adError.getErrorMessage());

            }
        });
        fbNativeManager.loadAds();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        // A stored purchase skips all banner and native ad loading.
        Boolean isPurchsed = sharedPreferences.getBoolean("purchased",false);
        if (!isPurchsed) {
            ads();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());

    }
    private void ads() {
        // Removes ads spliced in by an earlier onResume and empties both ad lists, so repeated
        // resumes replace the ads instead of piling them up.
        modelBase.removeAll(modelAds);
        modelBase.removeAll(nativeAd);
        modelAds.clear();
        nativeAd.clear();
        // With adsKey "3" the network alternates on each call. The first time the stored value is
        // absent and defaults to "gb", so Google loads and "fb" is written. The next resume loads
        // Facebook and writes "gb" back.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                admobloadNativeAds();
                Log.d("sdljhfsd", "onCreate: " + gBanar);
                FrameLayout frameLayout = findViewById(R.id.adView);
                // Clearing the frame first keeps repeated resumes from stacking banners.
                frameLayout.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                frameLayout.addView(adView);
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                initNativeAds();
                fbBanar = sharedPreferences.getString("fbbanner_id", "");
                FrameLayout fbframeLayout = findViewById(R.id.adView);
                fbframeLayout.removeAllViews();
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fbframeLayout.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
            }
        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            admobloadNativeAds();
            Log.d("sdljhfsd", "onCreate: " + gBanar);
            FrameLayout frameLayout = findViewById(R.id.adView);
            frameLayout.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            frameLayout.addView(adView);
        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            initNativeAds();
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout fbframeLayout = findViewById(R.id.adView);
            fbframeLayout.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            fbframeLayout.addView(fadView);
            fadView.loadAd();
        }
    }

}
