package com.pribenix.streamit.adapter.homeAdapters;

import android.content.Context;

import java.util.List;

/**
 * The trending row of the home screen: the same rows as HomeCommonAdapterList.
 */
public class HomeTrendingCommonAdapterList extends HomeCommonAdapterList {

    public HomeTrendingCommonAdapterList(Context context, List<Object> modelBase) {
        super(context, modelBase);
    }
}
