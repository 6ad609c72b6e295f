/*
 * A bus message carrying one string, set at construction and still public to change.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * 总线事件
 */
public class EventBusEntity {

    public String msg;

    public EventBusEntity(String msg) {
        this.msg = msg;
    }
}
