package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.util.ClickLogger;

/**
 * 准备跳过
 */
public class SkipClickListener implements View.OnClickListener {

    public final RedPacketPage page;
    public final ChainNode.PageHost callback;

    public SkipClickListener(RedPacketPage page, ChainNode.PageHost callback) {
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only skipMode 2 skips; any other mode just logs the click. The listener is cleared
        // before stopping, so SkipCountdownCallback cannot also call next.
        if (page.skipMode == 2) {
            // 准备跳过
            ChainNode.PageHost callback = this.callback;
            page.countdown.setListener(null);
            page.countdown.stop();
            // The same volume, view and ticker cleanup that the countdown end does: the hidden
            // label takes no second tap.
            page.restoreVolume();
            page.skipLabel.setVisibility(View.INVISIBLE);
            page.countdownText.setVisibility(View.INVISIBLE);
            page.releaseTimer();
            ((NodeChain) callback).next();
        } else {
            ClickLogger.instance.logger.log();
        }
    }
}
