/*
 * Feeds the category screen's ViewPager. getCount reports two pages, and getItem builds a new
 * CategoryFragment for position 0 and a new VideosCategoryFragment for position 1, each given the
 * stored Context.
 */
package com.pribenix.streamit.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.CategoryFragment;
import com.pribenix.streamit.fragmant.VideosCategoryFragment;

/**
 * Two pages: TV channel categories, then video categories.
 */
public class CategoryScreenSlidePagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    Context context;

    public CategoryScreenSlidePagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fm = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks only for positions below getCount, so with a count of 2 the
        // null branch is not reached.
        if (position == 0)
            return new CategoryFragment(context);
        else if (position == 1)
            return new VideosCategoryFragment(context);
        else
            return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
