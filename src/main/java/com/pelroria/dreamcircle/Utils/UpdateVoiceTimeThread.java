package com.pelroria.dreamcircle.Utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts a clip's seconds down on a text view while it plays, one tick a second.
 */
public class UpdateVoiceTimeThread {

    private static UpdateVoiceTimeThread instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private final TextView textView;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            textView.setText(left + "'");
            if (left > 0) {
                left--;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private UpdateVoiceTimeThread(String time, TextView textView) {
        this.seconds = Integer.parseInt(time.trim());
        this.textView = textView;
    }

    /**
     * The running count for this view, or a new one for another view or length.
     */
    public static synchronized UpdateVoiceTimeThread getInstance(String time, TextView textView) {
        if (instance == null || instance.textView != textView) {
            instance = new UpdateVoiceTimeThread(time, textView);
        }
        return instance;
    }

    public void start() {
        handler.removeCallbacks(tick);
        left = seconds;
        handler.post(tick);
    }

    /**
     * Ends the count and shows the whole length again.
     */
    public void stop() {
        handler.removeCallbacks(tick);
        handler.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(seconds + "'");
            }
        });
    }
}
