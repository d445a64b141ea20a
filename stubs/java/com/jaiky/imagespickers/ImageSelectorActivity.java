/*
 * Stand-in for ImageSelector (com.jaiky.imagespickers), which no registry here serves. The user
 * picks an image in the system's picker; with crop set, it is cut to a centred square of the
 * configured size and saved under the configured folder. Its path is the result.
 */
package com.jaiky.imagespickers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * ImageSelector.open sets the static config before starting this activity. onCreate at once opens
 * the system picker, and onActivityResult copies or crops the chosen image into a new timestamped
 * file, returning its path as a one-item list.
 */
public class ImageSelectorActivity extends Activity {

    private static final int PICK = 1;

    static ImageConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), config.filePath);
            dir.mkdirs();
            File out = new File(dir, "image_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream os = new FileOutputStream(out)) {
                if (config.crop) {
                    Bitmap picked = BitmapFactory.decodeStream(in);
                    int side = Math.min(picked.getWidth(), picked.getHeight());
                    Bitmap square = Bitmap.createBitmap(picked, (picked.getWidth() - side) / 2,
                            (picked.getHeight() - side) / 2, side, side);
                    Bitmap.createScaledBitmap(square, config.outputX, config.outputY, true)
                            .compress(Bitmap.CompressFormat.JPEG, 90, os);
                } else {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            ArrayList<String> result = new ArrayList<>();
            result.add(out.getPath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
