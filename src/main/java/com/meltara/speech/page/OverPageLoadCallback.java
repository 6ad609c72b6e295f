/*
 * On a successful request, stores the over-page response in the gesture page's shared PageData,
 * where LandingNavigator reads it later.
 */
package com.meltara.speech.page;

import com.meltara.speech.net.HttpCallback;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

public class OverPageLoadCallback extends HttpCallback<OverPageResult> {

    public final GestureDetailPage page;

    public OverPageLoadCallback(GestureDetailPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(OverPageResult data) {
        page.dataSource.overPageResult = data;
    }

}
