// Stand-in for the BubbleNavigation library, not the real library: told which item was tapped.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
