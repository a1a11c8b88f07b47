/*
 * Binds a list of Country.Datum into country_item cards. Each bind colours the card from the
 * "dark" preference, shows the country name and loads the country image through Glide from a fixed
 * base URL. Tapping a card opens ContentByCountryActivity with the country's id and name as string
 * extras.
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
import com.pribenix.streamit.activity.ContentByCountryActivity;
import com.pribenix.streamit.model.Country;

import java.util.List;

public class AdapterCountryList extends RecyclerView.Adapter<AdapterCountryList.StreamItView> {
    List<Country.Datum> itemModelsList;
    Context context;
    boolean isDark;
    SharedPreferences sharedPreferences;

    /**
     * Keeps the given list itself, so later changes to it appear only after the adapter is
     * notified.
     */
    public AdapterCountryList(Context context, List<Country.Datum> modelList) {
        itemModelsList = modelList;
        this.context = context;
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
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
        // Preferences are read again on every bind, so a theme change takes effect on cards bound
        // after it; dark is the default.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.app_main_color));
        } else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        Country.Datum item = itemModelsList.get(position);
        holder.streamItViewTitle.setText(item.country_name);
        // Plain concatenation: a null country_image gives a URL that ends in "null".
        String imageUrl = "https://images.example/streamit/public/images/" + item.country_image;

        // Shows the placeholder until loading finishes, shows a 30%-size thumbnail first, and
        // caches both source and resized images on disk.
        Glide
                .with(holder.itemView)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.streamItImageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), ContentByCountryActivity.class);
            // The "" + turns the id into a String for the receiving activity; a null name arrives
            // as the text "null".
            intent.putExtra("id", "" + item.id);
            intent.putExtra("name", "" + item.country_name);
            v.getContext().startActivity(intent);
            // The slide animation is started after startActivity so it applies to this transition.
            new AnimIntent.Builder(v.getContext()).performSlideToLeft();
        });
    }

    @Override
    public int getItemCount() {
        return itemModelsList.size();
    }

    public class StreamItView extends RecyclerView.ViewHolder {
        ImageView streamItImageView, favoriteNullAdapter, favoriteFullAdapter;
        TextView streamItViewTitle, streamItViewCategory;
        CardView cardview;

        /**
         * Looks up the card's views once per inflated item, so onBindViewHolder does not search
         * the layout again.
         */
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
