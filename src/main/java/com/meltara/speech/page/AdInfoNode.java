/*
 * Chain node that only reveals the ad info layout and hands on at once from enter, so NodeChain
 * never calls its show.
 */
package com.meltara.speech.page;

import android.view.View;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;

/**
 * 广告信息展示
 */
public class AdInfoNode implements ChainNode {

    public final View adInfoLayout;

    public AdInfoNode(View adInfoLayout) {
        this.adInfoLayout = adInfoLayout;
    }

    @Override
    public void enter(PageHost callback) {
        adInfoLayout.setVisibility(View.VISIBLE);
        ((NodeChain) callback).next();
    }
}
