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
import com.pribenix.streamit.adapter.MoreScreenSlidePagerAdapter;
import com.gauravk.bubblenavigation.BubbleNavigationConstraintView;

/**
 * Hosts a ViewPager whose pages come from MoreScreenSlidePagerAdapter, under a toolbar colored by
 * the "dark" preference. The pager and a bubble navigation bar are kept in step in both directions
 * by page index. Swiping a page sets the bar's active item, and tapping the bar scrolls the pager
 * to that page with animation.
 */
public class watchFavoriteFragment extends Fragment {

    Context context;

    RelativeLayout relativeLayout, toolbar;

    MoreScreenSlidePagerAdapter pagerAdapter;
    boolean isDark;
    SharedPreferences sharedPreferences;

    BubbleNavigationConstraintView bubbleNavigationLinearView;

    public watchFavoriteFragment() {
    }

    public watchFavoriteFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_favorite, container, false);


        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // With no stored value, the toolbar gets the main app color.
        isDark = sharedPreferences.getBoolean("dark", true);

        relativeLayout = view.findViewById(R.id.relative_layout);

        toolbar = view.findViewById(R.id.toolbar);


        if (isDark) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));

        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

        }


        bubbleNavigationLinearView = view.findViewById(R.id.top_navigation_constraint);
        // The attached context, which a fragment rebuilt through the no-argument constructor has too.
        pagerAdapter = new MoreScreenSlidePagerAdapter(getChildFragmentManager(), getContext());
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        // One page on each side of the current one stays created; 1 is also ViewPager's default
        // and smallest value.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bar's item index is assumed to equal the page index.
                bubbleNavigationLinearView.setCurrentActiveItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setCurrentItem with smooth scrolling fires onPageSelected, which sets the bar to the
        // position it already shows.
        bubbleNavigationLinearView.setNavigationChangeListener((view1, position) -> viewPager.setCurrentItem(position, true));


        return view;
    }

}
