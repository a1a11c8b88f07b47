/*
 * Feeds a ViewPager with two pages from getItem: a new RecentFragment at 0 and a new
 * VideosFragment at 1, each given the stored Context.
 */
package com.pribenix.streamit.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.RecentFragment;
import com.pribenix.streamit.fragmant.VideosFragment;

/**
 * Two pages: live TV channels, then videos.
 */
public class RecentScreenSlidePagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    Context context;

    public RecentScreenSlidePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The adapter asks only for positions 0 and 1 while getCount returns 2, so null is not
        // returned.
        if (position == 0)
            return new RecentFragment(context);
        else if (position == 1)
            return new VideosFragment(context);
        else
            return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
