/*
 * Turns the end of the icon pulse set into one of the two calls EntrancePage.finishEntrance needs.
 * Android also calls onAnimationEnd after a cancel, so a cancelled set still counts.
 */
package com.meltara.speech.page;

import android.animation.Animator;

public class FinishEntranceListener implements Animator.AnimatorListener {

    public final EntrancePage page;

    public FinishEntranceListener(EntrancePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        EntrancePage.finishEntrance(page);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
