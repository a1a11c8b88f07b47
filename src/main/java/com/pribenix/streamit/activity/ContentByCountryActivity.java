/*
 * Shows content for one country, named by the "id" intent extra, as swipeable pages with a bubble
 * navigation bar above them. onCreate applies the stored dark or light theme, builds the pager
 * adapter with that id and links the pager and bar in both directions. Each onResume restores
 * fullscreen mode and, unless "purchased" is set, ads() fills the adView frame with a single
 * banner. The banner network follows "adsKey", and with "3" it alternates between Google and
 * Facebook on each resume through the state stored under the key in both.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CounrtyScreenSlidePagerAdapter;
import com.pribenix.streamit.utils.FullSrceen;
import com.facebook.ads.AdView;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class ContentByCountryActivity extends AppCompatActivity {
    ImageView backArrow;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    RelativeLayout toolbar;
    Context context;
    BubbleNavigationConstraintView bubbleNavigationLinearView;
    CounrtyScreenSlidePagerAdapter pagerAdapter;
    String id;
    // ads
    AdView fadView;
    /**
     * both is the preference key holding the alternation state ("gb" or "fb"), not a value itself.
     */
    String fbBanar, gBanar, both = "botthh";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            // The theme must be set before setContentView so the inflated views use it.
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_content_by_country);
        FullSrceen.hideSystemUI(getWindow());
        Intent intent = getIntent();
        // The id is passed on unchanged to the pager adapter and is null if the extra is absent.
        id = intent.getStringExtra("id");
        backArrow = findViewById(R.id.backArrow);
        backArrow.setOnClickListener(v -> finish());
        toolbar = findViewById(R.id.toolbar);
        if (isDark) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.app_main_color));

        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }


        bubbleNavigationLinearView = findViewById(R.id.top_navigation_constraint);
        pagerAdapter = new CounrtyScreenSlidePagerAdapter(getSupportFragmentManager(), context, id);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the bar's highlight to match the page.
                bubbleNavigationLinearView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap on the bar scrolls the pager smoothly; with the page listener above, bar and pager
        // stay matched whichever one the user moves.
        bubbleNavigationLinearView.setNavigationChangeListener((view, position) -> {
            viewPager.setCurrentItem(position, true);
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        FullSrceen.hideSystemUI(getWindow());
        Boolean isPurchsed = sharedPreferences.getBoolean("purchased",false);
        if (!isPurchsed) {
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
        // With "3", the state defaults to "gb", so the first call loads Google and writes "fb",
        // and the next resume loads Facebook and writes "gb".
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            if (sharedPreferences.getString(both, "gb").equals("gb")) {
                gBanar = sharedPreferences.getString("gbanner_id", "");
                FrameLayout frameLayout = findViewById(R.id.adView);
                // Clearing the frame keeps repeated resumes from stacking banners.
                frameLayout.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(gBanar);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                frameLayout.addView(adView);
                editor.putString(both, "fb").apply();
            } else if (sharedPreferences.getString(both, "fb").equals("fb")) {
                fbBanar = sharedPreferences.getString("fbbanner_id", "");
                FrameLayout fbframeLayout = findViewById(R.id.adView);
                fbframeLayout.removeAllViews();
                fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                fbframeLayout.addView(fadView);
                fadView.loadAd();
                editor.putString(both, "gb").apply();
                Log.d("dkfjsldf", "ads: " + fadView);
            }
        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            FrameLayout frameLayout = findViewById(R.id.adView);
            frameLayout.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            frameLayout.addView(adView);
        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout fbframeLayout = findViewById(R.id.adView);
            fbframeLayout.removeAllViews();
            fadView = new AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            fbframeLayout.addView(fadView);
            fadView.loadAd();
        }
    }
}
