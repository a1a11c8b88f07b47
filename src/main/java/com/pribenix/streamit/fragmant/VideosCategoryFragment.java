/*
 * Shows the video categories from the server in a grid, with a shimmer placeholder while loading
 * and pull-to-refresh. onCreateView applies the theme and column count from the "mypref"
 * preferences and calls loadVideos. loadVideos requests getVideoCategory asynchronously. A 2xx
 * response passes its list to setallcountryRecyclerView; a failure or any other status goes to
 * onFailure, which only ends the loading state. The request takes no parameter, so any constructor
 * works.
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
import com.pribenix.streamit.adapter.AllCategoryAdapter;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.facebook.ads.AdView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VideosCategoryFragment extends Fragment {

    Context context;
    RecyclerView allVideosItemRecyclerview;
    AllCategoryAdapter adapterallVideos;
    RelativeLayout mainContan, mainLayoutRecentViewActivity;
    ImageView backArrow;
    boolean isDark;
    SharedPreferences sharedPreferences;
    /**
     * Column count from the "spanCout" preference, 3 when unset; every category cell spans one
     * column.
     */
    int spanCount;
    SwipeRefreshLayout swiperefresh;
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Empty-state layout, visible only after a successful response with an empty list.
     */
    LinearLayout brokenHartLayout;
    SharedPreferences.Editor editor;
    ShimmerFrameLayout shimmerViewContainer;
    AdView fadView;
    String fbBanar,gBanar;
    String both="botthh";



    public VideosCategoryFragment() {
    }

    /**
     * Only stores the context; unlike the country screen, nothing has to be put in the arguments.
     */
    public VideosCategoryFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_category, container, false);


        sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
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

        // A refresh hides the grid and shows the shimmer until the response has been applied or
        // the request has failed.
        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            loadVideos();
        });
        // First load for this view; later loads come only from pull-to-refresh.
        loadVideos();

        return view;
    }

    public void loadVideos() {

        // The service proxy is recreated from the shared Retrofit instance on each load.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);

        Call<Category> call = apiInter.getVideoCategory();
        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                // Only 2xx responses update the grid. Failures and other codes end the loading
                // and keep the grid shown before, or the empty-state layout.
                if (response.isSuccessful()) {
                    Category category = response.body();
                    List<Category.Datum> clist = category.data;
                    setallcountryRecyclerView(clist);
                } else {
                    // A non-2xx status is turned into an HttpException so it goes through the same
                    // view reset as a network error.
                    onFailure(call, new HttpException(response));
                }
            }


            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Hands the response's list to AllCategoryAdapter without copying it here, and replaces the
     * previous adapter and layout manager. A null list would throw at the isEmpty check below.
     */
    public void setallcountryRecyclerView(List<Category.Datum> categoryList) {

        adapterallVideos = new AllCategoryAdapter(getActivity(), categoryList);
        // With spanCount 4 and 6 categories, the rows hold 4 and 2 cells.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        allVideosItemRecyclerview.setLayoutManager(gridLayoutManager);
        allVideosItemRecyclerview.setAdapter(adapterallVideos);
        // The same reset as onFailure, applied after the new adapter is in place so the grid shows
        // as the shimmer goes away.
        swiperefresh.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);

        // The empty-state layout shows exactly when the list is empty.
        if (!categoryList.isEmpty()) {
            brokenHartLayout.setVisibility(View.GONE);
        } else {
            brokenHartLayout.setVisibility(View.VISIBLE);
        }


    }

}
