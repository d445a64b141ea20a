/*
 * Stand-in for voiceutil (cn.qssq666.voiceutil), which no registry here serves: records from the
 * microphone with the platform's MediaRecorder, ticks once a second and stops by itself at the
 * limit, then tells the time-out listener.
 */
package cn.qssq666.voiceutil.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

class PlatformRecorder implements RecordManagerI {

    private final File file;
    private final int outputFormat, encoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private int seconds, maxSeconds;
    private OnTimeSecondChanage secondListener;
    private OnTimeOutStopListener timeOutListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (secondListener != null) {
                secondListener.onSecondChnage(seconds * 1000);
            }
            if (seconds >= maxSeconds) {
                stopRecord();
                if (timeOutListener != null) {
                    timeOutListener.onStop();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    PlatformRecorder(File file, int outputFormat, int encoder) {
        this.file = file;
        this.outputFormat = outputFormat;
        this.encoder = encoder;
    }

    @Override
    public void startRecordCreateFile(int maxSeconds) throws IOException {
        file.getParentFile().mkdirs();
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        this.maxSeconds = maxSeconds;
        seconds = 0;
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(outputFormat);
        recorder.setAudioEncoder(encoder);
        recorder.setOutputFile(file.getPath());
        recorder.prepare();
        recorder.start();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void stopRecord() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: the file stays as it is
            }
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public boolean isRecordIng() {
        return recorder != null;
    }

    @Override
    public int getCurrenttime() {
        return seconds;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public void setOnTimeSecondChanage(OnTimeSecondChanage listener) {
        this.secondListener = listener;
    }

    @Override
    public void setOnTimeOutStopListener(OnTimeOutStopListener listener) {
        this.timeOutListener = listener;
    }
}
