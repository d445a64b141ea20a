/*
 * Plays one audio source at a time through a single shared MediaPlayer held by a process-wide
 * instance. play compares the requested source with the one stored in voiceUrl. A first source
 * starts fresh, a different source ends the previous one and switches, and the same source toggles
 * between pause and resume. Each caller's VoicePlayInterface hears start, pause and completion.
 * releaseMediaPlayer frees the player and clears the stored source and callback, so the next play
 * builds a new player.
 */
package com.pelroria.dreamcircle.Utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

public class SimpleMediaPlayerUtils {
    private static SimpleMediaPlayerUtils instance = null;
    private MediaPlayer player = null;
    private String voiceUrl = "";

    private static Context context;

    private VoicePlayInterface callback;

    private SimpleMediaPlayerUtils() {
    }

    /**
     * The Context is stored only when the instance is first created; later calls keep the first
     * one.
     */
    public static SimpleMediaPlayerUtils getInstance(Context con) {
        if (null == instance) {
            context = con;
            instance = new SimpleMediaPlayerUtils();
        }
        return instance;
    }

    public void play(String voice, VoicePlayInterface call) {
        player = null == player ? new MediaPlayer() : player;
        if (null == call) {
            ToastUtils.showShortToast(context, "请完善回调接口");
            return;
        }
        if (TextUtils.isEmpty(voice)) {
            ToastUtils.showShortToast(context, "音频地址不能为空");
            return;
        }
        // This listener is set on every call and reads the callback field when playback ends, so
        // it notifies whichever callback is current at that moment.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlayCompleted();
            }
        });
        if (TextUtils.isEmpty(voiceUrl)) {

            callback = call;
            voiceUrl = voice;

            callback.onStartPlaying();

            try {
                player.setDataSource(voice);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
                // A clip that cannot be played is forgotten, and the caller is told it has ended.
                player.reset();
                voiceUrl = "";
                callback.onPlayCompleted();
            }


        } else if (!voiceUrl.equals(voice)) {

            voiceUrl = voice;

            callback.onPlayCompleted(); //这个回调指上一个播放的回调，本次才是onStartPlaying


            callback = call;
            callback.onStartPlaying();

            // reset returns the player to the idle state, which setDataSource needs once a source
            // has already been loaded.
            player.reset();
            try {
                player.setDataSource(voice);
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
                // A clip that cannot be played is forgotten, and the caller is told it has ended.
                player.reset();
                voiceUrl = "";
                callback.onPlayCompleted();
            }
        } else {
            //这里判断播放还是暂停！！
            if (player.isPlaying()) {

                player.pause();
                callback.onPause();
            } else {

                callback.onStartPlaying();
                player.start();
            }


        }
    }


    public void releaseMediaPlayer() {
        if (null != player) {
            player.release();
            player = null;
        }
        callback = null;
        voiceUrl = "";
    }

    public interface VoicePlayInterface {
        void onStartPlaying();

        void onPlayCompleted();

        void onPause();
    }

}
