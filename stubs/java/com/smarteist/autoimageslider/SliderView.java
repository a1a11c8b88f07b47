// Stand-in for the AutoImageSlider library, not the real library: shows one page of its adapter at a time and, while
// auto-cycling, moves on every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SliderView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = this::nextPage;
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int autoCycleDirection;
    private boolean forth = true;
    private boolean autoCycle;
    private int scrollTimeInSec = 2;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        adapter.sliderView = this;
        removeAllViews();
        holder = null;
        position = 0;
        showPage();
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    // 0 to the right, 1 to the left (both wrapping around), 2 back and forth.
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int time) {
        scrollTimeInSec = time;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    // Pages only while on screen; attaching starts it again.
    public void startAutoCycle() {
        handler.removeCallbacks(nextPage);
        if (isAttachedToWindow()) {
            handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
        }
    }

    void showPage() {
        int count = adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            return;
        }
        if (position >= count) {
            position = 0;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, position);
    }

    private void nextPage() {
        if (!autoCycle) {
            return;
        }
        int count = adapter.getCount();
        if (count > 1) {
            if (autoCycleDirection == 1) {
                position = (position + count - 1) % count;
            } else if (autoCycleDirection == 2) {
                if (position == count - 1) {
                    forth = false;
                } else if (position == 0) {
                    forth = true;
                }
                position += forth ? 1 : -1;
            } else {
                position = (position + 1) % count;
            }
            showPage();
        }
        handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoCycle && adapter != null) {
            startAutoCycle();
        }
    }

    // A slider off screen stops paging, so no page is bound into a destroyed screen.
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
