/*
 * Builds one Content.Datum into the field item and shows it. onCreate themes the screen from the
 * "dark" preference and binds the views. It then fills item from the extras or starts
 * loadSliderItem, and both paths call showItem once item is set. showItem fills the texts and
 * poster, moves the item to the end of "recent", sets the favourite icons from "tes", and either
 * plays the URL or opens the premium dialog. It then starts the view-count post and the
 * related-items load. The favourite, rating and premium handlers all read item, so they depend on
 * it having been set.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.adapter.TvViewRelatetCommonAdapterList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.config.Constant;
import com.pribenix.streamit.databinding.PremiumDailogBinding;
import com.pribenix.streamit.databinding.RatingDailogBinding;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.model.RatingsFeadback;
import com.pribenix.streamit.model.SubmitRatings;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;

import java.util.ArrayList;
import java.util.List;

import billing.Billing;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Player and detail screen of one channel, video or episode. It is opened either with the item's
 * fields as String extras, or from the slider with stID/slider_type/channel_id/video_id, in which
 * case the item is fetched first. A "paid" or "rent" item is only played when "purchased" is set.
 */
public class TvViewActivity extends AppCompatActivity {
    ImageView backArrow, posterImage, favoriteNull, favoriteFull;
    VideoView videoView;
    TextView titleText, categoryText, liveText, ratingText, descriptionText;
    Button rateButton;
    RecyclerView relatedRecyclerView;
    LinearLayout mainLayout;
    RelativeLayout toolbar;

