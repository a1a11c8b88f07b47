/*
 * Shows up to ten catalogue items from a shared list as rows with a title, a category, live and
 * premium badges, an image and a wishlist heart, and opens the player screen on tap. Each bind
 * reads the "tes" wishlist and the "recent" history as Gson JSON from the "mypref" preferences
 * into the fields streamItList and recent. Every row shares these fields, and the next bind
 * overwrites them. A tap on a row or its image moves the item to the end of recent, starts
 * TvViewActivity with the item's fields as string extras, and saves recent back. The heart taps
 * re-read "tes", add or remove the item, and save the list again.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Content;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TvViewRelatetCommonAdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are cast to Content.Datum in onBindViewHolder, so every item in the first ten
     * positions must be one.
     */
    private final List<Object> modelBase;
    boolean fbNative = true;
    SessionAds sessionAds;
    SharedPreferences sharedPreferences;
    /**
     * Both lists hold whatever the latest bind or click on any row loaded, not this row's own
     * copy, so a click handler works on the list current at the moment of the tap.
     */
    ArrayList<Content.Datum> streamItList;
    ArrayList<Content.Datum> recent;
    /**
     * Set in onBindViewHolder to the position of the last "tes" entry whose id matches the item
     * being bound.
     */
    int arryIndex;
    Context context;
    /**
     * The list reference is kept as given, not copied, and the context is kept for the Glide loads
     * and the preferences.
     */
    public TvViewRelatetCommonAdapterList(Context context,List<Object> modelBase) {
        this.modelBase = modelBase;
        this.context=context;
        sessionAds = new SessionAds(context);
        // All reads and writes of "tes" and "recent" in this adapter go through this one private
        // preferences file.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //inflate layout tvitem.xml
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tvitem, viewGroup, false);
        return new MyListHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) { //set channel details on views
            // The cast holds because onCreateViewHolder only ever creates MyListHolder.
            final MyListHolder holder = (MyListHolder) viewHolder;
            final Content.Datum tvitem = (Content.Datum) modelBase.get(i);
            holder.contentViewTitle.setText(tvitem.name);
            String catName;

            // The label prefers video_cat_name and falls back to tv_cat_name only when it is null,
            // so an empty video_cat_name still wins over the fallback.
            if (tvitem.video_cat_name==null){
                catName =tvitem.tv_cat_name;
            }else {
                catName = tvitem.video_cat_name;
            }
            holder.contentViewCategory.setText(catName);
            //content type channel = live tv
            if (tvitem.content_type.equals("channel")) {
                // Only the exact value "channel" shows the live badge; content_type is called on
                // directly here and in both click handlers, so it must not be null.
                holder.liveTvTextView.setVisibility(View.VISIBLE);
            } else {
                holder.liveTvTextView.setVisibility(View.GONE);
            }
            //content paid = subscription paid or rent
            if ("paid".equals(tvitem.subscription) || "rent".equals(tvitem.subscription)) {
                // The constant-first equals lets a null subscription simply hide the premium
                // badge.
                holder.premiumTextView.setVisibility(View.VISIBLE);
            } else {
                holder.premiumTextView.setVisibility(View.GONE);
            }

            //use glide for loding images from url and set on view
            String ima="https://media.example/streamIt/public/images/"+ tvitem.image;
            // The image name is appended to a fixed base path as is; the placeholder shows until
            // the load finishes, and DiskCacheStrategy.ALL caches both the fetched and the resized
            // image on disk.
            Glide.with(context).load(ima)
                    .placeholder(R.drawable.ic_strem_it_placemant)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.contentImageView);

            // The image below gets an identical handler, so a tap on either target records and
            // opens the item the same way, and any change must be made in both.
            holder.itemView.setOnClickListener(v -> {
                // Drops an earlier entry with the same id and saves the shortened list at once, so
                // after the add below the item sits only at the end; for example, recent [5, 9,
                // 12] tapped on 9 becomes [5, 12], then [5, 12, 9].
                for (int i1 = 0; i1 < recent.size(); i1++) {
                   if (recent.get(i1).id==tvitem.id){
                       recent.remove(i1);
                       SharedPreferences.Editor editor = sharedPreferences.edit();
                       Gson gson1 = new Gson();
                       String json1 = gson1.toJson(recent);
                       editor.putString("recent", json1);
                       editor.apply();
                   }
                }
                // Stores a fresh copy built from the listed fields rather than tvitem itself;
                // series_id and season_id are not passed to this constructor, though they are sent
                // as extras below.
                recent.add(new Content.Datum(tvitem.id, tvitem.name,
                        tvitem.image, tvitem.cat_id,
                        tvitem.content_type, tvitem.url,
                        tvitem.url_type, tvitem.cntry_id,
                        tvitem.view_count, tvitem.token,
                        tvitem.token_type, tvitem.user_agent,
                        tvitem.agent_type, tvitem.watch_ads,
                        tvitem.description, tvitem.created_at,
                        tvitem.updated_at, tvitem.video_cat_name,
                        tvitem.tv_cat_name, tvitem.country_name,
                        tvitem.type_name, tvitem.token_name,
                        tvitem.agent_name, tvitem.subscription,
                        tvitem.banner_image, tvitem.ratings,tvitem.prdct_price,tvitem.prdct_key));
                Intent intent = new Intent(v.getContext(), TvViewActivity.class);
                // Every extra becomes a string through + "", so numbers arrive as their decimal
                // text and a null field arrives as the text "null".
                intent.putExtra("id", tvitem.id + "");
                intent.putExtra("name", tvitem.name + "");
                intent.putExtra("image", tvitem.image + "");
                intent.putExtra("cat_id", tvitem.cat_id + "");
                intent.putExtra("url", tvitem.url + "");
                intent.putExtra("url_type", tvitem.url_type + "");
                intent.putExtra("cntry_id", tvitem.cntry_id + "");
                intent.putExtra("token", tvitem.token + "");
                intent.putExtra("token_type", tvitem.token_type + "");
                intent.putExtra("user_agent", tvitem.user_agent + "");
                intent.putExtra("agent_type", tvitem.agent_type + "");
                intent.putExtra("watch_ads", tvitem.watch_ads + "");
                intent.putExtra("description", tvitem.description + "");
                intent.putExtra("created_at", tvitem.created_at + "");
                intent.putExtra("updated_at", tvitem.updated_at + "");
                String tvCatName;
                // Unlike the row label, the extra picks tv_cat_name for channels and
                // video_cat_name otherwise; a channel with video_cat_name "News" and tv_cat_name
                // "Sports" shows "News" in the row but sends "Sports".
                if (tvitem.content_type.equals("channel")) {
                    tvCatName = tvitem.tv_cat_name;
                } else {
                    tvCatName = tvitem.video_cat_name;
                }
                intent.putExtra("tv_cat_name", tvCatName + "");
                intent.putExtra("type_name", tvitem.type_name + "");
                intent.putExtra("country_name", tvitem.country_name + "");
                intent.putExtra("token_name", tvitem.token_name + "");
                intent.putExtra("agent_name", tvitem.agent_name + "");
                intent.putExtra("view_count", tvitem.view_count + "");
                intent.putExtra("content_type", tvitem.content_type + "");
                intent.putExtra("subscription", tvitem.subscription + "");
                intent.putExtra("banner_image", tvitem.banner_image + "");
                intent.putExtra("prdct_price", tvitem.prdct_price + "");
                intent.putExtra("prdct_key", tvitem.prdct_key + "");
                // From this adapter the screen is always told "video".
                intent.putExtra("urlOrVideo", "video");
                intent.putExtra("ratings", tvitem.ratings + "");
                intent.putExtra("series_id", tvitem.series_id + "");
                intent.putExtra("season_id", tvitem.season_id + "");
                v.getContext().startActivity(intent);
                new AnimIntent.Builder(v.getContext()).performSlideToLeft();
                // Saves recent with the tapped item at its end; apply updates the in-memory
                // preferences at once and writes to disk in the background.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(recent);
                editor.putString("recent", json1);
                editor.apply();
            });
            // Same steps as the row handler above.
            holder.contentImageView.setOnClickListener(v -> {
                for (int i1 = 0; i1 < recent.size(); i1++) {
                    if (recent.get(i1).id==tvitem.id){
                        recent.remove(i1);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        Gson gson1 = new Gson();
                        String json1 = gson1.toJson(recent);
                        editor.putString("recent", json1);
                        editor.apply();
                    }
                }
                recent.add(new Content.Datum(tvitem.id, tvitem.name,
                        tvitem.image, tvitem.cat_id,
                        tvitem.content_type, tvitem.url,
                        tvitem.url_type, tvitem.cntry_id,
                        tvitem.view_count, tvitem.token,
                        tvitem.token_type, tvitem.user_agent,
                        tvitem.agent_type, tvitem.watch_ads,
                        tvitem.description, tvitem.created_at,
                        tvitem.updated_at, tvitem.video_cat_name,
                        tvitem.tv_cat_name, tvitem.country_name,
                        tvitem.type_name, tvitem.token_name,
                        tvitem.agent_name, tvitem.subscription,
                        tvitem.banner_image, tvitem.ratings,tvitem.prdct_price,tvitem.prdct_key));
                Intent intent = new Intent(v.getContext(), TvViewActivity.class);
                intent.putExtra("id", tvitem.id + "");
                intent.putExtra("name", tvitem.name + "");
                intent.putExtra("image", tvitem.image + "");
                intent.putExtra("cat_id", tvitem.cat_id + "");
                intent.putExtra("url", tvitem.url + "");
                intent.putExtra("url_type", tvitem.url_type + "");
                intent.putExtra("cntry_id", tvitem.cntry_id + "");
                intent.putExtra("token", tvitem.token + "");
                intent.putExtra("token_type", tvitem.token_type + "");
                intent.putExtra("user_agent", tvitem.user_agent + "");
                intent.putExtra("agent_type", tvitem.agent_type + "");
                intent.putExtra("watch_ads", tvitem.watch_ads + "");
                intent.putExtra("description", tvitem.description + "");
                intent.putExtra("created_at", tvitem.created_at + "");
                intent.putExtra("updated_at", tvitem.updated_at + "");
                String tvCatName ;
                if (tvitem.content_type.equals("channel")) {
                    tvCatName = tvitem.tv_cat_name;
                } else {
                    tvCatName = tvitem.video_cat_name;
                }
                intent.putExtra("tv_cat_name", tvCatName + "");
                intent.putExtra("type_name", tvitem.type_name + "");
                intent.putExtra("country_name", tvitem.country_name + "");
                intent.putExtra("token_name", tvitem.token_name + "");
                intent.putExtra("agent_name", tvitem.agent_name + "");
                intent.putExtra("view_count", tvitem.view_count + "");
                intent.putExtra("content_type", tvitem.content_type + "");
                intent.putExtra("subscription", tvitem.subscription + "");
                intent.putExtra("banner_image", tvitem.banner_image + "");
                intent.putExtra("prdct_price", tvitem.prdct_price + "");
                intent.putExtra("prdct_key", tvitem.prdct_key + "");
                intent.putExtra("urlOrVideo", "video");
                intent.putExtra("ratings", tvitem.ratings + "");
                intent.putExtra("series_id", tvitem.series_id + "");
                intent.putExtra("season_id", tvitem.season_id + "");
                v.getContext().startActivity(intent);
                new AnimIntent.Builder(v.getContext()).performSlideToLeft();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(recent);
                editor.putString("recent", json1);
                editor.apply();
            });
            //add wishlist
            holder.favoriteNullAdapter.setOnClickListener(v -> {
                // Reads "tes" afresh, so that what the player or another row saved meanwhile
                // stays. This appends without checking whether the id is already present. Only the
                // icon swap below keeps a second tap from adding it again.
                streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
                streamItList.add(new Content.Datum(tvitem.id, tvitem.name,
                        tvitem.image, tvitem.cat_id,
                        tvitem.content_type, tvitem.url,
                        tvitem.url_type, tvitem.cntry_id,
                        tvitem.view_count, tvitem.token,
                        tvitem.token_type, tvitem.user_agent,
                        tvitem.agent_type, tvitem.watch_ads,
                        tvitem.description, tvitem.created_at,
                        tvitem.updated_at, tvitem.video_cat_name,
                        tvitem.tv_cat_name, tvitem.country_name,
                        tvitem.type_name, tvitem.token_name,
                        tvitem.agent_name, tvitem.subscription,
                        tvitem.banner_image, tvitem.ratings, tvitem.prdct_price,tvitem.prdct_key));
                holder.favoriteNullAdapter.setVisibility(View.GONE);
                holder.favoriteFullAdapter.setVisibility(View.VISIBLE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson = new Gson();
                String json = gson.toJson(streamItList);
                editor.putString("tes", json);
                editor.apply();
            });
            //remove from wishlist
            holder.favoriteFullAdapter.setOnClickListener(v -> {
                holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
                holder.favoriteFullAdapter.setVisibility(View.GONE);
                // Drops this item from "tes", read afresh as above, if it is still there (the
                // player or another row may have removed it).
                streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
                // The list as changed by removeItem is written back whole under "tes", replacing
                // what was stored there.
                CommonAdapterList.removeItem(streamItList, tvitem.id);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Gson gson1 = new Gson();
                String json1 = gson1.toJson(streamItList);
                editor.putString("tes", json1);
                editor.apply();
            });
            // Each bind re-reads both lists, so changes saved by clicks in other rows show up once
            // a row is rebound.
            Gson gson = new Gson();
            String json = sharedPreferences.getString("tes", null);
            String jsonrecent = sharedPreferences.getString("recent", null);
            Type type = new TypeToken<ArrayList<Content.Datum>>() {
            }.getType();
            Type typerecent = new TypeToken<ArrayList<Content.Datum>>() {
            }.getType();
            // Gson returns null when a key was never written, and the null checks below turn that
            // into empty lists.
            streamItList = gson.fromJson(json, type);
            recent = gson.fromJson(jsonrecent, typerecent);
            if (recent==null){
                recent=new ArrayList<>();
            }
            // Every bind shows the empty heart first, since a recycled row may still show the
            // filled one. When nothing has been stored yet, the row keeps the empty heart.
            holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
            holder.favoriteFullAdapter.setVisibility(View.GONE);
            // Scans the whole wishlist instead of stopping at the first hit, so every duplicate
            // matches and arryIndex keeps the last one; count always equals i1, and ids [3, 7, 7]
            // bound for 7 set arryIndex to 2.
            if (streamItList == null) {
                streamItList = new ArrayList<>();
            } else {
                int count=0;
                for (int i1 = 0; i1 < streamItList.size(); i1++) {
                    if (streamItList.get(i1).id == tvitem.id) {
                                arryIndex = count;
                                holder.favoriteNullAdapter.setVisibility(View.GONE);
                                holder.favoriteFullAdapter.setVisibility(View.VISIBLE);
                    }
                    count++;
                }
            }
    }
    @Override
    public int getItemCount() {
        // Shows at most the first ten items: 25 items give 10 rows, 3 items give 3, and an empty
        // list gives none.
        if(modelBase.size()<10){
            return  modelBase.size();
        }else {
            return  10;
        }
            }
    /**
     * Looks up the row's views once per holder from the tvitem layout, so each bind only sets
     * their contents and listeners.
     */
    public class MyListHolder extends RecyclerView.ViewHolder {
        ImageView contentImageView;
        TextView contentViewTitle;
        TextView contentViewCategory;
        TextView liveTvTextView;
        TextView premiumTextView;
        ImageView favoriteNullAdapter;
        ImageView favoriteFullAdapter;
        MyListHolder(View view) {
            super(view);

            contentImageView = itemView.findViewById(R.id.streamItImageView);
            contentViewTitle = itemView.findViewById(R.id.streamItViewTitle);
            contentViewCategory = itemView.findViewById(R.id.streamItViewCategory);
            favoriteNullAdapter=itemView.findViewById(R.id.favorite_null_adapter);
            favoriteFullAdapter=itemView.findViewById(R.id.favorite_full_adapter);
            liveTvTextView=itemView.findViewById(R.id.liveTvTextView);
            premiumTextView=itemView.findViewById(R.id.premiumTextView);

        }
    }

}
