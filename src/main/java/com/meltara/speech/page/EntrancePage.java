/*
 * Runs an entrance stage: enter resets the slide view, gives the audio to the countdown and starts
 * a 500ms bouncing drop, after which PulseStartListener fades in the content and pulses three
 * icons. The chain advances only after both that pulse set and the countdown have finished, which
 * finishEntrance counts through the running flag.
 */
package com.meltara.speech.page;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.countdown.CountdownListener;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

/**
 * 入场动画页
 */
public class EntrancePage implements ChainNode {

    public Activity activity;
    public View slideView;
    public CountdownController countdown;
    public String audioUrl;

    /**
     * Set by enter; finishEntrance casts it to NodeChain to call next(), so the host must be a
     * NodeChain.
     */
    public ChainNode.PageHost pageCallback;

    // 动画与倒计时都结束后才进入下一页
    public boolean running = false;

    public View contentView, iconLeft, iconCenter, iconRight;

    public EntrancePage(Activity activity, View slideView, View contentView, View iconLeft, View iconCenter, View iconRight, CountdownController countdown, String audioUrl) {
        this.activity = activity;
        this.slideView = slideView;
        this.countdown = countdown;
        this.audioUrl = audioUrl;
        this.contentView = contentView;
        this.iconLeft = iconLeft;
        this.iconCenter = iconCenter;
        this.iconRight = iconRight;
    }

    /**
     * Acts as a two-call latch fed by the countdown end and the pulse set end: the first call only
     * sets running, and the second clears it, hides the content and advances the chain. If the
     * countdown ends at 3s and the pulse set ends near 4s (a 500ms drop plus a 3500ms pulse), the
     * 4s call advances.
     */
    public static void finishEntrance(EntrancePage page) {
        if (page.running) {
            page.running = false;
            page.contentView.setVisibility(View.INVISIBLE);
            ((NodeChain) page.pageCallback).next();
        } else {
            page.running = true;
        }
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        // 复位位置
        slideView.setVisibility(View.VISIBLE);
        slideView.setAlpha(1);
        slideView.setScaleX(1.2f);
        slideView.setScaleY(1.2f);
        // Reset on each enter, so startY below equals this dimension rather than wherever an
        // earlier run left the view.
        slideView.setTranslationY(activity.getResources().getDimension(R.dimen.xlx_voice_dp_30));

        this.pageCallback = callback;
        countdown.setListener(new CountdownListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFinish() {
                finishEntrance(EntrancePage.this);
            }
        });
        countdown.setAudioUrl(audioUrl);

        // Read after the reset above. The end value adds 60dp, converted with the SDK context's
        // density and truncated to whole pixels; at density 2.75 that is 165px.
        float startY = slideView.getTranslationY();
        // 下移 60dp 并弹跳
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(slideView, "translationY", startY,
                startY + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                        SpeechVoiceSdk.getAdManger().getContext().getResources().getDisplayMetrics()));
        upAnim.setDuration(500);
        upAnim.setInterpolator(new BounceInterpolator());
        upAnim.addListener(new PulseStartListener(this));
        upAnim.start();
    }

    @Override
    public void show() {
        countdown.start();
    }

    @Override
    public void hide() {
        // The listener is cleared before stopping, so nothing the countdown reports from here on
        // reaches finishEntrance.
        countdown.setListener(null);
        countdown.stop();
    }

    @Override
    public void pause() {
        countdown.pause();
    }
}
