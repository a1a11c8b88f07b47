/*
 * Lists TV channels in a grid and mixes native ads from AdMob or the Facebook Audience Network in
 * among the channel items. The shared list modelBase holds both channel entries and ad objects.
 * onCreate fetches the channels and builds the grid. onResume, unless a purchase is recorded, runs
 * ads(), which first removes earlier ads from modelBase and then loads a banner plus native ads
 * chosen by the stored "adsKey" setting. Each native-ad callback calls insertAdsInMenuItems, which
 * splices the ads into modelBase at spaced positions and notifies the adapter.
 * settvchannelItemRecyclerView builds a fresh adapter and grid whenever a channel request
 * finishes, including on refresh.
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

public class AllTvChannelActivity extends AppCompatActivity {
    AdView fadView;
    String both = "botthh";
    String fbBanar;
    String gBanar;
    AdLoader adLoader;
    ImageView backArrow;
    RecyclerView tvchannelItemRecyclerview;
    ShimmerFrameLayout shimmerViewContainer;
    /**
     * Holds channel items and native ads of either network together, so its elements are typed as
     * Object.
     */
    List<Object> modelBase = new ArrayList<>();
    RelativeLayout mainContan;
    com.facebook.ads.NativeAdsManager fbNativeManager;
    /**
     * The first ad goes at list position 4, which places it after four channel items.
     */
    int adStartPos = 4;
    /**
     * Loaded AdMob native ads; ads() empties this list, and insertAdsInMenuItems uses it in
     * preference to the Facebook list.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();

    LinearLayout brokenHartLayout;
    SwipeRefreshLayout swiperefresh;
    CommonAdapterList adapterTvChannelList;
    int spanCount;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    boolean isDark;
    RelativeLayout toolbar;
    com.google.android.gms.ads.AdView mAdView;
    String fbNativeAdId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        // The theme must be set before setContentView so that the inflated layout uses it.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_all_tv_channel);
        FullSrceen.hideSystemUI(getWindow());
        spanCount = sharedPreferences.getInt("spanCout", 3);
        tvchannelItemRecyclerview = findViewById(R.id.tvchannelItemRecyclerview);
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // The manager is configured to request three ads from the stored placement id, but nothing
        // loads until initNativeAds runs.
        fbNativeManager = new com.facebook.ads.NativeAdsManager(this, fbNativeAdId, 3);
        editor = sharedPreferences.edit();

        mainContan = findViewById(R.id.main_contan);
        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        toolbar = findViewById(R.id.toolbar);
        spanCount = sharedPreferences.getInt("spanCout", 3);

        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));
        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
        }


        // The adapter exists before any response arrives, so the refresh listener and
        // insertAdsInMenuItems can notify it early.
        adapterTvChannelList = new CommonAdapterList(AllTvChannelActivity.this, modelBase);
        shimmerViewContainer.startShimmer();

        backArrow.setOnClickListener(v -> finish());

        // modelBase is cleared and filled again from the response, and the ads already loaded are
        // put back among the new channel items. The list stays on screen meanwhile, so its
        // adapter is told of the clear.
        swiperefresh.setOnRefreshListener(() -> {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
            swiperefresh.setRefreshing(true);
            if (!modelBase.isEmpty()) {
                modelBase.clear();
                adapterTvChannelList.notifyDataSetChanged();
            }
            ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
            Call<Content> call = apiInter.getTvChannel();
            call.enqueue(new Callback<Content>() {
                @Override
                public void onResponse(Call<Content> call, Response<Content> response) {
                    if (response.isSuccessful()) {
                        Content content = response.body();
                        List<Content.Datum> tvitem = content.data;
                        for (int i = 0; i < tvitem.size(); i++) {
                            modelBase.add(tvitem.get(i));
                        }
                        // After a successful refresh, the ads still held in modelAds or nativeAd
                        // are placed among the new channel items.
                        insertAdsInMenuItems();
                    }
                    // This also runs on a non-2xx status, which stops the shimmer and spinner and
                    // shows whatever modelBase holds.
                    settvchannelItemRecyclerView(modelBase);
                }

                @Override
                public void onFailure(Call<Content> call, Throwable t) {
                    Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                    // Rebuilding the grid on failure ends the shimmer and the refresh spinner even
                    // though nothing was added.
                    settvchannelItemRecyclerView(modelBase);
                }
            });

        });

        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getTvChannel();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> tvitem = content.data;
                    for (int i = 0; i < tvitem.size(); i++) {
                        modelBase.add(tvitem.get(i));
                    }

                }
                // The first load does not call insertAdsInMenuItems, so ads reach the list only
                // through the ad callbacks.
                settvchannelItemRecyclerView(modelBase);
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                settvchannelItemRecyclerView(modelBase);
            }
        });


    }

    private void insertAdsInMenuItems() {

        // Ads go in at index, index + offset, and so on. With 20 items and 3 ads, offset is 6, so
        // ads land at 4, 10 and 16 as the list grows to 23. With fewer than 4 items, every ad is
        // skipped.
        int index = adStartPos;
        if (!modelAds.isEmpty()) {
            // Integer division; with 5 items and 3 ads the offset is 1, so the ads sit next to
            // each other at positions 4, 5 and 6.
            int offset = (modelBase.size() / modelAds.size());

            for (NativeAd ad : modelAds) {
                // An empty list, for example when ads arrive before the channel response, gets no
                // ads from this pass.
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < index) {
                        // Do not add ads as number of list items is smaller than start position.
                        Log.d("TAGkjjjh", "insertAdsInMenuItems: ");
                        continue;
                    }
                    modelBase.add(index, ad);
                    index = index + offset;
                }

            }

            adapterTvChannelList.notifyDataSetChanged();
        } else if (!nativeAd.isEmpty()) {

            int offset = (modelBase.size() / nativeAd.size());

            for (com.facebook.ads.NativeAd ad : nativeAd) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < index) {
                        // Do not add ads as number of list items is smaller than start position.
                        Log.d("TAG", "insertAdsInMenuItems: ");
                        continue;
                    }
                    modelBase.add(index, ad);
                    index = index + offset;
                }

            }

            adapterTvChannelList.notifyDataSetChanged();
        }
    }


    //google
    private void admobloadNativeAds() {

        AdLoader.Builder builder = new AdLoader.Builder(this, sharedPreferences.getString("gnative_id", ""));
        // The callback runs once per loaded ad. The list is filled and the ads are placed only
        // after isLoading turns false, that is, when the last ad of the batch arrives.
        adLoader = builder.forNativeAd(nativeAd -> {
            modelAds.add(nativeAd);
            if (!adLoader.isLoading()) {
                insertAdsInMenuItems();
                editor.putString("currentNativeAds", "1");
                editor.apply();

                Log.d("fldsjsh", "onNativeAdLoaded: " + nativeAd);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        // Asks for up to three native ads in one request.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    /***
     *
     * facebook Native ad loader
     *
     */


    public void initNativeAds() {
        fbNativeManager.setListener(new com.facebook.ads.NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Only unique ads are taken from the manager, one nextNativeAd call for each.
                int count = fbNativeManager.getUniqueNativeAdCount();
                for (int i = 0; i < count; i++) {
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


    /**
     * Builds a new adapter and layout manager each time and makes the list visible with the
     * shimmer and spinner stopped.
     */
    public void settvchannelItemRecyclerView(List<Object> categoryList) {

        adapterTvChannelList = new CommonAdapterList(AllTvChannelActivity.this, categoryList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 fills one cell and type 1 fills a whole row; with spanCount 3, a
                // type 1 item takes all three cells.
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
        tvchannelItemRecyclerview.setLayoutManager(gridLayoutManager);
        tvchannelItemRecyclerview.setAdapter(adapterTvChannelList);
        mainContan.setVisibility(View.VISIBLE);
        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
        swiperefresh.setRefreshing(false);


    }

    @Override
    protected void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());

        // A recorded purchase skips all ad loading on this resume.
        Boolean isPurchased = sharedPreferences.getBoolean("purchased", false);
        if (!isPurchased) {
            ads();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());

    }

    private void ads() {
        // Ads from the previous resume are taken out of the list and dropped before new ones load,
        // so they do not pile up.
        modelBase.removeAll(modelAds);
        modelBase.removeAll(nativeAd);
        modelAds.clear();
        nativeAd.clear();
        // A missing "adsKey" also selects this branch. Here the network alternates on each resume:
        // the value under the key held in both switches between "gb" (AdMob) and "fb" (Facebook).
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                admobloadNativeAds();
                Log.d("sdljhfsd", "onCreate: " + gBanar);
                FrameLayout adContainer = findViewById(R.id.adView);
                // Clearing the container keeps one banner at a time across repeated resumes.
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
                initNativeAds();
                adContainer.removeAllViews();
                fadView = new com.facebook.ads.AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
            }
        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            admobloadNativeAds();
            Log.d("sdljhfsd", "onCreate: " + gBanar);
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);
        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            initNativeAds();
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            fadView = new com.facebook.ads.AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }
    }

}
