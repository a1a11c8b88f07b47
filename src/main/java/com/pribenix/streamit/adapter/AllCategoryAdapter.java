/*
 * Binds Category.Datum entries for the full category list, using a grid or a list layout depending
 * on the stored "spanCout". Each row shows the part of updated_at before the first 'G', and the TV
 * or video name and image depending on whether tv_cat_name is set. A tap opens
 * TvInCategoryActivity with cid, cName and cType, then requests an interstitial through
 * SessionAds.
 */
package com.pribenix.streamit.adapter;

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
import com.pribenix.streamit.activity.TvInCategoryActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Category;

import java.util.List;

public class AllCategoryAdapter extends RecyclerView.Adapter<AllCategoryAdapter.StreamItView> {
    List<Category.Datum> itemModelsList;
    Context context;
    /**
     * Shared scratch fields that each bind overwrites; the click handler works out channel again
     * for its own item instead of using the value left by the last row bound.
     */
    String imageUrl, channel;
    SharedPreferences sharedPreferences;
    SessionAds sessionAds;

    public AllCategoryAdapter(Context context, List<Category.Datum> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sessionAds = new SessionAds(context);
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // The layout is chosen when a holder is created: 3, which is also the default, gives the
        // grid layout and any other count gives the list layout. A change to the preference
        // affects only holders created after it.
        if (sharedPreferences.getInt("spanCout", 3) == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_category_item_grid_layout,
                    parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allcategoryitem, parent, false);
        }
        return new StreamItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {
        Category.Datum item = itemModelsList.get(position);
        // Show only the part of the timestamp before the first 'G'
        String myTime = item.updated_at.toString();
        // Example: the text "abcGdef" is cut down to "abc". A null updated_at would throw on
        // toString.
        int sub = myTime.indexOf('G');
        // With no 'G' in the text the whole text is shown.
        if (sub >= 0) {
            myTime = myTime.substring(0, sub);
        }
        holder.categoryViewCategory.setText(myTime);

        // A non-null tv_cat_name marks a TV channel category; otherwise the video fields are used
        // even when they are null.
        if (item.tv_cat_name != null) {
            channel = "Channel";
            imageUrl = "https://images.example/streamit/public/images/" + item.tv_cat_image;
            holder.categoryViewTitle.setText(item.tv_cat_name);
        } else {
            channel = "Video";
            imageUrl = "https://images.example/streamit/public/images/" + item.video_cat_image;
            holder.categoryViewTitle.setText(item.video_cat_name);
        }

        Glide
                .with(holder.itemView)
                .load(imageUrl)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.categoryImageView);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), TvInCategoryActivity.class);
            intent.putExtra("cid", "" + item.id);
            // The name is read back from the title view, which the bind filled from the matching
            // field; if that field was null, setText left it empty, so "" is sent.
            intent.putExtra("cName", "" + holder.categoryViewTitle.getText());
            if (item.tv_cat_name != null) {
                channel = "Channel";
            } else {
                channel = "Video";
            }
            intent.putExtra("cType", "" + channel);
            v.getContext().startActivity(intent);
            new AnimIntent.Builder(v.getContext()).performSlideToLeft();
            // An interstitial is requested after every tap, following the activity start and the
            // animation.
            sessionAds.showInter();
            Log.d("dsfsdfs", "onBindViewHolder: ");
        });
    }

    @Override
    public int getItemCount() {
        return itemModelsList.size();
    }

    public class StreamItView extends RecyclerView.ViewHolder {
        ImageView categoryImageView;
        TextView categoryViewTitle, categoryViewCategory;

        public StreamItView(@NonNull View itemView) {
            super(itemView);
            categoryImageView = itemView.findViewById(R.id.categoryImageView);
            categoryViewTitle = itemView.findViewById(R.id.categoryViewTitle);
            categoryViewCategory = itemView.findViewById(R.id.categoryViewCategory);
        }
    }
}
