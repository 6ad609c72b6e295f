/*
 * Ends the red packet stage when the countdown finishes, or when SkipClickListener calls it on a
 * skip tap. It restores the volume, hides the skip label and timer text, releases the ticker and
 * then advances the chain; cancel is ignored.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.countdown.CountdownListener;

/**
 * 倒计时结束回调
 */
public class SkipCountdownCallback implements CountdownListener {

    public final RedPacketPage page;
    public final ChainNode.PageHost callback;

    public SkipCountdownCallback(RedPacketPage page, ChainNode.PageHost callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFinish() {
        page.restoreVolume();

        page.skipLabel.setVisibility(View.INVISIBLE);
        page.countdownText.setVisibility(View.INVISIBLE);
        page.releaseTimer();
        ((NodeChain) callback).next();
    }
}
