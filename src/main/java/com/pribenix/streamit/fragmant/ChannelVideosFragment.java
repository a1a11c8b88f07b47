/*
 * Shows the RecentScreenSlidePagerAdapter pages in a ViewPager under a toolbar tinted by the
 * "dark" preference, with a bubble navigation bar tied to the pager by index. Swiping to page n
 * makes bubble item n active, and tapping bubble item n moves the pager to page n, so the bar must
 * list its items in the adapter's page order. All views and listeners are set up in onCreateView.
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.RecentScreenSlidePagerAdapter;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;

public class ChannelVideosFragment extends Fragment {

    Context context;
    RelativeLayout toolbar;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    BubbleNavigationConstraintView bubbleNavigationLinearView;

    /**
     * The context field is not used: the pager adapter gets the attached context, which a fragment
     * rebuilt through the no-argument constructor has too.
     */
    public ChannelVideosFragment(Context context) {
        this.context = context;
    }


    RecentScreenSlidePagerAdapter pagerAdapter;

    public ChannelVideosFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_videos, container, false);
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The toolbar takes the main app color unless "dark" is stored as false.
        isDark = sharedPreferences.getBoolean("dark", true);
        toolbar = view.findViewById(R.id.toolbar);


        if (isDark) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        bubbleNavigationLinearView = view.findViewById(R.id.top_navigation_constraint);

        // Pages are held by the child fragment manager, so they belong to this fragment and not to
        // the activity.
        pagerAdapter = new RecentScreenSlidePagerAdapter(getChildFragmentManager(), getContext());
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps the neighbouring page on each side in memory besides the shown one.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                bubbleNavigationLinearView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Scrolls smoothly to the tapped index; the page change then calls onPageSelected, which
        // sets that same index active.
        bubbleNavigationLinearView.setNavigationChangeListener((view1, position) -> viewPager.setCurrentItem(position, true));

        return view;
    }

}
