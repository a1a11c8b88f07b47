// Stand-in for the StartApp SDK (ad service, not rebuilt): no splash, show shows nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
