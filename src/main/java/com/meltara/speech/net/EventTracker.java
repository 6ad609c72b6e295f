/*
 * Reports a named event to voice/track as a JSON body with a single name field and ignores the
 * reply; ClickLogger uses it to record clicks.
 */
package com.meltara.speech.net;

import com.meltara.speech.report.EmptyCallback;
import com.meltara.speech.request.RequestBodyFactory;

import java.util.HashMap;

/**
 * 事件上报
 */
public class EventTracker {

    public static void track(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        ApiClient.holder.client.service.submitTrack(RequestBodyFactory.create(map)).enqueue(new EmptyCallback());
    }
}
