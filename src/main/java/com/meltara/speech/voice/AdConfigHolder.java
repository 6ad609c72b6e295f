/*
 * Ties one activity to its recognition session and to the reading page that should receive
 * results. release ends the session's recognizer.
 */
package com.meltara.speech.voice;

import android.app.Activity;

import com.meltara.speech.page.CardPageBase;

/**
 * 语音识别的持有者：页面、识别会话与当前阅读页
 */
public class AdConfigHolder {

    public Activity activity;
    public VoiceReadSession readManager;
    // 识别结果交给的阅读页，进入阅读页时设置
    public CardPageBase page;

    /**
     * readManager must be set and bound first, or this throws.
     */
    public void release() {
        readManager.release();
    }
}
