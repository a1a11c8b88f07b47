/*
 * Shows one grid of videos or channels, chosen by the "ViewType" intent extra, and mixes in native
 * ads unless the "purchased" preference is set. onCreate sets the title and runs one loader. Each
 * loader either fetches through the Retrofit ApiInter or, for "local", reads the "recent"
 * preference, appends the results to the shared modelBase list and passes a list to
 * setRecyclerView or setTrandinglerRecyclerView, which attach a fresh adapter and grid. ads() then
 * loads a banner and native ads from AdMob or the Facebook ads SDK, and insertAdsInMenuItems
 * splices the native ads into modelBase at fixed gaps and notifies the current adapter.
 * Pull-to-refresh clears the lists for the current view type and runs the same loader and ads()
 * again; native ads that arrive while modelBase is still empty are not placed.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.adapter.TrendingCommonAdapterList;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CommonActivity extends AppCompatActivity {
    RecyclerView myListRv;
    AdLoader adLoader;
    /**
     * Index of the first native ad in modelBase for most view types. With a gap of 3, ads land at
     * 3, 7 and 11, so three content items sit between ads; Trending and recentAdd start at 4
     * instead.
     */
    int adStartPos = 3;
    RelativeLayout mainContan;
    ShimmerFrameLayout shimmerViewContainer;
    ImageView backArrow;
    TextView titleText;
    /**
     * Single backing list for the current adapter. It holds Content.Datum items and, after
     * insertAdsInMenuItems, AdMob or Facebook NativeAd objects, which is why its element type is
     * Object. Loaders append to it, so it must be cleared before a reload or items repeat.
     */
    List<Object> modelBase = new ArrayList<>();
    String viewType;
    /**
     * Items whose subscription equals "paid", filled by loadAllContain for the "premium" view type
     * and shown instead of modelBase there.
     */
    List<Object> premiumList = new ArrayList<>();
    SwipeRefreshLayout swiperefresh;
    /**
     * Adapter for every view type except Trending and recentAdd; each setRecyclerView call
     * replaces it.
     */
    CommonAdapterList adapterStreamItAds;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView emptyImage;
    /**
     * AdMob native ads from the latest admobloadNativeAds batch; while this is non-empty,
     * insertAdsInMenuItems ignores the Facebook list.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    NativeAdsManager fbNativeManager;
    String fbNativeAdId;
    /**
     * Facebook native ads pulled from fbNativeManager; they are placed only when modelAds is
     * empty.
     */
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    String fbBanar, gBanar;
    AdView fadView;
    /**
     * Preference key under which ads() stores "gb" or "fb" to pick the network for the next call
     * when adsKey is "3".
     */
    String both = "botthh";
    LinearLayout brokenHartLayout;
    boolean isDark;
    RelativeLayout toolbar;
    /**
     * Raw items from the video or channel endpoint. loadVideo, loadLiveTv and trendingVideo append
     * to it, and trendingVideo also reorders it.
     */
    List<Content.Datum> mostPopulerData = new ArrayList<>();
    /**
     * Items kept by loadRecentVideo for the recentAdd view type before they are appended to
     * modelBase.
     */
    List<Content.Datum> recentAddData = new ArrayList<>();
    /**
     * Adapter for Trending and recentAdd; each setTrandinglerRecyclerView call replaces it.
     */
    TrendingCommonAdapterList trendingCommonAdapterList;
    /**
     * Column count from the "spanCout" preference (default 3), used by setRecyclerView;
     * setTrandinglerRecyclerView maps the saved value to 2 or 1 columns instead.
     */
    int spanCount;

    /**
     * Last list decoded from the "recent" preference by loadRecentViewData.
     */
    List<Content.Datum> localList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ad unit ids, the theme flag, the grid width and the purchase flag all come from the
        // "mypref" file; the editor is kept for ads() and the AdMob callback.
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // Built with the stored Facebook placement id and a request for three ads; nothing loads
        // until initNativeAds sets the listener and calls loadAds.
        fbNativeManager = new NativeAdsManager(CommonActivity.this, fbNativeAdId, 3);

        // Dark is the default when the preference was never written.
        isDark = sharedPreferences.getBoolean("dark", true);

        // The theme has to be set before setContentView so that the inflated views pick it up.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }

        setContentView(R.layout.activity_most_populer);

        // Called again in onStart and onResume so that the same window setting is applied each
        // time the activity comes back.
        FullSrceen.hideSystemUI(getWindow());

        mainContan = findViewById(R.id.main_contan);
        shimmerViewContainer = findViewById(R.id.shimmer_view_container);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        titleText = findViewById(R.id.titleText);
        toolbar = findViewById(R.id.toolbar);
        myListRv = findViewById(R.id.allRecent);
        emptyImage = findViewById(R.id.emptyImage);
        spanCount = sharedPreferences.getInt("spanCout", 3);


        // Backgrounds are set in code on top of the theme: white for light, the app's main colour
        // for dark.
        if (!isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.app_main_color));
        }

        // Decides the title, the loader and the refresh behaviour below. A value that matches no
        // branch keeps the layout's default title, loads no content and still requests ads.
        viewType = getIntent().getStringExtra("ViewType");

        // The shimmer keeps running until a loader callback or setRecyclerView hides it.
        shimmerViewContainer.startShimmer();
        // Created early so insertAdsInMenuItems always has an adapter to notify, also when a load
        // fails; each successful load replaces them.
        adapterStreamItAds = new CommonAdapterList(CommonActivity.this, modelBase);
        trendingCommonAdapterList = new TrendingCommonAdapterList(CommonActivity.this, modelBase);

        backArrow.setOnClickListener(view -> finish());

        // Each branch clears whatever the previous load left in its lists, so the cached items
        // never show twice, and then reloads, also after a load that failed or returned nothing.
        // Ads are requested again below after the content reload.
        swiperefresh.setOnRefreshListener(() -> {
            // The shimmer is shown again for the reload and is hidden by the same callbacks as on
            // the first load.
            shimmerViewContainer.setVisibility(View.VISIBLE);
            shimmerViewContainer.startShimmer();
            if (viewType.equals("local")) {
                modelBase.clear();
                loadRecentViewData();
            } else if (viewType.equals("mostPopular")) {
                // In this branch modelBase is filled only from mostPopulerData, so when that list
                // is empty, modelBase has no content to clear either.
                if (!mostPopulerData.isEmpty()) {
                    mostPopulerData.clear();
                    if (!modelBase.isEmpty()) {
                        modelBase.clear();
                    }
                }
                loadVideo();
            } else if (viewType.equals("liveTv")) {
                if (!mostPopulerData.isEmpty()) {
                    mostPopulerData.clear();
                    if (!modelBase.isEmpty()) {
                        modelBase.clear();
                    }
                }
                loadLiveTv();
            } else if (viewType.equals("Trending")) {
                if (!mostPopulerData.isEmpty()) {
                    mostPopulerData.clear();
                    if (!modelBase.isEmpty()) {
                        modelBase.clear();
                    }
                }
                trendingVideo();
            } else if (viewType.equals("premium")) {
                // The premium screen displays premiumList, so that is the list reset before
                // loadAllContain refills it.
                if (!premiumList.isEmpty()) {
                    premiumList.clear();
                }
                loadAllContain();
            } else if (viewType.equals("Recommended")) {
                // Recommended shows modelBase itself, shuffled, so it is cleared to avoid repeats
                // after the reload.
                if (!modelBase.isEmpty()) {
                    modelBase.clear();
                }
                loadAllContain();
            } else if (viewType.equals("recentAdd")) {
                // recentAddData reaches modelBase through setTrandinglerRecyclerView, so both are
                // reset before loadRecentVideo appends again.
                if (!modelBase.isEmpty()) {
                    modelBase.clear();
                    if (!recentAddData.isEmpty()) {
                        recentAddData.clear();
                    }
                }
                loadRecentVideo();
            } else if (viewType.equals("videos")) {
                if (!mostPopulerData.isEmpty()) {
                    mostPopulerData.clear();
                    if (!modelBase.isEmpty()) {
                        modelBase.clear();
                    }
                }
                loadVideo();
            }

            // On each refresh, ads() drops the previously loaded native ads and requests new ones,
            // unless the purchase flag is set.
            Boolean isPurchasedRefresh = sharedPreferences.getBoolean("purchased", false);
            if (!isPurchasedRefresh) {
                ads();
            }

        });

        // Same dispatch as the refresh path, plus the toolbar title. mostPopular and videos share
        // loadVideo; premium and Recommended share loadAllContain, which filters or shuffles by
        // viewType.
        if (viewType.equals("local")) {
            titleText.setText(R.string.continue_watching);
            loadRecentViewData();
        } else if (viewType.equals("mostPopular")) {
            titleText.setText(R.string.most_popular_video);
            loadVideo();
        } else if (viewType.equals("liveTv")) {
            titleText.setText(R.string.live_tv_channels);
            loadLiveTv();
        } else if (viewType.equals("Trending")) {
            titleText.setText(R.string.trending_videos);
            trendingVideo();
        } else if (viewType.equals("premium")) {
            titleText.setText(R.string.premium_one);
            loadAllContain();
        } else if (viewType.equals("Recommended")) {
            titleText.setText(R.string.recommend_for_you);
            loadAllContain();
        } else if (viewType.equals("recentAdd")) {
            titleText.setText(R.string.recently_add_video);
            loadRecentVideo();
        } else if (viewType.equals("videos")) {
            titleText.setText(R.string.videos);
            loadVideo();
        }


        // Ads are requested right after the content call is queued, so either may finish first.
        // Native ads that arrive before any content find modelBase empty and are not inserted.
        Boolean isPurchased = sharedPreferences.getBoolean("purchased", false);
        if (!isPurchased) {
            ads();
        }


    }


    /**
     * Splices the loaded native ads into modelBase at increasing positions, then refreshes the
     * adapter that matches viewType. Each insert moves the next position on by gap + 1, so gap
     * content items lie between ads. Example with 10 items, start 3, gap 3 and three ads: they
     * land at indices 3, 7 and 11, and the list grows to 13.
     */
    private void insertAdsInMenuItems() {
        int offset = adStartPos;
        int admobGap;
        if (!modelAds.isEmpty()) {
            // Trending and recentAdd use the trending grid and start at 4 with a gap of 4, so ads
            // land at 4, 9 and 14.
            if (viewType.equals("Trending")) {
                offset = 4;
                admobGap = 4;
            } else if (viewType.equals("recentAdd")) {
                offset = 4;
                admobGap = 4;
            } else {
                admobGap = 3;
            }
            // An ad whose position is past the end is skipped without moving offset, so once one
            // is skipped, every later ad in the loop is skipped too. Nothing is inserted while
            // modelBase is empty.
            for (NativeAd ads : modelAds) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < offset) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {
                        modelBase.add(offset, ads);
                        offset = offset + admobGap + 1;
                    }
                }

            }
            // Trending and recentAdd show modelBase through trendingCommonAdapterList, every other
            // type through adapterStreamItAds. Both fields are replaced on each load, so they
            // point at the adapter that is currently attached.
            if (viewType.equals("local")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("mostPopular")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("liveTv")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("Trending")) {
                Log.d("fkjkjdkljdflk", "insertAdsInMenuItems: " + modelAds.size());
                trendingCommonAdapterList.notifyDataSetChanged();
            } else if (viewType.equals("premium")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("Recommended")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("recentAdd")) {
                trendingCommonAdapterList.notifyDataSetChanged();
            } else if (viewType.equals("videos")) {
                adapterStreamItAds.notifyDataSetChanged();
            }
        } else if (!nativeAd.isEmpty()) {
            int fbGap;
            if (viewType.equals("Trending")) {
                offset = 4;
                fbGap = 4;
            } else if (viewType.equals("recentAdd")) {
                offset = 4;
                fbGap = 4;
            } else {
                fbGap = 3;
            }
            for (com.facebook.ads.NativeAd ads : nativeAd) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < offset) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {
                        modelBase.add(offset, ads);
                        offset = offset + fbGap + 1;
                    }
                }

            }

            if (viewType.equals("Trending") || viewType.equals("recentAdd")) {
                trendingCommonAdapterList.notifyDataSetChanged();
            } else {
                adapterStreamItAds.notifyDataSetChanged();
            }

            if (viewType.equals("local")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("mostPopular")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("liveTv")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("Trending")) {
                Log.d("fkjkjdkljdflk", "insertAdsInMenuItems: " + modelAds.size());
                trendingCommonAdapterList.notifyDataSetChanged();
            } else if (viewType.equals("premium")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("Recommended")) {
                adapterStreamItAds.notifyDataSetChanged();
            } else if (viewType.equals("recentAdd")) {
                trendingCommonAdapterList.notifyDataSetChanged();
            } else if (viewType.equals("videos")) {
                adapterStreamItAds.notifyDataSetChanged();
            }
        }


    }

    /**
     * Requests AdMob native ads with the unit id stored under "gnative_id". Each ad is added to
     * modelAds as it arrives, but insertion waits until isLoading reports the batch finished, so
     * insertAdsInMenuItems places the whole batch in one pass. The callback reads the adLoader
     * field, which build() has assigned before loadAds starts any request. A failed load reaches
     * only the empty listener, so nothing is inserted from it.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void admobloadNativeAds() {
        String gNativeAd = sharedPreferences.getString("gnative_id", "");
        AdLoader.Builder builder = new AdLoader.Builder(this, gNativeAd);
        adLoader = builder.forNativeAd(
                        nativeAd -> {
                            modelAds.add(nativeAd);
                            if (!adLoader.isLoading()) {
                                insertAdsInMenuItems();
                                // Stores "1" under "currentNativeAds" once a batch has been
                                // placed.
                                editor.putString("currentNativeAds", "1");
                                editor.apply();
                                Log.d("fldsjsh", "onNativeAdLoaded: " + nativeAd);
                            }
                        })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                            }
                        })
                .withNativeAdOptions(
                        new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                .build();

        // The count argument asks AdMob for up to three ads in one request.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    /**
     * Registers the listener on fbNativeManager and starts its request. On success,
     * getUniqueNativeAdCount ads are pulled with nextNativeAd into nativeAd and placed through
     * insertAdsInMenuItems. On error, only a log line is written and no Facebook native ads are
     * shown.
     */
    public void initNativeAds() {
        fbNativeManager.setListener(new NativeAdsManager.Listener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAdsLoaded() {
                int count = fbNativeManager.getUniqueNativeAdCount();
                for (int i = 0; i < count; i++) {
                    com.facebook.ads.NativeAd ads = fbNativeManager.nextNativeAd();
                    nativeAd.add(ads);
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
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());
    }

    /**
     * Fetches videos through getVideo. On success it appends them to mostPopulerData, copies the
     * whole of mostPopulerData onto modelBase and shows modelBase in the standard grid. Callers
     * must clear both lists first, as the refresh listener does, or earlier items appear twice.
     */
    public void loadVideo() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getVideo();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                // Only a successful response updates the list. Any other status ends the loading
                // as a failure does.
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;
                    mostPopulerData.addAll(post);
                    for (int i = 0; i < mostPopulerData.size(); i++) {
                        modelBase.add(mostPopulerData.get(i));
                    }
                    // The empty-state layout is hidden on every successful response, even when the
                    // server returned no items.
                    brokenHartLayout.setVisibility(View.GONE);
                    setRecyclerView(modelBase);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                mainContan.setVisibility(View.VISIBLE);
                // A failure only ends the loading state; whatever the grid showed before stays in
                // place.
                swiperefresh.setRefreshing(false);
            }
        });

    }

    /**
     * Uses the same getVideo endpoint as loadVideo, but keeps the items in recentAddData, in
     * server order, and shows them in the trending-style grid.
     */
    public void loadRecentVideo() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getVideo();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;
                    recentAddData.addAll(post);
                    Log.d("kldfgjf", "onResponse: ");
                    // setTrandinglerRecyclerView copies recentAddData onto the end of modelBase,
                    // so modelBase must be empty here to avoid a second copy.
                    setTrandinglerRecyclerView(recentAddData);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);
                    brokenHartLayout.setVisibility(View.GONE);
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                mainContan.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
            }
        });


    }

    /**
     * Fetches every item through getAllItem for both premium and Recommended. Every item is
     * appended to modelBase. For premium, items whose subscription equals "paid" are also
     * collected into premiumList, and a null subscription counts as not paid.
     */
    public void loadAllContain() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getAllItem();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;
                    for (int i = 0; i < post.size(); i++) {
                        if (viewType.equals("premium")) {
                            if (post.get(i).subscription != null) {
                                if (post.get(i).subscription.equals("paid")) {
                                    premiumList.add(post.get(i));
                                }
                            }
                        }
                        modelBase.add(post.get(i));
                    }
                    brokenHartLayout.setVisibility(View.GONE);
                    // Recommended shows modelBase shuffled, a viewType containing "recentAdd"
                    // shows modelBase unshuffled, and any other type, premium included, shows
                    // premiumList.
                    if (viewType.equals("Recommended")) {
                        // The shuffle runs on every load, so the order changes with each refresh;
                        // native ads inserted afterwards still land at their fixed positions.
                        Collections.shuffle(modelBase);
                        setRecyclerView(modelBase);
                    } else if (viewType.contains("recentAdd")) {
                        setRecyclerView(modelBase);
                    } else setRecyclerView(premiumList);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                mainContan.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
            }
        });


    }

    /**
     * Same flow as loadVideo, but fed from getTvChannel. viewType is set once in onCreate, so in
     * any instance only this loader writes mostPopulerData and modelBase.
     */
    public void loadLiveTv() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getTvChannel();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;

                    mostPopulerData.addAll(post);
                    for (int i = 0; i < mostPopulerData.size(); i++) {
                        modelBase.add(mostPopulerData.get(i));
                    }
                    brokenHartLayout.setVisibility(View.GONE);
                    setRecyclerView(modelBase);
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);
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
                swiperefresh.setRefreshing(false);
            }
        });


    }


    //    cat list and local
    public void setRecyclerView(List<Object> listData) {
        // Stores the new adapter in adapterStreamItAds so that later notifyDataSetChanged calls
        // from insertAdsInMenuItems reach the adapter that is attached.
        adapterStreamItAds = new CommonAdapterList(CommonActivity.this, listData);
        myListRv.setHasFixedSize(true);
        myListRv.setNestedScrollingEnabled(false);

        // Grid of spanCount columns where view type 0 takes one cell and view type 1 fills the
        // whole row; with the default 3 columns, three type-0 items share a row.
        GridLayoutManager manager =
                new GridLayoutManager(CommonActivity.this, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                switch (adapterStreamItAds.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return spanCount;
                    default:
                        return -1;
                }
            }
        });
        myListRv.setLayoutManager(manager);
        myListRv.setAdapter(adapterStreamItAds);
        // Also ends the loading state itself, which loadRecentViewData relies on because it has no
        // network callback.
        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
        mainContan.setVisibility(View.VISIBLE);
        swiperefresh.setRefreshing(false);
    }

    /**
     * Clears the previous native ads, then loads a banner and native ads from one network chosen
     * by "adsKey": "0" for AdMob only, "1" for Facebook only, and "3" or an absent key for
     * alternating. Any other value loads no ads. When alternating, a stored "gb" or a missing
     * value under both selects AdMob and writes "fb", while "fb" selects Facebook and writes "gb";
     * any other stored value loads nothing.
     */
    public void ads() {
        if (!modelAds.isEmpty()) {
            modelAds.clear();
        }if(!nativeAd.isEmpty()){
            nativeAd.clear();
        }
        // The defaults in the later adsKey checks never apply: an absent key already matches "3"
        // here, so those checks only compare a stored value.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {

            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                admobloadNativeAds();
                Log.d("sdljhfsd", "onCreate: " + gBanar);
                // Old banner views are removed first, so a refresh replaces the banner instead of
                // stacking a second one.
                FrameLayout adContainer = findViewById(R.id.adView);
                adContainer.removeAllViews(); // Remove any existing advertising view

                //Create a new banner ad view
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
                // Facebook banner using the placement id from "fbbanner_id" at the 50-high banner
                // size.
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
            }

        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            admobloadNativeAds();
            Log.d("sdljhfsd", "onCreate: " + gBanar);
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews(); // Remove any existing advertising view

            //Create a new banner ad view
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
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }


    }

    //    for local
    public void loadRecentViewData() {
        // Reads the list stored under "recent" instead of calling the server, so it completes
        // synchronously and relies on setRecyclerView to end the loading state.
        sharedPreferences = getSharedPreferences("mypref", MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("recent", null);
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        // "recent" holds a JSON array of Content.Datum. When the key is absent, the result is null
        // and the code takes the first branch: an empty list, and the empty-state layout left as
        // inflated.
        localList = gson.fromJson(json, type);
        if (localList == null) {

            localList = new ArrayList<>();
        } else {
            // The empty-state layout is hidden only when at least one item is stored; an empty
            // array leaves it as it was.
            if (!localList.isEmpty()) {
                brokenHartLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < localList.size(); i++) {
                modelBase.add(localList.get(i));
                swiperefresh.setRefreshing(false);

            }
        }
        // Runs for every outcome, including no stored data, so the grid is attached and the
        // spinners stop.
        setRecyclerView(modelBase);
    }

    /**
     * Fetches videos through getVideo, appends them to mostPopulerData, orders that list and shows
     * it in the trending grid. For recentAdd the server order is reversed; for any other type the
     * list is sorted.
     */
    public void trendingVideo() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getVideo();
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content video = response.body();
                    List<Content.Datum> videosList = video.data;
                    for (int i = 0; i < videosList.size(); i++) {
                        mostPopulerData.add(videosList.get(i));
                    }
                    if (viewType.equals("recentAdd")) {
                        Collections.reverse(mostPopulerData);
                    } else {
                        // Collections.sort is stable, so the second sort sets the order and the
                        // first only breaks ties: items end up ascending by getCreated_at, with
                        // equal times ascending by getView_count. Example: A(created 1, views 5),
                        // B(created 1, views 2) and C(created 0, views 9) become B, A, C after the
                        // first sort and C, B, A after the second.
                        Collections.sort(mostPopulerData, Comparator.comparing(Content.Datum::getView_count));
                        Collections.sort(mostPopulerData, Comparator.comparing(Content.Datum::getCreated_at));
                        Log.d("sdkjfhjksdfh111", "onResponse: 2");
                    }
                    shimmerViewContainer.setVisibility(View.GONE);
                    shimmerViewContainer.stopShimmer();
                    mainContan.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);

                    // Passes mostPopulerData itself, which setTrandinglerRecyclerView appends to
                    // modelBase; the refresh listener clears both lists so this append starts from
                    // empty.
                    setTrandinglerRecyclerView(mostPopulerData);
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                shimmerViewContainer.setVisibility(View.GONE);
                shimmerViewContainer.stopShimmer();
                mainContan.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
            }
        });
    }


    /**
     * Appends categoryList to modelBase and shows modelBase through a new
     * TrendingCommonAdapterList, the adapter insertAdsInMenuItems notifies for Trending and
     * recentAdd. Because it appends, calling it twice without clearing modelBase shows each item
     * twice.
     */
    public void setTrandinglerRecyclerView(List<Content.Datum> categoryList) {
        modelBase.addAll(categoryList);
        trendingCommonAdapterList = new TrendingCommonAdapterList(CommonActivity.this, modelBase);
        myListRv.setHasFixedSize(true);
        myListRv.setNestedScrollingEnabled(false);
        // This grid uses fewer columns than the standard one: a saved count of 3 gives 2 columns,
        // and any other value gives 1. With the default 3, type-0 items sit two per row and a
        // type-1 item takes the full row.
        int savedSpanCount = sharedPreferences.getInt("spanCout", 3);
        int spane;
        if (savedSpanCount == 3) {
            spane = 2;
        } else {
            spane = 1;
        }
        GridLayoutManager manager =
                new GridLayoutManager(CommonActivity.this, spane);
        manager.getReverseLayout();
        int finalSpane = spane;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {

                switch (trendingCommonAdapterList.getItemViewType(position)) {
                    case 0:
                        return 1;
                    case 1:
                        return finalSpane;
                    default:
                        return -1;
                }
            }
        });
        myListRv.setLayoutManager(manager);
        myListRv.setAdapter(trendingCommonAdapterList);
        shimmerViewContainer.setVisibility(View.GONE);
        shimmerViewContainer.stopShimmer();
        mainContan.setVisibility(View.VISIBLE);
        // Unlike the loader paths, this hides the empty-state layout even when the list is empty.
        brokenHartLayout.setVisibility(View.GONE);
        swiperefresh.setRefreshing(false);

    }
}
