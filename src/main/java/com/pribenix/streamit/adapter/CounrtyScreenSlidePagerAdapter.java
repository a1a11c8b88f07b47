/*
 * Builds a fixed two-page pager whose first page is a ChannelByCountryFragment and second a
 * VideosByCountryFragment, and gives both the same context and id that the adapter received.
 */
package com.pribenix.streamit.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.ChannelByCountryFragment;
import com.pribenix.streamit.fragmant.VideosByCountryFragment;

public class CounrtyScreenSlidePagerAdapter extends FragmentPagerAdapter {

    FragmentManager fm;
    Context context;
    String id;

    public CounrtyScreenSlidePagerAdapter(@NonNull FragmentManager fm, @NonNull Context context, String id) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.id = id;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return new ChannelByCountryFragment(context, id);
        } else if (position == 1) {
            return new VideosByCountryFragment(context, id);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the pager only asks getItem for position 0 or 1.
        return 2;
    }
}
