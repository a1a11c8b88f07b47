// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): one plain test ad, made by NativeAdsManager.
package com.facebook.ads;

public class NativeAd implements Ad {

    NativeAd() {
    }

    public String getAdHeadline() {
        return "Test ad";
    }

    public String getAdBodyText() {
        return "This is a test ad.";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdSocialContext() {
        return "Test advertiser";
    }

    public Image getAdIcon() {
        return new Image();
    }

    // The icon is the framework's default app icon.
    public static class Image {
        public String getUrl() {
            return "android.resource://android/" + android.R.drawable.sym_def_app_icon;
        }
    }
}
