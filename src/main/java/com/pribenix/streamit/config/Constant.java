/*
 * Holds the fixed server paths, absolute URLs and feature switches that ApiInter and other code
 * read as compile-time constants.
 */
package com.pribenix.streamit.config;

/**
 * Every API entry is a path that starts with '/' and begins with the same text as
 * ADMIN_PANEL_PATH. Each one is written out in full, so editing ADMIN_PANEL_PATH alone changes
 * none of them.
 */
public class Constant {
    public static final String ADMIN_PANEL_URL = "https://streamit-panel.example";
    public static final String ADMIN_PANEL_PATH = "/owner/streamIt/public/api/v1";
    /**
     * Unlike the API paths, this value and ADMIN_PANEL_URL include the host. This one ends in '/',
     * so a name can be appended without adding a separator.
     */
    public static final String ALL_IMAGE_URL = "https://streamit-panel.example/owner/streamIt/public/images/";
    public static final String IMAGE_PANEL_PATH = "/owner/streamIt/public";

    public static final String SUB_ADMIN_URL = "/owner/streamIt";
    public static final String ADS_URL = "/owner/streamIt/public/api/v1/advertisement";
    public static final String REPORT_ITEM = "/owner/streamIt/public/api/v1/report/store";
    public static final String TOKEN = "/owner/streamIt/public/api/v1/store-token";
    public static final String ALL_SEASON = "/owner/streamIt/public/api/v1/season/series";
    public static final String ALL_SERIES = "/owner/streamIt/public/api/v1/series";
    public static final String ALL_ITEM_URL = "/owner/streamIt/public/api/v1/item";
    /**
     * Holds the same string as ALL_ITEM_URL. ApiInter appends '/search=' to it for searches, while
     * ALL_ITEM_URL gets '/urlsByItem/' and nothing at all for the full list.
     */
    public static final String SEARCH_ITEM = "/owner/streamIt/public/api/v1/item";
    public static final String ALL_EPISODE = "/owner/streamIt/public/api/v1/episode/season";

    //YOUTUBE Player
    public static final boolean YOUTUBE_VIDEO_AUTO_PLAY = true;
    public static final boolean ENABLE_RTL = true;

    public static final String SETTING_URL = "/owner/streamIt/public/api/v1/settings";


    //FAQ and PrivacyPolicy
    public static final String FAQ_URL = "https://support-site.example";
    /**
     * FAQ_URL, PRIVACY_URL and TERMS_URL hold the same address, so all three lead to the same
     * page.
     */
    public static final String PRIVACY_URL = "https://support-site.example";
    public static final String TERMS_URL = "https://support-site.example";

    //Panel
    public static final String HOME_PANEL_URL = "/owner/streamIt/public/api/v1/home";
    public static final String CATEGORY_PANEL_URL = "/owner/streamIt/public/api/v1/tvcategory";
    public static final String SLIDERS_PANEL_URL = "/owner/streamIt/public/api/v1/slider";

    public static final String COUNTRY_PANEL_URL = "/owner/streamIt/public/api/v1/country";
    /**
     * Same value as TV_CHANNEL_URL, so getCountryItem and getChannelByCountryItem in ApiInter
     * build identical request paths for the same id.
     */
    public static final String COUNTRY_ITEM_ITEM = "/owner/streamIt/public/api/v1/channel";

    public static final String VIDEO_CATEGORY_PANEL_URL = "/owner/streamIt/public/api/v1/vdoCategory";
    public static final String TV_CHANNEL_URL = "/owner/streamIt/public/api/v1/channel";
    public static final String VIDEO_PANEL_URL = "/owner/streamIt/public/api/v1/video";

}
