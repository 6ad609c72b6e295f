/*
 * Chain node that plays the new-user guide as timed stages on the main thread. When the page
 * config enables the guide, showStage hides every guide view, reveals one stage and schedules the
 * next one STEP_MS later. After the last stage all views are hidden and the chain advances.
 * Without a config, or with the guide off, it advances at once, and hide cancels any pending
 * stage.
 */
package com.meltara.speech.page;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.util.ReadingViewState;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;

/**
 * 新手引导：开启时依次显示开始页与第一、二、三步，结束后全部隐藏并进入下一页
 */
public class GuideStepNode implements ChainNode {

    /**
     * Delay per stage in milliseconds: four stages make the guide last 4 × 1500 = 6000 ms before
     * it hands on.
     */
    public static final long STEP_MS = 1500;

    public final View[][] stages;
    public final PageConfig pageConfig;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ChainNode.PageHost pageCallback;

    public GuideStepNode(boolean everyStart, boolean clickSure, ReadingViewState voiceController,
                         View startMask, View firstStepMask, View secondStepMask, View startGuideLayout,
                         View firstStep, View firstStepIcon, View secondStep, View secondStepIcon,
                         View thirdStep, View thirdStepIcon, CustomVoiceImage recordButton,
                         CountdownController voiceManager, SingleAdDetailResult adDetail, PageConfig pageConfig) {
        // Stage order: start mask with start layout, first step with its mask, second step with
        // its mask, then the third step alone.
        this.stages = new View[][]{{startMask, startGuideLayout}, {firstStepMask, firstStep},
                {secondStepMask, secondStep}, {thirdStep}};
        this.pageConfig = pageConfig;
    }

    /**
     * 不经流程单独运行
     */
    public void start() {
        // With a null host the stages still play, but handOn does nothing at the end.
        enter(null);
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        pageCallback = callback;
        // pageConfig.spotVoice must be non-null whenever pageConfig is set.
        if (pageConfig != null && pageConfig.spotVoice.showNewUserGuide) {
            showStage(0);
        } else {
            handOn();
        }
    }

    private void showStage(int index) {
        // Hiding everything first leaves only the current stage visible; INVISIBLE keeps the
        // views' layout space.
        for (View[] stage : stages) {
            for (View view : stage) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        // An index equal to the stage count, 4, means every stage has run.
        if (index == stages.length) {
            handOn();
            return;
        }
        for (View view : stages[index]) {
            view.setVisibility(View.VISIBLE);
        }
        // Posted on handler, so hide can clear it with removeCallbacksAndMessages before the next
        // stage.
        handler.postDelayed(() -> showStage(index + 1), STEP_MS);
    }

    private void handOn() {
        // Null when run through start, so a standalone run ends without touching a chain.
        if (pageCallback != null) {
            ((NodeChain) pageCallback).next();
        }
    }

    @Override
    public void hide() {
        // Removes every pending stage runnable; the views keep the visibility the last stage gave
        // them.
        handler.removeCallbacksAndMessages(null);
    }
}
