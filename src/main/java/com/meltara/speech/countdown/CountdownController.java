/*
 * Playback contract used by the ad pages: set a listener and an audio URL, control playback with
 * start, pause and stop, read progress in milliseconds, and tie the controller to an Activity with
 * register and unregister.
 */
package com.meltara.speech.countdown;

import android.app.Activity;

/**
 * 广告音频控制：加载并播放，播放结束时通知监听
 */
public interface CountdownController {

    void setListener(CountdownListener listener);

    // 加载该音频并播放
    void setAudioUrl(String url);

    void start();

    void pause();

    // 停止并丢弃音频
    void stop();

    long getElapsedMs();

    void register(Activity activity);

    // 停止并移除监听
    void unregister(Activity activity);
}
