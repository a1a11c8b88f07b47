/*
 * Binds a mixed list for a RecyclerView grid. Content.Datum entries become tvitem cards with a
 * title, a category, live and premium badges, a Glide poster and favourite toggles. Any other
 * object becomes a native_ad_row filled from the ad's headline and body. Taps on a card go through
 * openItem, which moves the item to the end of "recent", starts TvViewActivity with every field as
 * a String extra, and then asks SessionAds for an interstitial. TvViewActivity uses the same
 * static list helpers, so both screens read and write one stored format.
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Content;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of the list screens. modelBase holds Content.Datum items (view type 0, one cell,
 * the tvitem card) and the native ads the screens splice in (view type 1, a whole row): AdMob
 * nativead.NativeAd and Facebook NativeAd objects. Favorites are kept in "mypref" under "tes" and
 * recently opened items under "recent", both as Gson JSON arrays of Content.Datum, read afresh at each
 * tap, since other screens change them too.
 */
public class CommonAdapterList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int NATIVE_AD_VIEW = 1;
    Context context;
    /**
     * The caller's list is kept, not copied. Positions and types are read from it on each call, so
     * the caller must notify the adapter after changing it.
     */
    private final List<Object> modelBase;
    SessionAds sessionAds;
    SharedPreferences sharedPreferences;

    public CommonAdapterList(Context context, List<Object> modelBase) {
        this.modelBase = modelBase;
        this.context = context;
        sessionAds = new SessionAds(context);
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        notifyDataSetChanged();
    }

    // The span lookups of the screens give type 0 one cell and type 1 the whole row.
    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Content.Datum, including an object of neither ad class, is given
        // type 1.
        return modelBase.get(position) instanceof Content.Datum ? ITEM_VIEW : NATIVE_AD_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == NATIVE_AD_VIEW) {
            return new NativeAdHolder(inflater.inflate(R.layout.native_ad_row, viewGroup, false));
        }
        return new MyListHolder(inflater.inflate(R.layout.tvitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Object item = modelBase.get(position);
        // Type 1 holders return here, so the casts below only meet type 0 rows, whose items are
        // Content.Datum.
        if (viewHolder instanceof NativeAdHolder) {
            NativeAdHolder adHolder = (NativeAdHolder) viewHolder;
            if (item instanceof NativeAd) {
                adHolder.headline.setText(((NativeAd) item).getHeadline());
                adHolder.body.setText(((NativeAd) item).getBody());
            } else if (item instanceof com.facebook.ads.NativeAd) {
                adHolder.headline.setText(((com.facebook.ads.NativeAd) item).getAdHeadline());
                adHolder.body.setText(((com.facebook.ads.NativeAd) item).getAdBodyText());
            }
            return;
        }

        MyListHolder holder = (MyListHolder) viewHolder;
        Content.Datum tvitem = (Content.Datum) item;

        holder.contentViewTitle.setText(tvitem.name);
        // The video category comes first; a null video_cat_name falls back to tv_cat_name.
        holder.contentViewCategory.setText(tvitem.video_cat_name == null ? tvitem.tv_cat_name : tvitem.video_cat_name);
        //content type channel = live tv
        holder.liveTvTextView.setVisibility("channel".equals(tvitem.content_type) ? View.VISIBLE : View.GONE);
        //content paid = subscription paid or rent
        holder.premiumTextView.setVisibility("paid".equals(tvitem.subscription) || "rent".equals(tvitem.subscription)
                ? View.VISIBLE : View.GONE);

        // The poster address is the item's image name appended to a fixed base path.
        String ima = "https://media.example/public/images/" + tvitem.image;
        Glide.with(context)
                .load(ima)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.contentImageView);

        holder.itemView.setOnClickListener(v -> openItem(v, tvitem));
        // The image handles its own taps, so it needs the same handler as the row.
        holder.contentImageView.setOnClickListener(v -> openItem(v, tvitem));

        //add wishlist
        holder.favoriteNullAdapter.setOnClickListener(v -> {
            // Each tap reloads "tes", so an entry saved by another screen since binding is kept.
            ArrayList<Content.Datum> streamItList = loadList(sharedPreferences, "tes");
            streamItList.add(tvitem);
            holder.favoriteNullAdapter.setVisibility(View.GONE);
            holder.favoriteFullAdapter.setVisibility(View.VISIBLE);
            saveList(sharedPreferences, "tes", streamItList);
        });

        //remove from wishlist
        holder.favoriteFullAdapter.setOnClickListener(v -> {
            holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
            holder.favoriteFullAdapter.setVisibility(View.GONE);
            ArrayList<Content.Datum> streamItList = loadList(sharedPreferences, "tes");
            removeItem(streamItList, tvitem.id);
            saveList(sharedPreferences, "tes", streamItList);
        });

        // The icons are set from storage on every bind, because a recycled holder still shows the
        // previous item's icons.
        boolean favorite = containsItem(loadList(sharedPreferences, "tes"), tvitem.id);
        holder.favoriteNullAdapter.setVisibility(favorite ? View.GONE : View.VISIBLE);
        holder.favoriteFullAdapter.setVisibility(favorite ? View.VISIBLE : View.GONE);
    }

    // Moves the item to the end of "recent" and opens it. Every extra is sent as a String.
    private void openItem(View v, Content.Datum tvitem) {
        // For example, with "recent" holding ids [3, 8, 5], opening 8 gives [3, 5, 8].
        ArrayList<Content.Datum> recent = loadList(sharedPreferences, "recent");
        removeItem(recent, tvitem.id);
        recent.add(tvitem);

        Intent intent = new Intent(v.getContext(), TvViewActivity.class);
        // Building each extra as "" + value turns a null field into the text "null", which
        // TvViewActivity.extra reads back as null. Numbers become decimal text that TvViewActivity
        // parses.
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
        // Channels send tv_cat_name and everything else sends video_cat_name.
        intent.putExtra("tv_cat_name", "" + ("channel".equals(tvitem.content_type) ? tvitem.tv_cat_name : tvitem.video_cat_name));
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
        v.getContext().startActivity(intent);
        // Plays the slide-left transition for the screen just started.
        new AnimIntent.Builder(v.getContext()).performSlideToLeft();
        // startActivity returns before the new screen is created, so this list is saved before
        // TvViewActivity's showItem reads "recent" again.
        saveList(sharedPreferences, "recent", recent);

        sessionAds.showInter();
    }

    /** The list saved as Gson JSON under key ("tes", "recent"), or an empty list when none is saved. */
    public static ArrayList<Content.Datum> loadList(SharedPreferences preferences, String key) {
        // The anonymous TypeToken subclass keeps the generic element type, which erasure would
        // otherwise lose. Without it, Gson would build maps instead of Content.Datum objects.
        Type type = new TypeToken<ArrayList<Content.Datum>>() {
        }.getType();
        ArrayList<Content.Datum> list = new Gson().fromJson(preferences.getString(key, null), type);
        // Gson returns null for a null string, so an absent key yields a new empty list. Malformed
        // JSON makes Gson throw.
        return list == null ? new ArrayList<>() : list;
    }

    public static void saveList(SharedPreferences preferences, String key, List<Content.Datum> list) {
        // The whole list overwrites the previous value. apply updates memory at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    /** Drops every entry of the list with this id. */
    public static void removeItem(List<Content.Datum> list, int id) {
        // Walking backwards keeps indexes valid after a removal. For ids [5, 7, 5] and id 5, it
        // removes index 2, keeps index 1 and removes index 0, leaving [7].
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == id) {
                list.remove(i);
            }
        }
    }

    /**
     * A linear scan by id; an empty list gives false.
     */
    public static boolean containsItem(List<Content.Datum> list, int id) {
        for (Content.Datum datum : list) {
            if (datum.id == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return modelBase.size();
    }

    public class MyListHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) has set itemView, so these lookups see the
         * inflated row.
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

    public class NativeAdHolder extends RecyclerView.ViewHolder {
        TextView headline = itemView.findViewById(R.id.nativeRowHeadline);
        TextView body = itemView.findViewById(R.id.nativeRowBody);

        NativeAdHolder(View view) {
            super(view);
        }
    }
}
