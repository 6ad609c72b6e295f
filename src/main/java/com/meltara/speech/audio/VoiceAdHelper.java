/*
 * Wraps the system AudioManager and works only on the music stream: getVolume reads its current
 * level, and mute sets it to zero with flags 0, so no system volume UI appears.
 */
package com.meltara.speech.audio;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量
 */
public class VoiceAdHelper {

    private final AudioManager audioManager;

    public VoiceAdHelper(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void mute() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
