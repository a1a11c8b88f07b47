/*
 * Binds a list of HomeDataModel.ChannelCategory rows to category cards. A row counts as a channel
 * category when tv_cat_name is set and as a video category otherwise, and that choice picks the
 * title, image name and type. Each bind also reads the "dark" preference to colour the card, loads
 * the image with Glide and shows the updated_at text up to its first 'G'. Tapping a card opens
 * TvInCategoryActivity with the row's id, name and type, then runs a slide animation and asks
 * SessionAds for an interstitial.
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
import com.pribenix.streamit.model.HomeDataModel;

import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.StreamItView> {

    List<HomeDataModel.ChannelCategory> itemModelsList;

    SharedPreferences sharedPreferences;
    /**
     * These values are overwritten on every bind, so they hold only the most recently bound row's
     * values and are not tied to any one holder.
     */
    String imageUrl,cType,cName;
    Context context;
    boolean isDark;

    SessionAds sessionAds;

    public HomeCategoryAdapter(Context context, List<HomeDataModel.ChannelCategory> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sessionAds=new SessionAds(context);
        sharedPreferences=context.getSharedPreferences("mypref",Context.MODE_PRIVATE);

    }

    @NonNull
    @Override
    public StreamItView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categoryitem, parent, false);

        return new StreamItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamItView holder, int position) {
        HomeDataModel.ChannelCategory categoryItem = itemModelsList.get(position);

        // The preference is read again on every bind, so a change to "dark" shows on the next
        // bind. A missing key counts as dark.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark){
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context,R.color.black));
        }else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        // Only tv_cat_name decides the branch; the video fields are used even if they are null.
        // For example, tv_cat_name "News" gives the title "News" and the type "Channel".
        if (categoryItem.tv_cat_name!=null){
            holder.categoryViewTitle.setText(categoryItem.tv_cat_name);
            imageUrl="https://media.example/public/images/"+categoryItem.tv_cat_image;
            cType="Channel";
            cName=categoryItem.tv_cat_name;
        }else {
            holder.categoryViewTitle.setText(categoryItem.video_cat_name);
            imageUrl="https://media.example/public/images/"+categoryItem.video_cat_image;
            cType="Video";
            cName=categoryItem.video_cat_name;
        }

        // updated_at must not be null here, because toString is called on it directly.
        String date=categoryItem.updated_at.toString();

        // Show only the date text before the first 'G'
        char cr='G';
        // Only the text before the first 'G' is shown. When there is no 'G', the whole text is
        // shown.
        int pos= date.indexOf(cr);
        String before= date;

        if (pos >= 0)
        {
            before= date.substring(0, pos);
        }
        holder.categoryViewCategory.setText(before);


        // Glide first shows the placeholder, then a 0.3-scale thumbnail, then the full image, and
        // it caches both the source and the resized result on disk.
        Glide.with(holder.itemView)
                .load(imageUrl)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .into(holder.categoryImageView);
        // Views are recycled, so each bind replaces the previous row's listener and the lambda
        // captures this row's categoryItem and holder.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), TvInCategoryActivity.class);
            // Prefixing with "" turns the numeric id into a String extra; a null id becomes the
            // text "null".
            intent.putExtra("cid", "" + categoryItem.id);
            // The name comes from the title view, which was set above from this row's name.
            intent.putExtra("cName",""+holder.categoryViewTitle.getText().toString());
            // The type is this row's, not the cType field of the latest bind.
            intent.putExtra("cType", categoryItem.tv_cat_name != null ? "Channel" : "Video");

            view.getContext().startActivity(intent);
            // The slide animation runs after startActivity has queued the new screen, and the
            // interstitial request comes last.
            new AnimIntent.Builder(view.getContext())
                    .performSlideToLeft();
            sessionAds.showInter();
        });

    }

    @Override
    public int getItemCount() {
        return itemModelsList.size();
    }

    /**
     * Looks up the card's views once per inflated layout, so binds only set their contents.
     */
    public class StreamItView extends RecyclerView.ViewHolder {
        ImageView categoryImageView;
        TextView categoryViewTitle;
        TextView categoryViewCategory;
        CardView cardview;


        public StreamItView(@NonNull View itemView) {
            super(itemView);

            categoryImageView = itemView.findViewById(R.id.categoryImageView);
            categoryViewTitle = itemView.findViewById(R.id.categoryViewTitle);
            categoryViewCategory = itemView.findViewById(R.id.categoryViewCategory);
            cardview = itemView.findViewById(R.id.cardview);

        }
    }
}
