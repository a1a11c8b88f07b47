package com.pribenix.streamit.model;

/**
 * A report about one item, sent to the panel and echoed back.
 */
public class ItemReport {

    public String item_id;
    public String message;
}
