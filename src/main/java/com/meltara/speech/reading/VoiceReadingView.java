/*
 * Reading-area helper that switches the layout to its completed state: the completion tip text and
 * a hidden record button. While paused, a non-forced refresh only sets pendingRefresh, and a later
 * forced call does the actual update.
 */
package com.meltara.speech.reading;

import android.app.Activity;
import android.view.View;

import com.meltara.speech.util.AdTipBinder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 阅读区：显示读出完成的状态；页面暂停时推迟到恢复
 */
public class VoiceReadingView {

    public final View rootLayout;
    public boolean paused;
    public boolean pendingRefresh;

    public VoiceReadingView(Activity activity, View rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void refresh(SingleAdDetailResult adDetail, boolean force) {
        // Only a non-forced call made while paused is deferred. Its adDetail is not kept, so the
        // later call must pass it again.
        if (paused && !force) {
            pendingRefresh = true;
            return;
        }
        pendingRefresh = false;
        AdTipBinder.bind(rootLayout.findViewById(R.id.xlx_voice_detail_ad_tip), adDetail, "tip_complete");
        rootLayout.findViewById(R.id.xlx_voice_detail_record_btn).setVisibility(View.INVISIBLE);
    }
}
