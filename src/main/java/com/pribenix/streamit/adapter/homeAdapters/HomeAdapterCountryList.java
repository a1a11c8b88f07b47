/*
 * Shows a list of countries as cards, each with its name and an image loaded by Glide from a fixed
 * image path joined with the country's image name. Each bind reads the dark-theme flag from the
 * "mypref" preferences to color the card. A tap opens ContentByCountryActivity with the country's
 * id and name as string extras, plays a slide-left transition and asks SessionAds for an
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
import com.pribenix.streamit.activity.ContentByCountryActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.HomeDataModel;

import java.util.List;

public class HomeAdapterCountryList extends RecyclerView.Adapter<HomeAdapterCountryList.StreamItView> {
    Context context;
    List<HomeDataModel.Country> itemModelsList;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SessionAds sessionAds;

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * appear only after the caller notifies the adapter.
     */
    public HomeAdapterCountryList(Context context, List<HomeDataModel.Country> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        sessionAds = new SessionAds(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the row itself; the parent
        // is still given so the layout parameters of country_item apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_item, parent, false);
        return new StreamItView(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {

        // Reads the preference again on each bind, so a theme change applies to every row bound
        // afterwards; with no "dark" key the default true picks the dark card color.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);

        if (isDark){
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.app_main_color));
        }else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // The position comes from RecyclerView and lies between 0 and getItemCount() minus 1, so
        // the get call stays within the list.
        HomeDataModel.Country country = itemModelsList.get(position);

        holder.streamItViewTitle.setText(country.country_name);
        // Glide shows the placeholder while loading, first draws a copy at 0.3 of the target size,
        // and caches both the source and the resized image on disk.
        Glide.with(holder.itemView)
                .load("https://media.example/public/images/" + country.country_image)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.streamItImageView);

        // Concatenating with "" turns the id into decimal text and a null name into the text
        // "null"; the transition and the ad request run after the activity is started.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ContentByCountryActivity.class);
            intent.putExtra("id", "" + country.id);
            intent.putExtra("name", "" + country.country_name);
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext())
                    .performSlideToLeft();
            sessionAds.showInter();
        });

    }

    @Override
    public int getItemCount() {
        return itemModelsList.size();
    }

    /**
     * Looks up the views of country_item once per holder so that each bind reuses them instead of
     * searching the row again.
     */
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
