/*
 * Loads the country list from the server through Retrofit and shows it in a two-column grid. A
 * shimmer placeholder shows while it loads, and an empty-state layout shows if the list comes back
 * empty. onCreate reads the theme settings, wires the back arrow and pull-to-refresh, builds the
 * preference editor, then calls loadCountry. Both outcomes of loadCountry end the loading state:
 * setallcountryRecyclerView on success, onFailure otherwise. They stop the spinner, hide the
 * shimmer and show the main layout. Pull-to-refresh runs the same cycle again. On each resume,
 * unless "purchased" is true, ads() places one banner picked by "adsKey". For key "3" it swaps
 * networks through the preference named by the field both.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.pribenix.streamit.adapter.AdapterCountryList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Country;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AllCountryActivity extends AppCompatActivity {
    RecyclerView allcountryItemRecyclerview;
    RelativeLayout mainContan;
    ShimmerFrameLayout shimmerFrameLayout;
    ImageView backArrow;
    SwipeRefreshLayout swiperefresh;
    AdapterCountryList adapterallcountry;
    boolean isDark;
    RelativeLayout mainLayoutRecentViewActivity;
    LinearLayout brokenHartLayout;
    String fbNativeAdId;
    NativeAdsManager fbNativeManager;
    List<Object> modelBase = new ArrayList<>();
    List<NativeAd> modelAds = new ArrayList<>();
    int spanCount;
    SharedPreferences.Editor editor;

    AdView fadView;
    String fbBanar;
    String gBanar;
    String both = "botthh";
    SharedPreferences sharedPreferences;

    RecyclerView myListRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {         sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount = sharedPreferences.getInt("spanCout", 3);
        super.onCreate(savedInstanceState);
        // On API 28 and later, short-edges cutout mode is set on the window attributes, so content
        // may extend into a display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        if (isDark) {
            this.setTheme(R.style.AppThemeDark);
        } else {
            this.setTheme(R.style.AppThemeLight);
        }

        setContentView(R.layout.activity_all_country);
        FullSrceen.hideSystemUI(getWindow());
        allcountryItemRecyclerview = findViewById(R.id.all_country);
        mainContan = findViewById(R.id.main_layout_all_country);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = findViewById(R.id.main_layout_recent_view_activity);
        backArrow = findViewById(R.id.backArrow);
        swiperefresh = findViewById(R.id.swiperefresh);
        brokenHartLayout = findViewById(R.id.broken_hart_layout);
        // The root background follows the theme: black for dark, white for light.
        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.black));
        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
        }
        spanCount = sharedPreferences.getInt("spanCout", 3);

        backArrow.setOnClickListener(view -> {
            finish();
        });
        // The spinner stops and the shimmer hides in setallcountryRecyclerView, which runs after
        // a successful response, or in onFailure, which also takes the other responses.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            // The refresh turns the shimmer on again and hides the main layout, because the
            // previous load's callback stopped the shimmer and showed the layout.
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            if (!modelBase.isEmpty()) {
                modelBase.clear();
            }
            loadCountry();
        });
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // The manager is created with the stored native ad id and a request count of 3.
        fbNativeManager = new NativeAdsManager(AllCountryActivity.this, fbNativeAdId, 3);

        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The editor is built here, in onCreate, so it already exists when onResume calls ads(),
        // which writes through it.
        editor = sharedPreferences.edit();
        myListRv = findViewById(R.id.allRecent);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = findViewById(R.id.main_layout_recent_view_activity);
        // The first load starts with the shimmer running; one of the two callbacks below stops it.
        shimmerFrameLayout.startShimmer();


        loadCountry();


    }

    /**
     * Builds the API service from RetrofitClient on each call and queues the request without
     * blocking. Retrofit on Android runs the callbacks on the main thread, which lets them change
     * views directly.
     */
    public void loadCountry() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Country> call = apiInter.getCountry

                ();


        call.enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                // Non-2xx responses end the loading as a failure does.
                if (response.isSuccessful()) {
                    Country country = response.body();
                    // The data list goes to the grid as it is. An empty list still counts as a
                    // success and shows the empty-state layout.
                    List<Country.Datum> clist = country.data;
                    setallcountryRecyclerView(clist);


                } else {
                    // HttpException takes its message from the status, so a 500 reply logs
                    // something like "onFailure: HTTP 500 ..." below.
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {
                Log.d("sdk", "onFailure: " + t.getMessage());
                // Loading ends over the list shown before, or over the empty state if there is
                // none.
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
            }
        });

    }


    public void setallcountryRecyclerView(List<Country.Datum> countryList) {
        // A new adapter and layout manager are set on every load, so a refresh replaces the old
        // list instead of appending to it. With 2 columns, 5 countries fill 3 rows: 2, 2 and 1.
        adapterallcountry = new AdapterCountryList(AllCountryActivity.this, countryList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(AllCountryActivity.this, 2);
        allcountryItemRecyclerview.setLayoutManager(gridLayoutManager);
        allcountryItemRecyclerview.setAdapter(adapterallcountry);
        // These steps match onFailure's, so the spinner and shimmer end the same way on either
        // outcome.
        swiperefresh.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);


        // The empty-state layout shows only for an empty list.
        if (!countryList.isEmpty()) {
            brokenHartLayout.setVisibility(View.GONE);
        } else {
            brokenHartLayout.setVisibility(View.VISIBLE);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());

        // purchased defaults to false, so banners reload on every resume until the flag is stored
        // as true.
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

    public void ads() {
        // The branches chain on adsKey. With no value stored, the default "3" matches here. A
        // stored "0" fails this test and then matches the Google-only branch. A stored "1" matches
        // the Facebook-only branch. Any other value loads nothing and leaves the container
        // unchanged.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            // Alternate between Google and Facebook banners on each call
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                Log.d("sdljhfsd", "onCreate: " + gBanar);

                FrameLayout mAdView = findViewById(R.id.adView);
                // Removing the old views first keeps one banner in the container across repeated
                // resumes.
                mAdView.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                AdSize adSize = AdSize.BANNER;
                adView.setAdSize(adSize);
                adView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                mAdView.addView(adView);


                // apply changes the in-memory value at once, so the next call sees "fb" even
                // before it is written to disk.
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString("fbbanner_id", "");
                FrameLayout adContainer = findViewById(R.id.adView);
                // The Facebook path also clears the container, so a Google banner from the
                // previous resume is replaced and not kept beside the new one.
                adContainer.removeAllViews();
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Add the ad view to your activity layout
                adContainer.addView(fadView);

                // Request an ad
                fadView.loadAd();
                editor.putString(both, "gb").apply();

            }

        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            FrameLayout mAdView = findViewById(R.id.adView);
            // The fixed-network branches also clear the container first, so each resume replaces
            // the banner instead of adding another.
            mAdView.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            AdSize adSize = AdSize.BANNER;
            adView.setAdSize(adSize);
            adView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mAdView.addView(adView);


        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            adContainer.addView(fadView);

            // Request an ad
            fadView.loadAd();

        }

    }

}
