package com.pribenix.streamit.adapter.sesionExp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribenix.streamit.activity.SeriesDetailsActivity;
import com.pribenix.streamit.model.AllSeason;
import com.mindorks.placeholderview.ExpandablePlaceHolderView;

import java.util.List;

/**
 * One page per season, in the order of the tabs; each page lists that season's episodes as
 * ChildView rows.
 */
public class TabAdapter extends FragmentPagerAdapter {
    int tabCount;

    public TabAdapter(FragmentManager fm, int tabCount, List<AllSeason.Datum> seasons) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        SeasonFragment fragment = new SeasonFragment();
        Bundle args = new Bundle();
        args.putInt("season", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * The episodes of one season; the season is read by its index from
     * SeriesDetailsActivity.allSeasonsEp, so the fragment can be rebuilt from its arguments.
     */
    public static class SeasonFragment extends Fragment {

        public SeasonFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            AllSeason.Datum season = SeriesDetailsActivity.allSeasonsEp.get(getArguments().getInt("season"));
            ScrollView scrollView = new ScrollView(getActivity());
            ExpandablePlaceHolderView expandablePlaceHolder = new ExpandablePlaceHolderView(getActivity());
            scrollView.addView(expandablePlaceHolder);
            for (AllSeason.Datum.Episode episode : season.episodes) {
                expandablePlaceHolder.addView(new ChildView(getActivity(), episode));
            }
            return scrollView;
        }
    }
}
