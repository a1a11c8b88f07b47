/*
 * Shows a search screen that asks the server for channels matching typed text and lays the results
 * out in a grid. The theme and the number of grid columns are read from the "mypref" preferences
 * before the layout is inflated. A search starts from the keyboard search action, from the search
 * button, or from any text change that leaves the field non-empty, and each of these goes through
 * search(). search() enqueues a Retrofit call, and each successful answer rebuilds the adapter and
 * grid layout manager. Unless "purchased" is set, onResume places a banner whose provider is
 * chosen by the "adsKey" preference.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenix.streamit.R;
import com.pribenix.streamit.adapter.CommonAdapterList;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Content;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {
    LinearLayout searchButton,cancelButton;
    RecyclerView myListRv;
    LinearLayout noResultLayout;
    LinearLayout mainLayoutSearch;
    EditText searchEditText;
    /**
     * Backing list handed to every new CommonAdapterList; search() clears and refills this same
     * list object on each answer instead of creating a new one.
     */
    List<Object> modelBase = new ArrayList<>();
    CommonAdapterList adapterStreamItAds;
    ImageView backArrow;
    RelativeLayout toolbar;
    /**
     * Number of grid columns; it is also the span given to full-row items, so with 3 columns a
     * full-row item takes all 3.
     */
    int spanCount;

    /**
     * Preference key storing which banner provider ("gb" or "fb") shows next when ads run in mode
     * "3".
     */
    String both = "botthh";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String fbBanar, gBanar;
    com.facebook.ads.AdView fadView;
    NativeAdsManager fbNativeManager;

    boolean isDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        // A missing "dark" entry counts as dark; the theme must be set before setContentView so
        // the inflated views use its attributes.
        isDark = sharedPreferences.getBoolean("dark", true);
        if (isDark) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }

        // Read under the key "spanCout" with 3 as the value when nothing is stored.
        spanCount = sharedPreferences.getInt("spanCout", 3);

        setContentView(R.layout.activity_search);

        // Called again in onStart and onResume so full screen is reapplied each time the activity
        // comes back into view.
        FullSrceen.hideSystemUI(getWindow());

        // The editor is used only by ads() to store the next banner provider.
        editor = sharedPreferences.edit();

        searchButton = findViewById(R.id.searchButton);
        cancelButton = findViewById(R.id.cancel_layout);
        searchEditText = findViewById(R.id.searchEditText);
        myListRv = findViewById(R.id.searchResultRecyclerview);
        noResultLayout = findViewById(R.id.noResultLayout);
        mainLayoutSearch = findViewById(R.id.mainLayoutSearch);
        backArrow = findViewById(R.id.backArrow);
        toolbar = findViewById(R.id.toolbar);




        // Returning true consumes the search action even when the input is empty; other editor
        // actions return false so their default handling still runs.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String ser = searchEditText.getText().toString().trim();
                if (ser.isEmpty()) {
                    Toast.makeText(this, R.string.enter_search_input, Toast.LENGTH_SHORT).show();
                } else {
                    search(ser);
                }

                return true;
            }
            return false;
        });

        // A tap on a filled field only clears it, which also fires the text watcher below; a tap
        // on an empty field closes the screen.
        cancelButton.setOnClickListener(v->{
            if(searchEditText.getText().toString().equals("")){
                finish();
            }else {
                searchEditText.setText("");
            }
        });

        // Each change sends a separate request, so typing "abc" issues searches for "a", "ab" and
        // "abc" in turn.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only fully empty text shows the toast; otherwise the text is trimmed before it
                // is passed to search().
                if(cs.toString().equals("")){
                    Toast.makeText(SearchActivity.this,"Enter search input",Toast.LENGTH_SHORT).show();

                }else{
                    search(cs.toString().trim());

                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        backArrow.setOnClickListener(v->{
            finish();
        });


        searchButton.setOnClickListener(v -> {
            String ser = searchEditText.getText().toString().trim();
            if (ser.isEmpty()) {
                Toast.makeText(this, "Enter search input", Toast.LENGTH_SHORT).show();
                return;
            }
            search(ser);
        });


    }


    /**
     * Builds an ApiInter from the shared Retrofit instance and enqueues getChannalSearch, whose
     * callback runs on the main thread and so may touch views. A successful answer replaces the
     * list contents and installs a fresh adapter and layout manager, while an unsuccessful answer
     * leaves the current list on screen.
     */
    public void search(String text) {
        Log.d("flsdjh", "search: "+text);


        ApiInter apiInter = RetrofitClient.getRetrofit().create(ApiInter.class);
        Call<Content> call = apiInter.getChannalSearch(text);
        call.enqueue(new Callback<Content>() {
            @Override
            public void onResponse(Call<Content> call, Response<Content> response) {

                if (response.isSuccessful()) {
                    Content channel = response.body();
                    List<Content.Datum> post = channel.data;

                    // With zero results, the no-result layout shows in place of the list.
                    if (!post.isEmpty()) {

                        myListRv.setVisibility(View.VISIBLE);
                        noResultLayout.setVisibility(View.GONE);

                    } else {
                        myListRv.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.VISIBLE);
                    }


                    // The list is cleared when an answer arrives, so answers to earlier text
                    // changes that overlap this one are not shown with it.
                    modelBase.clear();
                    for (int i = 0; i < post.size(); i++) {
                        modelBase.add(post.get(i));
                    }

                    // A new adapter is created on every answer, but it is built over the same
                    // modelBase list.
                    adapterStreamItAds = new CommonAdapterList(SearchActivity.this, modelBase);

                    myListRv.setHasFixedSize(true);
                    myListRv.setNestedScrollingEnabled(false);
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, spanCount);
                    // With spanCount 3, view type 0 takes 1 of the 3 spans, so three items fit on
                    // a row, and view type 1 takes all 3.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                        @Override
                        public int getSpanSize(int position) {
                            // view type 0 is a regular item, 1 spans the full row
                            switch (adapterStreamItAds.getItemViewType(position)) {
                                case 0:
                                    return 1;
                                case 1:
                                    return spanCount;
                                default:
                                    return -1;
                            }


                        }
                    });

                    myListRv.setLayoutManager(gridLayoutManager);
                    myListRv.setAdapter(adapterStreamItAds);


                }


            }


            @Override
            public void onFailure(Call<Content> call, Throwable t) {
                // A failure is only logged, and the list and no-result views keep whatever state
                // they last had.
                Log.d("MainActivityLog", "onFailure: " + t.getLocalizedMessage());


            }

        });


    }


    @Override
    public void onResume() {
        super.onResume();

        FullSrceen.hideSystemUI(getWindow());
        // Runs on every resume, so each return to the screen builds and loads a new banner unless
        // the user has purchased.
        Boolean isPurchased = sharedPreferences.getBoolean("purchased", false);
        if (!isPurchased) {
            ads();
        }

    }
    @Override
    public void onStart() {
        super.onStart();
        FullSrceen.hideSystemUI(getWindow());

    }

    public void ads() {
        gBanar = sharedPreferences.getString("gbanner_id", "");
        Log.d("dkfjsldffdf", "ads: "+gBanar);
        // Selects the ad mode from "adsKey", where a missing key counts as "3". In the chain
        // below, "0" shows only a Google banner, "1" shows only a Facebook banner, and any other
        // value shows no banner.
        if (sharedPreferences.getString("adsKey", "3").equals("3")) {
            // In mode "3" the stored value, which is "gb" when absent, picks the provider and is
            // flipped after loading, so successive resumes alternate Google, Facebook, Google.
            if (sharedPreferences.getString(both, "gb").equals("gb")) {

                gBanar = sharedPreferences.getString("gbanner_id", "");
                FrameLayout adContainer = findViewById(R.id.adView);
                // Clears the banner from an earlier resume so banners do not stack in the
                // container.
                adContainer.removeAllViews();
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(gBanar);

                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adContainer.addView(adView);

                // apply() writes asynchronously, but the in-memory preference value changes at
                // once, so the next resume already sees "fb".
                editor.putString(both, "fb").apply();
            } else {
                // Reached for any stored value other than "gb", but only "fb" shows a Facebook
                // banner; any other value places no banner and leaves the toggle unchanged.
                if (sharedPreferences.getString(both, "fb").equals("fb")) {
                    fbBanar = sharedPreferences.getString("fbbanner_id", "");
                    FrameLayout adContainer = findViewById(R.id.adView);
                    adContainer.removeAllViews();

                    fadView = new com.facebook.ads.AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adContainer.addView(fadView);
                    fadView.loadAd();
                    editor.putString(both, "gb").apply();
                    Log.d("dkfjsldf", "ads: "+fadView);

                }
            }
        } else if (sharedPreferences.getString("adsKey", "0").equals("0")) {
            gBanar = sharedPreferences.getString("gbanner_id", "");
            // Google-only mode loads a banner on every resume and stores no toggle.
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(gBanar);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adContainer.addView(adView);

        } else if (sharedPreferences.getString("adsKey", "1").equals("1")) {
            fbBanar = sharedPreferences.getString("fbbanner_id", "");
            FrameLayout adContainer = findViewById(R.id.adView);
            adContainer.removeAllViews();

            // Facebook-only mode builds a 50-dp-high banner from the "fbbanner_id" preference and
            // stores no toggle.
            fadView = new com.facebook.ads.AdView(this, fbBanar, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fadView);
            fadView.loadAd();
        }
    }
}
