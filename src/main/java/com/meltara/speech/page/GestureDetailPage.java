/*
 * A card page stage that adds a gesture guide and a toast view to CardPageBase and registers
 * itself as the base's gesture callback. On enter it takes the shared PageData from the host chain
 * and keeps its page config before the base class enters. OverPageLoadCallback later stores the
 * over-page response into that same PageData.
 */
package com.meltara.speech.page;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.chain.PageData;
import com.meltara.speech.voice.AdConfigHolder;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

/**
 * 手势详情
 */
public class GestureDetailPage extends CardPageBase implements CardPageBase.GestureCallback {

    public SingleAdDetailResult adDetail;

    // 手势控件
    public final GestureGuideView gestureGuide;
    // 吐司视图
    public ImitateToastView toastView;

    /**
     * Null until enter runs, so OverPageLoadCallback needs enter to have happened before its
     * response arrives.
     */
    public PageData dataSource;

    public PageConfig pageConfig;

    public GestureDetailPage(Activity activity,
                             SingleAdDetailResult adDetail, AdConfigHolder configHolder,
                             GestureGuideView gestureGuide, ImitateToastView toastView,
                             XfermodeTextView sloganText, CustomVoiceImage recordButton, TextView closeCountDown) {
        super(activity, adDetail, configHolder, sloganText, recordButton, closeCountDown);
        this.adDetail = adDetail;
        this.gestureGuide = gestureGuide;
        this.toastView = toastView;

        setGestureCallback(this);
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        // The host must be a NodeChain. The data and config are already set by the time
        // super.enter runs.
        dataSource = ((NodeChain) callback).pageData;
        this.pageConfig = dataSource.pageConfig;
        super.enter(callback);
    }

    public final void showGestureGuide(boolean pin) {
        gestureGuide.setVisibility(View.VISIBLE);
        // The stopped flag is cleared on every call before showGuide, so a guide stopped earlier
        // can be shown again.
        gestureGuide.stopped = false;
        gestureGuide.showGuide(pin);
    }
}
