/*
 * Turns speech recognizer callbacks into one call: holder.page.onReadResult. A success passes the
 * top candidate. An error, or an empty result list, passes an empty string, so the page treats
 * both as a failed reading. The remaining listener events are deliberately ignored.
 */
package com.meltara.speech.voice;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.List;

/**
 * 把识别结果交给阅读页
 */
public class VoiceReadCallback implements RecognitionListener {

    public final AdConfigHolder holder;

    public VoiceReadCallback(AdConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResults(Bundle results) {
        List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Only the first of the recognizer's ranked candidates is used. holder.page must already
        // be set when results arrive, or this throws.
        holder.page.onReadResult(texts == null || texts.isEmpty() ? "" : texts.get(0));
    }

    @Override
    public void onError(int error) {
        // The error code itself is discarded; every error looks the same to the page.
        holder.page.onReadResult("");
    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }
}
