/*
 * Plays audio files through one shared MediaPlayer held by a lazily created instance, replacing
 * any current playback, and separately creates caller-owned players for the device alarm sound.
 * play and stop share the music field, so a new play ends the previous track first.
 */
package com.quanezo.brayden.framework.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.net.Uri;

import com.quanezo.brayden.framework.application.MoaMoaApplication;

import java.io.File;

public class AudioMgr {
    @SuppressWarnings("unused")
    private static String TAG = AudioMgr.class.getSimpleName();
    private static AudioMgr instance = null;

    private Context context;
    private MediaPlayer music;

    public static AudioMgr getInstance() {
        if (instance == null) {
            instance = new AudioMgr();
        }
        return instance;
    }

    public AudioMgr() {
        context = MoaMoaApplication.getContext();
    }

    public void play(String filePathAndName) {
        File file = new File(filePathAndName);
        this.play(file);
    }

    public void play(File file) {
        Uri uri = Uri.fromFile(file);

        if (music != null) {
            // Releasing the old player first keeps only one file player alive at a time.
            this.stop();
        }
        try {
            music = new MediaPlayer();
            music.setAudioStreamType(AudioManager.STREAM_MUSIC);
            music.setDataSource(file.getPath());
            // prepare() is synchronous, so play blocks until the file is ready.
            music.prepare();
            music.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On a failed load the new player is released and the field cleared, leaving the same
            // state stop() would.
            music.release();
            music = null;
        }
    }

    /**
     * A player that exists is stopped if playing and always released.
     */
    public void stop() {
        if (music != null) {
            if (music.isPlaying()) {
                music.stop();
            }
            music.release();
        }

        // Clearing the field even when it was already null means the next play() has no released
        // player to touch.
        music = null;
    }

    /**
     * Falls back to the default ringtone when no alarm sound is set; the caller owns the returned
     * player and must release it. Returns null when no player could be created.
     */
    public MediaPlayer playAlarm(OnCompletionListener onCompletionListener) {
        Context context = MoaMoaApplication.getContext();

        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }

        // MediaPlayer.create prepares the player itself and returns null on failure, so start can
        // follow directly.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, alert);
        if (mediaPlayer == null) {
            return null;
        }

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(onCompletionListener);

        return mediaPlayer;
    }
}
