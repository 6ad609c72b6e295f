/*
 * Eagerly created singleton, reachable as instance or as holder.instance, that logs clicks as a
 * tracked event and closes the voice ad. onClose first notifies the SDK's registered ad listener,
 * if any, then posts close_voice_activity on the default EventBus for its subscribers.
 */
package com.meltara.speech.util;

import com.meltara.speech.net.EventTracker;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击记录与关闭广告
 */
public class ClickLogger {

    public static final ClickLogger instance = new ClickLogger();

    public static class holder {
        public static final ClickLogger instance = ClickLogger.instance;
    }

    public final ClickLogger logger = this;

    public void log() {
        EventTracker.track("click");
    }

    /**
     * 通知接入方并关闭语音页
     */
    public void onClose() {
        SpeechVoiceSdk.VoiceAdListener listener = SpeechVoiceSdk.getAdManger().getVoiceAdListener();
        // Without a registered listener, only the EventBus close event is sent.
        if (listener != null) {
            listener.onAdClose();
        }
        EventBus.getDefault().post(new EventBusEntity("close_voice_activity"));
    }
}
