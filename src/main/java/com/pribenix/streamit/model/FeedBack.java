package com.pribenix.streamit.model;

/**
 * Feedback sent to the panel; the panel answers with what it stored.
 */
public class FeedBack {

    public String email;
    public String message;
}
