/*
 * Stand-in for ImageSelector (com.jaiky.imagespickers), which no registry here serves: the
 * loader the app hands in for showing images.
 */
package com.jaiky.imagespickers;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
