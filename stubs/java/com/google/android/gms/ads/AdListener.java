// Stand-in for the AdMob SDK (ad service, not rebuilt): loads never fail here, so this is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
