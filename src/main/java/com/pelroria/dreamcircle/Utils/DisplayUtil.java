/*
 * Reports the screen size in pixels and converts dip to pixels.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;

import com.pelroria.dreamcircle.App.App;

public class DisplayUtil {

    /**
     * Reads from the application's resources, so App must already have been created.
     */
    public static int GetDisplayWidth() {
        return App.GetInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int GetDisplayHeight() {
        return App.GetInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dip at density 1.5 gives 4.5 +
        // 0.5, so 5 rather than 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
