package com.pribenix.streamit.model;

import java.util.List;

/**
 * The episodes of one season.
 */
public class Season {

    public List<AllSeason.Datum.Episode> data;
}
