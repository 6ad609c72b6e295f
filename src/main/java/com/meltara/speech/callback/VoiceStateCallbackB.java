/*
 * Handles the reply exactly as VoiceStateCallback does, under a separate type, so the PageConfig
 * lands in the same two places.
 */
package com.meltara.speech.callback;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

/**
 * 广告信息上报的结果，同样带回页面配置
 */
public class VoiceStateCallbackB extends VoiceStateCallback {

    public VoiceStateCallbackB(SpeechVoicePlayFirstActivity activity) {
        super(activity);
    }
}
