/*
 * Handles the leave choice of the reading exit dialog. It reports a close for the activity's adId
 * to the server, then notifies the host's ad listener and posts the event that closes the voice
 * page.
 */
package com.meltara.speech.callback;

import com.meltara.speech.report.VoiceCloseReporter;
import com.meltara.speech.util.ClickLogger;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

/**
 * 退出弹窗的离开：上报关闭并关闭广告
 */
public class ExitDialogCallback {

    public final SpeechVoicePlayFirstActivity activity;

    public ExitDialogCallback(SpeechVoicePlayFirstActivity activity) {
        this.activity = activity;
    }

    public void onLeave() {
        VoiceCloseReporter.report(activity.adId);
        ClickLogger.holder.instance.onClose();
    }
}
