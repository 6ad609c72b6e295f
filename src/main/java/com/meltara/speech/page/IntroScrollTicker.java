/*
 * Runs on each tick of the red packet stage's timer. It rewrites the remaining-seconds text and
 * reveals the skip label once the time remaining is above the threshold; the label is never hidden
 * here. It also shows the next intro caption once that caption's time line has passed, optionally
 * scrolling the intro list one card on.
 */
package com.meltara.speech.page;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltara.speech.util.TextColorUtil;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.math.BigDecimal;

/**
 * 介绍滚动
 */
public class IntroScrollTicker implements Runnable {

    public final RedPacketPage page;

    public IntroScrollTicker(RedPacketPage page) {
        this.page = page;
    }

    public void run() {
        long playedTime = page.countdown.getElapsedMs();
        // Integer division truncates: 15000ms total with 3400ms played gives 11. Past the end the
        // value stays 0 until a full second over.
        int seconds = (int) ((page.durationMs - playedTime) / 1000);

        // 设置倒计时
        TextColorUtil.applyColor(page.countdownText, seconds + page.timerUnit, page.timerSuffix, "#FFE556");

        // 剩余秒数超过阈值时显示跳过
        if (page.skipLabel.getVisibility() != View.VISIBLE) {
            if (seconds > page.hintThreshold) {
                page.skipLabel.setVisibility(View.VISIBLE);
            }
        }

        // Items are used in list order, at most one per tick. introIndex only grows.
        if (page.introIndex < page.introItems.size()) {
            AdAppIntroduceInfoList intro = page.introItems.get(page.introIndex);

            // timeLine is in seconds, so 2.5 becomes 2500ms. The item fires on the first tick
            // strictly after that, for example at 2600ms.
            BigDecimal timeLine = new BigDecimal(intro.timeLine).multiply(new BigDecimal(1000));
            BigDecimal current = new BigDecimal(playedTime);

            if (current.compareTo(timeLine) > 0) {
                page.introText.setText(intro.text);
                LinearLayoutManager manager = (LinearLayoutManager) page.introList.getLayoutManager();
                // The scroll goes to one past the first visible card, which is the next card.
                int scrollIndex = manager.findFirstVisibleItemPosition();
                if (intro.switchImg) {
                    page.introList.smoothScrollToPosition(scrollIndex + 1);
                }
                page.introIndex++;
            }
        }

    }
}
