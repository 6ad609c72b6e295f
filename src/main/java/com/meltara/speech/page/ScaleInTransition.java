/*
 * A transition that brings scaleView back to scale 1 and translationY 0, then reveals fadeView.
 * The scale takes 300ms from the start, the move takes 800ms after a 200ms delay, and fadeView
 * then fades from 0 to 1 over 500ms, about 1500ms in all.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.chain.TransitionPage;

/**
 * 入画
 */
public class ScaleInTransition extends TransitionPage {

    // 缩放视图
    public final View scaleView;
    // 渐显视图
    public final View fadeView;
    // 准备时显示，可为空
    public View extraView;

    /**
     * @param prevView 上一个
     * @param targetView 当前
     * @param textView 准备时显示的视图，可为空
     */
    public ScaleInTransition(View prevView, View targetView, View textView) {
        this.scaleView = prevView;
        this.fadeView = targetView;
        this.extraView = textView;
    }

    @Override
    public Animator createAnimator() {

        // 缩放X
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(scaleView, "scaleX", scaleView.getScaleX(), 1);
        // Start values are read when createAnimator runs, so a view left at scale 1.2 animates
        // from 1.2 to 1.
        animScaleX.setDuration(300);

        // 缩放Y
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(scaleView, "scaleY", scaleView.getScaleY(), 1);
        animScaleY.setDuration(300);

        ObjectAnimator animTrans = ObjectAnimator.ofFloat(scaleView, "translationY", scaleView.getTranslationY(), 0);
        animTrans.setDuration(800);
        animTrans.setStartDelay(200);

        animTrans.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // fadeView is made visible only when the move ends, which is where the fade is
                // sequenced to start; prepareViews leaves it hidden.
                fadeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator alpha = ObjectAnimator.ofFloat(fadeView, "alpha", 0f, 1f);
        alpha.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animScaleX).with(animScaleY);
        // The move is played on its own, so it overlaps the scale: its 200ms delay starts it while
        // the 300ms scale is still running.
        animatorSet.play(animTrans);
        animatorSet.play(alpha).after(animTrans);

        return animatorSet;
    }

    @Override
    public void prepareViews() {
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }
        scaleView.setVisibility(View.VISIBLE);
    }
}
