/*
 * Gson fills data with countries: id, name and image.
 */
package com.pribenix.streamit.model;

import java.util.List;

public class Country {

    public List<Datum> data;

    public static class Datum {
        public int id;
        public String country_name;
        public String country_image;
    }
}
