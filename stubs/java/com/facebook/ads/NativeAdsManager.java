// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): a load hands back one test ad on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {

    private Listener listener;
    private NativeAd nativeAd;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    // However many ads were asked for, one arrives, a second later as over a network, so the
    // list it is placed in has arrived first.
    public void loadAds() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            nativeAd = new NativeAd();
            listener.onAdsLoaded();
        }, 1000);
    }

    public int getUniqueNativeAdCount() {
        return nativeAd == null ? 0 : 1;
    }

    public NativeAd nextNativeAd() {
        return nativeAd;
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
