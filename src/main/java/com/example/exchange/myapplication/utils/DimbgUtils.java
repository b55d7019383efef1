/*
 * Dims an activity's window by turning on its dim-behind flag and setting the window alpha to the
 * given value.
 */
package com.example.exchange.myapplication.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class DimbgUtils {
    /**
     * 背景变黑工具类
     * <p>
     * 应该传入的Activity,而不是Fragment
     */
    public static void dimBackground(Activity mActivity, float to) {
        final Window window = mActivity.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Alpha runs from 0 (transparent) to 1 (opaque); the flag added above is never cleared
        // here.
        wl.alpha = to;
        window.setAttributes(wl);
    }

}
