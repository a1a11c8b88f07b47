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
import com.pribenix.streamit.adapter.AllCategoryAdapter;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows every TV channel category as a grid; the twin of VideosCategoryFragment. AllCategoryAdapter
 * opens a row as "Channel" since these items carry tv_cat_name.
 */
public class CategoryFragment extends Fragment {

    Context context;
    RecyclerView allCategoryRecyclerview;
    AllCategoryAdapter adapterAllCategory;
    RelativeLayout mainContan, mainLayoutRecentViewActivity;
    boolean isDark;
    SharedPreferences sharedPreferences;
    int spanCount;
    SwipeRefreshLayout swiperefresh;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout brokenHartLayout;

    public CategoryFragment() {
    }

    public CategoryFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_videos_category, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        spanCount = sharedPreferences.getInt("spanCout", 3);

        allCategoryRecyclerview = view.findViewById(R.id.all_videos);
        mainContan = view.findViewById(R.id.main_layout_all_country);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        mainLayoutRecentViewActivity = view.findViewById(R.id.main_layout_recent_view_activity);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        brokenHartLayout = view.findViewById(R.id.broken_hart_layout);

        if (isDark) {
            mainContan.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            mainContan.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        swiperefresh.setOnRefreshListener(() -> {
            swiperefresh.setRefreshing(true);
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            mainLayoutRecentViewActivity.setVisibility(View.GONE);
            loadCategory();
        });
        loadCategory();

        return view;
    }

    public void loadCategory() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Category> call = apiInter.getCategoryBody();
        call.enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful()) {
                    Category category = response.body();
                    setCategoryRecyclerView(category.data);
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
            }
        });
    }

    public void setCategoryRecyclerView(List<Category.Datum> categoryList) {
        adapterAllCategory = new AllCategoryAdapter(getActivity(), categoryList);
        allCategoryRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        allCategoryRecyclerview.setAdapter(adapterAllCategory);
        swiperefresh.setRefreshing(false);
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmer();
        mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
        if (!categoryList.isEmpty()) {
            brokenHartLayout.setVisibility(View.GONE);
        }
    }
}
