/*
 * Base for chain nodes whose step is an animation: enter prepares the views, builds the subclass's
 * Animator and advances the chain when the animation ends.
 */
package com.meltara.speech.chain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 过渡动画页：准备视图，播放动画，结束后进入下一页
 */
public abstract class TransitionPage implements ChainNode {

    public abstract Animator createAnimator();

    public abstract void prepareViews();

    @Override
    public void enter(PageHost callback) {
        prepareViews();
        Animator animator = createAnimator();
        // Android also calls onAnimationEnd after a cancel, so cancelling still advances the
        // chain. The host passed to enter must be a NodeChain for the cast to work.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((NodeChain) callback).next();
            }
        });
        animator.start();
    }
}