    /**
     * The item on screen. It stays null until loadSliderItem succeeds, which is why addFavorite
     * and showRatingDialog return early without it.
     */
    Content.Datum item;
    /**
     * Filled by loadRelated and handed to the related-items adapter. It is cleared on each
     * response so that a reload does not add to it.
     */
    List<Object> relatedList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    boolean isDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        isDark = sharedPreferences.getBoolean("dark", true);
        // A missing "dark" key counts as dark. The theme is set before setContentView so that the
        // inflated layout takes its attributes.
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }
        setContentView(R.layout.activity_tv_view);
        RtlUtils.setScreenDirection(TvViewActivity.this);
        FullSrceen.hideSystemUI(getWindow());

        mainLayout = findViewById(R.id.tvViewMainLayout);
        toolbar = findViewById(R.id.tvViewToolbar);
        backArrow = findViewById(R.id.tvViewBackArrow);
        videoView = findViewById(R.id.tvViewVideoView);
        posterImage = findViewById(R.id.tvViewPosterImage);
        titleText = findViewById(R.id.tvViewTitle);
        categoryText = findViewById(R.id.tvViewCategory);
        liveText = findViewById(R.id.tvViewLive);
        ratingText = findViewById(R.id.tvViewRating);
        descriptionText = findViewById(R.id.tvViewDescription);
        favoriteNull = findViewById(R.id.tvViewFavoriteNull);
        favoriteFull = findViewById(R.id.tvViewFavoriteFull);
        rateButton = findViewById(R.id.tvViewRateButton);
        relatedRecyclerView = findViewById(R.id.tvViewRelatedRecyclerView);

        // One colour serves both the page and the toolbar: app_main_color in dark mode, white in
        // light mode.
        int background = ContextCompat.getColor(getApplicationContext(), isDark ? R.color.app_main_color : R.color.white);
        mainLayout.setBackgroundColor(background);
        toolbar.setBackgroundColor(background);

        backArrow.setOnClickListener(v -> finish());
        favoriteNull.setOnClickListener(v -> addFavorite());
        favoriteFull.setOnClickListener(v -> removeFavorite());
        rateButton.setOnClickListener(v -> showRatingDialog());

        Intent intent = getIntent();
        // The slider sends only ids; every other caller sends the item itself.
        if (intent.getStringExtra("stID") != null) {
            loadSliderItem(intent.getStringExtra("slider_type"), intent.getStringExtra("channel_id"), intent.getStringExtra("video_id"));
        } else {
            String type = extra("content_type");
            // The numeric extras "id", "cat_id", "cntry_id" and "view_count" go through
            // Integer.parseInt, so each must be present and numeric. A missing one, or the text
            // "null" that extra turns into null, throws NumberFormatException. "ratings" goes
            // through parseRatings instead, which falls back to 0.
            String category = extra("tv_cat_name");
            // The sender puts the category name in "tv_cat_name" for both kinds, so it goes back
            // into the field of the item's kind.
            item = new Content.Datum(Integer.parseInt(extra("id")), extra("name"), extra("image"),
                    Integer.parseInt(extra("cat_id")), type, extra("url"), extra("url_type"),
                    Integer.parseInt(extra("cntry_id")), Integer.parseInt(extra("view_count")),
                    extra("token"), extra("token_type"), extra("user_agent"), extra("agent_type"),
                    extra("watch_ads"), extra("description"), extra("created_at"), extra("updated_at"),
                    "channel".equals(type) ? null : category, "channel".equals(type) ? category : null,
                    extra("country_name"), extra("type_name"), extra("token_name"), extra("agent_name"),
                    extra("subscription"), extra("banner_image"), parseRatings(extra("ratings")),
                    extra("prdct_price"), extra("prdct_key"));
            // The item is complete at this point, so it is shown at once, without a network fetch.
            showItem();
        }
    }

    /**
     * Senders write null fields as the text "null"; they are read back as null.
     */
    private String extra(String key) {
        // For example, a Datum with a null description is sent as "" + null, which is "null", and
        // comes back here as null. An absent key is null already.
        String value = getIntent().getStringExtra(key);
        return "null".equals(value) ? null : value;
    }

    /**
     * Double.parseDouble throws NullPointerException for null and NumberFormatException for text
     * such as "abc"; both give 0, while "4.5" gives 4.5.
     */
    private double parseRatings(String ratings) {
        try {
            return Double.parseDouble(ratings);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asynchronous: the screen stays empty until the response arrives. An unsuccessful or empty
     * response leaves item null and nothing is shown, and a failure is only logged.
     */
    private void loadSliderItem(String sliderType, String channelId, String videoId) {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // "tvChannel" sliders point at a channel, every other slider at a video (as in SliderAdapter).
        Call<Content> call = "tvChannel".equals(sliderType)
                ? apiInter.getSingleTvChanleBody(channelId)
                : apiInter.getSingleVieoBody(videoId);
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().data != null && !response.body().data.isEmpty()) {
                    // Only the first element of data is used.
                    item = response.body().data.get(0);
                    showItem();
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("TvViewActivity", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Requires item to be set. It runs on the main thread, either from onCreate or from a Retrofit
     * callback, which Android delivers there.
     */
    private void showItem() {
        boolean isChannel = "channel".equals(item.content_type);
        titleText.setText(item.name);
        // Channels show tv_cat_name and every other kind shows video_cat_name, matching how
        // onCreate split the "tv_cat_name" extra.
        categoryText.setText(isChannel ? item.tv_cat_name : item.video_cat_name);
        liveText.setVisibility(isChannel ? View.VISIBLE : View.GONE);
        ratingText.setText("Rating: " + item.ratings);
        descriptionText.setText(item.description);
        Glide.with(this)
                .load(Constant.ALL_IMAGE_URL + item.image)
                .placeholder(R.drawable.ic_strem_it_placemant)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(posterImage);

        // Opening an item moves it to the end of continue-watching, as the rows do before opening it.
        ArrayList<Content.Datum> recent = CommonAdapterList.loadList(sharedPreferences, "recent");
        // Removing the id before appending keeps one entry per item, at the end. With [A, B, C]
        // stored, opening B saves [A, C, B].
        CommonAdapterList.removeItem(recent, item.id);
        recent.add(item);
        CommonAdapterList.saveList(sharedPreferences, "recent", recent);

        // The favourite state is read from storage, so a change made on another screen shows here.
        boolean favorite = CommonAdapterList.containsItem(CommonAdapterList.loadList(sharedPreferences, "tes"), item.id);
        favoriteNull.setVisibility(favorite ? View.GONE : View.VISIBLE);
        favoriteFull.setVisibility(favorite ? View.VISIBLE : View.GONE);

        // Locked means "paid" or "rent" without the "purchased" flag. A "rent" item with no
        // purchase opens the dialog and does not play; a null or other subscription plays.
        boolean locked = ("paid".equals(item.subscription) || "rent".equals(item.subscription))
                && !sharedPreferences.getBoolean("purchased", false);
        if (locked) {
            showPremiumDialog();
        } else if (item.url != null) {
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(item.url));
            videoView.start();
        }

        // Both calls run whether or not the item is locked.
        postViewCount();
        loadRelated(isChannel);
    }

    private void postViewCount() {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // Only the response code is logged; the body is not read.
        apiInter.setPostViewCount(item.content_type, "" + item.id).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                Log.d("TvViewActivity", "view count: " + response.code());
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("TvViewActivity", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    private void loadRelated(boolean isChannel) {
        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        // Related items are those with the same cat_id, taken from the channel or the video
        // endpoint according to the item's kind.
        Call<Content> call = isChannel
                ? apiInter.getTvInCategory("" + item.cat_id)
                : apiInter.getVideoInCategory("" + item.cat_id);
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    relatedList.clear();
                    for (Content.Datum datum : response.body().data) {
                        // The item on screen is not listed as related to itself.
                        if (datum.id != item.id) {
                            relatedList.add(datum);
                        }
                    }
                    // The column count comes from "spanCout", or 3 when it is unset. A new layout
                    // manager and adapter are set on every successful response.
                    relatedRecyclerView.setLayoutManager(new GridLayoutManager(TvViewActivity.this,
                            sharedPreferences.getInt("spanCout", 3)));
                    relatedRecyclerView.setNestedScrollingEnabled(false);
                    relatedRecyclerView.setAdapter(new TvViewRelatetCommonAdapterList(TvViewActivity.this, relatedList));
                }
            }

            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                Log.d("TvViewActivity", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Appends the item to the stored "tes" list and swaps the icons. showItem makes this button
     * visible when no stored entry has the item's id.
     */
    private void addFavorite() {
        if (item == null) {
            return;
        }
        ArrayList<Content.Datum> list = CommonAdapterList.loadList(sharedPreferences, "tes");
        list.add(item);
        CommonAdapterList.saveList(sharedPreferences, "tes", list);
        favoriteNull.setVisibility(View.GONE);
        favoriteFull.setVisibility(View.VISIBLE);
    }

    private void removeFavorite() {
        // Drops every stored entry with the item's id, so duplicates go too.
        ArrayList<Content.Datum> list = CommonAdapterList.loadList(sharedPreferences, "tes");
        CommonAdapterList.removeItem(list, item.id);
        CommonAdapterList.saveList(sharedPreferences, "tes", list);
        favoriteNull.setVisibility(View.VISIBLE);
        favoriteFull.setVisibility(View.GONE);
    }

    /**
     * Posts the rating bar's value with the item's id as text. The dialog closes as soon as the
     * call is queued. The answer later updates item.ratings and the rating text with the value the
     * server sends back, and a toast shows its message.
     */
    private void showRatingDialog() {
        if (item == null) {
            return;
        }
        RatingDailogBinding binding = RatingDailogBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        binding.cancelBtn.setOnClickListener(v -> dialog.dismiss());
        binding.rateUsBtn.setOnClickListener(v -> {
            SubmitRatings submitRatings = new SubmitRatings();
            submitRatings.item_id = "" + item.id;
            submitRatings.ratings = binding.ratingBar1.getRating();
            ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
            apiInter.postRating(submitRatings).enqueue(new Callback<RatingsFeadback>() {
                @Override
                public void onResponse(Call<RatingsFeadback> call, Response<RatingsFeadback> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        RatingsFeadback answer = response.body();
                        item.ratings = answer.ratings;
                        ratingText.setText("Rating: " + answer.ratings);
                        Toast.makeText(TvViewActivity.this, answer.message + " (" + answer.ratings + ")", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<RatingsFeadback> call, Throwable t) {
                    Log.d("TvViewActivity", "onFailure: " + t.getLocalizedMessage());
                }
            });
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Requires item, since its name and prdct_price fill the dialog. btnPremium opens
     * TvMainActivity with the extra "premium" set. btnSingleItem buys the item's prdct_key and
     * only shows the answer. btnPremiumProduct buys the key stored as "app_subscription_key".
     */
    private void showPremiumDialog() {
        PremiumDailogBinding binding = PremiumDailogBinding.inflate(getLayoutInflater());
        AlertDialog dialog = new AlertDialog.Builder(this).setView(binding.getRoot()).create();
        binding.containName.setText(item.name);
        binding.containPriceP.setText(item.prdct_price);
        binding.cancelBtn.setOnClickListener(v -> dialog.dismiss());
        binding.btnPremium.setOnClickListener(v -> {
            Intent intent = new Intent(TvViewActivity.this, TvMainActivity.class);
            intent.putExtra("premium", "premium");
            startActivity(intent);
            dialog.dismiss();
        });
        // The billing stand-in always answers unpaid, so the item stays locked.
        binding.btnSingleItem.setOnClickListener(v -> Billing.purchase(TvViewActivity.this, item.prdct_key,
                (purchased, message) -> Toast.makeText(TvViewActivity.this, message, Toast.LENGTH_SHORT).show()));
        // The subscription that SettingFragment's premium button buys; "purchased" takes its answer.
        binding.btnPremiumProduct.setOnClickListener(v -> Billing.purchase(TvViewActivity.this,
                sharedPreferences.getString("app_subscription_key", ""), (purchased, message) -> {
                    // The answer replaces the flag, false as well as true. showItem reads it the
                    // next time an item is opened, so the item on screen stays as it is.
                    sharedPreferences.edit().putBoolean("purchased", purchased).apply();
                    Toast.makeText(TvViewActivity.this, message, Toast.LENGTH_SHORT).show();
                }));
        dialog.show();
    }
}
