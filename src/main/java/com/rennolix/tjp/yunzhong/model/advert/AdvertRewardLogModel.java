/*
 * One reward-log row: a title and a time text, shown as-is.
 */
package com.rennolix.tjp.yunzhong.model.advert;

public class AdvertRewardLogModel {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
