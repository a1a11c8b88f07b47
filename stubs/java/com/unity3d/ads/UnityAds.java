// Stand-in for the Unity Ads 3.x SDK (ad service, not rebuilt): ready once initialized, show shows nothing.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

public final class UnityAds {

    private static boolean initialized;

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
    }

    public static boolean isReady(String placementId) {
        return initialized;
    }

    public static void show(Activity activity, String placementId) {
    }

    // No show ever finishes and nothing fails here, so no value of these is ever handed out.
    public enum FinishState {
    }

    public enum UnityAdsError {
    }
}
