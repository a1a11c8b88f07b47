/*
 * Uses the same bind steps as the country list: the card color comes from the "dark" flag in
 * "mypref", the title is the series name, and Glide loads the poster into the image view. The
 * poster source is chosen per item: a stored image name joined with the fixed image path when
 * present, else a full poster URL. The click handler passes both poster fields on unchanged. After
 * starting the details screen it runs the slide transition and then asks SessionAds for an
 * interstitial.
 */
package com.pribenix.streamit.adapter.homeAdapters;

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
import com.pribenix.streamit.model.HomeDataModel;

import java.util.List;

/**
 * Binds HomeDataModel.Series items using the same country_item layout as the country list. Tapping
 * a card opens SeriesDetailsActivity with the series extras.
 */
public class HomeAdapterSeriesList extends RecyclerView.Adapter<HomeAdapterSeriesList.StreamItView> {
    Context context;
    List<HomeDataModel.Series> itemModelsList;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SessionAds sessionAds;

    /**
     * Stores the list reference as given, so the adapter shows the caller's list as it is at each
     * bind.
     */
    public HomeAdapterSeriesList(Context context, List<HomeDataModel.Series> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sessionAds = new SessionAds(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the country_item layout, so the holder looks up the same view ids as the country
        // adapter.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new StreamItView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {

        // Fetched again on every bind, so a row bound after a theme switch gets the new color;
        // when "dark" is absent the default true chooses app_main_color.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);

        if (isDark){
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.app_main_color));
        }else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        HomeDataModel.Series series = itemModelsList.get(position);

        holder.streamItViewTitle.setText(series.seriesName);

        // posterImage takes priority: for example posterImage "a.jpg" gives the fixed image path
        // plus "a.jpg", while a null posterImage uses posterUrl exactly as stored.
        String imageUrl;
        if (series.posterImage != null){
            imageUrl = "https://media.example/public/images/" + series.posterImage;
        } else {
            imageUrl = series.posterUrl;
        }

        // The placeholder shows until the load ends, a 0.3-scale thumbnail is drawn first, and
        // DiskCacheStrategy.ALL keeps both the original and the resized data.
        Glide.with(holder.itemView)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.streamItImageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), SeriesDetailsActivity.class);
            // Concatenating with "" turns a null
            // name or description into the text "null".
            intent.putExtra("id", "" + series.id);
            intent.putExtra("name", "" + series.seriesName);
            intent.putExtra("description", "" + series.description);
            // Unlike the extras above, the two poster fields go in without concatenation, so a
            // missing one arrives as null rather than as the text "null".
            intent.putExtra("posterImage", series.posterImage);
            intent.putExtra("posterUrl", series.posterUrl);

            // The slide transition is requested right after startActivity, and the interstitial
            // request comes last, once the details screen has been launched.
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext())
                    .performSlideToLeft();
            sessionAds.showInter();
        });

    }

    @Override
    public int getItemCount() {
        // Returns the size of the list at the moment of the call, since the adapter holds no copy
        // of its own.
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
