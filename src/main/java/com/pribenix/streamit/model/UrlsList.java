package com.pribenix.streamit.model;

import java.util.List;

/**
 * The urls of one item, each as an item entry.
 */
public class UrlsList {

    public List<Content.Datum> data;
}
