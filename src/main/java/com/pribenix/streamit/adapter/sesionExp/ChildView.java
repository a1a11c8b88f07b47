/*
 * Renders one episode as a child row of a PlaceholderView list. The library inflates child_layout,
 * fills the @View fields and then calls onResolve. onResolve sets the episode name, loads its
 * image and attaches a click handler to the name. A click opens TvViewActivity with the episode's
 * fields passed as string extras, then requests a slide-to-left transition.
 */
package com.pribenix.streamit.adapter.sesionExp;

import alzaichsank.com.intentanimation.AnimIntent;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.activity.TvViewActivity;
import com.pribenix.streamit.model.AllSeason;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.child_layout)
public class ChildView {

    private static String TAG="ChildView";

    private Context mContext;
    private AllSeason.Datum.Episode tvitem;


    @View(R.id.child_image)
    ImageView childImage;

    @View(R.id.child_name)
    TextView textViewChild;



    /**
     * Only stores the context and the episode; the view fields are still unset here because the
     * library injects them before calling onResolve.
     */
    public ChildView(Context mContext, AllSeason.Datum.Episode tv) {

        this.mContext = mContext;
        this.tvitem = tv
        ;
    }

    /**
     * Runs after the library has filled childImage and textViewChild, so both can be used from
     * here on.
     */
    @Resolve
    private void onResolve() {
        textViewChild.setText(tvitem.name);


        Glide.with(mContext)
                .load("https://media.example/streamit/public/images/" + tvitem.image)
                .placeholder(R.drawable.ic_strem_it_placemant)

                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(childImage);



        // Only the name text gets a listener, so tapping the image does nothing.
        textViewChild.setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), TvViewActivity.class);


            // Each field is appended to an empty string so every extra is a String; a null field
            // arrives as the text "null", not as a missing extra.
            intent.putExtra("id", ""+tvitem.id);
            intent.putExtra("name", ""+tvitem.name);
            intent.putExtra("image", ""+tvitem.image);
            intent.putExtra("cat_id", ""+tvitem.catId);
            intent.putExtra("url", ""+tvitem.url);
            intent.putExtra("url_type", ""+tvitem.urlType);
            intent.putExtra("cntry_id", ""+tvitem.cntryId);
            intent.putExtra("token", ""+tvitem.token);
            intent.putExtra("token_type", ""+tvitem.tokenType);
            intent.putExtra("user_agent", ""+tvitem.userAgent);
            intent.putExtra("agent_type", ""+tvitem.agentType);
            intent.putExtra("watch_ads", ""+tvitem.watchAds);
            intent.putExtra("description", ""+tvitem.description);
            intent.putExtra("created_at", ""+tvitem.createdAt);
            intent.putExtra("updated_at", ""+tvitem.updatedAt);
            // Unlike their neighbours, these extras hold fixed values, not episode fields: an
            // empty category name, the literal text "null" for the country, token and agent names,
            // "video" for urlOrVideo and "5" for ratings.
            intent.putExtra("tv_cat_name",""
            );
            intent.putExtra("type_name", ""+tvitem.typeName);
            intent.putExtra("country_name", "null");
            intent.putExtra("token_name","null");
            intent.putExtra("agent_name","null");
            intent.putExtra("view_count", ""+tvitem.viewCount);
            intent.putExtra("content_type", ""+tvitem.contentType);
            intent.putExtra("subscription", ""+tvitem.subscription);
            intent.putExtra("banner_image", ""+tvitem.bannerImage);
            intent.putExtra("prdct_price", ""+tvitem.prdctPrice);
            intent.putExtra("prdct_key", ""+tvitem.prdctKey);
            intent.putExtra("urlOrVideo", "video");
            intent.putExtra("ratings","5");
            intent.putExtra("season_id",""+tvitem.seasonId);




            view.getContext().startActivity(intent);

            // The slide animation is requested from the same context right after the activity
            // start.
            new AnimIntent.Builder(view.getContext())
                    .performSlideToLeft();
        });



    }
}
