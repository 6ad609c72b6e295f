/*
 * Main-looper Handler with a repeating task wrapper: DelayTimerTask runs its runnable and, while
 * the timer's running flag is true, posts itself again 100 ms later.
 */
package com.meltara.speech.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程定时器，running 为 true 时任务每 100ms 重复
 */
public class DelayTimer extends Handler {

    /**
     * Starts true. Setting it to false stops the repeat after the current run, though a run
     * already posted still executes once.
     */
    public boolean running = true;
    public Runnable task;

    public DelayTimer() {
        super(Looper.getMainLooper());
    }

    public static class DelayTimerTask implements Runnable {

        private final DelayTimer timer;
        private final Runnable runnable;

        public DelayTimerTask(DelayTimer timer, Runnable runnable) {
            this.timer = timer;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
            // Checked after the run, so the task itself can clear running to end the loop.
            if (timer.running) {
                timer.postDelayed(this, 100);
            }
        }
    }
}
