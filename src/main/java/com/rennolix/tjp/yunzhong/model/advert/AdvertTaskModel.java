/*
 * One task offered in the task centre: its kind, title and text.
 */
package com.rennolix.tjp.yunzhong.model.advert;

public class AdvertTaskModel {
    /** 1: reward video, other: voice ad. */
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
