/*
 * Binds home-screen content items into tvitem rows that show a title, a category, a live badge for
 * channels and a premium badge for paid or rented items. Two lists of Content.Datum are kept as
 * Gson JSON in the "mypref" preferences: "recent" for opened items and "tes" for favorites. Every
 * bind reloads both into the shared fields streamItList and recent, sets the heart icons from the
 * favorites, and attaches the listeners. A tap on the row or the image moves the item to the end
 * of recent, opens TvViewActivity with about thirty string extras, and then saves recent and asks
 * SessionAds for an interstitial. The heart icons add the item to or remove it from "tes" and
 * switch which icon is visible.
 */
package com.pribenix.streamit.adapter.homeAdapters;

import alzaichsank.com.intentanimation.AnimIntent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.HomeDataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeCommonAdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Declared as Object but read only as HomeDataModel.Datum, so every element must be one or the
     * cast in onBindViewHolder throws ClassCastException.
     */
    private final List<Object> modelBase;
    /**
     * Both fields are shared by all rows and are replaced on each bind, so a click handler works
     * on whatever list the most recent bind or favorite click left in them.
     */
    ArrayList<Content.Datum> streamItList, recent;
    SessionAds sessionAds;
    int arryIndex;
    SharedPreferences sharedPreferences;
    boolean fbNative = true;


    public HomeCommonAdapterList(Context context, List<Object> modelBase) {
        this.modelBase = modelBase;
        this.context = context;
        sessionAds = new SessionAds(context);
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every row uses the tvitem layout, whatever the view type, and the row is not attached
        // here since RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tvitem, viewGroup, false);
        return new MyListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        MyListHolder holder = (MyListHolder) viewHolder;

        // The element at this position is cast directly, so the list passed to the constructor
        // must hold only Datum items.
        HomeDataModel.Datum tvitem = (HomeDataModel.Datum) modelBase.get(position);

        holder.contentViewTitle.setText(tvitem.name);
        // The category shown is the video category when there is one; if video_cat_name is null it
        // falls back to tv_cat_name, which may itself be null.
        holder.contentViewCategory.setText(tvitem.video_cat_name == null ? tvitem.tv_cat_name : tvitem.video_cat_name);
        // content_type is dereferenced here, so it must be non-null; only the exact value
        // "channel" shows the live badge.
        if (tvitem.content_type.equals("channel")) {
            holder.liveTvTextView.setVisibility(View.VISIBLE);
        } else {
            holder.liveTvTextView.setVisibility(View.GONE);
        }
        // Calling equals on the constant keeps a null subscription from throwing, and a null hides
        // the premium badge.
        if ("paid".equals(tvitem.subscription) || "rent".equals(tvitem.subscription)) {
            holder.premiumTextView.setVisibility(View.VISIBLE);
        } else {
            holder.premiumTextView.setVisibility(View.GONE);
        }

        // The image name is appended as it stands, so a null image gives a path ending in "null"
        // and Glide keeps the placeholder or fails the load.
        String ima = "https://media.example/public/images/" + tvitem.image;

        Glide.with(context)
                .load(ima)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.contentImageView);

        holder.itemView.setOnClickListener(v -> {
            // Drops an earlier entry with the same id before the item is appended below, so the
            // end of the list holds the item opened most recently; each removal is written to
            // "recent" at once.
            for (int i = 0; i < recent.size(); i++) {
                if (recent.get(i).id == tvitem.id) {
                    recent.remove(i);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(recent);
                    editor.putString("recent", json);
                    editor.apply();
                }
            }

            // Copies 28 fields of the Datum into a Content.Datum for storage; series_id and
            // season_id are not among them, so a stored recent entry lacks them even though they
            // go into the extras below.
            Content.Datum datum = new Content.Datum(tvitem.id, tvitem.name, tvitem.image, tvitem.cat_id,
                    tvitem.content_type, tvitem.url, tvitem.url_type, tvitem.cntry_id,
                    tvitem.view_count, tvitem.token, tvitem.token_type, tvitem.user_agent,
                    tvitem.agent_type, tvitem.watch_ads, tvitem.description, tvitem.created_at,
                    tvitem.updated_at, tvitem.video_cat_name, tvitem.tv_cat_name, tvitem.country_name,
                    tvitem.type_name, tvitem.token_name, tvitem.agent_name, tvitem.subscription,
                    tvitem.banner_image, tvitem.ratings, tvitem.prdct_price, tvitem.prdct_key);
            recent.add(datum);

            Intent intent = new Intent(v.getContext(), TvViewActivity.class);
            // Every extra is a String, since concatenating with "" turns numbers into decimal text
            // and nulls into the text "null"; the receiver must parse them back.
            intent.putExtra("id", "" + tvitem.id);
            intent.putExtra("name", "" + tvitem.name);
            intent.putExtra("image", "" + tvitem.image);
            intent.putExtra("cat_id", "" + tvitem.cat_id);
            intent.putExtra("url", "" + tvitem.url);
            intent.putExtra("url_type", "" + tvitem.url_type);
            intent.putExtra("cntry_id", "" + tvitem.cntry_id);
            intent.putExtra("token", "" + tvitem.token);
            intent.putExtra("token_type", "" + tvitem.token_type);
            intent.putExtra("user_agent", "" + tvitem.user_agent);
            intent.putExtra("agent_type", "" + tvitem.agent_type);
            intent.putExtra("watch_ads", "" + tvitem.watch_ads);
            intent.putExtra("description", "" + tvitem.description);
            intent.putExtra("created_at", "" + tvitem.created_at);
            intent.putExtra("updated_at", "" + tvitem.updated_at);
            // For channels this extra carries tv_cat_name and otherwise video_cat_name, a choice
            // made by content type, unlike the null fallback used for the visible category.
            intent.putExtra("tv_cat_name", "" + (tvitem.content_type.equals("channel") ? tvitem.tv_cat_name : tvitem.video_cat_name));
            intent.putExtra("type_name", "" + tvitem.type_name);
            intent.putExtra("country_name", "" + tvitem.country_name);
            intent.putExtra("token_name", "" + tvitem.token_name);
            intent.putExtra("agent_name", "" + tvitem.agent_name);
            intent.putExtra("view_count", "" + tvitem.view_count);
            intent.putExtra("content_type", "" + tvitem.content_type);
            intent.putExtra("subscription", "" + tvitem.subscription);
            intent.putExtra("banner_image", "" + tvitem.banner_image);
            intent.putExtra("prdct_price", "" + tvitem.prdct_price);
            intent.putExtra("prdct_key", "" + tvitem.prdct_key);
            // urlOrVideo is always "video" for rows from this adapter.
            intent.putExtra("urlOrVideo", "video");
            intent.putExtra("ratings", "" + tvitem.ratings);
            intent.putExtra("series_id", "" + tvitem.series_id);
            intent.putExtra("season_id", "" + tvitem.season_id);
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext())
                    .performSlideToLeft();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a bind that runs right after still reads the new "recent".
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(recent);
            editor.putString("recent", json);
            editor.apply();

            sessionAds.showInter();
        });


        // The image view has its own listener, so taps on the image go to this handler instead of
        // the row handler; the two do the same work.
        holder.contentImageView.setOnClickListener(v -> {

            for (int i = 0; i < recent.size(); i++) {
                if (recent.get(i).id == tvitem.id) {

                    recent.remove(i);

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(recent);
                    editor.putString("recent", json);
                    editor.apply();
                }
            }
            recent.add(new Content.Datum(tvitem.id, tvitem.name, tvitem.image, tvitem.cat_id,
                    tvitem.content_type, tvitem.url, tvitem.url_type, tvitem.cntry_id,
                    tvitem.view_count, tvitem.token, tvitem.token_type, tvitem.user_agent,
                    tvitem.agent_type, tvitem.watch_ads, tvitem.description, tvitem.created_at,
                    tvitem.updated_at, tvitem.video_cat_name, tvitem.tv_cat_name, tvitem.country_name,
                    tvitem.type_name, tvitem.token_name, tvitem.agent_name, tvitem.subscription,
                    tvitem.banner_image, tvitem.ratings, tvitem.prdct_price, tvitem.prdct_key));

            Intent intent = new Intent(v.getContext(), TvViewActivity.class);
            intent.putExtra("id", "" + tvitem.id);
            intent.putExtra("name", "" + tvitem.name);
            intent.putExtra("image", "" + tvitem.image);
            intent.putExtra("cat_id", "" + tvitem.cat_id);
            intent.putExtra("url", "" + tvitem.url);
            intent.putExtra("url_type", "" + tvitem.url_type);
            intent.putExtra("cntry_id", "" + tvitem.cntry_id);
            intent.putExtra("token", "" + tvitem.token);
            intent.putExtra("token_type", "" + tvitem.token_type);
            intent.putExtra("user_agent", "" + tvitem.user_agent);
            intent.putExtra("agent_type", "" + tvitem.agent_type);
            intent.putExtra("watch_ads", "" + tvitem.watch_ads);
            intent.putExtra("description", "" + tvitem.description);
            intent.putExtra("created_at", "" + tvitem.created_at);
            intent.putExtra("updated_at", "" + tvitem.updated_at);
            intent.putExtra("tv_cat_name", "" + (tvitem.content_type.equals("channel") ? tvitem.tv_cat_name : tvitem.video_cat_name));
            intent.putExtra("type_name", "" + tvitem.type_name);
            intent.putExtra("country_name", "" + tvitem.country_name);
            intent.putExtra("token_name", "" + tvitem.token_name);
            intent.putExtra("agent_name", "" + tvitem.agent_name);
            intent.putExtra("view_count", "" + tvitem.view_count);
            intent.putExtra("content_type", "" + tvitem.content_type);
            intent.putExtra("subscription", "" + tvitem.subscription);
            intent.putExtra("banner_image", "" + tvitem.banner_image);
            intent.putExtra("prdct_price", "" + tvitem.prdct_price);
            intent.putExtra("prdct_key", "" + tvitem.prdct_key);
            intent.putExtra("urlOrVideo", "video");
            intent.putExtra("ratings", "" + tvitem.ratings);
            intent.putExtra("series_id", "" + tvitem.series_id);
            intent.putExtra("season_id", "" + tvitem.season_id);

            // Logs the image name at debug level before the activity starts.
            Log.d("sdkfhldsf", "onBindViewHolder: " + tvitem.image);
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext()).performSlideToLeft();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(recent);
            editor.putString("recent", json);
            editor.apply();

            sessionAds.showInter();
        });

        // Reads "tes" afresh, so that what another row saved meanwhile stays, then appends to
        // favorites without checking for an existing entry with the same id. It then swaps the
        // heart icons and saves the whole list under "tes".
        holder.favoriteNullAdapter.setOnClickListener(v -> {
            streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
            Content.Datum favorite = new Content.Datum(tvitem.id, tvitem.name, tvitem.image, tvitem.cat_id,
                    tvitem.content_type, tvitem.url, tvitem.url_type, tvitem.cntry_id,
                    tvitem.view_count, tvitem.token, tvitem.token_type, tvitem.user_agent,
                    tvitem.agent_type, tvitem.watch_ads, tvitem.description, tvitem.created_at,
                    tvitem.updated_at, tvitem.video_cat_name, tvitem.tv_cat_name, tvitem.country_name,
                    tvitem.type_name, tvitem.token_name, tvitem.agent_name, tvitem.subscription,
                    tvitem.banner_image, tvitem.ratings, tvitem.prdct_price, tvitem.prdct_key);

            streamItList.add(favorite);
            holder.favoriteNullAdapter.setVisibility(View.GONE);
            holder.favoriteFullAdapter.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(streamItList);
            editor.putString("tes", json);
            editor.apply();
        });

        // Swaps the icons back first, then removes the entry whose id matches this item from "tes",
        // read afresh as above, if it is still there (another row may have removed it), and saves the list.
        holder.favoriteFullAdapter.setOnClickListener(v -> {
            streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
            holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
            holder.favoriteFullAdapter.setVisibility(View.GONE);

            CommonAdapterList.removeItem(streamItList, tvitem.id);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Gson gson = new Gson();
            String json = gson.toJson(streamItList);
            editor.putString("tes", json);
            editor.apply();
        });

        // Both lists are parsed again on every bind; Gson returns null for a null string, which is
        // what getString gives when a key has never been saved.
        Gson gson = new Gson();
        String json = sharedPreferences.getString("tes", null);
        String jsonrecent = sharedPreferences.getString("recent", null);
        // The anonymous TypeToken subclass keeps the generic type ArrayList<Content.Datum>, so
        // Gson builds Content.Datum elements instead of plain maps.
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        Type typerecent = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        streamItList = gson.fromJson(json, type);
        recent = gson.fromJson(jsonrecent, typerecent);

        // Click handlers call size() and add() on recent, so it is set to an empty list when
        // nothing has been saved.
        if (recent == null) recent = new ArrayList<>();

        // Every bind shows the empty heart first, since a recycled row may still show the filled
        // one. The filled heart is shown when this item's id appears in the saved favorites.
        holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
        holder.favoriteFullAdapter.setVisibility(View.GONE);
        if (streamItList == null){
            streamItList = new ArrayList<>();
        } else {
            for (int i = 0; i < streamItList.size(); i++) {

                // When several entries share the id, arryIndex ends as the index of the last of
                // them; when none match it keeps the value left by an earlier bind.
                if (streamItList.get(i).id == tvitem.id) {
                    arryIndex = i;

                    holder.favoriteNullAdapter.setVisibility(View.GONE);
                    holder.favoriteFullAdapter.setVisibility(View.VISIBLE);
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts every element of modelBase, and each one is bound as a Datum.
        return modelBase.size();
    }

    public class MyListHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(view) returns, so itemView is already set when
         * findViewById is called.
         */
        ImageView contentImageView = itemView.findViewById(R.id.streamItImageView);
        TextView contentViewTitle = itemView.findViewById(R.id.streamItViewTitle);
        TextView contentViewCategory = itemView.findViewById(R.id.streamItViewCategory);
        ImageView favoriteNullAdapter = itemView.findViewById(R.id.favorite_null_adapter);
        ImageView favoriteFullAdapter = itemView.findViewById(R.id.favorite_full_adapter);
        TextView liveTvTextView = itemView.findViewById(R.id.liveTvTextView);
        TextView premiumTextView = itemView.findViewById(R.id.premiumTextView);


        MyListHolder(View view) {
            super(view);
        }

    }

}
