/*
 * A transition that makes two views visible and fades both from alpha 0 to 1 together over 500ms.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.chain.TransitionPage;

/**
 * 渐显
 */
public class FadeInTransition extends TransitionPage {

    // 第一个视图
    public View firstView;
    // 第二个视图
    public View secondView;

    public FadeInTransition(View firstView, View secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public Animator createAnimator() {
        // 第一个过渡
        ObjectAnimator alphaFirst = ObjectAnimator.ofFloat(firstView, "alpha", 0f, 1f);
        alphaFirst.setDuration(500);

        // 第二个过渡
        ObjectAnimator alphaSecond = ObjectAnimator.ofFloat(secondView, "alpha", 0f, 1f);
        alphaSecond.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // with() starts both at once, so the whole set lasts 500ms rather than 1000ms, and each
        // view starts from alpha 0 whatever alpha it had.
        animatorSet.play(alphaFirst).with(alphaSecond);
        return animatorSet;
    }

    @Override
    public void prepareViews() {
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);
    }
}
