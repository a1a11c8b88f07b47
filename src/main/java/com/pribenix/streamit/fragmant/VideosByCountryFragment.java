/*
 * Shows a grid of videos for one country id fetched from the server, with a shimmer placeholder
 * while loading and pull-to-refresh. onCreateView reads the theme and column count from the
 * "mypref" preferences, binds the views and calls loadVideos. loadVideos enqueues an asynchronous
 * request: a 2xx response hands its data list to setallcountryRecyclerView, while a network
 * failure or any other status goes to onFailure. Both endings stop the refresh indicator, hide the
 * shimmer and show the content layout. The fragment's arguments must hold "ccountryId", which the
 * two-argument constructor puts there.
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
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VideosByCountryFragment extends Fragment {

    Context context;
    RecyclerView allVideosItemRecyclerview;
    CommonAdapterList adapterallVideos;
    RelativeLayout mainContan, mainLayoutRecentViewActivity;
    ImageView backArrow;
    boolean isDark;
    SharedPreferences sharedPreferences;
    /**
     * Number of grid columns, read from the "spanCout" preference and 3 when it is unset; every
     * item takes one column.
     */
    int spanCount;
    SwipeRefreshLayout swiperefresh;
    /**
     * Country id that loadVideos sends; onCreateView overwrites it with the value from the
     * arguments.
     */
    String ccountryId;
    ShimmerFrameLayout  shimmerFrameLayout;
    /**
     * Empty-state layout, shown only after a successful response with no items.
     */
    LinearLayout brokenHartLayout;

    public VideosByCountryFragment() {
    }

    /**
     * The id stored here is what loadVideos sends to getVideoByCountryItem. It is also kept in the
     * arguments, so a fragment the system rebuilds through the no-argument constructor reads it back
     * in onCreateView.
     */
    public VideosByCountryFragment(Context context, String ccountryId) {
        this.context = context;
        this.ccountryId = ccountryId;
        setArguments(new Bundle());
        getArguments().putString("ccountryId", ccountryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        // getArguments() is null when no bundle was ever set, so the fragment must be created with
        // a bundle holding "ccountryId" for this line to work.
        ccountryId = getArguments().getString("ccountryId");


        sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // The dark background is the default when the "dark" preference has never been written.
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount = sharedPreferences.getInt("spanCout", 3);

        allVideosItemRecyclerview = view.findViewById(R.id.all_videos);
        mainContan = view.findViewById(R.id.main_layout_all_country);
        shimmerFrameLayout =   view.findViewById(R.id.shimmer_view_container);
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

        // A refresh hides the list and shows the shimmer. setallcountryRecyclerView swaps them
        // back when data arrives, and onFailure when the request fails.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            loadVideos();
        });
        // Each view creation starts one request, and each pull-to-refresh starts another.
        loadVideos();

        return view;
    }


    public void loadVideos() {

        // A new ApiInter proxy is built from the shared Retrofit instance on every load.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);

        Call<Content> call = apiInter.getVideoByCountryItem(ccountryId);
        // enqueue runs the request in the background, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can change views directly.
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                // Only 2xx responses reach the list. Failures and other codes end the loading and
                // keep the list shown before, or the empty-state layout.
                if (response.isSuccessful()) {
                    Content video = response.body();
                    List<Content.Datum> clist = video.data;
                    setallcountryRecyclerView(clist);
                } else {
                    // Wrapping the response in an HttpException sends non-2xx statuses through the
                    // same reset as network errors; onFailure does not read the exception.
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

    /**
     * Builds a new adapter and layout manager on every call, replacing whatever an earlier load
     * showed. With spanCount 3 and 10 items, the grid has 4 rows and the last row holds one item.
     */
    public void setallcountryRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>();
        // The copy into a List<Object> matches the type CommonAdapterList takes. ArrayList.addAll
        // throws on null, so the response's data list must not be null.
        tvlist.addAll(list);
        adapterallVideos = new CommonAdapterList(getActivity(), tvlist);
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
