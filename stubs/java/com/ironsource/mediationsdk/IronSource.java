// Stand-in for the ironSource 7.x SDK (ad service, not rebuilt): a load answers "ready" on the main looper, show shows nothing.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    private static InterstitialListener interstitialListener;

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        InterstitialListener listener = interstitialListener;
        new Handler(Looper.getMainLooper()).post(listener::onInterstitialAdReady);
    }

    public static void showInterstitial() {
    }
}
