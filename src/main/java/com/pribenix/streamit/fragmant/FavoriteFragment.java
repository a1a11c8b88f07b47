/*
 * Shows the favorites stored as JSON under the "tes" preference key in a grid with an empty-state
 * layout. onCreateView only finds the views, colors the background by the "dark" preference and
 * wires pull-to-refresh. The list itself is loaded by loadData, which runs on every onResume and
 * on each refresh. loadData empties the modelBase field, decodes the stored list with Gson,
 * appends its items to modelBase and installs a new adapter and grid layout manager over it.
 * modelBase is the one list kept across loads, so each load must clear it before appending.
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

public class FavoriteFragment extends Fragment {
    RecyclerView allRecent;
    Context context;
    ArrayList<Content.Datum> streamItList;
    CommonAdapterList commonAdapterList;
    LinearLayout brokenHartLayout;
    RelativeLayout mainLayoutFarv;



    boolean isDark;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SwipeRefreshLayout swiperefresh;
    RecyclerView myListRv;
    int spanCount;

    String fbNativeAdId;

    NativeAdsManager fbNativeManager;

    ShimmerFrameLayout shimmerViewContainer;

    public FavoriteFragment(Context context) {
        this.context = context;
    }

    public FavoriteFragment() {
    }

    List<Object> modelBase = new ArrayList<>();
    List<NativeAd> modelAds = new ArrayList<>();
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);


        Log.d("sldjfhsd", "onResume: ");
        allRecent = view.findViewById(R.id.allRecent);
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
        shimmerViewContainer.startShimmer();

        // A field list can outlive the view; this check clears it only when an ad list also holds
        // items, and loadData clears it fully in any case.
        if(!modelBase.isEmpty()){

            if (!nativeAd.isEmpty()) {
                nativeAd.clear();
                modelBase.clear();

            }else if (!modelAds.isEmpty()) {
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
            loadData();

        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading happens on every resume, after onCreateView has found the views, so any change
        // to the stored "tes" list since the last load shows up.
        loadData();

    }

    public void loadData(){

        // modelBase is kept between loads, so it is emptied first; otherwise a second resume with
        // 5 stored favorites would show 10 items.
        if(!modelBase.isEmpty()){
            if (!nativeAd.isEmpty()) {
                nativeAd.clear();
            }else if (!modelAds.isEmpty()) {
                modelAds.clear();
            }
            modelBase.clear();
        }

        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // A missing key gives null, which Gson turns into a null list, and the first branch below
        // handles it.
        String json = sharedPreferences.getString("tes", null);
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        streamItList = gson.fromJson(json, type);

        if (streamItList == null) {
            swiperefresh.setRefreshing(false);
            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            brokenHartLayout.setVisibility(View.VISIBLE);
            shimmerViewContainer.stopShimmer();
            // An empty list replaces null, so streamItList is not null after this call.
            streamItList = new ArrayList<Content.Datum>();

        } else {
            // The empty-state layout is hidden once at least one favorite is stored.
            if (!streamItList.isEmpty()) {
                brokenHartLayout.setVisibility(View.GONE);

            }

            for (int h = 0; h < streamItList.size(); h++) {

                // Each stored item is appended in order, so grid positions match the stored order.
                modelBase.add(streamItList.get(h));
                swiperefresh.setRefreshing(false);

            }

            // A fresh adapter over modelBase replaces the one from onCreateView; the span lookup
            // below reads this field.
            commonAdapterList = new CommonAdapterList(getContext(), modelBase);


            myListRv.setHasFixedSize(true);
            myListRv.setNestedScrollingEnabled(false);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
            // Type 0 items take one column and type 1 items a full row; with 3 columns, three
            // type-0 items share a row while a type-1 item stands alone.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (commonAdapterList.getItemViewType(position)) {
                        case 0:
                            return 1;

                        case 1:
                            return spanCount;

                        default:
                            return -1;
                    }
                }
            });


            myListRv.setLayoutManager(gridLayoutManager);

            myListRv.setAdapter(commonAdapterList);
            // Ends the spinner also when the stored list is empty and the loop above never ran.
            swiperefresh.setRefreshing(false);

            shimmerViewContainer.setVisibility(View.GONE);
            mainLayoutFarv.setVisibility(View.VISIBLE);
            shimmerViewContainer.stopShimmer();

        }
    }


}
