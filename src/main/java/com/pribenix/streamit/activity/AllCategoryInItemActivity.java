/*
 * Shows one page in a ViewPager, and the "CatType" intent extra picks the fragment: a
 * CategoryFragment for "Channel", otherwise a VideosCategoryFragment. onCreate reads the dark flag
 * from the "mypref" preferences before inflating the layout, so the theme and the toolbar colour
 * match it. On each resume, unless "purchased" is true, ads() fills the adView container with one
 * banner. The "adsKey" string picks the banner network. For key "3", a stored flag swaps between
 * Google and Facebook banners from one call to the next. Full-screen mode is applied again in
 * onCreate, onStart and onResume.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.streamit.R;
import com.pribenix.streamit.fragmant.CategoryFragment;
import com.pribenix.streamit.fragmant.VideosCategoryFragment;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

public class AllCategoryInItemActivity extends AppCompatActivity {
    ViewPager viewPager;
    RelativeLayout toolbar;
    ImageView backArrow;
    boolean isDark;

    String catType;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    AdView fadView;
    String fbBanar;
    String gBanar;
    /**
     * Holds the preference key, not a value. Under that key the next network for adsKey "3" is
     * stored as "gb" or "fb".
     */
    String both = "botthh";


    @Override
    protected void onCreate(Bundle savedInstanceState) {         super.onCreate(savedInstanceState);
        RtlUtils.setScreenDirection(this);
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // When nothing is stored, dark defaults to true, so the dark theme is used until a value
        // is saved.
        isDark = sharedPreferences.getBoolean("dark", true);




        // setTheme runs before setContentView so the inflated views pick up the chosen theme.
        if (isDark) {
            this.setTheme(R.style.AppThemeDark);
        } else {
            this.setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_all_catagory_in_channel_video);
        FullSrceen.hideSystemUI(getWindow());

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.viewpager);
        backArrow = findViewById(R.id.backArrow);
        toolbar = findViewById(R.id.toolbar);
        if (isDark) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_main_color));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        }
        // The match is exact and case-sensitive: any CatType other than "Channel" gives the videos
        // page.
        catType = getIntent().getStringExtra("CatType");
        if (catType.equals("Channel")) {
            // Only one addFrag call runs on either path, so the pager holds exactly one page.
            adapter.addFrag(new CategoryFragment(getApplicationContext()), "Tv Channel");
        } else {
            adapter.addFrag(new VideosCategoryFragment(getApplicationContext()), "Videos");
        }
        viewPager.setAdapter(adapter);
        backArrow.setOnClickListener(view -> {
            finish();
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // purchased defaults to false, so banners load on every resume until the flag is stored as
        // true.
        Boolean isPurchased = sharedPreferences.getBoolean("purchased", false);
        if (!isPurchased) {
            ads();
        }


        FullSrceen.hideSystemUI(getWindow());

    }

    @Override
    protected void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());
    }

    public void ads() {
        gBanar = sharedPreferences.getString("gbanner_id", "");
        Log.d("dkfjsldffdf", "ads: " + gBanar);

        // The branches chain on adsKey. With no value stored, the default "3" matches the first
        // test. A stored "0" fails the first test, then matches the second and shows Google only.
        // A stored "1" shows Facebook only. Any other stored value, such as "2", loads no banner
        // and leaves the container as it was.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            // Alternate between Google and Facebook banners on each call
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");

                FrameLayout mAdView = findViewById(R.id.adView);
                // Clearing the container drops the banner from an earlier resume, so banners do
                // not pile up.
                mAdView.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                AdSize adSize = AdSize.BANNER;
                adView.setAdSize(adSize);
                adView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                mAdView.addView(adView);


                // apply updates the in-memory preferences at once, so the next ads() call already
                // reads "fb" even before the write reaches disk.
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString("fbbanner_id", "");
                FrameLayout adContainer = findViewById(R.id.adView);
                adContainer.removeAllViews();
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

                // Add the ad view to your activity layout
                adContainer.addView(fadView);

                // Request an ad
                fadView.loadAd();
                editor.putString(both, "gb").apply();
                Log.d("dkfjsldf", "ads: " + fadView);

            }

        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            FrameLayout mAdView = findViewById(R.id.adView);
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

    /**
     * Keeps the fragments and their titles in two parallel lists. addFrag appends to both, so
     * index i in each list belongs to the same page. addFrag does not notify the pager, and the
     * pages are added before setAdapter.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            // With this behaviour only the visible fragment reaches RESUMED; the others stop at
            // STARTED.
            super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, and the stored instance is returned, not a
            // new one.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


}
