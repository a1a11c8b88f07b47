// Stand-in for the Unity Ads 3.x SDK (ad service, not rebuilt): only its listener type is used; no banner is made.
package com.unity3d.services.banners;

public class BannerView {

    private BannerView() {
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
