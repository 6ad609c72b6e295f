/*
 * Singleton CountdownController that creates one MediaPlayer per audio URL. setAudioUrl releases
 * any previous player, prepares the new one asynchronously and starts it when ready, unless pause
 * came first. The playing flag carries that intent across preparation, and completion reaches the
 * listener as onFinish.
 */
package com.meltara.speech.manager;

import android.app.Activity;
import android.media.MediaPlayer;

import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.countdown.CountdownListener;

import java.io.IOException;

/**
 * 用 MediaPlayer 播放广告音频
 */
public class VoiceAdManager implements CountdownController {

    private static final VoiceAdManager instance = new VoiceAdManager();

    private MediaPlayer player;
    private CountdownListener listener;
    /**
     * True only between the prepared callback and the next stop. It guards every call that needs a
     * prepared MediaPlayer.
     */
    private boolean prepared;
    // 准备完成后是否播放
    private boolean playing;

    public static VoiceAdManager getInstance() {
        return instance;
    }

    @Override
    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAudioUrl(String url) {
        // Releases the previous player first, so only one player exists at a time.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        // Playback intent defaults to on, so the audio starts as soon as preparation ends.
        playing = true;
        mediaPlayer.setOnPreparedListener(mp -> {
            // If pause was called during preparation, playing is false and the audio waits for
            // start.
            prepared = true;
            if (playing) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onFinish();
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        playing = true;
        // Before preparation only the intent is stored, and the prepared callback then starts
        // playback.
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Override
    public void pause() {
        playing = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Resets prepared but not playing; the next setAudioUrl sets playing again anyway.
        prepared = false;
    }

    @Override
    public long getElapsedMs() {
        // Reports 0 until the player is prepared and again after stop.
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void register(Activity activity) {
        // 播放器按音频创建，注册时无需准备
    }

    @Override
    public void unregister(Activity activity) {
        // Releases the player before dropping the listener.
        stop();
        listener = null;
    }
}
