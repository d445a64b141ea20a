/*
 * Keeps one process-wide MediaPlayer for streaming a voice clip while UpdateVoiceTimeThread drives
 * a countdown label. A phone-state listener pauses playback when a call rings and resumes it when
 * the line goes idle. initCountDownPlayer stores the Handler and starts a background thread, which
 * sets the data source and calls prepareAsync. onPrepared then starts playback and the countdown
 * and hands the player to the Handler. The static context and instance are shared with the
 * listener, and releasePlayer must run to free the player, unregister the listener and let the
 * next getInstance build anew.
 */
package com.pelroria.dreamcircle.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.pelroria.dreamcircle.App.App;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaPlayerUtils {
    /**
     * This context is kept statically and used by setDataSource, and releasePlayer sets it to
     * null.
     */
    private static Context context = null;
    private static MediaPlayerUtils instance = null;
    private MediaPlayer player = null;
    private ProgressDialog pd;
    private Handler handler = null;
    private String voiceUrl = "";
    /**
     * Holds the playback offset in milliseconds saved when a call rings, with 0 meaning nothing to
     * restore.
     */
    private int playPosition;
    private final MyPhoneListener phoneListener = new MyPhoneListener();
    private TelephonyManager telephonyManager;

    private MediaPlayerUtils() {
    }

    public static MediaPlayerUtils getInstance(Context mContext) {

        // The mContext value and the call-state listener are taken only on first creation.
        // releasePlayer unregisters the listener and clears instance, so the next call registers
        // the new instance's listener.
        if (instance == null) {
            context = mContext;
            instance = new MediaPlayerUtils();
            instance.telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            instance.telephonyManager.listen(instance.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        }
        return instance;
    }


    ///--------------------------------倒计时功能---------------------------------///
    public void initCountDownPlayer(String voiceUrl, Handler handler, final String time, TextView tv) {

        // The Handler must be stored before playback starts, because onPrepared posts to it.
        this.handler = handler;
        File voiceFile = new File(App.GetInstance().getVoiceDir() + FileUtils.getVoiceFileNameFromUrl(voiceUrl));
        playNetVoiceWithCountDown(voiceUrl, time, tv);

    }

    private void playNetVoiceWithCountDown(final String voiceUrl, final String time, final TextView tv) {
        showProgress();
        // The data source is set off the calling thread, so this method returns before the player
        // exists.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Uri uri = Uri.parse(voiceUrl);
                // An existing player is reused, so voiceUrl only takes effect when no player is
                // held. A new one is prepared below, once its listeners are set.
                if (player == null) {
                    player = new MediaPlayer();
                    try {
                        player.setDataSource(context, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A player whose clip cannot be opened is not kept for the next call.
                        player.release();
                        player = null;
                        return;
                    }
                }
                // When the clip ends, the countdown built for the same time and TextView is
                // stopped.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        UpdateVoiceTimeThread.getInstance(time, tv).stop();
                    }
                });
                // 播放前准备
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        dissmissProgress();
                        player.start();
                        UpdateVoiceTimeThread.getInstance(time, tv).start();
                        // The player itself travels as msg.obj with what set to 16, so receivers
                        // of that code can cast it back to MediaPlayer.
                        Message msg = handler.obtainMessage();
                        msg.obj = player;
                        msg.what = 16;
                        handler.sendMessage(msg);
                    }
                });
                // prepareAsync returns at once, and playback only begins in onPrepared above.
                player.prepareAsync();

            }
        }).start();
    }

    private void showProgress() {

    }

    /**
     * 取消进度对话框
     */
    private void dissmissProgress() {
        // pd may be null, so dismissing it is guarded.
        if (pd != null)
            pd.dismiss();
    }

    /**
     * 释放播放器资源
     */
    public void releasePlayer() {
        if (player != null) {
            // stop is only called while the clip is playing; release follows either way.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
        // Unregistering with LISTEN_NONE before clearing instance stops call events from reaching
        // this object after release.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        context = null;
        instance = null;
    }

    /**
     * The class is static, so it reaches the player only through the static instance, and null
     * checks make it ignore events after releasePlayer.
     */
    static class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:    //响铃状态
                    if (instance != null)
                        instance.callIsComing();    //有电话来了要执行的操作
                    break;
                case TelephonyManager.CALL_STATE_IDLE:        //无任何状态
                    if (instance != null)
                        instance.callIsDown();        //电话挂断要执行的操作
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:    //接起状态
                    // An answered call needs no action, since the pause already happened while it
                    // rang.
                    break;
            }
        }
    }

    public void callIsComing() {
        if (player != null && player.isPlaying()) {
            // The position is saved before pausing so that callIsDown can seek back to it.
            playPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    public void callIsDown() {
        // A position of 0 means there is nothing to restore. Resetting it to 0 means each call is
        // restored at most once; playback goes on from there.
        if (playPosition > 0) {
            player.seekTo(playPosition);
            player.start();
            playPosition = 0;
        }

    }


    /**
     * 下载语音文件到本地
     *
     * @param voiceUrl
     * @param vioceFile
     */
    private void downUrl(String voiceUrl, File vioceFile) {
        InputStream in = null;
        FileOutputStream fos = null;
        HttpURLConnection connection = null;
        File file = null;
        try {
            // Nothing is downloaded unless FileUtils.avaiableMedia() reports usable storage;
            // otherwise the method returns without touching the file.
            if (FileUtils.avaiableMedia()) {
                URL mUrl = new URL(voiceUrl);
                connection = (HttpURLConnection) mUrl.openConnection();
                connection.connect();
                file = vioceFile;
                // Whether the file existed or not, the FileOutputStream below creates it anew, so
                // the download replaces any old copy.
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    file.delete();
                }

                in = connection.getInputStream();
                fos = new FileOutputStream(file);
                // The body is copied 1024 bytes at a time until read returns -1.
                byte[] b = new byte[1024];
                int temp = -1;
                while ((temp = in.read(b)) != -1) {
                    fos.write(b, 0, temp);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.i("\"有文件下载出错了,已删除\"");
            // A partly written file is deleted so that no truncated clip is left behind.
            if (file != null)
                file.delete();

        } finally {
            // Each resource is closed in its own try, so one failing close does not skip the
            // others.
            try {

                if (in != null)
                    in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
