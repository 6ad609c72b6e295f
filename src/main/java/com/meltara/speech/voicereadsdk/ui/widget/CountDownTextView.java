/*
 * A TextView that counts down one second at a time, showing "Ns" while disabled. At zero it
 * restores the text it had when start was called and becomes enabled again.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 关闭控件：按秒倒数，结束后显示自身文案；倒数时不响应点击
 */
public class CountDownTextView extends TextView {

    private CharSequence finalText;
    private int remaining;

    /**
     * For example, start(3) shows 3s, then 2s, then 1s one second apart; one second after 1s the
     * final text appears and the view is enabled. This gives seconds + 1 runs in total.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                setText(remaining + "s");
                remaining--;
                postDelayed(this, 1000);
            } else {
                setText(finalText);
                setEnabled(true);
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * start(0) shows the final text at once but still disables and re-enables the view within the
     * same call.
     */
    public void start(int seconds) {
        finalText = getText();
        remaining = seconds;
        setEnabled(false);
        // Dropping any pending tick keeps a single countdown chain running when start is called
        // again.
        removeCallbacks(tick);
        tick.run();
    }
}
