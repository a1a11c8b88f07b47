// Stand-in for the IntentAnimation library, not the real library: the slide played when a screen opens, using the
// framework's slide animations.
package alzaichsank.com.intentanimation;

import android.app.Activity;
import android.content.Context;

public class AnimIntent {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void performSlideToLeft() {
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        }
    }
}
