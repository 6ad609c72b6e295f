/*
 * Wraps one platform SpeechRecognizer, which the system's recognition service backs. The required
 * order is: set callback, then bind, then start or stop any number of times, then release.
 */
package com.meltara.speech.voice;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

/**
 * 语音识别会话，识别由系统的识别服务完成
 */
public class VoiceReadSession {

    public VoiceReadCallback callback;
    private SpeechRecognizer recognizer;

    /**
     * The listener is read here once, so callback must be assigned before bind; a later
     * reassignment is not seen by the recognizer.
     */
    public void bind(Activity activity) {
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(callback);
    }

    public void start() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Free-form recognition with the language fixed to the zh-CN tag.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    public void stop() {
        // Cancels listening; start can be called again afterwards on the same recognizer.
        recognizer.cancel();
    }

    public void release() {
        // After destroy this recognizer cannot be used again; a new bind is needed.
        recognizer.destroy();
    }
}
