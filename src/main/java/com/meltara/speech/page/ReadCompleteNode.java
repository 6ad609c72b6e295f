/*
 * Chain node for the end of reading. enter refreshes the reading area into its completed state,
 * then runs LandingNavigator's enter with the poster view and the image URL chosen at
 * construction.
 */
package com.meltara.speech.page;

import android.app.Activity;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.reading.VoiceReadingView;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 读出完成：刷新阅读区后跳转落地页
 */
public class ReadCompleteNode extends LandingNavigator {

    public final SingleAdDetailResult adDetail;
    public final VoiceReadingView readingLayoutHelper;

    public ReadCompleteNode(Activity activity, SingleAdDetailResult adDetail, VoiceReadingView readingLayoutHelper) {
        // Picks the first packet image, or iconUrl when packetImgList is empty; the list itself
        // must not be null.
        super(activity, readingLayoutHelper.rootLayout.findViewById(R.id.xlx_voice_cd_ad_poster),
                adDetail.packetImgList.isEmpty() ? adDetail.iconUrl : adDetail.packetImgList.get(0));
        this.adDetail = adDetail;
        this.readingLayoutHelper = readingLayoutHelper;
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        // force is false, so while the reading view is paused the refresh is deferred and only
        // pendingRefresh is set.
        readingLayoutHelper.refresh(adDetail, false);
        super.enter(callback);
    }
}
