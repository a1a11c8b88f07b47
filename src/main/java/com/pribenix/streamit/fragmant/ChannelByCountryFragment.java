/*
 * Loads the channels for one country id from the network and shows them in a grid whose column
 * count comes from the "spanCout" preference. onCreateView reads the id from the arguments, colors
 * the background by the "dark" preference, wires pull-to-refresh and starts the first load.
 * loadVideos enqueues the Retrofit call. A successful response goes to setallcountryRecyclerView,
 * which installs a new adapter and ends the loading state, while any failure only ends the loading
 * state. The callbacks use the view fields found in onCreateView, so loadVideos must not run
 * before it.
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChannelByCountryFragment extends Fragment {
    String both = "botthh";

    Context context;

    String ccountryId;

    ImageView backArrow;
    RelativeLayout mainLayoutRecentViewActivity;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout brokenHartLayout;


    RelativeLayout mainContan;


    boolean isDark;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    SwipeRefreshLayout swiperefresh;
    CommonAdapterList adapterallVideos;


    ShimmerFrameLayout shimmerViewContainer;
    RecyclerView allVideosItemRecyclerview;

    AdView fadView;
    int spanCount;
    String gBanar, fbBanar;


    /**
     * The country id is also kept in the arguments, so a fragment the system rebuilds through the
     * no-argument constructor reads it back in onCreateView.
     */
    public ChannelByCountryFragment(Context context, String ccountryId) {
        this.context = context;
        this.ccountryId = ccountryId;
        setArguments(new Bundle());
        getArguments().putString("ccountryId", ccountryId);
    }

    public ChannelByCountryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        // Needs arguments set through the two-argument constructor; the id stored under
        // "ccountryId" is what loadVideos sends.
        ccountryId = getArguments().getString("ccountryId");
        sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        // Column count for the grid, which is three when the key was never stored.
        spanCount = sharedPreferences.getInt("spanCout", 3);


        allVideosItemRecyclerview = view.findViewById(R.id.all_videos);
        mainContan = view.findViewById(R.id.main_layout_all_country);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = view.findViewById(R.id.main_layout_recent_view_activity);
        backArrow = view.findViewById(R.id.backArrow);
        swiperefresh = view.findViewById(R.id.swiperefresh);

        brokenHartLayout = view.findViewById(R.id.broken_hart_layout);

        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        spanCount = sharedPreferences.getInt("spanCout", 3);


        // Refresh hides the list and shows the shimmer; setallcountryRecyclerView reverses both
        // once data arrives, and onFailure once the request fails.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            loadVideos();

        });
        // The first load starts here, after every view the callbacks touch has been found.
        loadVideos();

        return view;
    }


    public void loadVideos() {

        // Each load builds a new ApiInter from the shared Retrofit instance.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);

        apiInter.getChannelByCountryItem(ccountryId).enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                // Only a successful response changes the list; an error status or a failure ends
                // the loading and keeps the list shown before, or the empty-state layout.
                if (response.isSuccessful()) {
                    Content content = response.body();
                    // The body's data list becomes the whole grid.
                    List<Content.Datum> clist = content.data;

                    setallcountryRecyclerView(clist);
                } else {
                    // An error status is wrapped in HttpException and sent through onFailure, so
                    // both outcomes reset the refresh state the same way.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
            }
        });


    }

    public void setallcountryRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>();
        // The items are copied into a List<Object> because that is the list type the adapter is
        // built from.
        tvlist.addAll(list);
        // A new adapter and layout manager replace the old ones on each load, so a refresh shows
        // only the latest list and never appends to it.
        adapterallVideos = new CommonAdapterList(getActivity(), tvlist);

        // With the default span of 3, items 0 to 2 fill the first row and item 3 starts the
        // second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        allVideosItemRecyclerview.setLayoutManager(gridLayoutManager);
        allVideosItemRecyclerview.setAdapter(adapterallVideos);
        swiperefresh.setRefreshing(false);

        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
        // The empty-state layout shows exactly when the list is empty.
        if (!tvlist.isEmpty()) {
            brokenHartLayout.setVisibility(View.GONE);
        } else {
            brokenHartLayout.setVisibility(View.VISIBLE);
        }


    }
}
