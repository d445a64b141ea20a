/*
 * Stand-in for ImageSelector (com.jaiky.imagespickers), which no registry here serves.
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    /**
     * Lets the user pick one image; its path comes back to the activity's onActivityResult with
     * the config's request code and the string list extra "select_result".
     */
    public static void open(Activity activity, ImageConfig config) {
        ImageSelectorActivity.config = config;
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), config.requestCode);
    }
}
