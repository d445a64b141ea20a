/*
 * Stand-in for voiceutil (cn.qssq666.voiceutil), which no registry here serves: a recorder, with
 * only the members this app calls.
 */
package cn.qssq666.voiceutil.record;

import java.io.File;
import java.io.IOException;

public interface RecordManagerI {

    /**
     * Creates the output file and starts recording into it; stops by itself after maxSeconds.
     */
    void startRecordCreateFile(int maxSeconds) throws IOException;

    void stopRecord();

    boolean isRecordIng();

    /**
     * Whole seconds recorded so far.
     */
    int getCurrenttime();

    File getFile();

    void setOnTimeSecondChanage(OnTimeSecondChanage listener);

    void setOnTimeOutStopListener(OnTimeOutStopListener listener);

    interface OnTimeSecondChanage {
        /**
         * @param postion the recorded time in milliseconds, once a second
         */
        void onSecondChnage(int postion);
    }

    interface OnTimeOutStopListener {
        void onStop();
    }
}
