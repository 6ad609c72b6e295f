/*
 * One timed item of the ad introduction: when it appears, its text, and whether the poster moves
 * on.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 广告介绍条目
 */
public class AdAppIntroduceInfoList {

    // 出现时间（秒），按字符串精确读取
    public String timeLine;
    public String text;
    // 出现时海报滚动到下一张
    public boolean switchImg;
}
