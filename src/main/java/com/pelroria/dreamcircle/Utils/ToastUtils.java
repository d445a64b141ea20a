/*
 * Shows a message in a short toast, using the given context.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
