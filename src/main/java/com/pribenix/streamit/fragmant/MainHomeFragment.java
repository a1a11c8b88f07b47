/*
 * Builds the home screen as one vertical RecyclerView whose HomeAdapterList reads section lists
 * owned by this fragment. Those lists are filled from the home API response and from a watch
 * history stored in preferences. onCreateView hands the list objects to the adapter, empties them,
 * queues the ViewModel entries and starts the first fetch; a swipe refresh empties them again,
 * reloads the history and fetches again. The lists given to the adapter are only cleared and
 * appended to, never reassigned, because the adapter keeps the references it was given. A shimmer
 * placeholder stands in for the list while a fetch runs and is hidden when the call succeeds or
 * fails.
 */
package com.pribenix.streamit.fragmant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.HomeAdapterList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.HomeDataModel;
import com.pribenix.streamit.model.SliderHome;
import com.pribenix.streamit.model.ViewModel;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.RtlUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainHomeFragment extends Fragment {
    SwipeRefreshLayout swiperefresh;
    ShimmerFrameLayout shimmerViewContainer;
    RecyclerView homeRecyclerViewFragment;
    HomeAdapterList homeAdapterList;
    /**
     * Raw slider entries from the response; the adapter does not read them, it reads the
     * SliderHome objects built from them in sliderItemList.
     */
    List<HomeDataModel.Slider> sliderss = new ArrayList<>();
    /**
     * Parse target for the stored history, replaced on every parse; the adapter reads
     * conniunwatching instead, so only what is copied there is shown.
     */
    ArrayList<HomeDataModel.Datum> countiuneWatching = new ArrayList<>();
    List<HomeDataModel.Datum> mostPopulerData =new ArrayList<>();
    List<HomeDataModel.Datum> trardingData =new ArrayList<>();
    List<HomeDataModel.Datum> premiumData =new ArrayList<>();
    List<HomeDataModel.Datum> recomForYouData =new ArrayList<>();
    List<HomeDataModel.Datum> recentAdd  = new ArrayList<>();
    List<HomeDataModel.Series> series  = new ArrayList<>();
    List<HomeDataModel.Datum> tvChannelData = new ArrayList<>();
    List<HomeDataModel.Datum> allItemVideo = new ArrayList<>();
    List<HomeDataModel.ChannelCategory> ccat = new ArrayList<>();
    List<HomeDataModel.ChannelCategory> vcat = new ArrayList<>();
    List <HomeDataModel.Country> counrtlist = new ArrayList<>();
    List<Content.Datum> allItem = new ArrayList<>();
    List<Content.Datum> allItemChannel = new ArrayList<>();
    List<SliderHome> sliderItemList = new ArrayList<>();
    /**
     * Passed to the adapter first; filled by the five runnables below, each appending one
     * ViewModel with a fixed number.
     */
    List<ViewModel> viewModels =new ArrayList<>();
    SharedPreferences sharedPreferences;
    List<HomeDataModel.Datum> conniunwatching = new ArrayList<>();
    Context context;
    /**
     * Bound to the main looper, so the runnables run on the UI thread, the thread that uses
     * viewModels.
     */
    private  final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable1 = () -> viewModels.add(new ViewModel(1));
    private final Runnable runnable2 = () -> viewModels.add(new ViewModel(2));
    private final Runnable runnable3 = () -> viewModels.add(new ViewModel(3));
    private final Runnable runnable4 = () -> viewModels.add(new ViewModel(4));
    private final Runnable runnable0 =  ()-> viewModels.add(new ViewModel(0));

    public MainHomeFragment(){

    }
    public MainHomeFragment(Context context){
        this.context =context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        RtlUtils.setScreenDirection(getContext());

        // The "mypref" file also holds the "recent" key that cuontinuWatching reads.
        sharedPreferences = getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        homeRecyclerViewFragment = view.findViewById(R.id.homeRecyclerViewFragment);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        swiperefresh = view.findViewById(R.id.swiperefresh);


        // The adapter receives the list objects themselves, so later clear and addAll calls on
        // those lists reach it once it is notified.
        homeAdapterList = new HomeAdapterList(container.getContext(),
                viewModels,
                sliderItemList,
                conniunwatching,
                trardingData,
                mostPopulerData,
                premiumData,
                recomForYouData,
                recentAdd,
                tvChannelData,
                allItemVideo,
                ccat,
                vcat,
                counrtlist,
                series);



            // The fields outlive the view, so a view rebuilt on this instance starts from empty
            // rows and sections, as the first one did.
            viewModels.clear();
            sliderss.clear();
            sliderItemList.clear();
            trardingData.clear();
            mostPopulerData.clear();
            premiumData.clear();
            recomForYouData.clear();
            recentAdd.clear();
            tvChannelData.clear();
            allItemVideo.clear();
            ccat.clear();
            vcat.clear();
            counrtlist.clear();
            series.clear();

            // A zero delay still runs each runnable only after onCreateView returns, in the order
            // posted, so viewModels ends as [1, 2, 3, 4, 0].
            handler.postDelayed(runnable1,0L);
            handler.postDelayed(runnable2,0L);
            handler.postDelayed(runnable3,0L);
            handler.postDelayed(runnable4,0L);
            handler.postDelayed(runnable0,0L);

            // Empties every section list before fetching again, because homeDataApiCall appends to
            // them and would otherwise double each section.
            swiperefresh.setOnRefreshListener(() -> {
                swiperefresh.setRefreshing(true);
                shimmerViewContainer.setVisibility(View.VISIBLE);
                homeRecyclerViewFragment.setVisibility(View.GONE);
                shimmerViewContainer.startShimmer();
                // allItemChannel is cleared only when allItem has entries; allItemVideo is also
                // cleared by its own check further down.
                if (!allItem.isEmpty()){
                    allItem.clear();
                    if (!allItemVideo.isEmpty()){
                        allItemVideo.clear();
                    }

                    if (!allItemChannel.isEmpty()){
                        allItemChannel.clear();
                    }

                }
                if (!mostPopulerData.isEmpty()){
                    mostPopulerData.clear();
                }

                if (!trardingData.isEmpty()){
                    trardingData.clear();
                }
                if (!premiumData.isEmpty()){
                    premiumData.clear();

                }
                if (!recomForYouData.isEmpty()){
                    recomForYouData.clear();
                }
                if (!tvChannelData.isEmpty()){
                    tvChannelData.clear();
                }
                if (!ccat.isEmpty()){
                    ccat.clear();
                }
                if (!vcat.isEmpty()){
                    vcat.clear();
                }
                if (!counrtlist.isEmpty()){
                    counrtlist.clear();

                }
                if (!allItemVideo.isEmpty()){
                    allItemVideo.clear();
                }
                if (!counrtlist.isEmpty()){
                    counrtlist.clear();
                }
                if (!recentAdd.isEmpty()){
                    recentAdd.clear();
                }
                if (!sliderss.isEmpty()){
                    sliderss.clear();
                }
                if (!sliderItemList.isEmpty()){
                    sliderItemList.clear();
                }
                if (!conniunwatching.isEmpty()){
                    conniunwatching.clear();
                }

                if (!series.isEmpty()){
                    series.clear();
                }
                // The history reload is synchronous, and the adapter learns of it together with
                // the new sections when the fetch succeeds and notifies it.
                cuontinuWatching();
                homeDataApiCall();

            });

        // Runs in the background; because callbacks are posted to the main thread, the view is
        // returned before any response is handled.
        homeDataApiCall();
        return view;
    }
    /**
     * Reads the JSON array stored under "recent", parses it into Datum objects and copies them,
     * reversed, into conniunwatching. A missing key gives a null string, Gson returns null for it,
     * and the list stays empty. For example, stored [A, B, C] is shown as C, B, A.
     */
    public void cuontinuWatching(){
        // Clearing first lets this run more than once, as refresh and onResume both do, without
        // repeating entries.
        if (!conniunwatching.isEmpty()){
            conniunwatching.clear();
        }
        Gson gson = new Gson();
        String json = sharedPreferences.getString("recent", null);
        // The TypeToken subclass keeps the generic type, so Gson builds HomeDataModel.Datum
        // objects rather than maps.
        Type type = new TypeToken<ArrayList<HomeDataModel.Datum>>() {}.getType();
        countiuneWatching = gson.fromJson(json, type);
        if (countiuneWatching == null) {
            countiuneWatching = new ArrayList<>();
        }else if(!countiuneWatching.isEmpty()){
            // most recently watched first
            Collections.reverse(countiuneWatching);
            // Copying into conniunwatching, not reassigning it, is what reaches the adapter, which
            // holds that list.
            conniunwatching.addAll(countiuneWatching);
        }
    }

    /**
     * Fetches the home data asynchronously and appends every section to the shared lists. On a
     * non-successful response or a failure nothing is added, and the loading ends on the rows
     * shown before.
     */
    public void homeDataApiCall(){
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<HomeDataModel> homeDateCall = apiInter.getHome();
        // Retrofit runs the request off the main thread and delivers these callbacks on the
        // Android main thread, so views are updated directly.
        homeDateCall.enqueue(new Callback<HomeDataModel>() {
            @Override
            public void onResponse(Call<HomeDataModel> call, Response<HomeDataModel> response) {
                if (response.isSuccessful()){
                    HomeDataModel homeDataModel = response.body();
                    // The response is appended, not replaced. This relies on the lists being
                    // empty, as they are once onCreateView or the refresh has cleared them.
                    sliderss.addAll(homeDataModel.slider);
                    // Turns each slider entry into a SliderHome in the same order, so
                    // sliderItemList matches sliderss one to one.
                    for (int i = 0; i < sliderss.size(); i++) {
                        SliderHome sliderItem = new SliderHome();
                        HomeDataModel.Slider slider = sliderss.get(i);
                        sliderItem.setId(slider.id);
                        sliderItem.setCreated_at(slider.created_at);
                        sliderItem.setImage(slider.image);
                        sliderItem.setName(slider.name);
                        sliderItem.setSlider_type(slider.slider_type);
                        // Type "video" stores item_id as the video id, any other type as the
                        // channel id; streamItId always gets it. With type "video" and item_id 12,
                        // video_id and streamItId are both 12 and channel_id is left unset.
                        if (slider.slider_type.equals("video")){
                            sliderItem.setVideo_id(slider.item_id);
                        }else {
                            sliderItem.setChannel_id(slider.item_id);
                        }
                        sliderItem.setStreamItId(slider.item_id);
                        // The response holds only an image file name; the full URL is that fixed
                        // prefix followed by the name.
                        sliderItem.setFullImageUrl("https://media.example/streamIt/public/images/"+slider.image);
                        sliderItemList.add(sliderItem);
                    }
                    trardingData.addAll(homeDataModel.trending);
                    mostPopulerData.addAll(homeDataModel.mostViewed);
                    premiumData.addAll(homeDataModel.premiumItems);
                    recomForYouData.addAll(homeDataModel.randomItems);
                    recentAdd.addAll(homeDataModel.recentAdded);
                    tvChannelData.addAll(homeDataModel.channels);
                    allItemVideo.addAll(homeDataModel.videos);
                    ccat.addAll(homeDataModel.channelCategory);
                    vcat.addAll(homeDataModel.videoCategory);
                    series.addAll(homeDataModel.series);
                    counrtlist.addAll(homeDataModel.country);

                    // A grid with one span acts as a single-column list; the layout manager and
                    // adapter are set again on each success.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
                    homeRecyclerViewFragment.setLayoutManager(gridLayoutManager);
                    homeRecyclerViewFragment.setHasFixedSize(true);
                    homeRecyclerViewFragment.setItemAnimator(null);
                    // Keeps up to 50 off-screen item views without rebinding them when they scroll
                    // back.
                    homeRecyclerViewFragment.setItemViewCacheSize(50);
                    homeRecyclerViewFragment.setAdapter(homeAdapterList);
                    // Every section may have changed at once, so the whole data set is reported as
                    // changed.
                    homeAdapterList.notifyDataSetChanged();
                    homeRecyclerViewFragment.setVisibility(View.VISIBLE);
                    swiperefresh.setRefreshing(false);
                    shimmerViewContainer.stopShimmer();
                    shimmerViewContainer.setVisibility(View.GONE);

                } else {
                    // A non-2xx response goes through onFailure, so both paths end the loading the
                    // same way; the HttpException carries the response.
                    onFailure(call, new HttpException(response));
                }


            }

            @Override
            public void onFailure(Call<HomeDataModel> call, Throwable t) {
                Log.d("ksljffsdgk", "onFailure: "+t.getMessage());
                // The list is shown again even though nothing new was added.
                homeRecyclerViewFragment.setVisibility(View.VISIBLE);
                swiperefresh.setRefreshing(false);
                shimmerViewContainer.stopShimmer();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        });

    }




    @Override
    public void onResume() {
        super.onResume();
        // Reloads the history each time the fragment resumes, so titles watched meanwhile appear.
        // onResume follows onCreateView, so the adapter already exists here.
        if (!conniunwatching.isEmpty()){
            conniunwatching.clear();
        }

        cuontinuWatching();
        homeAdapterList.notifyDataSetChanged();

    }







}
