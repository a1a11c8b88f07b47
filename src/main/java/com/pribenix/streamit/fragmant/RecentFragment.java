/*
 * Loads a list of Content.Datum items with getTvChannel and shows them in a grid whose column
 * count comes from preferences, with a shimmer placeholder while loading and swipe-to-refresh to
 * load again. onCreateView reads the theme and grid settings, may clear modelBase, and starts the
 * first load; the refresh listener repeats the same request. Each successful response refills
 * modelBase, builds a new CommonAdapterList and GridLayoutManager over it, and attaches both.
 * Success and failure alike stop the shimmer and show the main layout.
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
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RecentFragment extends Fragment {
    LinearLayout brokenHartLayout;
    SwipeRefreshLayout swiperefresh;
    CommonAdapterList adapterStreamAds;
    /**
     * Item list handed to each CommonAdapterList; in this file it only ever receives Content.Datum
     * entries.
     */
    List<Object> modelBase = new ArrayList<>();
    /**
     * Only cleared here; whether this or nativeAd has entries decides if modelBase is cleared
     * before the first load.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    ShimmerFrameLayout shimmerFrameLayout;
    RelativeLayout mainMayoutRecentFrag;
    boolean isDark;
    RelativeLayout mainLayoutRenecentAll;
    //facebook native ads
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    String fbNativeAdId;
    NativeAdsManager fbNativeManager;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Number of grid columns, also the span a full-width item takes.
     */
    int spanCount;
    Context context;

    public RecentFragment(){
    }
    RecyclerView myListRv ;
    public RecentFragment(Context context){
        this.context =context;

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // A missing "dark" key counts as dark, so the dark background is the default.
        isDark = sharedPreferences.getBoolean("dark", true);

        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        //facebook
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        // The ad manager gets the placement id from "fbnative_id", an empty string when the key is
        // missing, and a requested count of 3.
        fbNativeManager =  new NativeAdsManager(getContext(), fbNativeAdId, 3);
        //facebook end
        editor = getContext().getSharedPreferences("mypref",Context.MODE_PRIVATE).edit();
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Read once per view creation, so a changed "spanCout" value shows only after the view is
        // rebuilt; the default is 3 columns.
        spanCount= (sharedPreferences.getInt("spanCout",3));

//initialization
        myListRv =view.findViewById(R.id.allRecent);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        brokenHartLayout =view.findViewById(R.id.broken_hart_layout);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        mainMayoutRecentFrag = view.findViewById(R.id.main_mayout_recent_frag);
        mainLayoutRenecentAll = view.findViewById(R.id.main_layout_renecent_all);

        // Only the outer layout's background follows the theme setting.
        if (isDark){
            mainLayoutRenecentAll.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.app_main_color));
        }else {
            mainLayoutRenecentAll.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.white));
        }

        shimmerFrameLayout.startShimmer();
        // modelBase is cleared here only when nativeAd or modelAds has entries; nativeAd is
        // checked first, and when it has entries modelAds is left as it is. Otherwise old entries
        // stay until the first response clears them.
        if (!modelBase.isEmpty()){

            if (!nativeAd.isEmpty()){
                nativeAd.clear();
                modelBase.clear();

            }else if (!modelAds.isEmpty()){
                modelAds.clear();
                modelBase.clear();
            }
        }


        // This adapter is not attached; the RecyclerView gets an adapter only on a successful
        // response.
        adapterStreamAds= new CommonAdapterList(getContext(), modelBase);

        // Hides the main layout behind the shimmer until a callback shows it again.
        swiperefresh.setOnRefreshListener(
                () -> {
                    // This method performs the actual data-refresh operation.
                    // The method calls setRefreshing(false) when it's finished.
                    swiperefresh.setRefreshing(true);
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmer();
                    mainMayoutRecentFrag.setVisibility(View.GONE);
                    if (!modelBase.isEmpty()) {

                        if (!nativeAd.isEmpty()) {
                            nativeAd.clear();
                            modelBase.clear();

                        } else if (!modelAds.isEmpty()) {
                            modelAds.clear();
                            modelBase.clear();
                        }
                    }

                    ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);

                    Call<Content> channelCall = apiInter.getTvChannel();

                    channelCall.enqueue(new Callback<Content>() {
                        @Override
                        public void onResponse(Call<Content> call, Response<Content> response) {
                            if (response.isSuccessful()) {
                                Content contentRespondse = response.body();
                                List<Content.Datum> post = contentRespondse.data;
                                // Clearing first makes the response replace the list instead of
                                // being appended to the old one.
                                if (!modelBase.isEmpty()) {
                                    modelBase.clear();
                                }
                                for (int i = 0; i < post.size(); i++) {
                                    modelBase.add(post.get(i));
                                }
                                swiperefresh.setRefreshing(false);
                                brokenHartLayout.setVisibility(View.GONE);
                                // A new adapter over the same modelBase list is built on every
                                // success.
                                adapterStreamAds= new CommonAdapterList(getContext(),modelBase);
                                myListRv.setHasFixedSize(true);
                                myListRv.setNestedScrollingEnabled(false);

                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),spanCount);
                                // View type 0 fills one column and type 1 the whole row; any other
                                // type gets -1. With spanCount 3, three type-0 items share a row
                                // while a type-1 item sits alone on its row.
                                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        switch (adapterStreamAds.getItemViewType(position)){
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
                                myListRv.setAdapter(adapterStreamAds);
                                swiperefresh.setRefreshing(false);
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                mainMayoutRecentFrag.setVisibility(View.VISIBLE);
                            } else {
                                // A non-2xx response goes through onFailure, so it ends the
                                // refresh like a network error.
                                onFailure(call, new HttpException(response));
                            }
                        }

                        // Ends the loading and keeps the list shown before, or the empty-state
                        // layout.
                        @Override
                        public void onFailure(Call<Content> call, Throwable t) {
                            Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                            swiperefresh.setRefreshing(false);
                            shimmerFrameLayout.stopShimmer();
                            shimmerFrameLayout.setVisibility(View.GONE);
                            mainMayoutRecentFrag.setVisibility(View.VISIBLE);
                        }
                    });
                }
        );
        // The first load replaces what modelBase holds from an earlier view of this fragment.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);

        Call<Content> channelCall = apiInter.getTvChannel();

        channelCall.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content contentRespondse = response.body();

                    List<Content.Datum> post = contentRespondse.data;
                    // Cleared unconditionally, so the first load always replaces what modelBase
                    // held.
                    modelBase.clear();
                    for (int i = 0; i < post.size(); i++) {
                        modelBase.add(post.get(i));

                    }

                    // The empty-state layout is hidden only here, on success; after a failure it
                    // keeps the visibility the layout gave it.
                    brokenHartLayout.setVisibility(View.GONE);
                    adapterStreamAds= new CommonAdapterList(getContext(),modelBase);
                    myListRv.setHasFixedSize(true);
                    myListRv.setNestedScrollingEnabled(false);

                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),spanCount);
                    // Same span rules as the refresh path: type 0 takes one column, type 1 the
                    // full row.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (adapterStreamAds.getItemViewType(position)){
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
                    myListRv.setAdapter(adapterStreamAds);
                    shimmerFrameLayout.stopShimmer();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    mainMayoutRecentFrag.setVisibility(View.VISIBLE);


                } else {
                    // Non-success responses share the failure path, ending the loading the same
                    // way.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
                // Stopping the refresh indicator is harmless here, where no refresh may be
                // running.
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                mainMayoutRecentFrag.setVisibility(View.VISIBLE);
            }
        });


        return view;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Logs only; the list is reloaded only when the view is created or by the refresh gesture.
        Log.d("llllll", "onResume: ");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Logs only; nothing is loaded or reset when the fragment starts.
        Log.d("llllll", "onStart: ");
    }
}
