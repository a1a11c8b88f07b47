package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of the TV channel and video category lists.
 */
public class Category {

    public List<Datum> data;

    public static class Datum {
        public int id;
        public String tv_cat_name;
        public String tv_cat_image;
        public String video_cat_name;
        public String video_cat_image;
        public String updated_at;
    }
}
