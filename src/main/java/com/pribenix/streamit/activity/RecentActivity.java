/*
 * Lists the channels from getTvChannel in a grid and mixes native ads into that list. onCreate
 * applies the stored theme, shows a shimmer and requests the channels; success, non-success and
 * failure all end in setCategoryRecyclerView, which binds modelBase to a new adapter. Each
 * onResume without the "purchased" preference runs ads(), which takes earlier native ads out of
 * modelBase, builds a banner and starts either AdMob or Facebook native loading. When those ads
 * arrive, insertAdsInMenuItems places them into modelBase at spaced positions and notifies the
 * current adapter. modelBase is thus shared by the content callbacks and the ad callbacks and
 * mixes channel items with ad objects.
 */
package com.pribenix.streamit.activity;

import android.annotation.SuppressLint;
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

public class RecentActivity extends AppCompatActivity {

    RelativeLayout toolbar;
    ImageView backArrow;
    CommonAdapterList adapterStramItAds;
    /**
     * What the adapter shows: channel entries plus any inserted native ads of either network,
     * hence the List<Object> type.
     */
    List<Object> modelBase = new ArrayList<>();
    /**
     * AdMob native ads from the latest load; ads() removes these from modelBase before clearing
     * them so a new run does not stack a second set into the list.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    /**
     * Facebook native ads from the latest load, handled by ads() the same way as modelAds.
     */
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    /**
     * Position of the first inserted ad; with 4, four channel entries come before it.
     */
    int adStartPos = 4;
    boolean isDark;
    ShimmerFrameLayout shimmerViewContainer;
    SwipeRefreshLayout swiperefresh;
    LinearLayout brokenHartLayout;
    SharedPreferences sharedPreferences;

    //for ads
    String fbBanar, gBanar;
    AdView fadView;
    SharedPreferences.Editor editor;
    String both = "botthh";
    String fbNativeAdId;
    NativeAdsManager fbNativeManager;
    AdLoader adLoader;
    com.google.android.gms.ads.AdView mAdView;

    RecyclerView myListRv;
    RelativeLayout mainContan ;
    int spanCount;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The preferences and the Facebook native manager are set up before super.onCreate; the
        // manager uses the "fbnative_id" placement and asks for 3 ads.
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        fbNativeManager = new com.facebook.ads.NativeAdsManager(this, fbNativeAdId, 3);
        editor = sharedPreferences.edit();

        super.onCreate(savedInstanceState);

        // The theme has to be set before setContentView; the "dark" preference defaults to true,
        // giving the dark theme.
        if (isDark)     this.setTheme(R.style.AppThemeDark);
        else    this.setTheme(R.style.AppThemeLight);

        setContentView(R.layout.activity_recent);
        FullSrceen.hideSystemUI(getWindow());

        mainContan = findViewById(R.id.main_contan);
        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        toolbar = findViewById(R.id.toolbar);
        spanCount = sharedPreferences.getInt("spanCout", 3);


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

