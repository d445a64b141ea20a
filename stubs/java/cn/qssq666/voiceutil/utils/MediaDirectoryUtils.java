/*
 * Stand-in for voiceutil (cn.qssq666.voiceutil), which no registry here serves: where recordings
 * go. A provider may name other files; one that answers null leaves the default in place.
 */
package cn.qssq666.voiceutil.utils;

import android.os.Environment;

import java.io.File;

public class MediaDirectoryUtils {

    private static MediaManagerProvider provider;

    public static void setMediaManagerProvider(MediaManagerProvider mediaManagerProvider) {
        provider = mediaManagerProvider;
    }

    public static File getCachePath() {
        File path = provider == null ? null : provider.getCachePath();
        return path != null ? path : new File(Environment.getExternalStorageDirectory(), "voiceutil");
    }

    public static File getTempMp3FileName() {
        File file = provider == null ? null : provider.getTempMp3FileName();
        return file != null ? file : newFile(".mp3");
    }

    public static File getTempAACFileName() {
        File file = provider == null ? null : provider.getTempAACFileName();
        return file != null ? file : newFile(".aac");
    }

    public static File getTempAmrFileName() {
        File file = provider == null ? null : provider.getTempAmrFileName();
        return file != null ? file : newFile(".amr");
    }

    public static File getTempCacheWavFileName() {
        File file = provider == null ? null : provider.getTempCacheWavFileName();
        return file != null ? file : newFile(".wav");
    }

    private static File newFile(String postfix) {
        String name = provider == null ? null : provider.productFileName(postfix);
        return new File(getCachePath(), name != null ? name : System.currentTimeMillis() + postfix);
    }

    public interface MediaManagerProvider {
        File getTempCacheWavFileName();

        File getTempAmrFileName();

        File getTempMp3FileName();

        File getTempAACFileName();

        File getTempCachePcmFileName();

        File getCachePath();

        String productFileName(String postfix);
    }
}
