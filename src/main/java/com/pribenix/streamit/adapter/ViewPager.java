/*
 * Supplies the intro pager with its screens: getCount reports four pages, and getItem builds a new
 * intro fragment for each position from 0 to 3.
 */
package com.pribenix.streamit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.fragmant.IntroFourFragment;
import com.pribenix.streamit.fragmant.IntroOneFragment;
import com.pribenix.streamit.fragmant.IntroTreFragment;
import com.pribenix.streamit.fragmant.IntroTwoFragment;

public class ViewPager extends FragmentPagerAdapter {
    public ViewPager(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {


        if (position==0){
            return new IntroOneFragment();

        }else if (position==1){
            return new IntroTwoFragment();

        }else if (position==2){
            return new IntroTreFragment();

        }else if (position==3){
            return  new IntroFourFragment();
        }



        return null;
    }

    /**
     * This count and the branches in getItem must change together, since any position past 3 falls
     * through to null.
     */
    @Override
    public int getCount() {
        return 4;
    }
}
