/*
 * Receives the end of playback from a CountdownController, either as finished or as cancelled.
 */
package com.meltara.speech.countdown;

/**
 * 音频播放结束回调
 */
public interface CountdownListener {

    void onCancel();

    void onFinish();
}
