/*
 * A chain stage that opens the landing activity with a shared-element transition and then advances
 * the chain at once, without waiting for that activity. show, hide and pause do nothing.
 */
package com.meltara.speech.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstLandingActivity;

/**
 * 跳转落地页
 */
public class LandingNavigator implements ChainNode {

    public Activity activity;
    public View sharedView;
    public String posterUrl;


    public LandingNavigator(Activity activity, View sharedView, String posterUrl) {
        this.activity = activity;
        this.posterUrl = posterUrl;
        this.sharedView = sharedView;
    }

    @Override
    public void enter(PageHost callback) {
        NodeChain chain = (NodeChain) callback;
        // This sends whatever the shared PageData holds at this moment. The over-page load must
        // have succeeded first for the landing screen to get its data.
        OverPageResult overPage = chain.pageData.overPageResult;

        // 共享视图动画
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "xlx_voice_transition");
        Intent intent = new Intent(activity, SpeechVoiceReadFirstLandingActivity.class);
        intent.putExtra("data", overPage);
        intent.putExtra("poster_bg", posterUrl);
        ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());

        chain.next();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }
}
