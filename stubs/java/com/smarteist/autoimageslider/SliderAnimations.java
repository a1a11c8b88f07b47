// Stand-in for the AutoImageSlider library, not the real library: page transitions (pages change without one here).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
