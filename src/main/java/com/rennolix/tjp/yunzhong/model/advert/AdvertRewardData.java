/*
 * Reward-log page payload: a list of log rows.
 */
package com.rennolix.tjp.yunzhong.model.advert;

import java.util.List;

public class AdvertRewardData {
    private List<AdvertRewardLogModel> data;

    public List<AdvertRewardLogModel> getData() {
        return data;
    }
}
