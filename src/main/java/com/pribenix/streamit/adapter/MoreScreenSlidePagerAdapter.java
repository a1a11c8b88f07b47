/*
 * Feeds a ViewPager with three pages, asking getItem for a new fragment per position:
 * WatchListFragment at 0, FavoriteFragment at 1 and DownloadFragment at 2, each built with the
 * stored Context.
 */
package com.pribenix.streamit.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.DownloadFragment;
import com.pribenix.streamit.fragmant.FavoriteFragment;
import com.pribenix.streamit.fragmant.WatchListFragment;

/**
 * Three pages: watch list, favourites, downloads.
 */
public class MoreScreenSlidePagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    Context context;

    public MoreScreenSlidePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions stay below getCount, which is 3, so the final null is not returned while the
        // count and the branches agree.
        if (position == 0)
            return new WatchListFragment(context);
        else if (position == 1)
            return new FavoriteFragment(context);
        else if (position == 2)
            return new DownloadFragment(context);
        else
            return null;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
