/*
 * Chain node for reading the slogan aloud. enter publishes itself as the current page on the
 * AdConfigHolder, shows the slogan and record button, and wires a tap to record. Recognized text
 * comes back through onReadResult, which advances the chain on a match and otherwise shows the
 * gesture guide again. Subclasses adjust those two outcomes through onReadPassed and onReadFailed,
 * and hide removes the tap handler and stops recognition.
 */
package com.meltara.speech.page;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.util.PermissionUtil;
import com.meltara.speech.voice.AdConfigHolder;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

/**
 * 读出广告语：点击录音按钮识别，读出广告语后进入下一页
 */
public class CardPageBase implements ChainNode {

    /**
     * Supplied by the host; it is called with true on entry and with false after a failed read.
     */
    public interface GestureCallback {
        void showGestureGuide(boolean pin);
    }

    public final Activity activity;
    public final SingleAdDetailResult adDetail;
    public final AdConfigHolder configHolder;
    // 广告语
    public final XfermodeTextView sloganText;
    // 录音按钮
    public final CustomVoiceImage recordButton;

    public GestureCallback gestureCallback;
    public ChainNode.PageHost pageCallback;

    public CardPageBase(Activity activity, SingleAdDetailResult adDetail, AdConfigHolder configHolder,
                        XfermodeTextView sloganText, CustomVoiceImage recordButton, TextView closeCountDown) {
        this.activity = activity;
        this.adDetail = adDetail;
        this.configHolder = configHolder;
        this.sloganText = sloganText;
        this.recordButton = recordButton;
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    @Override
    public void enter(ChainNode.PageHost callback) {
        pageCallback = callback;
        // Sets the shared AdConfigHolder's page to this node while the node is active.
        configHolder.page = this;
        sloganText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setOnClickListener(v -> record());
        // gestureCallback is used without a null check, so setGestureCallback must be called
        // before enter.
        gestureCallback.showGestureGuide(true);
    }

    /**
     * 没有录音权限时申请（请求码 1），否则开始识别
     */
    public final void record() {
        // Without the permission, this call only sends the request with code 1 and does not start
        // recognition. After a grant, record has to run again for recognition to begin.
        if (PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            configHolder.readManager.start();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    /**
     * Compares the heard text with adDetail.adContent through sloganRead; both must be non-null.
     */
    public final void onReadResult(String text) {
        if (sloganRead(text, adDetail.adContent)) {
            onReadPassed();
        } else {
            onReadFailed();
        }
    }

    /**
     * Relies on enter having stored pageCallback, which must be a NodeChain.
     */
    protected void onReadPassed() {
        ((NodeChain) pageCallback).next();
    }

    protected void onReadFailed() {
        // A failed read leaves the page in place and calls the guide with false; the user can tap
        // record again.
        gestureCallback.showGestureGuide(false);
    }

    /**
     * 识别文本包含广告语即通过，标点与空白不计
     */
    public static boolean sloganRead(String heard, String slogan) {
        // Example: heard "OK, buy now!" strips to "OKbuynow" and the slogan "buy now" strips to
        // "buynow", which it contains, so the read passes. Matching is case-sensitive.
        return strip(heard).contains(strip(slogan));
    }

    private static String strip(String text) {
        // Removes every Unicode punctuation mark, symbol and whitespace character, so full-width
        // punctuation goes too, while letters and digits are kept unchanged.
        return text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    @Override
    public void hide() {
        // Detaches the tap before stopping, so a tap during the transition cannot restart
        // recognition.
        recordButton.setOnClickListener(null);
        configHolder.readManager.stop();
    }
}
