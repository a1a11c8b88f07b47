package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.view.View;

import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.retofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The TV channel categories grid: VideosCategoryFragment's twin, loading getCategoryBody instead of
 * the video categories. AllCategoryAdapter opens a row with a tv_cat_name as a channel category.
 */
public class CategoryFragment extends VideosCategoryFragment {

    public CategoryFragment() {
    }

    public CategoryFragment(Context context) {
        super(context);
    }

    @Override
    public void loadVideos() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        apiInter.getCategoryBody().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {
                if (response.isSuccessful()) {
                    setallcountryRecyclerView(response.body().data);
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            // As in VideosCategoryFragment: the loading ends on the grid shown before, or the
            // empty-state layout.
            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                swiperefresh.setRefreshing(false);
                shimmerFrameLayout.setVisibility(View.GONE);
                shimmerFrameLayout.stopShimmer();
                mainLayoutRecentViewActivity.setVisibility(View.VISIBLE);
            }
        });
    }
}
