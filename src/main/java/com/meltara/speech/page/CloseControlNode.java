/*
 * Chain node that reveals the reading area and the close subtitle. When closing is allowed, it
 * also shows the close countdown and starts it with delaySecondClose. It then hands on from enter,
 * so NodeChain never calls its show, and the countdown keeps running while later nodes are active.
 */
package com.meltara.speech.page;

import android.view.View;
import android.widget.TextView;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;

/**
 * 阅读区与关闭控件：允许关闭时倒数 delaySecondClose 秒后显示关闭
 */
public class CloseControlNode implements ChainNode {

    public final View readLayout;
    public final TextView closeSubtitleText;
    public final CountDownTextView closeCountDown;
    public final boolean showClose;
    public final int delaySecondClose;

    /**
     * showClose and delaySecondClose are fixed at construction, so the close behaviour cannot
     * change after the chain is built.
     */
    public CloseControlNode(View readLayout, CustomVoiceImage recordButton, TextView adTipText, TextView closeSubtitleText,
                            CountDownTextView closeCountDown, boolean showClose, int delaySecondClose, SingleAdDetailResult adDetail) {
        this.readLayout = readLayout;
        this.closeSubtitleText = closeSubtitleText;
        this.closeCountDown = closeCountDown;
        this.showClose = showClose;
        this.delaySecondClose = delaySecondClose;
    }

    @Override
    public void enter(PageHost callback) {
        readLayout.setVisibility(View.VISIBLE);
        closeSubtitleText.setVisibility(View.VISIBLE);
        if (showClose) {
            closeCountDown.setVisibility(View.VISIBLE);
            // Runs only when showClose is true; otherwise the countdown view keeps whatever
            // visibility it had before.
            closeCountDown.start(delaySecondClose);
        }
        ((NodeChain) callback).next();
    }
}
