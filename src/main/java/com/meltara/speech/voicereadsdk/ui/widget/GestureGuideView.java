/*
 * Animates a hand image bouncing down and back to point at the record button. It repeats for ever
 * or three times, and stop cancels it and marks it stopped.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 指向录音按钮的手势引导
 */
public class GestureGuideView extends ImageView {

    public boolean stopped;
    private ObjectAnimator animator;

    public GestureGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * pin 为 true 时持续点按动画，直到 stop；否则点按三次
     */
    public void showGuide(boolean pin) {
        if (animator != null) {
            animator.cancel();
        }
        // Each 800 ms cycle moves 12 dp down and back, for example 24 px at density 2. Starting a
        // new animator after cancelling the old one keeps only one running.
        animator = ObjectAnimator.ofFloat(this, "translationY", 0, getResources().getDisplayMetrics().density * 12, 0);
        animator.setDuration(800);
        // A repeat count of 2 means three runs in total, about 2.4 s.
        animator.setRepeatCount(pin ? ValueAnimator.INFINITE : 2);
        animator.start();
    }

    /**
     * stopped is never cleared here, even when showGuide runs again.
     */
    public void stop() {
        stopped = true;
        if (animator != null) {
            animator.cancel();
        }
    }
}
