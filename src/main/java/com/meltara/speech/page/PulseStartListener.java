/*
 * Chains the second half of the entrance. When the bouncing drop ends, it shows the content panel,
 * fades it in and pulses the three icons in turn, then hands the finished set to
 * FinishEntranceListener. Android also calls onAnimationEnd after a cancel, so a cancelled drop
 * still starts the pulse.
 */
package com.meltara.speech.page;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;

public class PulseStartListener implements Animator.AnimatorListener {

    public final EntrancePage page;

    public PulseStartListener(EntrancePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * 类似 心脏开始跳动 一样
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 心脏跳动
        page.contentView.setVisibility(View.VISIBLE);
        // The content keeps this fixed offset; nothing here animates it back.
        page.contentView.setTranslationY(page.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));

        // The three keyframes 1, 1.2 and 1 make one swell and return within the 1000ms.
        ObjectAnimator leftXAnim = ObjectAnimator.ofFloat(page.iconLeft, "scaleX", 1, 1.2f, 1);
        leftXAnim.setDuration(1000);
        ObjectAnimator leftYAnim = ObjectAnimator.ofFloat(page.iconLeft, "scaleY", 1, 1.2f, 1);
        leftYAnim.setDuration(1000);

        ObjectAnimator centerXAnim = ObjectAnimator.ofFloat(page.iconCenter, "scaleX", 1, 1.2f, 1);
        centerXAnim.setDuration(1000);
        ObjectAnimator centerYAnim = ObjectAnimator.ofFloat(page.iconCenter, "scaleY", 1, 1.2f, 1);
        centerYAnim.setDuration(1000);

        ObjectAnimator rightXAnim = ObjectAnimator.ofFloat(page.iconRight, "scaleX", 1, 1.2f, 1);
        rightXAnim.setDuration(1000);
        ObjectAnimator rightYAnim = ObjectAnimator.ofFloat(page.iconRight, "scaleY", 1, 1.2f, 1);
        rightYAnim.setDuration(1000);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(page.contentView, "alpha", 0, 1);
        alphaAnim.setDuration(500);

        // Order: a 500ms fade, then the left, centre and right icons. Each grows to 1.2 and back
        // over 1000ms, in turn, 3500ms in all. The set's end is one of the two signals
        // finishEntrance waits for.
        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnim);
        set.play(leftXAnim).with(leftYAnim).after(alphaAnim);
        // Each step chains off only the previous step's X animator. Its Y twin has the same
        // duration, so both end together.
        set.play(centerXAnim).with(centerYAnim).after(leftXAnim);
        set.play(rightXAnim).with(rightYAnim).after(centerXAnim);
        set.addListener(new FinishEntranceListener(page));
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
