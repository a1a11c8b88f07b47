/*
 * Shows the downloaded items stored as JSON under the "download" preference key in a grid, with an
 * empty-state layout when there are none. onCreateView finds the views, colors the background by
 * the "dark" preference, reads the "spanCout" column count and calls downloadData. Pull-to-refresh
 * shows the shimmer, hides the main layout and calls downloadData again. downloadData decodes the
 * list with Gson, installs a new adapter and grid layout manager, then hides the shimmer and shows
 * the main layout. Nothing in this class writes the stored list.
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

public class DownloadFragment extends Fragment {
    Context context;
    LinearLayout brokenHartLayout;
    RelativeLayout mainLayoutFarv;

    String fbNativeAdId;

    NativeAdsManager fbNativeManager;

    boolean isDark;
    List<Content.Datum> mWatchListItems, offlineListItems;
    CommonAdapterList commonAdapterList, downloadAdapter;

    ShimmerFrameLayout shimmerViewContainer;
    LinearLayout mainLayoutWatchList;
    SwipeRefreshLayout swiperefresh;
    RecyclerView watchListRecyclerview;
    RecyclerView myListRv;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    int spanCount;
    int adStartPos = 4;

    List<Object> modelBase = new ArrayList<>();
    List<NativeAd> modelAds = new ArrayList<>();
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();

    public DownloadFragment(Context context) {
        this.context = context;
    }

    public DownloadFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_download, container, false);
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
        fbNativeManager = new NativeAdsManager(getContext(), fbNativeAdId, 3);

        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        myListRv = view.findViewById(R.id.allRecent);
        spanCount = sharedPreferences.getInt("spanCout", 3);
        // The shimmer runs from creation until downloadData hides it.
        shimmerViewContainer.startShimmer();

        // modelBase is a field, so it can still hold items when the view is built again for the
        // same instance; it is cleared here only when one of the two ad lists also holds items.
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


            if (!modelBase.isEmpty()) {
                modelBase.clear();
            }

            downloadData();


        });


        // Data comes only from local preferences, so the first load finishes on this thread before
        // the view is returned.
        downloadData();

        return view;
    }

    private void downloadData() {
        Gson gson = new Gson();
        // A null default makes a missing key reach Gson as null, and Gson then returns null, which
        // takes the empty branch below.
        String json = sharedPreferences.getString("download", null);
        // The anonymous TypeToken keeps the element type, so Gson builds Content.Datum objects
        // rather than generic maps.
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        offlineListItems = gson.fromJson(json, type);

        // With no stored list, the screen shows the main layout with its empty-state layout, hides
        // the shimmer and stops the refresh spinner.
        if (offlineListItems == null) {
            // An empty list replaces null, so offlineListItems is not null after this method.
            offlineListItems = new ArrayList<>();
            brokenHartLayout.setVisibility(View.VISIBLE);
            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            swiperefresh.setRefreshing(false);


        } else {
            List<Object> clist = new ArrayList<>();
            // The items are copied into a List<Object>, the list type the adapter takes.
            clist.addAll(offlineListItems);
            downloadAdapter = new CommonAdapterList(getContext(), clist);


            // A fixed size lets RecyclerView skip laying itself out again when items change, and
            // nested scrolling is turned off for the grid.
            watchListRecyclerview.setHasFixedSize(true);
            watchListRecyclerview.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            // View type 0 takes one column. View type 1 takes the whole row, whatever the span
            // count.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup reads the downloadAdapter field, which this call has just set, so
                    // it consults the adapter installed below in the same call.
                    switch (downloadAdapter.getItemViewType(position)) {
                        case 0:
                            return 1;

                        case 1:
                            return spanCount;

                        default:
                            return -1;
                    }
                }
            });


            watchListRecyclerview.setLayoutManager(gridLayoutManager);
            watchListRecyclerview.setAdapter(downloadAdapter);
            shimmerViewContainer.stopShimmer();
            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            swiperefresh.setRefreshing(false);


            // A stored empty list, "[]", decodes to a list of size 0, so the empty-state layout
            // shows over an empty grid.
            if (offlineListItems.size() > 0) {
                brokenHartLayout.setVisibility(View.GONE);
            } else {
                brokenHartLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
