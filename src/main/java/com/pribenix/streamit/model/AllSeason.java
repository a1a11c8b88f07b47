/*
 * Gson fills these public fields by their names from the seasons answer: data holds the seasons,
 * each with its episode list, and series holds the show with its actors.
 */
package com.pribenix.streamit.model;

import java.util.List;

/**
 * Body of one series' seasons: each season with its episodes, and the series with its cast.
 */
public class AllSeason {

    public List<Datum> data;
    public Series series;

    public static class Datum {
        public int id;
        public String seasonName;
        /**
         * SeasonFragment adds one ChildView per entry, in list order, for the season at its tab
         * position.
         */
        public List<Episode> episodes;

        /**
         * Episode fields use camelCase keys, unlike the snake_case Content.Datum, so the answer
         * must send them that way for Gson to fill them.
         */
        public static class Episode {
            public int id;
            public String name;
            public String image;
            public int catId;
            public String url;
            public String urlType;
            public int cntryId;
            public String token;
            public String tokenType;
            public String userAgent;
            public String agentType;
            public String watchAds;
            public String description;
            public String createdAt;
            public String updatedAt;
            public String typeName;
            public int viewCount;
            public String contentType;
            public String subscription;
            public String bannerImage;
            public String prdctPrice;
            public String prdctKey;
            public int seasonId;
        }
    }

    public static class Series {
        public int id;
        public String seriesName;
        public String description;
        public String posterImage;
        public String posterUrl;
        public List<Actor> actors;

        public static class Actor {
            public String starName;
            public String photo;
            public String starType;
        }
    }
}
