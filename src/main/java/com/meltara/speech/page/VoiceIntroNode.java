/*
 * Ad introduction step that reuses RedPacketPage's flow with the poster pager, countdown and skip
 * texts, introduction text, timing, intro list, adapter, audio controller, volume helper and
 * audio. Its only change is showViews, which reveals the ad tag.
 */
package com.meltara.speech.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.adapter.AdInfoCache;
import com.meltara.speech.audio.VoiceAdHelper;
import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * 广告介绍：与红包入口相同的流程，只显示广告标签
 */
public class VoiceIntroNode extends RedPacketPage {

    public final View adTag;

    public VoiceIntroNode(Activity activity, RecyclerView posterPager, TextView countDownText, TextView closeOrSkipText,
                          TextView introduceText, View adTag, ImageView posterMask, String tips, String tipsBold,
                          int duration, int skipMode, int hint, List<AdAppIntroduceInfoList> infoList,
                          AdInfoCache adapter, CountdownController countdown, VoiceAdHelper volumeHelper, String audio) {
        // Passes null for the seven leading red-packet arguments; the remaining arguments go
        // through in the order they were received.
        super(null, null, null, null, null, null, null, posterPager, countDownText, closeOrSkipText, introduceText,
                tips, tipsBold, duration, skipMode, hint, infoList, adapter, countdown, volumeHelper, audio);
        this.adTag = adTag;
    }

    /**
     * Replaces the parent's showViews without calling super, so only adTag is made visible here.
     */
    @Override
    protected void showViews() {
        adTag.setVisibility(View.VISIBLE);
    }
}
