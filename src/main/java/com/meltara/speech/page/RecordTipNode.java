/*
 * Slogan-reading page with extra feedback, built on GestureDetailPage. enter runs the parent's
 * setup, sets the reading tip text, hides the span text and asks the server for the over page with
 * the ad id. A passed read stops and hides the gesture guide and shows the success icon before the
 * parent's pass handling. A failed read shows a toast before the parent's failure handling.
 */
package com.meltara.speech.page;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.reading.VoiceReadingView;
import com.meltara.speech.request.RequestBodyFactory;
import com.meltara.speech.util.AdTipBinder;
import com.meltara.speech.util.ReadingViewState;
import com.meltara.speech.voice.AdConfigHolder;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import java.util.HashMap;

/**
 * 阅读提示：读出提示、广告语切换、读出成功图标，并加载落地页数据
 */
public class RecordTipNode extends GestureDetailPage {

    public final TextView adTipText;
    public final TextView adContentSpanText;
    public final ImageView readSuccessIcon;

    public RecordTipNode(Activity activity, SingleAdDetailResult adDetail, AdConfigHolder readSession,
                         ReadingViewState voiceController, CustomVoiceImage recordButton, TextView closeCountDown,
                         XfermodeTextView adContentText, TextView adTipText, TextView adContentSpanText,
                         ImageView readSuccessIcon, VoiceReadingView readingLayoutHelper) {
        // voiceController supplies the guide and toast views for the parent constructor.
        super(activity, adDetail, readSession, voiceController.guideView, voiceController.toastView,
                adContentText, recordButton, closeCountDown);
        this.adTipText = adTipText;
        this.adContentSpanText = adContentSpanText;
        this.readSuccessIcon = readSuccessIcon;
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        // The parent's setup runs first, so the chain host and views are in place before the tip
        // changes and the request starts.
        super.enter(callback);
        // Sets the text to the string resource named tip_reading.
        AdTipBinder.bind(adTipText, adDetail, "tip_reading");
        adContentSpanText.setVisibility(View.INVISIBLE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("adId", adDetail.adId);
        // The reply goes to OverPageLoadCallback with this node. It arrives asynchronously on the
        // main thread, possibly after the chain has moved on.
        ApiClient.holder.client.service.loadOverPage(RequestBodyFactory.create(map)).enqueue(new OverPageLoadCallback(this));
    }

    @Override
    protected void onReadPassed() {
        // Applies the success visuals before handing off to the parent's pass handling.
        gestureGuide.stop();
        gestureGuide.setVisibility(View.INVISIBLE);
        readSuccessIcon.setVisibility(View.VISIBLE);
        super.onReadPassed();
    }

    @Override
    protected void onReadFailed() {
        // Shows the toast before the parent's failure handling runs.
        toastView.show("没有听清，请再大声读一遍");
        super.onReadFailed();
    }
}
