/*
 * One shared helper that wraps Glide load chains for putting a URL into an image view; the type
 * argument picks between a still-bitmap load and Glide's default load, which can animate a GIF.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {

    /**
     * Loads the image as a still bitmap (a GIF shows its first frame).
     */
    public static final int LOAD_BITMAP = 1;

    private static GlideUtils instance;

    /**
     * Created lazily under the class lock, so callers that arrive at the same moment on first use
     * share one instance.
     */
    public static synchronized GlideUtils getInstance() {
        if (instance == null) {
            instance = new GlideUtils();
        }
        return instance;
    }

    public void loadSimpleContextVitMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public void LoadContextBitmap(Context context, String url, ImageView imageView, int placeholder, int error, int type) {
        // Any type other than LOAD_BITMAP, such as 0, takes the default branch below.
        if (type == LOAD_BITMAP) {
            Glide.with(context).load(url).asBitmap().placeholder(placeholder).error(error).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
        }
    }

    public void LoadContextCircleBitmap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().into(imageView);
    }
}
