/*
 * Wraps one Android MediaPlayer for a sound resource: initMediaPlayer creates it, play and the
 * looping methods act on it, and destroy stops and releases it. Each method except getResId checks
 * for a null player, so calls before init, after a failed init or after destroy do nothing or
 * return false.
 */
package com.pribetra.sunview.manager;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayerManager {
    Context mContext;
    private MediaPlayer mediaPlayer;
    private int resId = 0;

    public MediaPlayerManager(Context context) {
        mContext = context;
    }

    /**
     * resId is recorded even when creation fails; MediaPlayer.create returns null on failure, so
     * setVolume throws and the empty catch leaves mediaPlayer null.
     */
    public void initMediaPlayer(int resId) {
        this.resId = resId;
        try {
            mediaPlayer = MediaPlayer.create(mContext, resId);
            mediaPlayer.setVolume(1.0f, 1.0f);
        } catch (Exception e) {}
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Stop comes before release; the field is then nulled so the other methods do nothing until
     * initMediaPlayer runs again.
     */
    public void destroy() {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    public int getResId() {
        return resId;
    }

    public void setPlayerLooping(boolean flag) {
        if(null != mediaPlayer) {
            mediaPlayer.setLooping(flag);
        }
    }

    public boolean getPlayerLooping(){
        // Like the other accessors, this returns false after destroy or a failed
        // init.
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isLooping();
    }
}
