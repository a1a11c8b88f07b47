// Stand-in for the app store's billing service (billing is not rebuilt here): every purchase answers unpaid.
package billing;

import android.app.Activity;

public class Billing {

    public interface Listener {
        void onResult(boolean purchased, String message);
    }

    public static void purchase(Activity activity, String productKey, Listener listener) {
        listener.onResult(false, "Billing is not available: " + productKey + " was not purchased");
    }
}
