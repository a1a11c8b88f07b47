/*
 * Gson maps the panel's item lists into data by field name, so each field must keep its JSON key's
 * snake_case spelling. Datum also has a full constructor for building an item in code, and three
 * getters that return fields directly.
 */
package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of the panel's item lists (channels, videos, search results, single items). The same
 * Datum is stored as JSON in the "recent", "tes", "watchlist1" and "download" prefs.
 */
public class Content {

    public List<Datum> data;

    /**
     * Since the prefs hold this class as JSON, renaming a field also renames its stored key, and
     * items saved earlier would come back with that field empty.
     */
    public static class Datum {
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
        /**
         * series_id and season_id are filled only by Gson; the constructor leaves both at 0.
         */
        public int series_id;
        public int season_id;

        /**
         * The 28 arguments follow the field order from id to prdct_key; for example the 26th,
         * ratings, is the only double.
         */
        public Datum(int id, String name, String image, int cat_id, String content_type, String url,
                     String url_type, int cntry_id, int view_count, String token, String token_type,
                     String user_agent, String agent_type, String watch_ads, String description,
                     String created_at, String updated_at, String video_cat_name, String tv_cat_name,
                     String country_name, String type_name, String token_name, String agent_name,
                     String subscription, String banner_image, double ratings, String prdct_price,
                     String prdct_key) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.cat_id = cat_id;
            this.content_type = content_type;
            this.url = url;
            this.url_type = url_type;
            this.cntry_id = cntry_id;
            this.view_count = view_count;
            this.token = token;
            this.token_type = token_type;
            this.user_agent = user_agent;
            this.agent_type = agent_type;
            this.watch_ads = watch_ads;
            this.description = description;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.video_cat_name = video_cat_name;
            this.tv_cat_name = tv_cat_name;
            this.country_name = country_name;
            this.type_name = type_name;
            this.token_name = token_name;
            this.agent_name = agent_name;
            this.subscription = subscription;
            this.banner_image = banner_image;
            this.ratings = ratings;
            this.prdct_price = prdct_price;
            this.prdct_key = prdct_key;
        }

        /**
         * Boxes the int, so the result is never null.
         */
        public Integer getView_count() {
            return view_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent_type() {
            return content_type;
        }
    }
}
