/*
 * Receives the PageConfig from a successful server report and stores it in two places: on the
 * activity and in the flow chain's shared PageData. Failures and non-success codes leave both
 * untouched, because HttpCallback calls onSuccess only on success.
 */
package com.meltara.speech.callback;

import com.meltara.speech.net.HttpCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

/**
 * 开始上报的结果：页面配置交给页面与流程
 */
public class VoiceStateCallback extends HttpCallback<PageConfig> {

    public final SpeechVoicePlayFirstActivity activity;

    public VoiceStateCallback(SpeechVoicePlayFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PageConfig data) {
        activity.pageConfig = data;
        activity.flowChain.pageData.pageConfig = data;
    }
}
