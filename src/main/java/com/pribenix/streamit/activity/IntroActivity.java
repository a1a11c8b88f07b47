/*
 * Runs the intro: the pages come from the app's own ViewPager adapter class, and the Next button
 * either scrolls one page ahead or, from the last page, starts TvMainActivity and finishes this
 * screen.
 */
package com.pribenix.streamit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.streamit.R;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;

/**
 * The four intro pages; "Next" moves on a page, and on the last page opens the main screen.
 */
public class IntroActivity extends AppCompatActivity {
    ViewPager viewPager;
    com.pribenix.streamit.adapter.ViewPager pagerAdapter;
    Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RtlUtils.setScreenDirection(IntroActivity.this);
        setContentView(R.layout.activity_intro);
        FullSrceen.hideSystemUI(getWindow());

        viewPager = findViewById(R.id.introViewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state; the pages beside it stop at started.
        pagerAdapter = new com.pribenix.streamit.adapter.ViewPager(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(v -> {
            // The last index is getCount() - 1. With 4 pages, taps on pages 0 to 2 advance and a
            // tap on page 3 leaves.
            if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            } else {
                startActivity(new Intent(IntroActivity.this, TvMainActivity.class));
                // Finishing takes the intro off the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        });
    }
}
