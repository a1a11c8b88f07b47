/*
 * Shows the home screen: a ViewPager fed by HomeScreenSlidePagerAdapter, kept in step with a
 * bubble navigation bar, plus a back-press guard and one banner ad slot. onCreate reads the
 * "mypref" preferences to pick the theme before any view is inflated, then links the pager and the
 * bar in both directions. A non-null "premium" extra hides the bar, moves to page index 4 and lets
 * the first back press exit. onResume hides the system UI again and, unless "purchased" is true,
 * calls ads(). ads() places a Google or Facebook banner according to "adsKey", and alternates
 * between the two by flipping a stored flag when that key is "3".
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.homeAdapters.HomeScreenSlidePagerAdapter;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;
import com.facebook.ads.AdView;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.startapp.sdk.adsbase.StartAppAd;

public class TvMainActivity extends AppCompatActivity {
    HomeScreenSlidePagerAdapter pagerAdapter;
    BubbleNavigationConstraintView bubbleNavigationLinearView;
    /**
     * buyPro holds the "premium" intent extra; whether it is null switches both the start page and
     * the back-press behaviour.
     */
    String buyPro, gBanar, fbBanar;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    AdView fadView;
    /**
     * Preference key under which the alternating-banner flag ("gb" or "fb") is stored.
     */
    String both = "botthh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before setContentView so the inflated views use it; with no
        // "dark" entry the dark theme is used.
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        editor = sharedPreferences.edit();
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        RtlUtils.setScreenDirection(this);
        setContentView(R.layout.activity_tv_main_);
        StartAppAd.disableSplash();
        FullSrceen.hideSystemUI(getWindow());

        // The display cutout mode exists only from API 28, so older devices skip this step; it
        // lets the window extend into the cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        super.onCreate(savedInstanceState);

        buyPro = getIntent().getStringExtra("premium");
        bubbleNavigationLinearView = findViewById(R.id.top_navigation_constraint);
        pagerAdapter = new HomeScreenSlidePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        final ViewPager viewPager = findViewById(R.id.view_pager);

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so moving between tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the bar's highlight; the listener at the end of onCreate
                // handles the other direction.
                bubbleNavigationLinearView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Premium mode: the flag is set already, so the first back press exits, and the hidden bar
        // keeps the user on page 4.
        if (buyPro != null) {
            doubleBackToExitPressedOnce = true;
            bubbleNavigationLinearView.setVisibility(View.GONE);
            viewPager.setCurrentItem(4, true);
        }

        bubbleNavigationLinearView.setNavigationChangeListener((view, position) -> viewPager.setCurrentItem(position, true));
    }


    /**
     * Starts false when the object is built, before onCreate may set it to true.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // The first press only arms the flag and shows a toast; a second press within 2000 ms
        // reaches super.onBackPressed and closes the activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        if (buyPro == null) {
            // Disarms the flag after 2 s, so two presses far apart never exit. The handler posts
            // to the main looper because it is created on the UI thread.
            new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        // Runs on every resume, so the banner is rebuilt each time the activity comes back; with
        // no "purchased" entry, ads are shown.
        Boolean prey = sharedPreferences.getBoolean("purchased", false);
        if (!prey) {
            ads();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());
    }

    /**
     * Picks the banner by "adsKey": "3" (also used when the key is missing) alternates networks,
     * "0" is Google only, "1" is Facebook only, and any other value shows no banner. Example with
     * "3" and no flag stored: the first resume shows Google and stores "fb", the next shows
     * Facebook and stores "gb", and so on.
     */
    public void ads() {
        gBanar = sharedPreferences.getString("gbanner_id", "");
        Log.d("dkfjsldffdf", "ads: " + gBanar);
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {


            // With no flag stored, the default "gb" chooses Google. A stored value other than "gb"
            // or "fb" matches neither branch, so no banner is shown.
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");

                FrameLayout adContainer = findViewById(R.id.adView);
                // Clears the container first so that repeated resumes replace the banner rather
                // than stacking new ones.
                adContainer.removeAllViews();
                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                adContainer.addView(mAdView);

                // Flips the flag so the next call uses the other network.
                editor.putString(both, "fb").apply();

            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString("fbbanner_id", "");

                FrameLayout adContainer = findViewById(R.id.adView);
                adContainer.removeAllViews();
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
                Log.d("dkfjsldf", "ads: " + fadView);
            }


        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");

            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            adContainer.addView(mAdView);
        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }

    }
}
