/*
 * Binds AllSeasonActivtiyData.Datum entries into themed cards with the series name and a poster
 * loaded through Glide. Each bind chooses between a stored poster file name and a ready poster
 * URL. A tap passes the series fields to SeriesDetailsActivity, plays a slide animation and then
 * asks SessionAds for an interstitial.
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
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.SeriesDetailsActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.AllSeasonActivtiyData;

import java.util.List;

/**
 * Series list reusing the country_item layout; a tap opens SeriesDetailsActivity.
 */
public class AdapterSeriesList extends RecyclerView.Adapter<AdapterSeriesList.StreamItView> {
    List<AllSeasonActivtiyData.Datum> itemModelsList;
    Context context;
    boolean isDark;
    /**
     * One SessionAds per adapter; showInter is called on every card tap.
     */
    SessionAds sessionAds;
    SharedPreferences sharedPreferences;

    public AdapterSeriesList(Context context, List<AllSeasonActivtiyData.Datum> modelList) {
        itemModelsList = modelList;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sessionAds = new SessionAds(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new StreamItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {
        // Preferences are read again on each bind so the card colour follows the current "dark"
        // value (default true).
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.app_main_color));
        } else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        AllSeasonActivtiyData.Datum item = itemModelsList.get(position);
        holder.streamItViewTitle.setText(item.seriesName);
        // posterImage wins when present. For example, posterImage "a.jpg" gives the base URL plus
        // "a.jpg"; a null posterImage leaves posterUrl as it is.
        String imageUrl = item.posterUrl;
        if (item.posterImage != null) {
            imageUrl = "https://images.example/streamit/public/images/" + item.posterImage;
        }

        Glide
                .with(holder.itemView)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.streamItImageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SeriesDetailsActivity.class);
            // id, name and description pass through "" +, so nulls arrive as "null". The two
            // poster extras are passed unchanged and may be null, which lets the details screen
            // repeat the same poster choice.
            intent.putExtra("id", "" + item.id);
            intent.putExtra("name", "" + item.seriesName);
            intent.putExtra("description", "" + item.description);
            intent.putExtra("posterImage",  item.posterImage);
            intent.putExtra("posterUrl",  item.posterUrl);
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext()).performSlideToLeft();
            // The interstitial is requested after the details activity has been started.
            sessionAds.showInter();
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list's size, so a null list fails here.
        return itemModelsList.size();
    }

    public class StreamItView extends RecyclerView.ViewHolder {
        ImageView streamItImageView, favoriteNullAdapter, favoriteFullAdapter;
        TextView streamItViewTitle, streamItViewCategory;
        CardView cardview;

        public StreamItView(@NonNull View itemView) {
            super(itemView);
            streamItImageView = itemView.findViewById(R.id.streamItImageView);
            streamItViewTitle = itemView.findViewById(R.id.streamItViewTitle);
            streamItViewCategory = itemView.findViewById(R.id.streamItViewCategory);
            favoriteNullAdapter = itemView.findViewById(R.id.favorite_null_adapter);
            favoriteFullAdapter = itemView.findViewById(R.id.favorite_full_adapter);
            cardview = itemView.findViewById(R.id.cardview);

        }
    }
}
