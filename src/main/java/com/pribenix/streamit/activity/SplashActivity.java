/*
 * Shows a full-screen splash while two server requests run one after the other: the ad
 * configuration first, then the app settings. Each response is written into the private "mypref"
 * preferences under the key constants declared here. settingServer is started only from the ad
 * request's callbacks, so the settings request always waits for the ad request to end, whether it
 * succeeded or failed. Each settings callback then waits 2 seconds and opens IntroActivity. Other
 * screens read these preferences through the same constants, so the keys are shared by name.
 */
package com.pribenix.streamit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pribenix.streamit.R;
import com.pribenix.streamit.api.ApiInter;
import com.pribenix.streamit.model.Ads;
import com.pribenix.streamit.model.Setting;
import com.pribenix.streamit.retofit.RetrofitClient;
import com.pribenix.streamit.utils.FullSrceen;
import com.pribenix.streamit.utils.RtlUtils;
import com.startapp.sdk.adsbase.StartAppAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    /**
     * Name of the preferences file that all keys below are stored in; TvInCategoryActivity opens
     * the same file through this constant.
     */
    public static final String MYPREFERENCE = "mypref";

    /**
     * Holds ad_type from the server; TvInCategoryActivity compares it with "3", "0" and "1" to
     * choose which ad networks it shows.
     */
    public static final String ADSKEY = "adsKey";

    public static final String GBANNER_ID = "gbanner_id";
    public static final String GINTERS_ID = "ginters_id";
    public static final String GNATIVE_ID = "gnative_id";
    public static final String GREWORD_ID = "greward";

    public static final String FBBANNER_ID = "fbbanner_id";
    public static final String FBINTERS_ID = "fbinters_id";
    public static final String FBNATIVE_ID = "fbnative_id";
    public static final String FBREWORD_ID = "fbreward";

    public static final String UNITY_APP_ID_GAME_ID = "unity_appId_gameId";
    public static final String IRON_APP_KEY = "iron_appKey";
    public static final String APPNEXT_PLACEMENT_ID = "appnext_placementId";
    public static final String STARTAPP_APP_ID = "startapp_appId";

    /**
     * Key for the int interstitial_interval value from the ad response.
     */
    public static final String INDUSTRIAL_INTERVAL = "industrial_interval";

    /**
     * TvInCategoryActivity reads this as a boolean to skip all ads; no code in this class writes
     * it.
     */
    public static final String APP_PURCHASED = "purchased";
    public static final String APP_VERSION = "app_version";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String GOOGLE_LICENCE_KEY = "googlePlayLinceKey";
    public static final String ONE_SIGNAL = "onesignal";
    public static final String APP_SUBSCRIPTION_KEY = "app_subscription_key";

    public static final String MULTIPLE_ADS = "multipleAds";


    public static final String MULTIPLE_ADS_I = "multipleAdsI";

    public static final String MULTI_NATIVE_TYPE = "admob";
    /**
     * Key for the int native_ads_interval value, stored with putInt.
     */
    public static final String NATIVE_ADS = "native_ads";
    public static final long NATIVE_ADS_LOAD_DELAY = 1000L;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RtlUtils.setScreenDirection(SplashActivity.this);

        setContentView(R.layout.activity_splash);
        FullSrceen.hideSystemUI(getWindow());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Ensure the activity’s layout is rendered behind the display cutouts
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        }
        // Turns off the StartAppAd SDK's own splash screen so only this layout shows at launch.
        StartAppAd.disableSplash();
        // Opened before the requests start, because both response callbacks write through this
        // field.
        sharedpreferences = getSharedPreferences(MYPREFERENCE, Context.MODE_PRIVATE);

        // Starts the chain adsFromServer, then settingServer, then IntroActivity; nothing else in
        // onCreate moves on from the splash.
        adsFromServer();

    }

    private void adsFromServer() {
        // Retrofit builds an implementation of ApiInter; enqueue below runs the call off the main
        // thread and, on Android, delivers the callback on the main thread.
        ApiInter api = RetrofitClient.getRetrofit().create(ApiInter.class);
        Callback<Ads> callback = new Callback<Ads>() {
            @Override
            public void onResponse(Call<Ads> call, Response<Ads> response) {
                // Only a successful HTTP status with at least one entry stores the ad keys; any
                // answer goes on to settingServer. Only the first entry of data is read.
                if (response.isSuccessful() && !response.body().data.isEmpty()) {
                    Ads ads = response.body();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // All keys are written through one editor, so they land together when apply
                    // runs.
                    editor.putString(ADSKEY, ads.data.get(0).ad_type);

                    editor.putString(GBANNER_ID, ads.data.get(0).admob_banner);
                    editor.putString(GINTERS_ID, ads.data.get(0).admob_inter);
                    editor.putString(GNATIVE_ID, ads.data.get(0).admob_native);
                    editor.putString(GREWORD_ID, ads.data.get(0).admob_reward);

                    editor.putString(FBBANNER_ID, ads.data.get(0).fb_banner);
                    editor.putString(FBINTERS_ID, ads.data.get(0).fb_inter);
                    editor.putString(FBNATIVE_ID, ads.data.get(0).fb_native);
                    editor.putString(FBREWORD_ID, ads.data.get(0).fb_reward);

                    editor.putString(UNITY_APP_ID_GAME_ID, ads.data.get(0).unity_appId_gameId);
                    editor.putString(IRON_APP_KEY, ads.data.get(0).iron_source_appKey);
                    editor.putString(APPNEXT_PLACEMENT_ID, ads.data.get(0).appnext_placementId);
                    editor.putString(STARTAPP_APP_ID, ads.data.get(0).startapp_appId);

                    // The interval is an int, so it is stored with putInt and must be read back
                    // with getInt under the same key.
                    editor.putInt(INDUSTRIAL_INTERVAL, ads.data.get(0).interstitial_interval);
                    editor.putInt(NATIVE_ADS, ads.data.get(0).native_ads_interval);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so IntroActivity already sees these values.
                    editor.apply();
                }
                settingServer();
            }

            @Override
            public void onFailure(Call<Ads> call, Throwable t) {
                // A failed ad request still moves on, so a network error does not leave the app
                // stuck on the splash.
                settingServer();
            }
        };
        api.getAds().enqueue(callback);
    }

    private void settingServer() {
        ApiInter api = RetrofitClient.getRetrofit().create(ApiInter.class);
        Callback<Setting> callback = new Callback<Setting>() {
            @Override
            public void onResponse(Call<Setting> call, Response<Setting> response) {
                // Unlike the ad callback, this makes no emptiness check; any successful status
                // writes all five settings.
                if (response.isSuccessful()) {
                    Setting setting = response.body();
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(GOOGLE_LICENCE_KEY, setting.data.ggl_ply_lcns_key);
                    editor.putString(APP_SUBSCRIPTION_KEY, setting.data.app_subscription_key);
                    editor.putString(PRIVACY_POLICY, setting.data.privacy_policy);

                    // The version stored is always the literal "1.0", not a value from the server.
                    editor.putString(APP_VERSION, "1.0");
                    editor.putString(ONE_SIGNAL, setting.data.one_signal);
                    editor.apply();
                }
                // Keeps the splash visible for 2 s before IntroActivity opens, whatever the
                // status. finish() drops the splash from the back stack.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                    startActivity(intent);
                    finish();
                }, 2000);
            }

            @Override
            public void onFailure(Call<Setting> call, Throwable t) {
                // Only the message is logged; the navigation below matches the success path, so
                // IntroActivity opens 2 seconds after any outcome.
                Log.d("lfkjg", "onFailure: " + t.getMessage());
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(SplashActivity.this, IntroActivity.class);
                    startActivity(intent);
                    finish();
                }, 2000);

            }
        };
        // Runs only after the ad request has finished, since its only caller is the ad callback.
        api.getSetting().enqueue(callback);
    }

}
