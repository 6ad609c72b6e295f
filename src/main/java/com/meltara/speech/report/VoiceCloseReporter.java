/*
 * Sends the close event for one ad id to voice/close as JSON and ignores the reply through
 * EmptyCallback; ExitDialogCallback calls it before closing the page.
 */
package com.meltara.speech.report;

import com.meltara.speech.net.ApiClient;
import com.meltara.speech.request.RequestBodyFactory;

import java.util.HashMap;

/**
 * 关闭上报
 */
public class VoiceCloseReporter {

    public static void report(String adId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adId);
        ApiClient.holder.client.service.submitClose(RequestBodyFactory.create(map)).enqueue(new EmptyCallback());
    }
}