        // Refresh shows the shimmer and replaces the spinner with it right away; the request then
        // rebuilds the grid itself on success.
        swiperefresh.setOnRefreshListener(() -> {
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
            swiperefresh.setRefreshing(false);

            ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
            apiInter.getTvChannel().enqueue(new Callback<Content>() {
                @Override
                public void onResponse(Call<Content> call, Response<Content> response) {
                    if (response.isSuccessful()) {
                        Content content = response.body();
                        List<Content.Datum> post = content.data;

                        // Clearing here also drops any native ads inserted earlier; they return
                        // only when ads() runs again on the next resume.
                        modelBase.clear();
                        for (int i = 0; i < post.size(); i++) {
                            modelBase.add(post.get(i));
                        }

                        brokenHartLayout.setVisibility(View.GONE);
                        // Same binding steps as setCategoryRecyclerView, done inline with a new
                        // adapter.
                        adapterStramItAds = new CommonAdapterList(RecentActivity.this, modelBase);
                        myListRv.setHasFixedSize(true);
                        myListRv.setNestedScrollingEnabled(false);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(RecentActivity.this, spanCount);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                switch (adapterStramItAds.getItemViewType(position)) {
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
                        myListRv.setAdapter(adapterStramItAds);

                        shimmerViewContainer.setVisibility(View.GONE);
                        shimmerViewContainer.stopShimmer();
                        mainContan.setVisibility(View.VISIBLE);
                    } else {
                        // A non-successful refresh rebinds whatever modelBase already holds, since
                        // the clear above runs only on success.
                        setCategoryRecyclerView();
                    }
                }

                @Override
                public void onFailure(Call<Content> call, Throwable t) {
                    Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                    setCategoryRecyclerView();
                }
            });
        });



        myListRv = findViewById(R.id.allRecent);
        // Created early so insertAdsInMenuItems always has an adapter to notify.
        adapterStramItAds = new CommonAdapterList(RecentActivity.this, modelBase);

        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // The first load appends to modelBase without clearing it, then always calls
        // setCategoryRecyclerView so the shimmer ends whatever the outcome.
        apiInter.getTvChannel().enqueue(new Callback<com.pribenix.streamit.model.Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;

                    for (int i = 0; i < post.size(); i++) {
                        modelBase.add(post.get(i));
                    }

                    brokenHartLayout.setVisibility(View.GONE);


                }
                setCategoryRecyclerView();
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                setCategoryRecyclerView();
            }
        });

    }

    /**
     * Binds modelBase to a new adapter and grid and replaces the shimmer with the list; since
     * adapterStramItAds is reassigned, insertAdsInMenuItems notifies the newest adapter.
     */
    public void setCategoryRecyclerView() {

        adapterStramItAds = new CommonAdapterList(RecentActivity.this, modelBase);

        // Fixed size lets RecyclerView skip re-measuring itself when items change, and nested
        // scrolling is off so the grid does not pass its scrolling on to a parent.
        myListRv.setHasFixedSize(true);
        myListRv.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(RecentActivity.this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 takes one cell, view type 1 spans the whole row
                switch (adapterStramItAds.getItemViewType(position)) {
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
        myListRv.setAdapter(adapterStramItAds);

        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
        mainContan.setVisibility(View.VISIBLE);

    }


    public void ads() {
        // Old ads leave modelBase before both lists are cleared, because removeAll matches by the
        // objects those lists still hold.
        modelBase.removeAll(modelAds);
        modelBase.removeAll(nativeAd);
        modelAds.clear();
        nativeAd.clear();
        //for ads
        String adsType = sharedPreferences.getString("adsKey", "3");

        if (adsType.equals("3")) { // for google and fb mixed
            // In mixed mode the native ads follow the banner's network: a Google turn starts AdMob
            // natives and a Facebook turn Facebook natives, and each branch flips the "botthh"
            // flag for the next resume.
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                admobloadNativeAds();

                Log.d("sdljhfsd", "onCreate: " + gBanar);

                // Clearing the container drops the previous resume's banner before the new one is
                // added.
                FrameLayout adContainer = findViewById(R.id.adView);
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
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
            }


        } else if (adsType.equals("0")) { //for google ads only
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
        } else if (adsType.equals("1")) { // for fb ads only
            initNativeAds();
            fbBanar = sharedPreferences.getString("fbbanner_id", "");

            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }


    }

    /**
     * Spreads ads evenly through modelBase, starting at adStartPos and stepping by size / ad
     * count. Example: 20 entries and 3 ads give offset 6, and ads go in at 4, 10 and 16, counted
     * in the list as it grows. An ad whose index is past the end is skipped: 3 entries and 1 ad
     * gives index 4 > size 3, so nothing is inserted.
     */
    private void insertAdsInMenuItems() {
        if (!modelAds.isEmpty()) {
            int offset = modelBase.size() / modelAds.size();
            int index = adStartPos;
            for (NativeAd ad : modelAds) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < index) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {
                        modelBase.add(index, ad);
                        index = index + offset;
                    }
                }


            }
            adapterStramItAds.notifyDataSetChanged();
        } else if (!nativeAd.isEmpty()) {
            int offset = modelBase.size() / nativeAd.size();
            int index = adStartPos;
            for (com.facebook.ads.NativeAd ad : nativeAd) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < index) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {
                        modelBase.add(index, ad);
                        index = index + offset;
                    }
                }
            }

            adapterStramItAds.notifyDataSetChanged();
        }
    }

    private void admobloadNativeAds() {

        // The AdMob native unit id comes from the "gnative_id" preference.
        AdLoader.Builder builder = new AdLoader.Builder(this, sharedPreferences.getString("gnative_id", ""));
        adLoader = builder.forNativeAd(
                nativeAd -> {
                    modelAds.add(nativeAd);
                    // isLoading stays true until the last of the requested ads is delivered, so
                    // insertion runs once per load with every collected ad instead of once per ad.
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
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
        // One call requests up to three native ads; each arrives through the forNativeAd callback
        // above.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);

    }

    public void initNativeAds() {

        // The listener is attached before loadAds so the callback is in place when results come
        // back.
        fbNativeManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Takes every unique ad the manager holds, one nextNativeAd call each, then
                // inserts them all in one pass.
                int count = fbNativeManager.getUniqueNativeAdCount();
                for (int i = 0; i < count; i++) {
                    com.facebook.ads.NativeAd ad = fbNativeManager.nextNativeAd();
                    nativeAd.add(ad);
                }

                insertAdsInMenuItems();


            }

            @Override
            public void onAdError(com.facebook.ads.AdError adError) {
                Log.d("kdslsdk", "onAdError: " + adError.getErrorMessage());
            }
        });

        fbNativeManager.loadAds();

    }


    @Override
    public void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        // A stored "purchased" flag skips both banner and native ads; defaults to false.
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

}
