/*
 * Shows the user's watch list, stored as JSON in the "mypref" preferences under "watchlist1", in a
 * grid with the same view-type spans as the video list. No network call is made: loadData decodes
 * the JSON with Gson and rebuilds the adapter each time it runs. loadData runs from onCreateView,
 * onStart, onResume and pull-to-refresh, so the shown list follows whatever was last saved.
 * loadData needs the views and spanCount that onCreateView sets, which the lifecycle order
 * onCreateView, onStart, onResume guarantees.
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.model.Content;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WatchListFragment extends Fragment {

    Context context;
    /**
     * Last list decoded by loadData; it is replaced with an empty list when nothing is stored.
     */
    List<Content.Datum> mWatchListItems;
    RecyclerView watchListRecyclerview;
    /**
     * Shared list given to the first adapter in onCreateView; it is cleared only under the
     * conditions below and on refresh.
     */
    List<Object> modelBase = new ArrayList<>();
    LinearLayout brokenHartLayout;
    CommonAdapterList commonAdapterList;
    RelativeLayout mainLayoutFarv;


    List<NativeAd> modelAds = new ArrayList<>();
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    boolean isDark;
    String fbNativeAdId;
    NativeAdsManager fbNativeManager;
    SwipeRefreshLayout swiperefresh;
    ShimmerFrameLayout shimmerViewContainer;


    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    RecyclerView myListRv;
    int spanCount;


    public WatchListFragment() {
        // Required empty public constructor
    }


    public WatchListFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_list, container, false);



        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);

        watchListRecyclerview = view.findViewById(R.id.watchListRecyclerview);
        brokenHartLayout = view.findViewById(R.id.broken_hart_layout);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mainLayoutFarv = view.findViewById(R.id.main_layout_farv);


        if (isDark) {
            mainLayoutFarv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

        } else {
            mainLayoutFarv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // Built from the id stored under "fbnative_id" and a count of 3.
        fbNativeManager = new NativeAdsManager(getContext(), fbNativeAdId, 3);




        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        myListRv = view.findViewById(R.id.allRecent);
        // Read once per view creation; every grid built by loadData uses this value.
        spanCount = sharedPreferences.getInt("spanCout", 3);


        shimmerViewContainer.startShimmer();

        // modelBase is emptied only when one of the two ad lists also has entries, and then that
        // ad list is cleared too. If both ad lists are empty, modelBase keeps its items.
        if (!modelBase.isEmpty()) {
            if (!nativeAd.isEmpty()) {
                nativeAd.clear();
                modelBase.clear();
            } else if (!modelAds.isEmpty()) {
                modelAds.clear();
                modelBase.clear();
            }
        }

        commonAdapterList = new CommonAdapterList(getContext(), modelBase);

        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerViewContainer.setVisibility(View.VISIBLE);
            mainLayoutFarv.setVisibility(View.GONE);
            shimmerViewContainer.startShimmer();

            // Empties the shared list before the stored list is read again.
            if (!modelBase.isEmpty()) {
                modelBase.clear();
            }

            loadData();
        });
        loadData();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen first appears, loadData runs three times: from onCreateView, onStart and
        // here. On a return from another screen, only onStart and onResume run, so edits saved
        // elsewhere show up.
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        loadData();
    }

    public void loadData() {
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Without the key this is null, and Gson's fromJson returns null for null input, which
        // leads to the branch below.
        String json = sharedPreferences.getString("watchlist1", null);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds Content.Datum
        // objects instead of plain maps.
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        mWatchListItems = gson.fromJson(json, type);
        // With no stored list, the grid is not touched: the loading ends on the empty-state layout.
        if (mWatchListItems == null) {
            mWatchListItems = new ArrayList<>();

            brokenHartLayout.setVisibility(View.VISIBLE);
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            swiperefresh.setRefreshing(false);

        } else {


            List<Object> clist = new ArrayList<>();
            clist.addAll(mWatchListItems);
            // A new adapter on every call replaces the one from the last load. The span lookup
            // below reads this field, so it must be assigned first.
            commonAdapterList = new CommonAdapterList(getContext(), clist);


            watchListRecyclerview.setHasFixedSize(true);
            watchListRecyclerview.setNestedScrollingEnabled(false);

            // With spanCount 3 and 7 stored items of type 0, the rows hold 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);

            // Type 0 takes one column and type 1 takes all spanCount columns, as in the video
            // grid.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = commonAdapterList.getItemViewType(position);
                    switch (viewType) {
                        case 0:
                            return 1;
                        case 1:
                            return spanCount; //number of columns of the grid
                        default:
                            return -1;
                    }
                }
            });


            watchListRecyclerview.setLayoutManager(gridLayoutManager);
            watchListRecyclerview.setAdapter(commonAdapterList);
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            swiperefresh.setRefreshing(false);




            // A stored "[]" decodes to an empty list: the grid is still rebuilt with nothing in
            // it, and the empty-state layout shows here.
            if (mWatchListItems.size() > 0) {

                brokenHartLayout.setVisibility(View.GONE);

            } else {

                brokenHartLayout.setVisibility(View.VISIBLE);

            }
        }
    }
}
