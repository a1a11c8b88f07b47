/*
 * Binds Category.Datum entries into categoryitem cards. Each card is coloured black or white from
 * the "dark" preference, titled with the TV or video category name and shown with that category's
 * image. The part of updated_at before the first 'G' is shown as the subtitle. A tap opens
 * TvInCategoryActivity with the category's id, name and type and plays a slide animation.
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
import com.pribenix.streamit.activity.TvInCategoryActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Category;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.StreamItView> {
    List<Category.Datum> itemModelsList;
    Context context;
    /**
     * Scratch fields overwritten on every bind; they hold the values of whichever row was bound
     * last.
     */
    String imageUrl, cName, cType;
    boolean isDark;
    SharedPreferences sharedPreferences;
    SessionAds sessionAds;

    public CategoryAdapter(Context context, List<Category.Datum> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sessionAds = new SessionAds(context);
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryitem, parent, false);
        return new StreamItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {
        Category.Datum item = itemModelsList.get(position);

        // Re-read on each bind so the card colour follows the current "dark" value; with no entry,
        // cards are black.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.black));
        } else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        // A non-null tv_cat_name selects the TV fields and the "Channel" type; otherwise the video
        // fields and "Video" are used.
        if (item.tv_cat_name != null) {
            holder.categoryViewTitle.setText(item.tv_cat_name);
            imageUrl = "https://images.example/streamit/public/images/" + item.tv_cat_image;
            cType = "Channel";
            cName = item.tv_cat_name;
        } else {
            holder.categoryViewTitle.setText(item.video_cat_name);
            imageUrl = "https://images.example/streamit/public/images/" + item.video_cat_image;
            cType = "Video";
            cName = item.video_cat_name;
        }

        // Show only the part of the timestamp before the first 'G'
        String myTime = item.updated_at.toString();
        // Example: the text "abcGdef" becomes "abc". A null updated_at would throw on toString.
        int sub = myTime.indexOf('G');
        // With no 'G' in the text the whole text is shown.
        if (sub >= 0) {
            myTime = myTime.substring(0, sub);
        }
        holder.categoryViewCategory.setText(myTime);

        // Loads the image chosen above, showing the placeholder and a 30% thumbnail first, with
        // disk caching of every image variant.
        Glide
                .with(holder.itemView)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.categoryImageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), TvInCategoryActivity.class);
            // The id goes through "" + so it arrives as a String; the name is passed without it
            // and may be null. Name and type are this card's, not the fields of the latest bind.
            intent.putExtra("cid", "" + item.id);
            intent.putExtra("cName", item.tv_cat_name != null ? item.tv_cat_name : item.video_cat_name);
            intent.putExtra("cType", item.tv_cat_name != null ? "Channel" : "Video");
            v.getContext().startActivity(intent);
            // The slide animation follows startActivity so it applies to the opening of the
            // category screen.
            new AnimIntent.Builder(v.getContext()).performSlideToLeft();
        });
    }

    @Override
    public int getItemCount() {
        return itemModelsList.size();
    }

    public class StreamItView extends RecyclerView.ViewHolder {
        ImageView categoryImageView;
        TextView categoryViewTitle, categoryViewCategory;
        CardView cardview;

        /**
         * Finds the card's views once for each inflated item; the cardview is needed so each bind
         * can recolour it.
         */
        public StreamItView(@NonNull View itemView) {
            super(itemView);
            categoryImageView = itemView.findViewById(R.id.categoryImageView);
            categoryViewTitle = itemView.findViewById(R.id.categoryViewTitle);
            categoryViewCategory = itemView.findViewById(R.id.categoryViewCategory);
            cardview = itemView.findViewById(R.id.cardview);

        }
    }
}
