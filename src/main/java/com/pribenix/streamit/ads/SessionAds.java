/*
 * Chooses one interstitial ad network from the "adsKey" value in the "mypref" preferences, loads
 * an ad for it in the constructor, and shows it on demand. showInter() counts calls in the stored
 * "adddd" counter and calls show() once every "industrial_interval" calls. show() displays the
 * chosen network's ad and then calls load() again so the next one is fetched. With "multipleAds",
 * the network instead rotates through six in a fixed order kept in "multipleAdsI": each turn shows
 * the current one, stores the next and loads it. The admob, Appnext and Facebook ads live in
 * fields shared by the load and show methods, so a show on those networks needs an earlier load
 * under the same key.
 */
package com.pribenix.streamit.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

/**
 * The context passed in must be an Activity for the admob and Unity paths, because their show
 * calls cast it.
 */
public class SessionAds {

    Context context;
    /**
     * Unity placement id, used by showUnityAds() both for the readiness check and for the show.
     */
    String interstitialAndroid = "Interstitial_Android";
    SharedPreferences sharedpreferences;
    /**
     * Created once in the constructor and reused by showInter() for the counter; showMultipleAad()
     * takes its own editor.
     */
    SharedPreferences.Editor editor;

    /**
     * Shared by the adsKey admob path and the multipleAds admob turn; set by the load callback and
     * cleared after each show.
     */
    InterstitialAd interstitialAd;
    /**
     * Created by the appNext branches of load() and loadMultipleAad(); appnext() uses it, so one
     * of those must have run first.
     */
    Interstitial appnextInterstitial;
    com.facebook.ads.InterstitialAd interstitialAdFB;
    // One Unity listener for all instances: it holds no instance, and the Unity SDK keeps a
    // listener added again only once.
    private static final MyAdsListener myAdsListener = new MyAdsListener();

