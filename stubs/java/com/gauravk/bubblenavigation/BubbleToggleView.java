// Stand-in for the BubbleNavigation library, not the real library: one item of the bar, a TextView that is
// selected while it is the active item.
package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BubbleToggleView extends TextView {

    public BubbleToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
