/*
 * Holds the full description of one voice ad: names, text, icon and poster URLs, the timed
 * introduction, tip texts, close rules and audio. For Parcel transport the whole object becomes
 * one JSON string through Gson, so the nested classes need no Parcelable code of their own. The
 * write and read must stay symmetric: one writeString, one readString.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 单条广告详情，以 JSON 字符串写入 Parcel
 */
public class SingleAdDetailResult implements Parcelable {

    public String adName;
    public String adNameSuffix;
    public String adContent;
    public String adId;
    public String iconUrl;
    /**
     * Poster image URLs; the first one is passed to the landing screen as its poster.
     */
    public List<String> packetImgList;
    public AdvertVoiceIntroduce advertVoiceIntroduce;
    public String packageName;
    public Tips voicePlayTips;
    public Tips readingTips;
    /**
     * playFirstShowClose selects the intro's skip control; in the tests, 1 only logs a click and 2
     * skips the intro.
     */
    public int playFirstShowCloseTime;
    public int playFirstShowClose;
    public String audio;
    /**
     * When false, the reading stage hides the close countdown entirely.
     */
    public boolean showClose;
    public int delaySecondClose;

    public static class AdvertVoiceIntroduce {
        public boolean showTimeout;
        // 秒
        public double duration;
        public List<AdAppIntroduceInfoList> infoList;
        public String audio;
    }

    public static class Tips {
        public String tips;
        public String tipsBold;

        public String getTips() {
            return tips;
        }

        public String getTipsBold() {
            return tipsBold;
        }
    }

    /**
     * Reads back the single string written by writeToParcel and parses it into a fresh instance,
     * so every public field, including nested lists, is restored.
     */
    public static final Creator<SingleAdDetailResult> CREATOR = new Creator<SingleAdDetailResult>() {
        @Override
        public SingleAdDetailResult createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SingleAdDetailResult.class);
        }

        @Override
        public SingleAdDetailResult[] newArray(int size) {
            return new SingleAdDetailResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson per write; every field, including the nested intro list and tips, goes out as
        // part of the same string.
        dest.writeString(new Gson().toJson(this));
    }
}
