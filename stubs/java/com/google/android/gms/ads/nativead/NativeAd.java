// Stand-in for the AdMob SDK (ad service, not rebuilt): one plain test ad, made by AdLoader.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

public class NativeAd {

    public NativeAd() {
    }

    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "This is a test ad.";
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public String getPrice() {
        return "Free";
    }

    public String getStore() {
        return "Google Play";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return new Image();
    }

    // The icon is the framework's default app icon.
    public static class Image {
        public Uri getUri() {
            return Uri.parse("android.resource://android/" + android.R.drawable.sym_def_app_icon);
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
