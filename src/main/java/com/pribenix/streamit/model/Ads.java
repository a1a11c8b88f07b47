/*
 * Ad settings as Gson fills them by field name: an ad_type choice, unit ids for several ad
 * networks, and two integer intervals.
 */
package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of the advertisement settings; the app reads the first entry.
 */
public class Ads {

    public List<Datum> data;

    public static class Datum {
        public String ad_type;
        public String admob_banner;
        public String admob_inter;
        public String admob_native;
        public String admob_reward;
        public String fb_banner;
        public String fb_inter;
        public String fb_native;
        public String fb_reward;
        public String unity_appId_gameId;
        public String iron_source_appKey;
        public String appnext_placementId;
        public String startapp_appId;
        /**
         * Missing interval keys leave these ints at 0.
         */
        public int interstitial_interval;
        public int native_ads_interval;
    }
}
