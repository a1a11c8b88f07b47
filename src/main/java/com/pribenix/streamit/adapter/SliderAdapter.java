/*
 * Drives a home-screen image slider: each page shows a SliderHome item's name and image, a play
 * button that opens TvViewActivity with the item's ids, and a pair of add and remove watch-list
 * buttons. The watch list is a JSON array of Content.Datum kept under "watchlist1" in the "mypref"
 * SharedPreferences. Every bind reads it again into mWatchListItems, and both the remove click and
 * the network callbacks write it back. onCreateViewHolder must run before any bind, because it
 * sets the preferences and context fields that binding, the click handlers and the callbacks use.
 * Adding fetches the full record with Retrofit, through dataLoad for channels or dataLoadVideo for
 * anything else.
 */
package com.pribenix.streamit.adapter;

import alzaichsank.com.intentanimation.AnimIntent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.SliderHome;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SliderAdapter extends
        SliderViewAdapter<SliderAdapter.SliderAdapterVH> {
    /**
     * Watch list as decoded from preferences. It is a field that each bind replaces, so the click
     * handlers and callbacks of every page read and change whichever list the latest bind loaded.
     */
    List<Content.Datum> mWatchListItems;
    /**
     * The slider's pages. The constructor replaces this empty initial list with the caller's list,
     * and getCount reports its size.
     */
    List<SliderHome> mSliderItems = new ArrayList<>();
    /**
     * Set during binding to the index of the last watch-list entry that matches the item being
     * bound.
     */
    int arryIndex;
    Context context;
    SharedPreferences sharedPreferences;

    /**
     * Scratch fields filled from the first record of a response and then passed to the
     * Content.Datum constructor. Both callbacks share them, so each response overwrites them.
     * Fields built by prefixing "" turn a null source into the text "null".
     */
    String id, name, image, cat_id, url, url_type, cntry_id, token, token_type, user_agent, agent_type, watch_ads, description, updated_at, created_at, tv_cat_name, country_name, type_name, token_name, agent_name, content_type;
    String view_count, video_cat_name, subscription, banner_image, prdct_price, prdct_key;
    double ratings;

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up through getCount and binding.
     */
    public SliderAdapter(List<SliderHome> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated without a parent, so the layout parameters declared on the layout's root are
        // not applied here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        // The same preferences file and context are stored again on every call. Later binds and
        // callbacks use whatever was stored last.
        sharedPreferences = parent.getContext().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        context = parent.getContext();
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // position indexes mSliderItems directly, so it must be below getCount().
        SliderHome sliderItem = mSliderItems.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getName());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        // Glide shows the placeholder first, then a thumbnail at 30% of full size, then the full
        // image. DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getFullImageUrl())
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imageViewBackground);

        viewHolder.sliderPlayButton.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), TvViewActivity.class);
            // Each id is turned into text by prefixing "". For example, a channel id of 12 arrives
            // in TvViewActivity as "12", and a null value arrives as "null".
            intent.putExtra("stID", "" + sliderItem.streamItId);
            intent.putExtra("slider_type", "" + sliderItem.slider_type);
            intent.putExtra("channel_id", "" + sliderItem.channel_id);
            intent.putExtra("video_id", "" + sliderItem.video_id);
            Log.d("fldshf", " \n" + sliderItem.streamItId + "\n");
            v.getContext().startActivity(intent);
            // The slide animation is requested only after startActivity has been called.
            new AnimIntent.Builder(v.getContext())
                    .performSlideToLeft();
        });
        Log.d("lkfddjlsf", "onBindViewHolder: " + sliderItem.getSlider_type());
        viewHolder.watchListLayout.setOnClickListener(v ->
        {
            // Only the exact string "tvChannel" selects the channel endpoint. Any other value,
            // including a different letter case, goes to the video endpoint. A null slider type
            // throws here.
            if (sliderItem.getSlider_type().equals("tvChannel")) {
                Log.d("jdfdssd", "onBindViewHolder:  tvChannel " + sliderItem.channel_id);
                dataLoad("" + sliderItem.channel_id);
            } else {
                Log.d("jdfdssd", "onBindViewHolder:  video  " + sliderItem.video_id);
                dataLoadVideo("" + sliderItem.video_id);
            }
            // The toggle flips as soon as the tap happens. The entry is only stored later, when
            // the request succeeds; a failed request binds the pages again from the saved list.
            viewHolder.watchListLayout.setVisibility(View.GONE);
            viewHolder.watchListLayoutRemove.setVisibility(View.VISIBLE);

        });
        viewHolder.watchListLayoutRemove.setOnClickListener(v -> {
            // Find the saved entry that matches this slider item (channels by channel id, others by video id)
            int idlist = -1;
            // The last matching entry wins. If nothing matches, idlist stays -1 and nothing is
            // removed.
            for (int i1 = 0; i1 < mWatchListItems.size(); i1++) {
                // Saved entries use a different vocabulary from slider types: an entry whose
                // content type is "channel" is compared with channel_id, and any other entry with
                // video_id.
                if (mWatchListItems.get(i1).getContent_type().equals("channel")) {

                    if (mWatchListItems.get(i1).id == sliderItem.channel_id) {
                        idlist = i1;
                    }
                } else {
                    if (mWatchListItems.get(i1).id == sliderItem.video_id) {
                        idlist = i1;
                    }
                }
            }
            if (idlist >= 0) {
                mWatchListItems.remove(idlist);
            }

            // The list is written back even when no entry matched, which stores the same JSON
            // again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson1 = new Gson();
            String json1 = gson1.toJson(mWatchListItems);
            editor.putString("watchlist1", json1);
            editor.apply();

            // The toast and the button swap happen whether or not an entry was actually removed.
            Toast.makeText(context, "Remove to watch list", Toast.LENGTH_SHORT).show();
            viewHolder.watchListLayout.setVisibility(View.VISIBLE);
            viewHolder.watchListLayoutRemove.setVisibility(View.GONE);
        });

        Gson gson = new Gson();
        // A missing key gives null here. Gson then returns null for a null JSON string, and the
        // check below handles that.
        String json = sharedPreferences.getString("watchlist1", null);
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        // This replaces the field on every bind, so any entry added in memory but not yet saved is
        // dropped in favour of the stored copy.
        mWatchListItems = gson.fromJson(json, type);

        // Every bind shows the add button first, since a reused page may still show the remove
        // button of the item it showed before.
        viewHolder.watchListLayout.setVisibility(View.VISIBLE);
        viewHolder.watchListLayoutRemove.setVisibility(View.GONE);
        // An empty list lets the add callbacks append to it even when nothing was ever saved.
        if (mWatchListItems == null) {
            mWatchListItems = new ArrayList<>();
        } else {
            int count = 0;

            // count always equals i, so arryIndex ends at the position of the last matching entry.
            // The remove button is shown when an entry matches.
            for (int i = 0; i < mWatchListItems.size(); i++) {

                // Uses the same matching rule as the remove handler. For example, a saved entry
                // with content type "channel" and id 7 marks a slider item whose channel_id is 7
                // as already added.
                if (mWatchListItems.get(i).getContent_type().equals("channel")) {

                    if (mWatchListItems.get(i).id == sliderItem.channel_id) {
                        arryIndex = count;
                        viewHolder.watchListLayout.setVisibility(View.GONE);
                        viewHolder.watchListLayoutRemove.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mWatchListItems.get(i).id == sliderItem.video_id) {
                        arryIndex = count;
                        viewHolder.watchListLayout.setVisibility(View.GONE);
                        viewHolder.watchListLayoutRemove.setVisibility(View.VISIBLE);
                    }
                }
                count += 1;
            }
        }
    }

    @Override
    public int getCount() {
        // The slider asks for this count. It reads the caller's list, so that list must not be
        // null.
        return mSliderItems.size();
    }

    /**
     * Holds the views of one slider page, looked up once when the holder is created.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;
        TextView textViewDescription;
        MaterialRippleLayout watchListLayout, watchListLayoutRemove, sliderPlayButton;
        View itemViewClick;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            watchListLayout = itemView.findViewById(R.id.watchList_Layout);
            watchListLayoutRemove = itemView.findViewById(R.id.watchList_Layout_remove);
            sliderPlayButton = itemView.findViewById(R.id.slider_play_button);
            this.itemViewClick = itemView;
        }
    }

    /**
     * Fetches one channel by id, appends its first item to the watch list and saves the list.
     * Nothing is saved on failure or on an unsuccessful response; a failure shows the pages again
     * as saved.
     */
    private void dataLoad(String channelId) {
        // A new ApiInter proxy is created on every call. The request is enqueued, so the result
        // arrives later in one of the two callbacks.
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        apiInter.getSingleTvChanleBody(channelId).enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    // The body and its data list are used without checks. An empty data list makes
                    // get(0) throw.
                    List<Content.Datum> tvitem = content.data;
                    Log.d("dklfjdslkjfl", "onResponse: " + channelId);
                    Log.d("sdfjsdk", "onResponse: " + tvitem);

                    id = "" + tvitem.get(0).id;
                    name = "" + tvitem.get(0).name;
                    image = "" + tvitem.get(0).image;
                    cat_id = "" + tvitem.get(0).cat_id;
                    url = "" + tvitem.get(0).url;
                    url_type = "" + tvitem.get(0).url_type;
                    cntry_id = "" + tvitem.get(0).cntry_id;
                    token = "" + tvitem.get(0).token;
                    token_type = "" + tvitem.get(0).token_type;
                    user_agent = "" + tvitem.get(0).user_agent;
                    agent_type = "" + tvitem.get(0).agent_type;
                    watch_ads = "" + tvitem.get(0).watch_ads;
                    description = "" + tvitem.get(0).description;
                    created_at = "" + tvitem.get(0).created_at;
                    updated_at = "" + tvitem.get(0).updated_at;
                    tv_cat_name = "" + tvitem.get(0).tv_cat_name;
                    type_name = "" + tvitem.get(0).type_name;
                    country_name = "" + tvitem.get(0).country_name;
                    token_name = "" + tvitem.get(0).token_name;
                    agent_name = "" + tvitem.get(0).agent_name;
                    // The fields from content_type down to prdct_key are copied as they are, so
                    // nulls stay null here, unlike the fields above that were prefixed with "".
                    content_type = tvitem.get(0).content_type;
                    view_count = String.valueOf(tvitem.get(0).view_count);
                    video_cat_name = tvitem.get(0).video_cat_name;
                    subscription = tvitem.get(0).subscription;
                    banner_image = tvitem.get(0).banner_image;
                    ratings = tvitem.get(0).ratings;
                    prdct_price = tvitem.get(0).prdct_price;
                    prdct_key = tvitem.get(0).prdct_key;

                    Log.d("kdjfdsf", "onResponse: channel " + image);


                    // The ids round-trip through text and back to int. A value that is not a
                    // number, such as "null", throws NumberFormatException inside the callback.
                    int id1 = Integer.parseInt(id);
                    int catId1 = Integer.parseInt(cat_id);
                    int cntryId1 = Integer.parseInt(cntry_id);
                    // A null view-count string falls back to 1000 views before it is parsed.
                    if (view_count == null) {
                        view_count = "1000";
                    }

                    int viewCount1 = Integer.parseInt(view_count);

                    // Each successful response appends one entry, with no duplicate check.
                    mWatchListItems.add(new Content.Datum(id1, name, image, catId1, content_type, url, url_type, cntryId1, viewCount1, token, token_type, user_agent, agent_type, watch_ads, description, created_at, updated_at, video_cat_name, tv_cat_name, country_name, type_name, token_name, agent_name, subscription, banner_image, ratings, prdct_price, prdct_key));

                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the next bind already sees the new entry.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(mWatchListItems);
                    editor.putString("watchlist1", json);
                    editor.apply();
                    Toast.makeText(context, "Add watch list", Toast.LENGTH_SHORT).show();


                }

            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("mmmmm", "onFailure: " + t.getMessage());
                // Rebinding reads the saved list again. The tapped item's id is not in that list,
                // so its page goes back to showing the add button.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Same flow as dataLoad, but it uses the video endpoint. The argument is the slider's video id.
     */
    private void dataLoadVideo(String videoId) {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // Uses the video endpoint. The saved entry's content type comes from the server's
        // response, so binding compares the entry with channel_id only if the server returns
        // "channel".
        apiInter.getSingleVieoBody(videoId).enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful()) {
                    Content content = response.body();
                    List<Content.Datum> tvitem = content.data;
                    id = "" + tvitem.get(0).id;
                    name = "" + tvitem.get(0).name;
                    image = "" + tvitem.get(0).image;
                    cat_id = "" + tvitem.get(0).cat_id;
                    url = "" + tvitem.get(0).url;
                    url_type = "" + tvitem.get(0).url_type;
                    cntry_id = "" + tvitem.get(0).cntry_id;
                    token = "" + tvitem.get(0).token;
                    token_type = "" + tvitem.get(0).token_type;
                    user_agent = "" + tvitem.get(0).user_agent;
                    agent_type = "" + tvitem.get(0).agent_type;
                    watch_ads = "" + tvitem.get(0).watch_ads;
                    description = "" + tvitem.get(0).description;
                    created_at = "" + tvitem.get(0).created_at;
                    updated_at = "" + tvitem.get(0).updated_at;
                    tv_cat_name = "" + tvitem.get(0).tv_cat_name;
                    type_name = "" + tvitem.get(0).type_name;
                    country_name = "" + tvitem.get(0).country_name;
                    token_name = "" + tvitem.get(0).token_name;
                    agent_name = "" + tvitem.get(0).agent_name;
                    content_type = tvitem.get(0).content_type;
                    view_count = String.valueOf(tvitem.get(0).view_count);
                    video_cat_name = tvitem.get(0).video_cat_name;
                    subscription = tvitem.get(0).subscription;
                    banner_image = tvitem.get(0).banner_image;
                    ratings = tvitem.get(0).ratings;
                    prdct_price = tvitem.get(0).prdct_price;
                    prdct_key = tvitem.get(0).prdct_key;

                    Log.d("kdjfdsf", "onResponse: Video " + image);

                    int id1 = Integer.parseInt(id);
                    int catId1 = Integer.parseInt(cat_id);
                    int cntryId1 = Integer.parseInt(cntry_id);
                    if (view_count == null) {
                        view_count = "1000";
                    }

                    int viewCount1 = Integer.parseInt(view_count);

                    // Appends without a duplicate check, as in dataLoad. Two successful taps on
                    // the same video store two matching entries.
                    mWatchListItems.add(new Content.Datum(id1, name, image, catId1, content_type, url, url_type, cntryId1, viewCount1, token, token_type, user_agent, agent_type, watch_ads, description, created_at, updated_at, video_cat_name, tv_cat_name, country_name, type_name, token_name, agent_name, subscription, banner_image, ratings, prdct_price, prdct_key));

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(mWatchListItems);
                    editor.putString("watchlist1", json);
                    editor.apply();
                    Toast.makeText(context, "Add watch list", Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("mmmmm", "onFailure: " + t.getMessage());
                // Rebinding after a failure restores the buttons to match the saved list, as in
                // dataLoad.
                notifyDataSetChanged();
            }
        });
    }

}
