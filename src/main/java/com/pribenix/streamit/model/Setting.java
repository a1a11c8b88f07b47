/*
 * Gson fills data with four string settings, among them the subscription key and the privacy link.
 */
package com.pribenix.streamit.model;

/**
 * Body of the app settings.
 */
public class Setting {

    public Data data;

    public static class Data {
        public String ggl_ply_lcns_key;
        public String app_subscription_key;
        public String privacy_policy;
        public String one_signal;
    }
}
