/*
 * Title and body for the landing screen; Serializable so it can travel as the "data" Intent extra.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.io.Serializable;

/**
 * 落地页数据
 */
public class OverPageResult implements Serializable {

    public String title;
    public String content;
}
