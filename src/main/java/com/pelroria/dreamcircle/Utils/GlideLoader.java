/*
 * Adapts the image picker's ImageLoader to Glide, so each picked path is loaded centre-cropped
 * into its view, with the default header image shown until the load finishes.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaiky.imagespickers.ImageLoader;
import com.pelroria.dreamcircle.R;

/**
 * The image selector's loader, through Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).placeholder(R.mipmap.default_header).centerCrop().into(imageView);
    }
}
