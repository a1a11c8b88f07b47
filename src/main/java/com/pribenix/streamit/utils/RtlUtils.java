package com.pribenix.streamit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pribenix.streamit.config.Constant;

/**
 * With Constant.ENABLE_RTL the screen follows the locale's direction (right to left for Arabic,
 * Hebrew...). A fragment passes its context, which is its host activity.
 */
public class RtlUtils {

    public static void setScreenDirection(Context context) {
        if (Constant.ENABLE_RTL && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        }
    }
}
