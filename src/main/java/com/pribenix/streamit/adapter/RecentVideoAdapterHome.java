/*
 * Binds HomeDataModel.Datum items to home video cards that show a title, category label and banner
 * image, with the card colour taken from the "dark" preference. Tapping a card opens
 * TvViewActivity with nearly every field of the item passed as a String extra, then shows an
 * interstitial and a slide animation. Two heart icons change favorite status. The empty heart
 * appends a Content.Datum copy of the item to the list saved under "tes", and the filled heart
 * removes it. Every bind reloads that saved list to decide which heart is visible, so the icons
 * follow the stored state rather than any state kept in the adapter.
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
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.ads.SessionAds;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.HomeDataModel;

import java.util.ArrayList;
import java.util.List;

public class RecentVideoAdapterHome extends RecyclerView.Adapter<RecentVideoAdapterHome.StreanItView> {

    List<HomeDataModel.Datum> itemModelsList;
    /**
     * A scratch copy of the saved favorites that each heart click reloads from preferences, so it
     * never holds more than the state of the last click.
     */
    ArrayList<Content.Datum> streamItList;
    int arryIndex;
    SessionAds sessionAds;
    Context context;
    SharedPreferences sharedPreferences;
    boolean isDark;


    public RecentVideoAdapterHome(Context context, List<HomeDataModel.Datum> itemModelsList) {
        this.itemModelsList = itemModelsList;
        this.context = context;
        sessionAds=new SessionAds(context);
        sharedPreferences=context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StreanItView onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item_home, parent, false);

        return new StreanItView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StreanItView holder, int i) {
        // Read on every bind, so a change to "dark" shows on the next bind. A missing key counts
        // as dark, and dark cards use maincolor rather than black.
        sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark){
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context,R.color.maincolor));
        }else {
            holder.cardview.setCardBackgroundColor(ContextCompat.getColor(context,R.color.white));
        }
        HomeDataModel.Datum tvitem = itemModelsList.get(i);
        holder.streamItViewTitle.setText(tvitem.name);
        String catName;

        // The label prefers video_cat_name and falls back to tv_cat_name, which may itself be null
        // and leave the label empty.
        if (tvitem.video_cat_name==null){
            catName=tvitem.tv_cat_name;
        }else {
            catName=tvitem.video_cat_name;
        }
        holder.streamItViewCategory.setText(catName);
        // The card shows banner_image, while the image field is only passed on in the click
        // extras.
        String imgUrl="https://media.example/public/images/"+tvitem.banner_image;
        Glide.with(holder.itemView)
                .load(imgUrl)
                .thumbnail(0.3f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .into(holder.streamItImageView);
        // Holders are recycled, so each bind replaces the listeners and the lambdas capture this
        // bind's tvitem and holder.
        holder.itemView.setOnClickListener(view -> {

            Intent intent = new Intent(view.getContext(), TvViewActivity.class);
            // Each extra is built as "" + value, so numbers become text and a null field arrives
            // as the string "null". For example, a null token is sent as "null", not as a missing
            // extra.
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
            String tvCatName;
            // content_type must be non-null here. Only the exact lowercase "channel" selects
            // tv_cat_name; any other value sends video_cat_name. This choice can differ from the
            // label above, which decides by null-ness instead.
            if (tvitem.content_type.equals("channel")){
                tvCatName=tvitem.tv_cat_name;
            }else {
                tvCatName=tvitem.video_cat_name;
            }
            intent.putExtra("tv_cat_name", "" + tvCatName);
            intent.putExtra("type_name", "" + tvitem.type_name);
            intent.putExtra("country_name", "" + tvitem.country_name);
            intent.putExtra("token_name", "" + tvitem.token_name);
            intent.putExtra("agent_name", "" + tvitem.agent_name);
            intent.putExtra("view_count", "" + tvitem.view_count);
            intent.putExtra("content_type", "" + tvitem.content_type);

            //ForSub
            intent.putExtra("subscription",""+tvitem.subscription);
            intent.putExtra("banner_image",""+tvitem.banner_image);
            intent.putExtra("prdct_price",""+tvitem.prdct_price);
            intent.putExtra("prdct_key",""+tvitem.prdct_key);
            // Every card from this adapter sends the fixed value "video", whatever its
            // content_type.
            intent.putExtra("urlOrVideo","video");
            // for rating
            intent.putExtra("ratings",""+ tvitem.ratings);
            intent.putExtra("series_id",""+tvitem.series_id);
            intent.putExtra("season_id",""+tvitem.season_id);

            view.getContext().startActivity(intent);

            sessionAds.showInter();
            new AnimIntent.Builder(view.getContext())
                    .performSlideToLeft();
        });
        // As in the other home rows, the hearts add this item to the favorites saved under "tes",
        // read afresh, or drop it from them.
        holder.favoriteNullAdapter.setOnClickListener(v -> {
            // The list is loaded fresh on each click, so favorites saved by other rows or screens
            // since this bind are kept. add does not check for an existing entry; the icon swap
            // hides this button so the row cannot add itself again until it is removed.
            streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
            // Copies the Datum fields into the stored Content.Datum in that constructor's
            // parameter order; reordering either side would shift values into the wrong fields.
            streamItList.add(new Content.Datum(tvitem.id, tvitem.name, tvitem.image, tvitem.cat_id,
                    tvitem.content_type, tvitem.url, tvitem.url_type, tvitem.cntry_id,
                    tvitem.view_count, tvitem.token, tvitem.token_type, tvitem.user_agent,
                    tvitem.agent_type, tvitem.watch_ads, tvitem.description, tvitem.created_at,
                    tvitem.updated_at, tvitem.video_cat_name, tvitem.tv_cat_name, tvitem.country_name,
                    tvitem.type_name, tvitem.token_name, tvitem.agent_name, tvitem.subscription,
                    tvitem.banner_image, tvitem.ratings, tvitem.prdct_price, tvitem.prdct_key));
            holder.favoriteNullAdapter.setVisibility(View.GONE);
            holder.favoriteFullAdapter.setVisibility(View.VISIBLE);
            // The list is saved only after the heart swap, and it goes back under the same "tes"
            // key so the visibility check below reads it on the next bind.
            CommonAdapterList.saveList(sharedPreferences, "tes", streamItList);
        });
        holder.favoriteFullAdapter.setOnClickListener(v -> {
            streamItList = CommonAdapterList.loadList(sharedPreferences, "tes");
            // The item is removed by id from the freshly loaded list, not from any list kept by
            // the adapter.
            CommonAdapterList.removeItem(streamItList, tvitem.id);
            holder.favoriteNullAdapter.setVisibility(View.VISIBLE);
            holder.favoriteFullAdapter.setVisibility(View.GONE);
            CommonAdapterList.saveList(sharedPreferences, "tes", streamItList);
        });
        //==========================================Dynamic Favorite Start===============================

        // Favorites are stored as JSON under "tes" as a list of Content.Datum. The filled heart
        // shows when this item's id is among them, the empty heart otherwise.
        boolean favorite = CommonAdapterList.containsItem(CommonAdapterList.loadList(sharedPreferences, "tes"), tvitem.id);
        // Both icons are set on every bind because a recycled holder would otherwise keep the
        // hearts of the item it showed before.
        holder.favoriteNullAdapter.setVisibility(favorite ? View.GONE : View.VISIBLE);
        holder.favoriteFullAdapter.setVisibility(favorite ? View.VISIBLE : View.GONE);

    }

    @Override
    public int getItemCount() {
        // The count reads the list passed to the constructor, so changes to that list show only
        // after the adapter is notified.
        return itemModelsList.size();
    }


    /**
     * Looks up the card's image, title, category, both hearts and the card once per inflated
     * layout.
     */
    public class StreanItView extends RecyclerView.ViewHolder {
        ImageView streamItImageView, favoriteNullAdapter, favoriteFullAdapter;
        TextView streamItViewTitle, streamItViewCategory;
        CardView cardview;


        public StreanItView(@NonNull View itemView) {
            super(itemView);

            streamItImageView = itemView.findViewById(R.id.streamItImageView);
            streamItViewTitle = itemView.findViewById(R.id.streamItViewTitle);
            streamItViewCategory = itemView.findViewById(R.id.streamItViewCategory);
            favoriteNullAdapter = itemView.findViewById(R.id.favorite_null_adapter);
            favoriteFullAdapter = itemView.findViewById(R.id.favorite_full_adapter);
            cardview=itemView.findViewById(R.id.cardview);


        }
    }
}
