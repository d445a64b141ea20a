package com.pelroria.dreamcircle.Utils;

import android.net.Uri;
import android.os.Environment;

public class FileUtils {

    /**
     * The file name at the end of a voice URL, e.g. "a.mp3" for http://host/files/a.mp3?x=1.
     */
    public static String getVoiceFileNameFromUrl(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /**
     * Whether external storage can be written.
     */
    public static boolean avaiableMedia() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
