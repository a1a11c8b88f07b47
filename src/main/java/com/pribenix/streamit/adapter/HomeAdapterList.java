/*
 * Builds the home screen as a vertical RecyclerView whose first five positions each inflate a
 * fixed section layout. Position 0 is an auto-cycling image slider with a search button, and
 * positions 1 to 4 are groups of horizontal strips: watching history, trending, popular, premium,
 * recommended, recent, live TV, videos, categories, series and countries. The caller hands every
 * data list to the constructor, and onBindViewHolder wraps each one in a fresh child adapter and
 * layout manager whenever its section is bound. getItemViewType maps a position straight to a view
 * type, and onCreateViewHolder picks the layout and holder class from that type. Each "see all"
 * header starts a listing activity with an extra naming the section, runs a slide-left transition
 * and calls showInter on the shared SessionAds.
 */
package com.pribenix.streamit.adapter;

import alzaichsank.com.intentanimation.AnimIntent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.AllCategoryInItemActivity;
import com.pribenix.streamit.activity.AllCountryActivity;
import com.pribenix.streamit.activity.AllSeriesActivity;
import com.pribenix.streamit.activity.CommonActivity;
import com.pribenix.streamit.activity.SearchActivity;
import com.pribenix.streamit.adapter.homeAdapters.HomeAdapterCountryList;
import com.pribenix.streamit.adapter.homeAdapters.HomeAdapterSeriesList;
import com.pribenix.streamit.adapter.homeAdapters.HomeCommonAdapterList;
import com.pribenix.streamit.adapter.homeAdapters.HomeTrendingCommonAdapterList;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.HomeDataModel;
import com.pribenix.streamit.model.SliderHome;
import com.pribenix.streamit.model.ViewModel;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter holds no per-item data of its own; each of its rows is a whole section fed from the
 * lists stored in the fields below.
 */
