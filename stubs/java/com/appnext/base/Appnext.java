// Stand-in for the Appnext SDK (ad service, not rebuilt): init does nothing.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    public static void init(Context context) {
    }
}
