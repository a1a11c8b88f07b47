package com.pribenix.streamit.adapter.homeAdapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.CatagoryChannelVideoFragment;
import com.pribenix.streamit.fragmant.ChannelVideosFragment;
import com.pribenix.streamit.fragmant.MainHomeFragment;
import com.pribenix.streamit.fragmant.SettingFragment;
import com.pribenix.streamit.fragmant.watchFavoriteFragment;

/**
 * Backs the five home tabs with fragments, each built with the shared context. Only the tab on
 * screen is resumed, so a tab's onResume runs again each time it is shown.
 */
public class HomeScreenSlidePagerAdapter extends FragmentPagerAdapter {
    FragmentManager fm;
    Context context;

    public HomeScreenSlidePagerAdapter(FragmentManager fm, Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fm = fm;
        this.context = context;
    }


    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 4 map to the tabs in this order, and any other position returns null, so
        // getCount must stay in step with this chain.
        if (position==0)
            return new MainHomeFragment(context);
        else if (position==1)
            return new ChannelVideosFragment(context);
        else if (position==2)
            return new CatagoryChannelVideoFragment(context);
        else if (position==3)
            return new watchFavoriteFragment(context);
        else if (position==4)
            return new SettingFragment(context);

        else
            return null;

    }
    @Override
    public int getCount() {
        return 5;
    }
}
