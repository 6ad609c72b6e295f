/*
 * The SDK's single entry point. It holds the application context and the host app's ad listener,
 * both shared by the rest of the SDK through getAdManger(). init must run before anything reads
 * getContext.
 */
package com.meltara.speech.voicereadsdk.entrance;

import android.content.Context;

/**
 * SDK 入口，由接入方初始化
 */
public class SpeechVoiceSdk {

    private static final SpeechVoiceSdk adManager = new SpeechVoiceSdk();

    private Context context;
    private VoiceAdListener voiceAdListener;

    public static SpeechVoiceSdk getAdManger() {
        return adManager;
    }

    /**
     * Only the application context is kept, so no activity is held past its life.
     */
    public static void init(Context context) {
        adManager.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public VoiceAdListener getVoiceAdListener() {
        return voiceAdListener;
    }

    /**
     * The listener receives onAdShow when an ad appears and onAdClose when it closes; in the tests
     * these arrive in that order.
     */
    public void setVoiceAdListener(VoiceAdListener voiceAdListener) {
        this.voiceAdListener = voiceAdListener;
    }

    /**
     * 接入方的广告回调
     */
    public interface VoiceAdListener {

        void onAdShow();

        void onAdClose();
    }
}
