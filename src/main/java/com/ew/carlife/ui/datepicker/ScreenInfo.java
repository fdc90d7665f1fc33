/*
 * Measures the default display of the given activity's window manager, in pixels.
 */
package com.ew.carlife.ui.datepicker;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size of the screen an activity shows on.
 */
public class ScreenInfo {
    private final Activity mActivity;

    public ScreenInfo(Activity activity) {
        mActivity = activity;
    }

    public int getHeight() {
        // Filled in place by getMetrics; heightPixels can leave out system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
