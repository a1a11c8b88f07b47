/*
 * Gson fills data with one entry per series, giving its id, name, description and poster fields.
 */
package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of the series list.
 */
public class AllSeasonActivtiyData {

    public List<Datum> data;

    public static class Datum {
        public int id;
        public String seriesName;
        public String description;
        public String posterImage;
        public String posterUrl;
    }
}
