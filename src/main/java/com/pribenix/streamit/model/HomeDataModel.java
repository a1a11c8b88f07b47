/*
 * Gson fills each list from the key of the same name in the home answer, and a missing key leaves
 * its list null. The nested classes repeat the fields of the standalone models, so a change to one
 * shape may need the same change to its twin.
 */
package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of the panel's /home answer: every home row in one response.
 */
public class HomeDataModel {

    /**
     * Same fields as Slider.Datum.
     */
    public List<Slider> slider;
    public List<Datum> trending;
    public List<Datum> mostViewed;
    public List<Datum> premiumItems;
    public List<Datum> randomItems;
    public List<Datum> recentAdded;
    public List<Datum> channels;
    public List<Datum> videos;
    /**
     * One class serves both category lists, so it carries the tv_cat_ and video_cat_ pairs side by
     * side.
     */
    public List<ChannelCategory> channelCategory;
    public List<ChannelCategory> videoCategory;
    /**
     * Same fields as AllSeasonActivtiyData.Datum.
     */
    public List<Series> series;
    /**
     * Same fields as the standalone Country.Datum, declared here as a nested Country.
     */
    public List<Country> country;

    /**
     * The same fields as Content.Datum.
     */
    public static class Datum {
        /**
         * Unlike Content.Datum, it has no constructor with arguments.
         */
        public int id;
        public String name;
        public String image;
        public int cat_id;
        public String content_type;
        public String url;
        public String url_type;
        public int cntry_id;
        public int view_count;
        public String token;
        public String token_type;
        public String user_agent;
        public String agent_type;
        public String watch_ads;
        public String description;
        public String created_at;
        public String updated_at;
        public String video_cat_name;
        public String tv_cat_name;
        public String country_name;
        public String type_name;
        public String token_name;
        public String agent_name;
        public String subscription;
        public String banner_image;
        public double ratings;
        public String prdct_price;
        public String prdct_key;
        public int series_id;
        public int season_id;
    }

    public static class ChannelCategory {
        public int id;
        public String tv_cat_name;
        public String tv_cat_image;
        public String video_cat_name;
        public String video_cat_image;
        public String updated_at;
    }

    public static class Country {
        public int id;
        public String country_name;
        public String country_image;
    }

    public static class Series {
        public int id;
        public String seriesName;
        public String description;
        public String posterImage;
        public String posterUrl;
    }

    public static class Slider {
        public int id;
        public String created_at;
        public String image;
        public String name;
        public String slider_type;
        public int item_id;
    }
}
