/*
 * Drops repeated clicks: onClick forwards to onSingleClick only when at least 1000 ms of
 * elapsedRealtime have passed since the last forwarded click. A dropped click does not restart the
 * interval.
 */
package com.meltara.speech.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：间隔内的第二次点击被丢弃
 */
public abstract class SimpleOnClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 1000;

    /**
     * Starting at minus the interval lets the first click through even early after boot, for
     * example now 500 gives 500 − (−1000) = 1500 ≥ 1000.
     */
    private long lastClickTime = -MIN_INTERVAL;

    public abstract void onSingleClick(View view);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }
}
