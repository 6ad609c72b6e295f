/*
 * Title and body text of the volume adjustment dialog.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * 音量调节弹窗文案
 */
public class VolumeAdjusting {

    public String title;
    public String content;
}
