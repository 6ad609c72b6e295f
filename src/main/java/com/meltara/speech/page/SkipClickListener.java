package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.chain.ChainNode;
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
            page.countdown.setListener(null);
            page.countdown.stop();
            // Ends the intro as the countdown end does: volume, label and timer text, ticker, then
            // the next stage. The hidden label takes no second tap.
            new SkipCountdownCallback(page, callback).onFinish();
        } else {
            ClickLogger.instance.logger.log();
        }
    }
}