public class HomeAdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is read, in getItemCount, so the number of entries decides how many sections
     * appear; the entries themselves are never read in this class.
     */
    List<ViewModel> viewType;
    List<SliderHome> sliderItemList;
    /**
     * Continue-watching items. When this list is empty, the whole continue-watching block is
     * hidden during binding.
     */
    List<HomeDataModel.Datum> conniunwatching;
    List<HomeDataModel.Datum> trardingData;
    List<HomeDataModel.Datum> mostView;
    List<HomeDataModel.Datum> premiumData;
    List<HomeDataModel.Datum> recommend;
    List<HomeDataModel.Datum> recentvideosList;
    List<HomeDataModel.Datum> tvChannel;
    List<HomeDataModel.Datum> videosList;
    List<HomeDataModel.ChannelCategory> ccat;
    List<HomeDataModel.ChannelCategory> vcat;
    List<HomeDataModel.Country> counrtlist;
    List<HomeDataModel.Series> seriesList;
    /**
     * Replaced in onCreateViewHolder by the parent view's context, so child adapters, layout
     * managers and header intents use the context of the RecyclerView rather than the one passed
     * to the constructor.
     */
    Context context;
    /**
     * Created once in the constructor and shared by every header click handler.
     */
    SessionAds sessionAds;
    SharedPreferences sharedPreferences;

    /**
     * Stores references to the lists exactly as given and does not copy them. The caller must fill
     * them before the sections are bound, because each bind reads their contents at that moment.
     */
    public HomeAdapterList(Context context, List<ViewModel> viewType, List<SliderHome> sliderItemList,
                           List<HomeDataModel.Datum> conniunwatching, List<HomeDataModel.Datum> trardingData, List<HomeDataModel.Datum> mostView,
                           List<HomeDataModel.Datum> premiumData, List<HomeDataModel.Datum> recommend, List<HomeDataModel.Datum> recentvideosList,
                           List<HomeDataModel.Datum> tvChannel, List<HomeDataModel.Datum> videosList, List<HomeDataModel.ChannelCategory> ccat,
                           List<HomeDataModel.ChannelCategory> vcat, List<HomeDataModel.Country> counrtlist, List<HomeDataModel.Series> seriesList) {
        this.context = context;
        this.viewType = viewType;
        this.sliderItemList = sliderItemList;
        this.conniunwatching = conniunwatching;
        this.trardingData = trardingData;
        this.mostView = mostView;
        this.premiumData = premiumData;
        this.recommend = recommend;
        this.recentvideosList = recentvideosList;
        this.tvChannel = tvChannel;
        this.videosList = videosList;
        this.ccat = ccat;
        this.vcat = vcat;
        this.counrtlist = counrtlist;
        this.seriesList = seriesList;
        this.sessionAds = new SessionAds(context);
        // Opens the private preferences file named "mypref" and keeps the handle in a field for
        // later use.
        this.sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }


    /**
     * Each field holds the child adapter created most recently for its strip. Every bind of a
     * section replaces the previous instance, so a reference taken earlier may point to an adapter
     * that is no longer attached to any list.
     */
    SliderAdapter sliderAdapter;
    HomeCommonAdapterList countiuneAdapter, trendingCommonAdapterList, mostPopular, premiumAdapter, recommendVideo, liveTvAdapter, videos;
    HomeCategoryAdapter tvCategory, videoCategory;
    HomeAdapterCountryList adapterCountryList;
    HomeAdapterSeriesList seriesListAdapter;
    RecentVideoAdapterHome recentVideoAdapterHome;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        switch (viewType) {
            case 0:
                View sliderRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_item_home, viewGroup, false);
                return new SliderViewHome(sliderRow);
            case 1:
                View watchingRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_all_item_view, viewGroup, false);
                return new HomeAllItemView(watchingRow);
            case 2:
                View premiumRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_all_item_view_one, viewGroup, false);
                return new HomeAllItemViewOne(premiumRow);
            case 3:
                View liveTvRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_all_item_view_two, viewGroup, false);
                return new HomeAllItemViewTwo(liveTvRow);
            case 4:
                View categoryRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_all_item_view_tree, viewGroup, false);
                return new HomeAllItemViewTree(categoryRow);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case 0:

                // A new SliderAdapter over sliderItemList is made on every bind, so the slider
                // shows the list's current contents each time this row is rebound.
                sliderAdapter = new SliderAdapter(sliderItemList);
                SliderViewHome holder = (SliderViewHome) viewHolder;
                holder.imageSlider.setSliderAdapter(sliderAdapter);
                holder.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                holder.imageSlider.setAutoCycleDirection(2);
                holder.imageSlider.setScrollTimeInSec(4); //set scroll delay in seconds :
                holder.imageSlider.setAutoCycle(true);
                holder.imageSlider.startAutoCycle();
                // The search icon starts SearchActivity from the clicked view's own context. It
                // adds no task flag and no ad call, unlike the section headers.
                holder.searchIconHomeFragment.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), SearchActivity.class)));
                break;

            case 1:
                HomeAllItemView item0View = (HomeAllItemView) viewHolder;
                // Each strip gets its own fresh pool, so recycled item views are not shared
                // between sibling strips or carried across binds.
                RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                // The items are copied into a new List<Object>, which is the type
                // HomeCommonAdapterList accepts. Later changes to conniunwatching therefore reach
                // this strip only when the row is bound again.
                List<Object> tvlist = new ArrayList<>();
                tvlist.addAll(conniunwatching);
                // GONE removes the block from the layout so it takes no space. The trending and
                // popular strips below are still bound either way.
                if (conniunwatching.isEmpty()) {
                    item0View.continuousWathLayout.setVisibility(View.GONE);
                } else {
                    item0View.continuousWathLayout.setVisibility(View.VISIBLE);
                }

                // A horizontal, non-reversed manager turns the section into a side-scrolling strip
                // inside the vertical home list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                countiuneAdapter = new HomeCommonAdapterList(context, tvlist);
                item0View.continueWatchingRecyclerview.setRecycledViewPool(viewPool);
                // With nested scrolling off, the inner strip does not take part in nested
                // scrolling with the outer vertical list.
                item0View.continueWatchingRecyclerview.setNestedScrollingEnabled(false);
                item0View.continueWatchingRecyclerview.setLayoutManager(layoutManager);
                item0View.continueWatchingRecyclerview.setAdapter(countiuneAdapter);

                item0View.seeCountiunWatching.setOnClickListener(v -> {
                    // The "ViewType" extra tells CommonActivity which listing to load, here
                    // "local". FLAG_ACTIVITY_NEW_TASK is added because context may not be an
                    // Activity, and Android rejects an activity start from a non-Activity context
                    // without this flag.
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "local");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    // The transition builder takes the clicked view's context, and both the
                    // transition and showInter run after startActivity has been requested.
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();
                });

                RecyclerView.RecycledViewPool viewPool1 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist1 = new ArrayList<>();
                tvlist1.addAll(trardingData);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                item0View.tranding.setRecycledViewPool(viewPool1);
                item0View.tranding.setNestedScrollingEnabled(false);
                // The trending strip uses HomeTrendingCommonAdapterList. Since it can be stored in
                // the HomeCommonAdapterList field, it is assignable to that type while rendering
                // its items its own way.
                trendingCommonAdapterList = new HomeTrendingCommonAdapterList(context, tvlist1);
                item0View.tranding.setLayoutManager(layoutManager1);
                item0View.tranding.setAdapter(trendingCommonAdapterList);

                item0View.seeTreading.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    // The section values sent across these headers are "local", "Trending",
                    // "mostPopular", "premium", "Recommended", "recentAdd", "liveTv" and "videos".
                    // They differ in capitalisation, so any code that reads them must use these
                    // exact strings.
                    i.putExtra("ViewType", "Trending");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();
                });

                RecyclerView.RecycledViewPool viewPool2 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist2 = new ArrayList<>();
                tvlist2.addAll(mostView);
                LinearLayoutManager layoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                item0View.mostPopularVideoRecyclerview.setRecycledViewPool(viewPool2);
                item0View.mostPopularVideoRecyclerview.setNestedScrollingEnabled(false);
                // Most-viewed items reuse the same common adapter class as continue-watching, with
                // its own copied list.
                mostPopular = new HomeCommonAdapterList(context, tvlist2);
                item0View.mostPopularVideoRecyclerview.setLayoutManager(layoutManager2);
                item0View.mostPopularVideoRecyclerview.setAdapter(mostPopular);

                item0View.seeAllmostPopular.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "mostPopular");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                break;
            case 2:
                // Row 2 holds the premium, recommended and recently added strips.
                HomeAllItemViewOne item1View = (HomeAllItemViewOne) viewHolder;

                RecyclerView.RecycledViewPool viewPool00 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist00 = new ArrayList<>();
                tvlist00.addAll(premiumData);
                LinearLayoutManager layoutManager00 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // In this row the layout manager is set before the pool. All setup still finishes
                // before setAdapter attaches the data.
                premiumAdapter = new HomeCommonAdapterList(context, tvlist00);
                item1View.premiumRecyclerview.setLayoutManager(layoutManager00);
                item1View.premiumRecyclerview.setRecycledViewPool(viewPool00);
                item1View.premiumRecyclerview.setNestedScrollingEnabled(false);
                item1View.premiumRecyclerview.setAdapter(premiumAdapter);

                item1View.seePremium.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "premium");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                RecyclerView.RecycledViewPool viewPool01 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist01 = new ArrayList<>();
                tvlist01.addAll(recommend);
                LinearLayoutManager layoutManager01 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recommendVideo = new HomeCommonAdapterList(context, tvlist01);
                item1View.recommendForYouRecyclerview.setLayoutManager(layoutManager01);
                item1View.recommendForYouRecyclerview.setRecycledViewPool(viewPool01);
                item1View.recommendForYouRecyclerview.setNestedScrollingEnabled(false);
                item1View.recommendForYouRecyclerview.setAdapter(recommendVideo);

                item1View.seeRecommendedForyou.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "Recommended");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                // recentvideosList is passed to RecentVideoAdapterHome without copying, unlike the
                // strips above, so this adapter and that one share the same list object.
                RecyclerView.RecycledViewPool viewPool02 = new RecyclerView.RecycledViewPool();
                LinearLayoutManager layoutManager02 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recentVideoAdapterHome = new RecentVideoAdapterHome(context, recentvideosList);
                item1View.recentlyAddVideoRecyclerview.setLayoutManager(layoutManager02);
                item1View.recentlyAddVideoRecyclerview.setRecycledViewPool(viewPool02);
                item1View.recentlyAddVideoRecyclerview.setNestedScrollingEnabled(false);
                item1View.recentlyAddVideoRecyclerview.setAdapter(recentVideoAdapterHome);

                item1View.seerecentAdd.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    // This header sends "recentAdd", while the strip above it uses the separate
                    // RecentVideoAdapterHome.
                    i.putExtra("ViewType", "recentAdd");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                break;
            case 3:
                // Row 3 holds the live TV channels, the videos and the live TV categories.
                HomeAllItemViewTwo item2View = (HomeAllItemViewTwo) viewHolder;

                RecyclerView.RecycledViewPool viewPool001 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist001 = new ArrayList<>();
                // Live TV channels are copied like the other common-adapter lists, so the strip
                // keeps a snapshot taken at bind time.
                tvlist001.addAll(tvChannel);
                LinearLayoutManager layoutManager001 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                liveTvAdapter = new HomeCommonAdapterList(context, tvlist001);
                item2View.seeLiveTvRecyclerview.setLayoutManager(layoutManager001);
                item2View.seeLiveTvRecyclerview.setRecycledViewPool(viewPool001);
                item2View.seeLiveTvRecyclerview.setNestedScrollingEnabled(false);
                item2View.seeLiveTvRecyclerview.setAdapter(liveTvAdapter);

                item2View.seeLiveTv.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "liveTv");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                RecyclerView.RecycledViewPool viewPool002 = new RecyclerView.RecycledViewPool();
                List<Object> tvlist002 = new ArrayList<>();
                tvlist002.addAll(videosList);
                LinearLayoutManager layoutManager002 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                videos = new HomeCommonAdapterList(context, tvlist002);
                item2View.seeVideosRecyclerview.setLayoutManager(layoutManager002);
                item2View.seeVideosRecyclerview.setRecycledViewPool(viewPool002);
                item2View.seeVideosRecyclerview.setNestedScrollingEnabled(false);
                item2View.seeVideosRecyclerview.setAdapter(videos);

                item2View.seeVideos.setOnClickListener(v -> {
                    Intent i = new Intent(context, CommonActivity.class);
                    i.putExtra("ViewType", "videos");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                RecyclerView.RecycledViewPool viewPool3 = new RecyclerView.RecycledViewPool();
                LinearLayoutManager layoutManager3 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // Channel categories are passed uncopied to HomeCategoryAdapter. Row 4 uses the
                // same adapter class with vcat for the video categories.
                tvCategory = new HomeCategoryAdapter(context, ccat);
                item2View.liveTvCategoryRecyclerview.setLayoutManager(layoutManager3);
                item2View.liveTvCategoryRecyclerview.setRecycledViewPool(viewPool3);
                item2View.liveTvCategoryRecyclerview.setNestedScrollingEnabled(false);
                item2View.liveTvCategoryRecyclerview.setAdapter(tvCategory);

                item2View.seeAllCategory.setOnClickListener(v -> {
                    // The category screen is opened with a "CatType" extra. This header sends
                    // "Channel", while the video-category header sends "Video".
                    Intent i = new Intent(context, AllCategoryInItemActivity.class);
                    i.putExtra("CatType", "Channel");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                break;

            case 4:
                // Row 4 holds the video categories, the series and the countries.
                HomeAllItemViewTree item3View = (HomeAllItemViewTree) viewHolder;
                RecyclerView.RecycledViewPool viewPool4 = new RecyclerView.RecycledViewPool();
                LinearLayoutManager layoutManager4 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                videoCategory = new HomeCategoryAdapter(context, vcat);
                item3View.videoCategoryRecyclerview.setLayoutManager(layoutManager4);
                item3View.videoCategoryRecyclerview.setRecycledViewPool(viewPool4);
                item3View.videoCategoryRecyclerview.setNestedScrollingEnabled(false);
                item3View.videoCategoryRecyclerview.setAdapter(videoCategory);

                item3View.seeVideosCategory.setOnClickListener(v -> {
                    Intent i = new Intent(context, AllCategoryInItemActivity.class);
                    i.putExtra("CatType", "Video");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                // The series strip has no pool of its own set, so it uses the pool that the
                // RecyclerView creates by default.
                LinearLayoutManager layoutManager5 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                seriesListAdapter = new HomeAdapterSeriesList(context, seriesList);
                item3View.seriesRecyclerview.setLayoutManager(layoutManager5);
                item3View.seriesRecyclerview.setNestedScrollingEnabled(false);
                item3View.seriesRecyclerview.setAdapter(seriesListAdapter);

                item3View.seeSeriesCategory.setOnClickListener(v -> {
                    // AllSeriesActivity receives the same "CatType" value "Video" as the
                    // video-category header.
                    Intent i = new Intent(context, AllSeriesActivity.class);
                    i.putExtra("CatType", "Video");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();

                });

                RecyclerView.RecycledViewPool viewPool44 = new RecyclerView.RecycledViewPool();
                LinearLayoutManager layoutManager44 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                // Countries are passed uncopied to HomeAdapterCountryList, which shares the list
                // object with the caller.
                adapterCountryList = new HomeAdapterCountryList(context, counrtlist);
                item3View.countryBycontainRecyclerview.setLayoutManager(layoutManager44);
                item3View.countryBycontainRecyclerview.setRecycledViewPool(viewPool44);
                item3View.countryBycontainRecyclerview.setNestedScrollingEnabled(false);
                item3View.countryBycontainRecyclerview.setAdapter(adapterCountryList);

                item3View.seeAllcountry.setOnClickListener(v -> {
                    // The country header starts AllCountryActivity with no extra, so that screen
                    // gets no section hint from here.
                    Intent i = new Intent(context, AllCountryActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    AnimIntent.Builder builder = new AnimIntent.Builder(v.getContext());
                    builder.performSlideToLeft();
                    sessionAds.showInter();
                });

                break;
            // Any other view type leaves the holder untouched and skips ad and intent setup.
            default:
                return;
        }

    }

    @Override
    public int getItemCount() {
        return viewType.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;

        if (position == 1)
            return 1;

        if (position == 2)
            return 2;

        if (position == 3)
            return 3;

        if (position == 4)
            return 4;

        return 100;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holder for row 0, with the auto-cycling slider and the search icon that sits over it.
     */
    private class SliderViewHome extends RecyclerView.ViewHolder {
        SliderView imageSlider;
        ImageView searchIconHomeFragment;

        public SliderViewHome(View v) {
            super(v);
            imageSlider = v.findViewById(R.id.imageSlider);
            searchIconHomeFragment = v.findViewById(R.id.searchIconHomeFragment);
        }
    }

    /**
     * Holder for row 1. Its views are looked up once here so that binding can reuse them without
     * searching again.
     */
    private class HomeAllItemView extends RecyclerView.ViewHolder {
        RecyclerView continueWatchingRecyclerview, tranding, mostPopularVideoRecyclerview;
        TextView seeCountiunWatching, seeTreading, seeAllmostPopular;
        /**
         * The wrapper that onBindViewHolder hides when there is nothing to continue watching.
         */
        LinearLayout continuousWathLayout;

        public HomeAllItemView(View view) {
            super(view);

            continueWatchingRecyclerview = view.findViewById(R.id.ContinueWatchingRecyclerview);
            tranding = view.findViewById(R.id.trendingRecyclerview);
            mostPopularVideoRecyclerview = view.findViewById(R.id.MostPopularVideoRecyclerview);
            continuousWathLayout = view.findViewById(R.id.continuousWathLayout);
            seeCountiunWatching = view.findViewById(R.id.seeCountiunWatching);
            seeTreading = view.findViewById(R.id.seeTreading);
            seeAllmostPopular = view.findViewById(R.id.seeAllmostPopular);
        }
    }

    /**
     * Holder for row 2, with the premium, recommended and recently added strips and their headers.
     */
    private class HomeAllItemViewOne extends RecyclerView.ViewHolder {
        RecyclerView premiumRecyclerview, recommendForYouRecyclerview, recentlyAddVideoRecyclerview;
        TextView seePremium, seeRecommendedForyou, seerecentAdd;

        public HomeAllItemViewOne(View view) {
            super(view);
            premiumRecyclerview = view.findViewById(R.id.premiumRecyclerview);
            recommendForYouRecyclerview = view.findViewById(R.id.RecommendForYouRecyclerview);
            recentlyAddVideoRecyclerview = view.findViewById(R.id.RecentlyAddVideoRecyclerview);
            seePremium = view.findViewById(R.id.seePremium);
            seeRecommendedForyou = view.findViewById(R.id.seeRecommendedForyou);
            // The recent-additions header is found by the id seeVideos within this row's layout.
            // findViewById searches only inside the holder's own row, so the same id name in row 3
            // resolves separately there.
            seerecentAdd = view.findViewById(R.id.seeVideos);
        }
    }

    /**
     * Holder for row 3, with the live TV, videos and channel-category strips and their headers.
     */
    private class HomeAllItemViewTwo extends RecyclerView.ViewHolder {
        RecyclerView seeLiveTvRecyclerview, seeVideosRecyclerview, liveTvCategoryRecyclerview;
        TextView seeLiveTv, seeVideos, seeAllCategory;

        public HomeAllItemViewTwo(View view) {
            super(view);
            seeLiveTvRecyclerview = view.findViewById(R.id.seeLiveTvRecyclerview);
            seeVideosRecyclerview = view.findViewById(R.id.seeVideosRecyclerview);
            liveTvCategoryRecyclerview = view.findViewById(R.id.LiveTvCategoryRecyclerview);
            seeLiveTv = view.findViewById(R.id.seeLiveTv);
            seeVideos = view.findViewById(R.id.seeVideos);
            seeAllCategory = view.findViewById(R.id.seeAllCategory);
        }
    }

    /**
     * Holder for row 4, with the video-category, country and series strips and their headers.
     */
    private class HomeAllItemViewTree extends RecyclerView.ViewHolder {
        RecyclerView videoCategoryRecyclerview, countryBycontainRecyclerview, seriesRecyclerview;
        TextView seeVideosCategory, seeAllcountry, seeSeriesCategory;

        public HomeAllItemViewTree(View view) {
            super(view);
            videoCategoryRecyclerview = view.findViewById(R.id.VideoCategoryRecyclerview);
            countryBycontainRecyclerview = view.findViewById(R.id.CountryBycontainRecyclerview);
            seriesRecyclerview = view.findViewById(R.id.seriesRecyclerview);
            seeVideosCategory = view.findViewById(R.id.seeVideosCategory);
            seeAllcountry = view.findViewById(R.id.seeAllcountry);
            seeSeriesCategory = view.findViewById(R.id.seeSeriesCategory);
        }
    }

}
