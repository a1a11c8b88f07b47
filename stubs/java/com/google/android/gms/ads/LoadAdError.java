// Stand-in for the AdMob SDK (ad service, not rebuilt): loads never fail here, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError {
}
