// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): a load answers "loaded" on the main looper, show shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the Audience Network SDK, this ignores the placement id, never fetches an ad and never
 * fails, so onError and the display and dismiss callbacks are never called.
 */
public class InterstitialAd implements Ad {

    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        load(null);
    }

    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        load(loadAdConfig.adListener);
    }

    private void load(InterstitialAdListener adListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoaded = true;
            if (adListener != null) {
                adListener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void show() {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public static class InterstitialAdLoadConfigBuilder {

        private InterstitialAdListener adListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(adListener);
        }
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdListener adListener;

        private InterstitialLoadAdConfig(InterstitialAdListener adListener) {
            this.adListener = adListener;
        }
    }
}
