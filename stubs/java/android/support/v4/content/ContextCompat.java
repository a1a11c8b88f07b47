// Stand-in for the support library's ContextCompat, which ratingdialog 1.0.8 calls: hands on to androidx.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
