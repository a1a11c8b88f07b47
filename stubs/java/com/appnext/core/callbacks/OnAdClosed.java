// Stand-in for the Appnext SDK (ad service, not rebuilt): called when an ad closes; nothing is shown here, so never.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
