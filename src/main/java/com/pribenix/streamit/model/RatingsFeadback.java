package com.pribenix.streamit.model;

/**
 * The panel's answer to a rating: a message and the item's new average.
 */
public class RatingsFeadback {

    public String message;
    public double ratings;
}
