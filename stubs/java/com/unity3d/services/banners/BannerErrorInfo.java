// Stand-in for the Unity Ads 3.x SDK (ad service, not rebuilt): no banner fails here, so none is ever made.
package com.unity3d.services.banners;

public class BannerErrorInfo {
}
