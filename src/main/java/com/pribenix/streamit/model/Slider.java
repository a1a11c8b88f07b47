/*
 * Gson fills data with the panel's slider entries, each with its image, name, slider_type and
 * item_id.
 */
package com.pribenix.streamit.model;

import java.util.List;

public class Slider {

    public List<Datum> data;

    public static class Datum {
        public int id;
        public String created_at;
        public String image;
        public String name;
        public String slider_type;
        public int item_id;
    }
}
