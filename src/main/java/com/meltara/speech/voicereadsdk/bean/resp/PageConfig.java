/*
 * Server page settings: the new-user guide switch, the exit-dialog text and the volume-dialog
 * text. Any section may be null when the server sends none.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 页面配置
 */
public class PageConfig {

    public SpotVoice spotVoice;
    public ReadingPageExitAlter readingPageExitAlter;
    public VolumeAdjusting volumeAdjusting;

    public static class SpotVoice {
        public boolean showNewUserGuide;
    }

    /**
     * 阅读页退出挽留弹窗文案
     */
    public static class ReadingPageExitAlter {
        public String title;
        public String content;
    }
}
