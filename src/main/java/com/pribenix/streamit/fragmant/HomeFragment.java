/*
 * Builds a home screen of horizontal rows for live channels, premium and recommended channels,
 * videos, categories and countries, plus an image slider and fixed native ad cards. onCreateView
 * binds the views and see-all links, shows a continue-watching row from JSON kept in shared
 * preferences, then dataLoad queues Retrofit requests. Each callback copies its response into a
 * list and passes it to a row setter, which builds a fresh adapter and layout manager. Several
 * lists are fields that outlive the view, so they are emptied before each load and on
 * pull-to-refresh. The adsKey preference chooses AdMob, Facebook or alternation between them; a
 * loaded batch goes to insertAdsInMenuItems, which binds the first ad into three cards and splices
 * the ads into modelBase.
 */
package com.pribenix.streamit.fragmant;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.AllCategoryInItemActivity;
import com.pribenix.streamit.activity.AllCountryActivity;
import com.pribenix.streamit.activity.CommonActivity;
import com.pribenix.streamit.activity.SearchActivity;
import com.pribenix.streamit.activity.SettingActivity;
import com.pribenix.streamit.adapter.AdapterCountryList;
import com.pribenix.streamit.adapter.CategoryAdapter;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.adapter.RecentVideoAdapterHome;
import com.pribenix.streamit.adapter.SliderAdapter;
import com.pribenix.streamit.adapter.TrendingCommonAdapterList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Category;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.Country;
import com.pribenix.streamit.model.HomeDataModel;
import com.pribenix.streamit.model.SliderHome;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    RecyclerView categoryItemRecyclerview, recentItemRecyclerview, allcountryItemRecyclerview, premiumRecyclerview, tvchannelItemRecyclerview, treadingItemRecyclerview, videoItemRecyclerview, videosCategoryRecyclerview, mostPopularItemRecyclerview, recomforYouItemRecyclerview;
    TextView seeAllCategory, seeAllcountry, seeVideo, seeAllChannel, seeAllmostPopular, seePro, seeRecent, seeVideosCategory, seeRecommendedForyou, seeTreading;
    RecentVideoAdapterHome videosAdapter;
    SliderView imageSlider;
    SwipeRefreshLayout swiperefresh;
    View view;
    LinearLayout recentClickHomeLayout, linearLayout;
    AdapterCountryList adapterallcountry;
    TrendingCommonAdapterList adapterTrandingHome;
    CategoryAdapter categoryAdapter, videocategoryAdapter;
    CommonAdapterList tvAdapterHome, tvAdapterReletive, adapterTvChannelList, premiumAdapterHome, adapterMostPopulerList, adapterStoreAds;
    /**
     * Continue-watching entries parsed by recentData from the "recent" preference; after
     * recentData runs this is never null, only possibly empty.
     */
    ArrayList<Content.Datum> recent;
    /**
     * Every row setter assigns a new manager here before handing it to its RecyclerView, so this
     * field only refers to the manager of the row built last.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of adapterStoreAds and the list that loaded ads are spliced into; as a field it
     * survives view recreation, which is why onCreateView and the refresh listener clear it.
     */
    List<Object> modelBase = new ArrayList<>();
    /**
     * These row lists are appended to by the response callbacks in dataLoad rather than replaced,
     * so each must be empty before a load or the row would show every item twice.
     */
    List<Content.Datum> trardingData = new ArrayList<>();
    List<Content.Datum> premiumData = new ArrayList<>();
    List<Content.Datum> mostPopulerData = new ArrayList<>();
    List<Content.Datum> recomForYouData = new ArrayList<>();
    List<Content.Datum> TvChannelData = new ArrayList<>();
    List<SliderHome> sliderItemList = new ArrayList<>();
    SliderAdapter sliderAdapter;
    RelativeLayout mainLayoutAll;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageView searchIconHomeFragment, settringIconHomeFragment;
    boolean isDark;
    NativeAdsManager fbNativeManager;
    String fbNativeAdId;
    /**
     * Index in modelBase where the first ad goes; AdMob ads after it are placed adStartPos + 1
     * slots apart, so with 4 the targets are 4, 9, 14 and so on.
     */
    int adStartPos = 4;
    /**
     * AdMob ads from the current batch. insertAdsInMenuItems checks this list before nativeAd, so
     * when both hold ads only the AdMob branch runs.
     */
    List<NativeAd> modelAds = new ArrayList<>();
    /**
     * Facebook ads pulled from fbNativeManager; fbNativeAds binds only the element at index 0.
     */
    List<com.facebook.ads.NativeAd> nativeAd = new ArrayList<>();
    Context context;
    AdLoader adLoader;
    ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Replaced in onCreateView by the "spanCout" preference, default 3, so the initial 2 holds
     * only until the view is first created.
     */
    int spanCount = 2;

    public HomeFragment() {

    }

    /**
     * Only this constructor sets context. The ad-binding methods pass Glide the attached context
     * instead, which a fragment rebuilt through the no-argument constructor has too.
     */
    public HomeFragment(Context context) {
        this.context = context;
    }

    /**
     * Binds the layout, then loads in a fixed order: preferences first, because the theme, the
     * Facebook placement id, the span count and the ad choice all come from them; then the
     * continue-watching row, which reads preferences right away; then dataLoad, which only queues
     * requests; and last the ad load, which finishes later in its own callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);


        // All settings here live in the "mypref" file. A missing "dark" key counts as dark, so the
        // background is black until the user turns the theme off.
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        editor = sharedPreferences.edit();

        // A missing "fbnative_id" yields an empty placement id; the manager is asked for three
        // ads, the same count AdMob requests in admobloadNativeAds.
        fbNativeAdId = sharedPreferences.getString("fbnative_id", "");
        fbNativeManager = new NativeAdsManager(getContext(), fbNativeAdId, 3);

        // A new adapter wraps the shared modelBase list, so ads spliced into that list show up
        // once notifyDataSetChanged is called on this adapter.
        adapterStoreAds = new CommonAdapterList(getContext(), modelBase);

        imageSlider = view.findViewById(R.id.imageSlider);
        categoryItemRecyclerview = view.findViewById(R.id.categoryItemRecyclerview);
        videosCategoryRecyclerview = view.findViewById(R.id.videosCategoryRecyclerview);
        recentItemRecyclerview = view.findViewById(R.id.recentItemRecyclerview);
        swiperefresh = view.findViewById(R.id.swiperefresh);
        seeAllCategory = view.findViewById(R.id.seeAllCategory);
        seeRecent = view.findViewById(R.id.seeRecent);

        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);

        mainLayoutAll = view.findViewById(R.id.main_layout_all);
        linearLayout = view.findViewById(R.id.main_mayout_home_frag);


        recentClickHomeLayout = view.findViewById(R.id.recentClickHomeLayout);
        searchIconHomeFragment = view.findViewById(R.id.searchIconHomeFragment);
        mostPopularItemRecyclerview = view.findViewById(R.id.mostPopularItemRecyclerview);


        treadingItemRecyclerview = view.findViewById(R.id.treadingItemRecyclerview);
        tvchannelItemRecyclerview = view.findViewById(R.id.tvchannelItemRecyclerview);
        videoItemRecyclerview = view.findViewById(R.id.videoItemRecyclerview);
        allcountryItemRecyclerview = view.findViewById(R.id.allcountryItemRecyclerview);
        settringIconHomeFragment = view.findViewById(R.id.settringIconHomeFragment);

        seeAllcountry = view.findViewById(R.id.seeAllcountry);
        seeVideo = view.findViewById(R.id.seeVideo);
        seeAllChannel = view.findViewById(R.id.seeAllChannel);
        seeAllmostPopular = view.findViewById(R.id.seeAllmostPopular);
        seeVideosCategory = view.findViewById(R.id.seeVideosCategory);
        recomforYouItemRecyclerview = view.findViewById(R.id.recommendedForyouItemRecyclerview);
        premiumRecyclerview = view.findViewById(R.id.premiumRecyclerview);
        seeTreading = view.findViewById(R.id.seeTreading);
        seePro = view.findViewById(R.id.seePro);
        seeRecommendedForyou = view.findViewById(R.id.seeRecommendedForyou);

        if (isDark) {
            mainLayoutAll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
        } else {
            mainLayoutAll.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }

        swiperefresh.setRefreshing(true);


        // Each see-all link opens a listing activity with one string extra, CatType or ViewType,
        // naming the list to show; these values must match what the target activities check.
        seeAllCategory.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AllCategoryInItemActivity.class);
            intent.putExtra("CatType", "Channel");
            startActivity(intent);

        });

        seeVideosCategory.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AllCategoryInItemActivity.class);
            intent.putExtra("CatType", "Video");
            startActivity(intent);
        });

        seeVideo.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "recentAdd");
            startActivity(intent);
        });

        seeAllcountry.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), AllCountryActivity.class));
        });

        seeAllChannel.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "liveTv");
            startActivity(intent);
        });


        seeTreading.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "Trending");
            startActivity(intent);
        });

        seePro.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "premium");
            startActivity(intent);
        });

        seeAllmostPopular.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "mostPopular");
            startActivity(intent);
        });

        seeRecent.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "local");
            startActivity(intent);
        });

        seeRecommendedForyou.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), CommonActivity.class);
            intent.putExtra("ViewType", "Recommended");
            startActivity(intent);
        });

        shimmerFrameLayout.startShimmer();

        // Clears leftovers from an earlier view of this same fragment instance. modelBase is
        // emptied only when one of the ad lists holds ads: with five items and an empty nativeAd
        // but two AdMob ads, modelAds and modelBase are both cleared, while with no ads at all
        // modelBase keeps its items.
        if (!modelBase.isEmpty()) {

            if (!nativeAd.isEmpty()) {
                nativeAd.clear();
                modelBase.clear();
            } else if (!modelAds.isEmpty()) {
                modelAds.clear();
                modelBase.clear();
            }
        }

        // spanCount is read from the stored "spanCout" key, falling back to 3 when that key has
        // never been written.
        spanCount = sharedPreferences.getInt("spanCout", 3);

        // The row lists outlive the view too, and the responses below append to them.
        TvChannelData.clear();
        premiumData.clear();
        recomForYouData.clear();
        trardingData.clear();
        mostPopulerData.clear();

        // recentData reads preferences and fills its row before this method returns; dataLoad
        // returns at once, and its rows fill as each response arrives.
        recentData();
        dataLoad();


        // With adsKey "3" the networks alternate. AdMob stores "0" under currentNativeAds after
        // its batch and Facebook stores "1", so a missing or "1" value loads AdMob and "0" loads
        // Facebook. adsKey "0" always loads AdMob and "1" always loads Facebook; any other value
        // loads no ads.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {

            if (sharedPreferences.getString("currentNativeAds", "1").equals("1")) {
                admobloadNativeAds();
            } else {
                initNativeAds();
            }
        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            admobloadNativeAds();
        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {

            initNativeAds();

        }


        //search
        searchIconHomeFragment.setOnClickListener(view -> startActivity(new Intent(getContext(), SearchActivity.class)));


        // Pull-to-refresh repeats the load on the existing view: it swaps the content for the
        // shimmer, builds a new ad adapter, reloads recent and remote data, empties the leftover
        // lists and requests ads again.
        swiperefresh.setOnRefreshListener(() -> {
            shimmerFrameLayout.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
            linearLayout.setVisibility(View.GONE);


            // The new adapter wraps the same modelBase list, so later ad insertions call
            // notifyDataSetChanged on this adapter rather than on the earlier one.
            adapterStoreAds = new CommonAdapterList(getContext(), modelBase);
            recentData();
            dataLoad();

            // These clears run after dataLoad has queued its requests; the callbacks append to
            // these lists only when their responses come back.
            if (!modelBase.isEmpty()) {
                modelBase.clear();
                if (!nativeAd.isEmpty()) {
                    nativeAd.clear();
                } else if (!modelAds.isEmpty()) {
                    modelAds.clear();
                }

            }
            if (!TvChannelData.isEmpty()) {
                TvChannelData.clear();
                if (!nativeAd.isEmpty()) {
                    nativeAd.clear();
                } else if (!modelAds.isEmpty()) {
                    modelAds.clear();
                }

            }
            if (!mostPopulerData.isEmpty()) {
                mostPopulerData.clear();
                if (!nativeAd.isEmpty()) {
                    nativeAd.clear();
                } else if (!modelAds.isEmpty()) {
                    modelAds.clear();
                }

            }
            // These lists are filled by the channel and video callbacks, so they are cleared on
            // every refresh for the same reason.
            premiumData.clear();
            recomForYouData.clear();
            trardingData.clear();


            // When adsKey has never been stored, this chain differs from the one in onCreateView:
            // the first lookup defaults to "1", which is not "3", and the second defaults to "0",
            // so this refresh loads AdMob instead of following the alternation.
            if (sharedPreferences.getString("adsKey", "1").equals("3")) {
                if (sharedPreferences.getString("currentNativeAds", "1").equals("1")) {
                    admobloadNativeAds();
                } else {
                    initNativeAds();
                }
            } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
                admobloadNativeAds();
            } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
                initNativeAds();
            }

            // The shimmer is hidden as soon as the requests and ad loads are queued; the rows fill
            // in as their callbacks arrive.
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
            linearLayout.setVisibility(View.VISIBLE);

            swiperefresh.setRefreshing(false);
        });

        // Refreshing was turned on near the top of this method; it is turned off here before the
        // view is returned, and the refresh listener turns it off again after each pull.
        swiperefresh.setRefreshing(false);


        // The dialog is rebuilt and passed to show() every time the view is created; the session
        // count and threshold passed in the builder are left for the library to apply.
        ratingDialog(getContext());


        // After opening settings the host activity is finished, so pressing back there does not
        // return to this activity instance.
        settringIconHomeFragment.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), SettingActivity.class));
            getActivity().finish();
        });

        return view;
    }

    /**
     * Parses the stored continue-watching list with Gson, using a TypeToken so the elements become
     * Content.Datum objects and not generic maps.
     */
    public void recentData() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString("recent", null);
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        recent = gson.fromJson(json, type);


        // A missing key leaves the layout hidden and the list empty. A stored empty JSON array
        // shows the layout but builds no row, and any non-empty list also gets its adapter.
        if (recent == null) {
            recent = new ArrayList<>();
        } else {
            recentClickHomeLayout.setVisibility(View.VISIBLE);
            if (!recent.isEmpty()) {
                setContinueWatchingRecyclerView(recent);
            }

        }
    }

    /**
     * Queues seven independent requests: slider, live channels twice, videos, channel categories,
     * video categories and countries. Each callback updates only its own row, so the order in
     * which they finish does not matter, and a failure leaves just that row unchanged.
     */
    private void dataLoad() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        apiInter.getSlider().enqueue(new Callback<com.pribenix.streamit.model.Slider>() {
            @Override
            public void onResponse(Call<com.pribenix.streamit.model.Slider> call, Response<com.pribenix.streamit.model.Slider> response) {

                // A failed HTTP status is ignored, which leaves the slider as it was; only
                // successful responses rebuild it.
                if (response.isSuccessful()) {
                    com.pribenix.streamit.model.Slider slider = response.body();
                    assert slider != null;
                    List<com.pribenix.streamit.model.Slider.Datum> sliders = slider.data;
                    sliderImage(sliders);
                }

            }

            @Override
            public void onFailure(Call<com.pribenix.streamit.model.Slider> call, Throwable t) {

                Log.d("faild", "onFailure: " + t.getLocalizedMessage());
            }
        });


        // This response feeds two rows: every channel goes into the live TV row, and channels
        // whose subscription is exactly "paid" also go into the premium row, while a null
        // subscription is skipped.
        apiInter.getTvChannel().enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();

                    assert content != null;
                    List<Content.Datum> tvitem = content.data;


                    for (int i = 0; i < tvitem.size(); i++) {
                        //for Tv Channel Common
                        TvChannelData.add(tvitem.get(i));


                        //Premium Chack and add into premiumData
                        if (tvitem.get(i).subscription != null && tvitem.get(i).subscription.equals("paid")) {

                            premiumData.add(tvitem.get(i));

                        }


                    }
                    //Live tv channel
                    setLiveTvchannelItemRecyclerView(TvChannelData);
                    //Premium Recycler view
                    setPreMiumRecyclerView(premiumData);

                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {

                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
            }
        });


        // A second fetch of the same channel list is shuffled in place before copying, so the
        // recommended row shows the channels in a random order each time it loads.
        apiInter.getTvChannel().enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();

                    assert content != null;
                    List<Content.Datum> tvitem = content.data;

                    // An empty response builds no recommended row, so an adapter set on an earlier
                    // load stays in place.
                    if (!tvitem.isEmpty()) {
                        Collections.shuffle(tvitem);
                        for (int i = 0; i < tvitem.size(); i++) {

                            recomForYouData.add(tvitem.get(i));

                        }


                        setRecomForYouRecyclerView(recomForYouData);
                    }
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {

                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
            }
        });


        // One request for the three video rows, as CommonActivity loads them: Trending in the
        // order trendingVideo gives, Most Popular and Recently Added in the server's order.
        apiInter.getVideo().enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();

                    assert content != null;
                    List<Content.Datum> videos = content.data;

                    // Collections.sort is stable, so the second sort decides the order and the
                    // first only breaks ties. Views 10 and 5 both created on the same day end as 5
                    // then 10, placed after any video created earlier; the reversed layout then
                    // shows the last element first.
                    trardingData.addAll(videos);
                    Collections.sort(trardingData, Comparator.comparing(Content.Datum::getView_count));
                    Collections.sort(trardingData, Comparator.comparing(Content.Datum::getCreated_at));
                    setTrandinglerRecyclerView(trardingData);

                    // Gets its own copy of the response in server order, so the trending sort
                    // above does not reorder this row.
                    mostPopulerData.addAll(videos);
                    setMostPopulerRecyclerView(mostPopulerData);

                    // RecentVideoAdapterHome takes the home model, whose fields are the same.
                    Type type = new TypeToken<List<HomeDataModel.Datum>>() {
                    }.getType();
                    // Serializing the videos and parsing them as the home model creates new
                    // objects, so this row shares no element instances with the trending and
                    // popular lists.
                    videosAdapter = new RecentVideoAdapterHome(getContext(), new Gson().fromJson(new Gson().toJson(videos), type));
                    videoItemRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    videoItemRecyclerview.setAdapter(videosAdapter);
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {

                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());
            }
        });


        apiInter.getCategoryBody().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {

                if (response.isSuccessful()) {
                    Category category = response.body();

                    assert category != null;
                    List<Category.Datum> cat = category.data;


                    setCategoryRecyclerView(cat);


                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                Log.d("Fail", "onFailure: " + t.getLocalizedMessage());
            }
        });

        apiInter.getVideoCategory().enqueue(new Callback<Category>() {
            @Override
            public void onResponse(Call<Category> call, Response<Category> response) {

                if (response.isSuccessful()) {
                    Category category = response.body();

                    assert category != null;
                    List<Category.Datum> cat = category.data;


                    setVideoCategoryRecyclerView(cat);
                }
            }

            @Override
            public void onFailure(Call<Category> call, Throwable t) {
                Log.d("Fail", "onFailure: " + t.getLocalizedMessage());
            }
        });


        // A failed country request is dropped silently and logs nothing, unlike the other
        // requests.
        apiInter.getCountry().enqueue(new Callback<Country>() {
            @Override
            public void onResponse(Call<Country> call, Response<Country> response) {
                if (response.isSuccessful()) {
                    Country country = response.body();

                    assert country != null;
                    List<Country.Datum> clist = country.data;
                    setTvChannelCountryRecyclerView(clist);

                }
            }

            @Override
            public void onFailure(Call<Country> call, Throwable t) {

            }
        });


        // These lines run as soon as the requests are queued, not after their responses.
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each slider response entry to a SliderHome and restarts auto cycling. The list is
     * emptied first because it is a field reused on every load.
     */
    public void sliderImage(List<com.pribenix.streamit.model.Slider.Datum> sliders) {
        sliderItemList.clear();

        sliderAdapter = new SliderAdapter(sliderItemList);
        for (int i = 0; i < sliders.size(); i++) {
            SliderHome sliderItem = new SliderHome();

            com.pribenix.streamit.model.Slider.Datum slider = sliders.get(i);
            sliderItem.setId(slider.id);
            sliderItem.setCreated_at(slider.created_at);
            sliderItem.setImage(slider.image);
            sliderItem.setName(slider.name);
            sliderItem.setSlider_type(slider.slider_type);
            // A slider_type of "video" stores item_id as the video id; any other type stores it as
            // the channel id. streamItId gets item_id in both cases.
            if (slider.slider_type.equals("video")) {
                sliderItem.setVideo_id(slider.item_id);
            } else {
                sliderItem.setChannel_id(slider.item_id);

            }
            sliderItem.setStreamItId(slider.item_id);
            // The stored image name is appended to a fixed base path to form the full image
            // address.
            sliderItem.setFullImageUrl("https://media.example/streamIt/public/images/" + slider.image);
            sliderItemList.add(sliderItem);


            Log.d("slider_image", slider.image);
        }

        imageSlider.setSliderAdapter(sliderAdapter);
        imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        imageSlider.setAutoCycleDirection(2);
        // Auto cycling is set up and started again on every response, since sliderImage replaces
        // the adapter each time.
        imageSlider.setScrollTimeInSec(3); //set scroll delay in seconds :
        imageSlider.setAutoCycle(true);
        imageSlider.startAutoCycle();
    }

    /**
     * Wraps the list in a new List<Object> copy, the type the adapter takes. Reverse layout
     * together with stack-from-end shows the list back to front, so for [A, B, C] the row reads C,
     * B, A from its start.
     */
    public void setTrandinglerRecyclerView(List<Content.Datum> videos) {

        List<Object> list = new ArrayList<>(videos);
        adapterTrandingHome = new TrendingCommonAdapterList(getContext(), list);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        treadingItemRecyclerview.setLayoutManager(linearLayoutManager);
        treadingItemRecyclerview.setAdapter(adapterTrandingHome);
    }

    /**
     * Uses the same reversed layout as trending, so the last video in the server's order appears
     * first.
     */
    public void setMostPopulerRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>(list);
        adapterMostPopulerList = new CommonAdapterList(getContext(), tvlist);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mostPopularItemRecyclerview.setLayoutManager(linearLayoutManager);
        mostPopularItemRecyclerview.setAdapter(adapterMostPopulerList);
    }

    /**
     * Reversed like the video rows, so the last entry in the stored recent list is shown first.
     */
    public void setContinueWatchingRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>(list);
        tvAdapterHome = new CommonAdapterList(getContext(), tvlist);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        recentItemRecyclerview.setLayoutManager(linearLayoutManager);
        recentItemRecyclerview.setAdapter(tvAdapterHome);
    }

    /**
     * Category rows keep their server order, since this manager is not reversed.
     */
    public void setCategoryRecyclerView(List<Category.Datum> categoryList) {
        categoryAdapter = new CategoryAdapter(getContext(), categoryList);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        categoryItemRecyclerview.setLayoutManager(linearLayoutManager);
        categoryItemRecyclerview.setAdapter(categoryAdapter);
    }

    public void setVideoCategoryRecyclerView(List<Category.Datum> categoryList) {
        videocategoryAdapter = new CategoryAdapter(getContext(), categoryList);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        videosCategoryRecyclerview.setLayoutManager(linearLayoutManager);
        videosCategoryRecyclerview.setAdapter(videocategoryAdapter);
    }

    /**
     * Receives TvChannelData and copies it; items added to that field later do not reach this
     * adapter.
     */
    public void setLiveTvchannelItemRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>(list);
        adapterTvChannelList = new CommonAdapterList(getContext(), tvlist);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        tvchannelItemRecyclerview.setLayoutManager(linearLayoutManager);
        tvchannelItemRecyclerview.setAdapter(adapterTvChannelList);
    }

    /**
     * Countries are shown back to front, like the video rows.
     */
    public void setTvChannelCountryRecyclerView(List<Country.Datum> countryList) {

        adapterallcountry = new AdapterCountryList(getContext(), countryList);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        allcountryItemRecyclerview.setLayoutManager(linearLayoutManager);
        allcountryItemRecyclerview.setAdapter(adapterallcountry);
    }

    /**
     * Not reversed, so paid channels appear in the order they came from the server.
     */
    public void setPreMiumRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>(list);
        premiumAdapterHome = new CommonAdapterList(getContext(), tvlist);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        premiumRecyclerview.setLayoutManager(linearLayoutManager);
        premiumRecyclerview.setAdapter(premiumAdapterHome);
    }

    /**
     * Keeps the shuffled order built in the second channel callback.
     */
    public void setRecomForYouRecyclerView(List<Content.Datum> list) {
        List<Object> tvlist = new ArrayList<>(list);
        tvAdapterReletive = new CommonAdapterList(getContext(), tvlist);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recomforYouItemRecyclerview.setLayoutManager(linearLayoutManager);
        recomforYouItemRecyclerview.setAdapter(tvAdapterReletive);


    }

    //inserting loaded ads into the list
    private void insertAdsInMenuItems() {

        // Does nothing when both ad lists are empty. Before splicing, the first ad is bound into
        // the fixed cards by admobNativeAds or fbNativeAds.
        int index = adStartPos;
        if (!modelAds.isEmpty()) {

            admobNativeAds();
            // Each AdMob ad goes in only while the target index is within the list. For ten items:
            // an ad at 4 makes eleven, the next target 9 fits and makes twelve, the third target
            // 14 is past the end and is skipped.
            int offset = adStartPos + 1;
            for (NativeAd ad : modelAds) {


                if (!modelBase.isEmpty()) {

                    if (modelBase.size() >= index) {
                        modelBase.add(index, ad);
                        index = index + offset;
                    }


                }

            }

            adapterStoreAds.notifyDataSetChanged();

        } else if (!nativeAd.isEmpty()) {
            fbNativeAds();

            // Spacing comes from how many items each ad gets. Twelve items and three ads give a
            // step of 4: ads land at 4, 8 and 12, and the list grows to fifteen. Because nativeAd
            // is non-empty here, the division never divides by zero.
            int offset = (modelBase.size() / nativeAd.size());
            for (com.facebook.ads.NativeAd ad : nativeAd) {


                if (!modelBase.isEmpty()) {
                    if (modelBase.size() < index) {
                        Log.d("TAG", "insertAdsInMenuItems: ");
                        continue;
                    } else {
                        modelBase.add(index, ad);
                        index = index + offset;

                    }

                }
            }



            adapterStoreAds.notifyDataSetChanged();
        }
    }

    /**
     * Creates the loader with the "gnative_id" preference, default empty, and collects each ad
     * from the batch into modelAds as it loads.
     */
    private void admobloadNativeAds() {
        AdLoader.Builder builder = new AdLoader.Builder(getContext(), sharedPreferences.getString("gnative_id", ""));
        adLoader = builder.forNativeAd(
                        ad -> {

                            // A native ad loaded successfully, check if the ad loader has finished loading
                            // and if so, insert the ads into the list.
                            modelAds.add(ad);

                            Log.d("sdfkndslfs", "admobloadNativeAds: " + ad.getBody());
                            // isLoading turns false only after the last ad of the batch, so
                            // insertion and the currentNativeAds update happen once per batch and
                            // not once per ad.
                            if (!adLoader.isLoading()) {

                                insertAdsInMenuItems();
                                // A Google batch stores "0" and a Facebook one "1" under
                                // currentNativeAds, so adsKey "3" alternates the networks.
                                editor.putString("currentNativeAds", "0");
                                editor.apply();
                                Log.d("fldsjsh", "onNativeAdLoaded: " + ad);

                            }
                        })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                            }
                        })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        // Asks for up to three ads in a single batch; each loaded ad arrives through the callback
        // above.
        adLoader.loadAds(new AdRequest.Builder().build(), 3);
    }

    /**
     * Sets the listener before calling loadAds, so the results of this load always reach it.
     */
    public void initNativeAds() {
        Log.d("fdgdfgdsfg", "insertAdsInMenuItems: ");

        fbNativeManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Pulls each unique ad once from the manager into nativeAd; nothing is pulled if
                // the count is zero.
                int adsToLoad = fbNativeManager.getUniqueNativeAdCount();

                for (int i = 0; i < adsToLoad; i++) {

                    com.facebook.ads.NativeAd ad = fbNativeManager.nextNativeAd();

                    nativeAd.add(ad);
                }
                insertAdsInMenuItems();
                editor.putString("currentNativeAds", "1");
                editor.apply();

            }

            @Override
            public void onAdError(AdError adError) {
                // Insertion still runs with whatever the lists already hold; with both empty it
                // does nothing. currentNativeAds is left unchanged, so with adsKey "3" the next
                // load tries Facebook again.
                insertAdsInMenuItems();
                Log.d("kdslsdk", "onAdError: " + adError.getErrorMessage());
            }
        });
        fbNativeManager.loadAds();


    }

    /**
     * Reads the stored recent list again on every resume, including the one right after the first
     * onCreateView, so changes saved while another screen was on top appear here.
     */
    @Override
    public void onResume() {
        super.onResume();
        recentData();

    }

    /**
     * The builder gets a session count of 7 and a threshold of 3; only a rating that clears the
     * threshold runs the callback that opens the store listing.
     */
    public void ratingDialog(Context context) {
        RatingDialog ratingDialog = new RatingDialog.Builder(context)
                .session(7)
                .threshold(3)
                .title("How was your experience with us?")
                .titleTextColor(R.color.black)
                .positiveButtonText("Not Now")
                .negativeButtonText("Never")
                .positiveButtonTextColor(R.color.paypalColor)
                .negativeButtonTextColor(R.color.paypalColor)
                .formTitle("Submit Feedback")
                .formHint("Tell us where we can improve")
                .formSubmitText("Submit")
                .formCancelText("Cancel")
                .ratingBarColor(R.color.paypalColor)
                .playstoreUrl("YOUR_URL")
                .onThresholdCleared((dialog, rating, thresholdCleared) -> {
                    // The market scheme opens the store app; when no activity can handle it,
                    // ActivityNotFoundException is caught and the same listing opens on the
                    // store's web page instead.
                    final String appPackageName = context.getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();

                })
                .onThresholdFailed((dialog, rating, thresholdCleared) -> {

                })
                .onRatingChanged((rating, thresholdCleared) -> {

                })
                .onRatingBarFormSumbit(feedback -> {

                }).build();

        ratingDialog.show();
    }

    /**
     * Shows the three AdMob cards and hides the Facebook ones, then fills the small, medium and
     * large cards from modelAds.get(0). It needs at least one AdMob ad, which insertAdsInMenuItems
     * checks before calling it.
     */
    public void admobNativeAds() {
        CardView admobNativCard = view.findViewById(R.id.admobNativCard);
        CardView admobNativCard1 = view.findViewById(R.id.admobNativCard1);
        CardView admobNativCard2 = view.findViewById(R.id.admobNativCard2);
        admobNativCard.setVisibility(View.VISIBLE);
        admobNativCard1.setVisibility(View.VISIBLE);
        admobNativCard2.setVisibility(View.VISIBLE);

        CardView fbNtiveAdsCard = view.findViewById(R.id.fbNtiveAdsCard);
        CardView fbNtiveAdsCard1 = view.findViewById(R.id.fbNtiveAdsCard1);
        CardView fbNtiveAdsCard2 = view.findViewById(R.id.fbNtiveAdsCard2);
        fbNtiveAdsCard.setVisibility(View.GONE);
        fbNtiveAdsCard1.setVisibility(View.GONE);
        fbNtiveAdsCard2.setVisibility(View.GONE);

        ImageView ad_icon = view.findViewById(R.id.ad_icon);
        TextView ad_headline = view.findViewById(R.id.ad_headline);
        TextView ad_body = view.findViewById(R.id.ad_body);
        TextView ad_advertiser = view.findViewById(R.id.ad_advertiser);
        TextView ad_price = view.findViewById(R.id.ad_price);
        TextView ad_store = view.findViewById(R.id.ad_store);
        RatingBar ad_stars = view.findViewById(R.id.ad_stars);
//medium
        ImageView ad_icon1 = view.findViewById(R.id.ad_icon1);
        TextView ad_headline1 = view.findViewById(R.id.ad_headline1);
        TextView ad_body1 = view.findViewById(R.id.ad_body1);
        TextView ad_advertiser1 = view.findViewById(R.id.ad_advertiser1);
        TextView ad_price1 = view.findViewById(R.id.ad_price1);
        TextView ad_store1 = view.findViewById(R.id.ad_store1);
        RatingBar ad_stars1 = view.findViewById(R.id.ad_stars1);
//large
        ImageView ad_icon2 = view.findViewById(R.id.ad_icon2);
        TextView ad_headline2 = view.findViewById(R.id.ad_headline2);
        TextView ad_body2 = view.findViewById(R.id.ad_body2);
        TextView ad_advertiser2 = view.findViewById(R.id.ad_advertiser2);
        TextView ad_price2 = view.findViewById(R.id.ad_price2);
        TextView ad_store2 = view.findViewById(R.id.ad_store2);
        RatingBar ad_stars2 = view.findViewById(R.id.ad_stars2);

        modelAds.get(0).getIcon().getUri();
        Glide.with(getContext()).load(modelAds.get(0).getIcon().getUri())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ad_icon);
        ad_headline.setText(modelAds.get(0).getHeadline());
        ad_body.setText(modelAds.get(0).getBody());
        ad_advertiser.setText(modelAds.get(0).getAdvertiser());
        ad_price.setText(modelAds.get(0).getPrice());
        ad_store.setText(modelAds.get(0).getStore());
        // getStarRating gives a Double; it is turned into text and parsed back to get a float for
        // the RatingBar, so 4.5 becomes "4.5" and then 4.5f.
        Double value = modelAds.get(0).getStarRating();
        // ads without a star rating return null
        float rating = value == null ? 0f : (float) Double.parseDouble(String.valueOf(value));
        ad_stars.setRating(rating);

        // Medium

        modelAds.get(0).getIcon().getUri();
        Glide.with(getContext()).load(modelAds.get(0).getIcon().getUri())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ad_icon1);
        ad_headline1.setText(modelAds.get(0).getHeadline());
        ad_body1.setText(modelAds.get(0).getBody());
        ad_advertiser1.setText(modelAds.get(0).getAdvertiser());
        ad_price1.setText(modelAds.get(0).getPrice());
        ad_store1.setText(modelAds.get(0).getStore());
        Double value1 = modelAds.get(0).getStarRating();
        float rating1 = value1 == null ? 0f : (float) Double.parseDouble(String.valueOf(value1));
        ad_stars1.setRating(rating1);

        // large

        modelAds.get(0).getIcon().getUri();
        Glide.with(getContext()).load(modelAds.get(0).getIcon().getUri())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ad_icon2);
        ad_headline2.setText(modelAds.get(0).getHeadline());
        ad_body2.setText(modelAds.get(0).getBody());
        ad_advertiser2.setText(modelAds.get(0).getAdvertiser());
        ad_price2.setText(modelAds.get(0).getPrice());
        ad_store2.setText(modelAds.get(0).getStore());
        Double value2 = modelAds.get(0).getStarRating();
        float rating2 = value2 == null ? 0f : (float) Double.parseDouble(String.valueOf(value2));
        ad_stars2.setRating(rating2);
    }

    /**
     * Mirrors admobNativeAds for Facebook: shows the three Facebook cards, hides the AdMob ones
     * and binds nativeAd.get(0) into every size, so it needs a non-empty nativeAd, as
     * insertAdsInMenuItems ensures.
     */
    public void fbNativeAds() {
        CardView fbNtiveAdsCard = view.findViewById(R.id.fbNtiveAdsCard);
        CardView fbNtiveAdsCard1 = view.findViewById(R.id.fbNtiveAdsCard1);
        CardView fbNtiveAdsCard2 = view.findViewById(R.id.fbNtiveAdsCard2);
        fbNtiveAdsCard.setVisibility(View.VISIBLE);
        fbNtiveAdsCard1.setVisibility(View.VISIBLE);
        fbNtiveAdsCard2.setVisibility(View.VISIBLE);

        CardView admobNativCard = view.findViewById(R.id.admobNativCard);
        CardView admobNativCard1 = view.findViewById(R.id.admobNativCard1);
        CardView admobNativCard2 = view.findViewById(R.id.admobNativCard2);
        admobNativCard.setVisibility(View.GONE);
        admobNativCard1.setVisibility(View.GONE);
        admobNativCard2.setVisibility(View.GONE);

        ImageView testfbIcon = view.findViewById(R.id.testfbIcon);
        TextView native_ad_title = view.findViewById(R.id.native_ad_title);
        TextView native_ad_sponsored_label = view.findViewById(R.id.native_ad_sponsored_label);
        TextView native_ad_social_context = view.findViewById(R.id.native_ad_social_context);
        TextView native_ad_body = view.findViewById(R.id.native_ad_body);

        // Medium

        ImageView testfbIcon1 = view.findViewById(R.id.testfbIcon1);
        TextView native_ad_title1 = view.findViewById(R.id.native_ad_title1);
        TextView native_ad_sponsored_label1 = view.findViewById(R.id.native_ad_sponsored_label1);
        TextView native_ad_social_context1 = view.findViewById(R.id.native_ad_social_context1);
        TextView native_ad_body1 = view.findViewById(R.id.native_ad_body1);

        // large

        ImageView testfbIcon2 = view.findViewById(R.id.testfbIcon2);
        TextView native_ad_title2 = view.findViewById(R.id.native_ad_title2);
        TextView native_ad_sponsored_label2 = view.findViewById(R.id.native_ad_sponsored_label2);
        TextView native_ad_social_context2 = view.findViewById(R.id.native_ad_social_context2);
        TextView native_ad_body2 = view.findViewById(R.id.native_ad_body2);
//testfbIcon

        Glide.with(getContext()).load(nativeAd.get(0).getAdIcon().getUrl())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(testfbIcon);
        native_ad_title.setText(nativeAd.get(0).getAdHeadline());
        native_ad_sponsored_label.setText(nativeAd.get(0).getSponsoredTranslation());
        native_ad_social_context.setText(nativeAd.get(0).getAdSocialContext());
        native_ad_body.setText(nativeAd.get(0).getAdBodyText());

        // Medium
        Glide.with(getContext()).load(nativeAd.get(0).getAdIcon().getUrl())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(testfbIcon1);
        native_ad_title1.setText(nativeAd.get(0).getAdHeadline());
        native_ad_sponsored_label1.setText(nativeAd.get(0).getSponsoredTranslation());
        native_ad_social_context1.setText(nativeAd.get(0).getAdSocialContext());
        native_ad_body1.setText(nativeAd.get(0).getAdBodyText());

        // large
        Glide.with(getContext()).load(nativeAd.get(0).getAdIcon().getUrl())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(testfbIcon2);
        native_ad_title2.setText(nativeAd.get(0).getAdHeadline());
        native_ad_sponsored_label2.setText(nativeAd.get(0).getSponsoredTranslation());
        native_ad_social_context2.setText(nativeAd.get(0).getAdSocialContext());
        native_ad_body2.setText(nativeAd.get(0).getAdBodyText());


    }
}