    public SessionAds(Context context) {
        this.context = context;
        sharedpreferences = PreferenceManager.getDefaultSharedPreferences(context);

        // This assignment replaces the default preferences read just above, so every key used in
        // this class comes from "mypref".
        sharedpreferences = context.getSharedPreferences("mypref",
                Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        // Starts the first load so that an ad may already be ready when show() is first called.
        load();

    }


    public void load() {



        // A missing adsKey selects admob, since this first test defaults to it; a value matching
        // none of the names loads nothing.
        if (sharedpreferences.getString("adsKey", "admob")
                .equals("admob")) {

            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad unit comes from "ginters_id"; loading is asynchronous, so interstitialAd is
            // set later in the callback, not when this call returns.
            InterstitialAd.load(context,sharedpreferences.getString("ginters_id", ""), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // interstitialAd stays null until an ad is loaded.
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // After a failed load there is no ad, so the next show() skips the
                            // display and only retries the load.
                            interstitialAd = null;
                        }
                    });



        } else if (sharedpreferences.getString("adsKey", "facebook").equals("facebook")) {
            loadFacebookInterstitial();

        } else if (sharedpreferences.getString("adsKey", "ironSource").equals("ironSource")) {
            // The listener is set again on every load; its callbacks only log, so IronSource
            // itself keeps track of whether an ad is ready.
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Log.d("dfsdfs", "onInterstitialAdReady: ");
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d("dfsdfs", "onInterstitialAdLoadFailed: "+ironSourceError.getErrorMessage());

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    Log.d("dfsdfs", "onInterstitialAdShowFailed: "+ironSourceError.getErrorMessage());
                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });

            IronSource.loadInterstitial();

        } else if (sharedpreferences.getString("adsKey", "appNext").equals("appNext")) {
            // Appnext is initialised before each new Interstitial, and the new instance replaces
            // the previous one in the field.
            Appnext.init(context);
            appnextInterstitial = new Interstitial(context, sharedpreferences.getString("appnext_placementId", ""));
            appnextInterstitial.loadAd();

        } else if (sharedpreferences.getString("adsKey", "startapp").equals("startapp")) {
            // StartApp needs no separate load here; startapp() shows through the SDK set up by
            // this init call.
            StartAppSDK.init(context, sharedpreferences.getString("startapp_appId", ""), false);

        } else if (sharedpreferences.getString("adsKey", "unity").equals("unity")) {
            UnityAds.initialize(context, sharedpreferences.getString("unity_appId_gameId", ""), false);
            // The listener only logs errors; readiness is checked later with UnityAds.isReady().
            UnityAds.addListener(myAdsListener);
        }else if (sharedpreferences.getString("adsKey", "multipleAds").equals("multipleAds")) {
            Log.d("fsdfsfs", "bannarAds: ");
            // multipleAds hands over to loadMultipleAad(), which loads the network whose turn is
            // stored in "multipleAdsI".
            loadMultipleAad();

        }
    }




    public void showInter() {

        // Worked example with "industrial_interval" 3: the counter goes from 1 to 2, then 2 to 3,
        // then at 3 it resets to 1 and show() runs, so one ad every third call. An interval of 1
        // or less shows on every call, and both missing keys default to 1.
        int addInt = sharedpreferences.getInt("adddd", 1);
        if(addInt >= sharedpreferences.getInt("industrial_interval", 1)){
            addInt =1;
            // Resetting to 1 counts the next call as the first of a new round, so shows stay
            // exactly one interval apart.
            editor.putInt("adddd", addInt  );
            editor.apply();
            show();

        }else{
            addInt++;
            editor.putInt("adddd", addInt  );
            editor.apply();
        }

    }

    /**
     * Shows the ad of the network in "adsKey", then reloads through load() so the next call has a
     * fresh ad; with no ad ready, the admob and Facebook branches skip the display but still
     * reload.
     */
    public void show() {
        Log.d("dfsdfs", "show: ");

        if (sharedpreferences.getString("adsKey", "admob").equals("admob")) {
            if (interstitialAd!=null){
                // The cast needs the constructor's context to be an Activity.
                interstitialAd.show((Activity) context);
                // An ad shows once; the next one comes from the load below.
                interstitialAd = null;
            }
            load();
        } else if (sharedpreferences.getString("adsKey", "facebook").equals("facebook")) {
            // Relies on load() having created interstitialAdFB under the same "adsKey". If its
            // load has not finished, no ad is shown on this call; load() then replaces the
            // instance.
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            }

            load();
        } else if (sharedpreferences.getString("adsKey", "ironSource").equals("ironSource")) {
            // IronSource is asked to show whatever it has loaded; load() then sets the listener
            // again and requests the next ad.
            IronSource.showInterstitial();
            load();
        } else if (sharedpreferences.getString("adsKey", "appNext").equals("appNext")) {
            appnext();
            load();
        } else if (sharedpreferences.getString("adsKey", "startapp").equals("startapp")) {
            startapp();
            load();
        } else if (sharedpreferences.getString("adsKey", "unity").equals("unity")) {
            showUnityAds();
            load();
        }else if (sharedpreferences.getString("adsKey", "multipleAds").equals("multipleAds")) {
            Log.d("sdfsdfs", "show: sdfsdfsdfs");
            // Unlike the other branches, this one does not call load(), because showMultipleAad()
            // loads the next turn itself.
            showMultipleAad();

        }

    }

    /**
     * Loads an ad for the network named in "multipleAdsI", defaulting to admob when the key is
     * unset; the branches match load() but read this key instead of "adsKey".
     */
    private void loadMultipleAad() {

        sharedpreferences.edit();

        if (sharedpreferences.getString("multipleAdsI", "admob").equals("admob")) {

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context,sharedpreferences.getString("ginters_id", ""), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {

                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            interstitialAd = null;
                        }
                    });

        } else if (sharedpreferences.getString("multipleAdsI",  "facebook").equals("facebook")) {
            loadFacebookInterstitial();

        } else if (sharedpreferences.getString("multipleAdsI",  "ironSource").equals("ironSource")) {
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    Log.d("dfsdfs", "onInterstitialAdReady: ");
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Log.d("dfsdfs", "onInterstitialAdLoadFailed: "+ironSourceError.getErrorMessage());

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    Log.d("dfsdfs", "onInterstitialAdShowFailed: "+ironSourceError.getErrorMessage());
                }

                @Override
                public void onInterstitialAdClicked() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }
            });

            IronSource.loadInterstitial();

        } else if (sharedpreferences.getString("multipleAdsI",  "appNext").equals("appNext")) {
            Appnext.init(context);
            appnextInterstitial = new Interstitial(context, sharedpreferences.getString("appnext_placementId", ""));
            appnextInterstitial.loadAd();

        } else if (sharedpreferences.getString("multipleAdsI",  "startapp").equals("startapp")) {
            StartAppSDK.init(context, sharedpreferences.getString("startapp_appId", ""), false);

        } else if (sharedpreferences.getString("multipleAdsI",  "unity").equals("unity")) {
            UnityAds.initialize(context, sharedpreferences.getString("unity_appId_gameId", ""), false);
            UnityAds.addListener(myAdsListener);
        }
    }

    /**
     * Rotates through admob, facebook, ironSource, appNext, startapp and unity, then back to
     * admob. Each call shows the current network's ad, stores the next name and loads it, so every
     * network's ad is requested one call before its turn. Example: with "ironSource" stored, this
     * shows IronSource, stores "appNext", and creates and loads the Appnext interstitial that the
     * next call displays.
     */
    private void showMultipleAad() {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Logs the stored turn before dispatch; a value outside the six names matches no branch,
        // so nothing is shown and the turn never advances.
        Log.d("dsfsdf", "showMultipleAad: " + sharedpreferences.getString("multipleAdsI", ""));
        if (sharedpreferences.getString("multipleAdsI",  "admob").equals("admob")) {
            if (interstitialAd!=null){
                interstitialAd.show((Activity) context);
                // An ad shows once; the cycle loads the next one before admob's next turn.
                interstitialAd = null;
            }
            editor.putString("multipleAdsI", "facebook");
            // apply() updates the in-memory preferences at once, so loadMultipleAad() just after
            // reads the new turn even though the disk write is asynchronous.
            editor.apply();
            loadMultipleAad();
        } else if (sharedpreferences.getString("multipleAdsI",  "facebook").equals("facebook")) {
            // Same check as in show(). interstitialAdFB must already exist, which
            // loadMultipleAad() ensures once the cycle has reached facebook.
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            }
            editor.putString("multipleAdsI", "ironSource");
            editor.apply();
            loadMultipleAad();
        } else if (sharedpreferences.getString("multipleAdsI",  "ironSource").equals("ironSource")) {
            IronSource.showInterstitial();
            editor.putString("multipleAdsI", "appNext");
            editor.apply();
            loadMultipleAad();
        } else if (sharedpreferences.getString("multipleAdsI",  "appNext").equals("appNext")) {
            appnext();
            editor.putString("multipleAdsI", "startapp");
            editor.apply();
            loadMultipleAad();
        } else if (sharedpreferences.getString("multipleAdsI",  "startapp").equals("startapp")) {
            startapp();
            editor.putString("multipleAdsI", "unity");
            editor.apply();
            loadMultipleAad();
        } else if (sharedpreferences.getString("multipleAdsI",  "unity").equals("unity")) {
            showUnityAds();
            // unity wraps back to admob, which closes the cycle.
            editor.putString("multipleAdsI", "admob");
            editor.apply();
            loadMultipleAad();
        }


    }
    /**
     * Shows only when the Unity SDK reports the placement ready; otherwise the call does nothing,
     * and the caller still reloads.
     */
    public void showUnityAds() {

        if (UnityAds.isReady(interstitialAndroid)) {
            UnityAds.show((Activity) context, interstitialAndroid);
        }
    }

    /**
     * Needs appnextInterstitial created by an appNext load; the close callback is set again on
     * each show and only logs.
     */
    public void appnext() {
        appnextInterstitial.setOnAdClosedCallback(() -> Log.d("lkjflkfjkd", "onAdClosed: "));
        appnextInterstitial.showAd();
    }

    /**
     * A new Facebook interstitial whose listener goes with its one load; show() and the
     * multipleAds turn only show what it loaded.
     */
    private void loadFacebookInterstitial() {
        // The placement id comes from "fbinters_id"; this instance replaces the one show() checks,
        // so while its load is unfinished, isAdLoaded() is false there.
        interstitialAdFB = new com.facebook.ads.InterstitialAd(context, sharedpreferences.getString("fbinters_id", ""));
        interstitialAdFB.loadAd(
                interstitialAdFB.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.d("dgf", "ADS DISPLAYED");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Log.d("dfg", "ADS CLOSED");
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d("sdf", "onError: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Nothing is stored on load; show() asks the instance through
                                // isAdLoaded() instead.
                                Log.d("sdf", "ADS LOADED");

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                Log.d("fgfd", "ADS CLICKED");
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                Log.d("TAG", "onLoggingImpression: ");
                            }
                        })

                        .build());
    }

    /**
     * Shows through the StartApp SDK, which load() initialised with "startapp_appId"; no ad
     * instance is kept in this class.
     */
    public void startapp() {
        StartAppAd.showAd(context);
    }


    /**
     * Only errors are logged; the other Unity events are ignored.
     */
    private static class MyAdsListener implements IUnityAdsListener {


        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.d("sdkfjs", "onUnityAdsError: " + message);

        }
    }


    /**
     * Banner listener whose callbacks are all empty, so banner load, click, failure and leave
     * events are ignored.
     */
    public static class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {

        }
    }


}
