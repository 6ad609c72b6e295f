/*
 * Task-centre payload: the task list and a text field.
 */
package com.rennolix.tjp.yunzhong.model.advert;

import java.util.List;

public class AdvertInfoModel {
    private List<AdvertTaskModel> task;
    private String information;

    public List<AdvertTaskModel> getTask() {
        return task;
    }

    public String getInformation() {
        return information;
    }
}
