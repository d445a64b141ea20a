package com.pelroria.dreamcircle.Utils;

/**
 * Holds the listener for a recording's level and time updates and its end.
 */
public class AudioRecoderUtils {

    private OnAudioStatusUpdateListener audioStatusUpdateListener;

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.audioStatusUpdateListener = listener;
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   the sound level
         * @param time the recorded time so far
         */
        void onUpdate(double db, long time);

        /**
         * @param filePath the recorded file
         */
        void onStop(String filePath);
    }
}
