package com.pribenix.streamit.model;

/**
 * The stars given to one item.
 */
public class SubmitRatings {

    public String item_id;
    public float ratings;
}
