package com.pribenix.streamit.adapter;

import android.content.Context;

import java.util.List;

/**
 * The list of trending and recently added items: the same rows and native ads as
 * CommonAdapterList.
 */
public class TrendingCommonAdapterList extends CommonAdapterList {

    public TrendingCommonAdapterList(Context context, List<Object> modelBase) {
        super(context, modelBase);
    }
}
