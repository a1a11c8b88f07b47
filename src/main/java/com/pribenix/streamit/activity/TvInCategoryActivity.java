/*
 * Shows the channels or videos of one category in a grid and mixes native ads into the same list.
 * onCreate reads the category id, name and type from the intent, picks the channel or video
 * endpoint by type and loads it. Each response is reversed and appended to modelBase, and
 * itemRecyclerview attaches the shared adapter. onResume calls ads() for users who have not
 * purchased; ads() strips earlier ads from modelBase and starts banner and native loads for the
 * network stored under ADSKEY. Native ads arriving later are inserted into modelBase, so how many
 * fit depends on the items already loaded.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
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
import com.pribenix.streamit.utils.RtlUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TvInCategoryActivity extends AppCompatActivity {

    RecyclerView allStreamItInCategory;
    CommonAdapterList adapterStreamItAds;
    /**
     * Holds content items and inserted ad objects of both SDKs in display order; loaders append to
     * it, insertAdsInMenuItems inserts into it and ads() removes the ads again.
     */
    List<Object> modelBase = new ArrayList<>();
    /**
     * AdMob native ads from the current round; ads() removes them from modelBase before clearing
     * this list.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    /**
     * Index where the first ad goes; no ad is inserted while the list holds fewer than 6 entries.
     */
    int adStartPos = 6;
    GridLayoutManager gridLayoutManager;
    TextView categoryID;
    ImageView backArrow;
    CommonAdapterList streamItAdapter;
    SwipeRefreshLayout swiperefresh;
    LinearLayout brokenHartLayout;
    String cid, cName, cType;

    RelativeLayout mainMayoutStremNInCategoty;
    RelativeLayout toolbar;

    boolean isDark;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int spanCount;

    // fb ads
    NativeAdsManager fbNativeManager;
    String fbNativeAdId;
    /**
     * Native ads from the com.facebook.ads manager; insertAdsInMenuItems uses them only when no
     * AdMob ads are loaded.
     */
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();

    // ntive ads
    AdLoader adLoader;

    //-----banar-----///
    String fbBanar;
    AdView fadView;
    String gBanar;
    /**
     * Preference key, not a network name: its stored value "gb" or "fb" picks which banner ads()
     * shows next when the ad type is "3".
     */
    String both = "botthh";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences(SplashActivity.MYPREFERENCE, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Grid column count under the key "spanCout"; 3 when nothing has been saved.
        spanCount = sharedPreferences.getInt("spanCout", 3);

        isDark = sharedPreferences.getBoolean("dark", true);

        if (!isDark) {
            setTheme(R.style.AppThemeLight);
        } else {
            setTheme(R.style.AppThemeDark);
        }
        setContentView(R.layout.activity_tv_in_category);
        RtlUtils.setScreenDirection(TvInCategoryActivity.this);
        FullSrceen.hideSystemUI(getWindow());


        allStreamItInCategory = findViewById(R.id.allStreamItInCategory);
        categoryID = findViewById(R.id.categoryID);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        mainMayoutStremNInCategoty = findViewById(R.id.main_mayout_strem_it_n_in_categoty);
        toolbar = findViewById(R.id.toolbar);

        if (isDark){
            mainMayoutStremNInCategoty.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_main_color));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.app_main_color));
        }else {
            mainMayoutStremNInCategoty.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.white));

        }

        //bundle  value
        final Intent callingIntent = getIntent();
        cid = callingIntent.getStringExtra("cid");
        cName = callingIntent.getStringExtra("cName");
        cType = callingIntent.getStringExtra("cType");
        Log.d("lsdhfkjfshgkdf", "onCreate: " + cid + " cname" + cName + " cType :" + cType);

        fbNativeAdId = sharedPreferences.getString(SplashActivity.FBNATIVE_ID, "");
        // Asks the manager for 3 ads at a time from the unit stored under FBNATIVE_ID.
        fbNativeManager = new NativeAdsManager(this, fbNativeAdId, 3);
        // itemRecyclerview shows this adapter, so ad insertions notify the list on screen. It is
        // made before any ad can arrive, also when the category id is empty.
        adapterStreamItAds = new CommonAdapterList(this, modelBase);

        // An empty category id stops onCreate here: no title, listeners or content load, though
        // onResume still runs ads().
        if (cid.isEmpty()) {
            return;
        }

        categoryID.setText(cName);

        backArrow.setOnClickListener(view -> {
            finish();
        });

        // load data when refresh the ui
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            // Clearing the list makes a refresh replace the items instead of appending duplicates.
            // The list stays on screen meanwhile, so its adapter is told of the clear.
            if (!modelBase.isEmpty()) {
                // Inserted ads are cleared too; they come back only when ads() runs again on a
                // later resume.
                modelBase.clear();
                adapterStreamItAds.notifyDataSetChanged();
            }

            // Only the exact text "Channel" selects the channel endpoint; any other type loads
            // videos.
            if (cType.equals("Channel")) {
                dataLoad();

            } else {
                videoDataLoad();
            }

        });


        if (cType.equals("Channel")) {
            dataLoad();

        } else {
            videoDataLoad();
        }

    }

    private void dataLoad() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Callback<Content> callback = new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;

                    // Reverses the response list in place before copying, so items show in the
                    // opposite of server order.
                    Collections.reverse(post);
                    for (int i = 0; i < post.size(); i++) {
                        modelBase.add(post.get(i));
                    }
                    // post is passed only so itemRecyclerview can tell whether this load was
                    // empty; the adapter shows modelBase.
                    itemRecyclerview(post);
                } else {
                    // A failed status passes an empty list, which stops the refresh spinner and
                    // leaves the empty-state layout as it was.
                    itemRecyclerview(Collections.emptyList());
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                itemRecyclerview(Collections.emptyList());
            }
        };
        apiInter.getTvInCategory(cid).enqueue(callback);
    }

    /**
     * Same steps as dataLoad, including the reversal and append, but against the video-in-category
     * endpoint.
     */
    private void videoDataLoad() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Callback<Content> callback = new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> post = content.data;

                    Collections.reverse(post);
                    for (int i = 0; i < post.size(); i++) {
                        modelBase.add(post.get(i));
                    }

                    itemRecyclerview(post);


                } else {
                    itemRecyclerview(Collections.emptyList());
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                itemRecyclerview(Collections.emptyList());
            }
        };
        apiInter.getVideoInCategory(cid).enqueue(callback);
    }


    /**
     * Rebuilds the layout manager and attaches the adapter on every load. The empty-state layout is
     * only hidden here and never shown again, so it stays hidden after any non-empty load.
     */
    private void itemRecyclerview(List<Content.Datum> streamItItem) {
        streamItAdapter = adapterStreamItAds;
        // A fresh GridLayoutManager with spanCount columns replaces the old one on each load.
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        allStreamItInCategory.setLayoutManager(gridLayoutManager);
        allStreamItInCategory.setAdapter(streamItAdapter);

        swiperefresh.setRefreshing(false);
        if (!streamItItem.isEmpty()) {
            brokenHartLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Inserts only one kind of ad per call: the AdMob list when it has any, else the
     * com.facebook.ads list. Ads go every step positions from adStartPos, where step is
     * modelBase.size() / ads + 1; for 20 items and 3 ads, step is 7 and the ads land at indexes 6,
     * 13 and 20, each counted after the earlier inserts.
     */
    private void insertAdsInMenuItems() {
        // Position of the first ad in the list
        int offset = adStartPos;
        // Spread the loaded native ads evenly over the list
        if (!modelAds.isEmpty()) {
            int step = modelBase.size() / modelAds.size() + 1;
            for (Object ad : modelAds) {

                if (!modelBase.isEmpty()) {

                    // The offset does not move when an ad is skipped, so every later ad in this
                    // call is skipped as well; with 4 items, none of the 3 ads fits.
                    if (modelBase.size() < offset) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {

                        modelBase.add(offset, ad);
                        offset = offset + step;

                    }
                }

            }
            adapterStreamItAds.notifyDataSetChanged();


        } else if (!nativeAd.isEmpty()) {
            // Same spacing as the AdMob branch: 10 items and 3 ads give step 4, ads at 6 and 10,
            // and the third is skipped because 12 is less than 14.
            int step = modelBase.size() / nativeAd.size() + 1;
            for (Object ad : nativeAd) {
                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < offset) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                    } else {
                        modelBase.add(offset, ad);
                        offset = offset + step;
                    }
                }

            }
            adapterStreamItAds.notifyDataSetChanged();

        }

    }

    /**
     * Requests up to 3 AdMob native ads with the unit id stored under GNATIVE_ID; the lambda's
     * nativeAd is the loaded ad, not the field.
     */
    private void admobloadNativeAds() {
        String adsid = sharedPreferences.getString(SplashActivity.GNATIVE_ID, "");

        AdLoader.Builder builder = new AdLoader.Builder(this, adsid);
        adLoader = builder.forNativeAd(
                        nativeAd -> {
                            // A native ad loaded successfully, check if the ad loader has finished loading
                            // and if so, insert the ads into the list.
                            modelAds.add(nativeAd);
                            // Insertion waits until the loader reports it is no longer loading, so
                            // ads collected earlier in the batch go in together.
                            if (!adLoader.isLoading()) {
                                insertAdsInMenuItems();
                                editor.putString("currentNativeAds", "1");
                                editor.apply();

                                Log.d("fldsjsh", "onNativeAdLoaded: "+ nativeAd);
                            }
                        })
                .withAdListener(
                        new AdListener() {
                            // Failures are ignored, so a failed load leaves the list without AdMob
                            // ads.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                            }
                        })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }


    public void initNativeAds() {


        // The listener is set before loadAds below so the result is delivered to it.
        fbNativeManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                // Takes each unique ad once from the manager into nativeAd, then inserts them all
                // in one pass.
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
     * Runs on every resume: it first strips the ads of the previous round from modelBase, then
     * picks the networks by the ADSKEY value. "3", also the value when the key is missing, shows
     * only a banner that alternates networks; "0" loads AdMob native ads and an AdMob banner; "1"
     * does the same with com.facebook.ads; any other value shows no ads.
     */
    public void ads() {
        // removeAll matches by equals, so only the ad objects leave and content items stay; the
        // lists are cleared afterwards so they can be refilled.
        modelBase.removeAll(modelAds);
        modelBase.removeAll(nativeAd);
        modelAds.clear();
        nativeAd.clear();
        String type = sharedPreferences.getString(SplashActivity.ADSKEY, "3");
        if (type.equals("3")) {
            // A missing value counts as "gb", so the first run shows the AdMob banner.
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString(SplashActivity.GBANNER_ID, "");
                // The container is emptied first so a resume does not stack a second banner on the
                // first.
                FrameLayout adContainerView = findViewById(R.id.adView);
                // Step 1: Remove any existing AdView if present
                adContainerView.removeAllViews();

// Step 2: Create a new AdView
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(gBanar);

                AdRequest adRequest = new AdRequest.Builder().build();

                adView.loadAd(adRequest);
// Step 3: Add the AdView to the container
                adContainerView.addView(adView);
                // Flips the stored value so the next ads() call shows the com.facebook.ads banner.
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString(SplashActivity.FBBANNER_ID, "");
// Step 1: Remove any existing AdView if present
                FrameLayout adContainerView = findViewById(R.id.adView);
                adContainerView.removeAllViews();

                // Step 2: Create a new AdView
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
// Step 3: Add the AdView to the container
                adContainerView.addView(fadView);

                fadView.loadAd();

                // Flips back so the two networks alternate on each resume.
                editor.putString(both, "gb").apply();
            }
        } else if (sharedPreferences.getString(SplashActivity.ADSKEY, "0").equals("0")) {
            gBanar = sharedPreferences.getString(SplashActivity.GBANNER_ID, "");
            // Native ads start loading before the banner; they are inserted into the list once the
            // loader finishes.
            admobloadNativeAds();
            FrameLayout adContainerView = findViewById(R.id.adView);
            // Step 1: Remove any existing AdView if present
            adContainerView.removeAllViews();

// Step 2: Create a new AdView
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
// Step 3: Add the AdView to the container
            adContainerView.addView(adView);

        } else if (sharedPreferences.getString(SplashActivity.ADSKEY, "1").equals("1")) {

            // com.facebook.ads native ads are requested first, then the banner below.
            initNativeAds();

            fbBanar = sharedPreferences.getString(SplashActivity.FBBANNER_ID, "");

// Step 1: Remove any existing AdView if present
            FrameLayout adContainerView = findViewById(R.id.adView);
            adContainerView.removeAllViews();

// Step 2: Create a new AdView
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
// Step 3: Add the AdView to the container
            adContainerView.addView(fadView);
            fadView.loadAd();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        // Purchased users get no ads at all; for others ads() runs again on every resume,
        // replacing the previous round.
        Boolean isPurchased = sharedPreferences.getBoolean(SplashActivity.APP_PURCHASED, false);
        if (!isPurchased) {
            ads();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());
    }
}
