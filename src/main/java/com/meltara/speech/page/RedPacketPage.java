/*
 * Runs the red packet intro stage. enter lays out the card views and sets the skip label and
 * countdown listener. If the volume is 0 or below it asks through a dialog; otherwise it saves the
 * volume, mutes and starts at once. Starting posts IntroScrollTicker on a DelayTimer and gives the
 * countdown its audio. The countdown end or a skip tap goes through SkipCountdownCallback, which
 * restores the volume, releases the ticker and advances the chain. hide does the same cleanup
 * without advancing. The helper classes read and write this page's public fields directly.
 */
package com.meltara.speech.page;

import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.audio.VoiceAdHelper;
import com.meltara.speech.adapter.AdInfoCache;
import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.chain.PageData;
import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.dialog.VolumeAdjustDialog;
import com.meltara.speech.util.DelayTimer;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownCloseImg;
import com.meltara.speech.voicereadsdk.ui.widget.RotateCardView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;

import java.util.List;

/**
 * 红包入口
 */
public class RedPacketPage implements ChainNode {

    // 卡片
    public RotateCardView cardView;

    // 背景
    public ImageView bgImage;
    // 第一面板
    public LinearLayout firstPanel;
    // 第二面板
    public LinearLayout secondPanel;
    // 文案
    public XfermodeTextView captionText;
    // 关闭按钮图片
    public CountDownCloseImg closeImage;
    // 包含跳过文本、倒计时等的主面板
    public LinearLayout bottomPanel;
    // 滚动视频介绍
    public RecyclerView introList;
    // 倒计时
    public TextView countdownText;
    // 跳过
    public TextView skipLabel;
    // 介绍文本
    public TextView introText;

    /**
     * Created by startCountdown and set back to null by releaseTimer; the ticker runs only while
     * it exists.
     */
    public DelayTimer countdownTimer;

    // 倒计时单位
    public final String timerUnit;
    // 倒计时后缀
    public final String timerSuffix;
    // 总时长（毫秒）
    public final int durationMs;
    // 显示跳过的阈值（秒）
    public final int hintThreshold;
    // 跳过模式
    public final int skipMode;

    /**
     * The ticker reads these in list order through introIndex. The list must not be null, since
     * each tick reads its size.
     */
    public List<AdAppIntroduceInfoList> introItems;

    // 介绍索引
    public int introIndex;

    // 音量控制
    public final VoiceAdHelper audioController;
    // 倒计时控制器
    public final CountdownController countdown;

    // 原音量，-1 表示无需还原
    public int savedVolume = -1;
    // 介绍音频
    public final String audioUrl;

    /**
     * Taken from the host chain in enter; showVolumeDialog reads the page config from it.
     */
    public PageData dataSource;

    /**
     * With skipMode 2 a tap on the label ends the stage; other modes only log the tap. hint is the
     * threshold in seconds above which the skip label appears.
     */
    public RedPacketPage(RotateCardView cardView,
                         ImageView bgImage,
                         LinearLayout firstPanel,
                         LinearLayout secondPanel,
                         XfermodeTextView captionText,
                         CountDownCloseImg closeImage,
                         LinearLayout bottomPanel,
                         RecyclerView introList,
                         TextView countdownText, TextView skipLabel, TextView introText,
                         String timerUnit, String timerSuffix,
                         int duration, int skipMode, int hint, List<AdAppIntroduceInfoList> introItems,
                         AdInfoCache adInfoCache, CountdownController countdown, VoiceAdHelper audioController, String audioUrl) {
        // 背景
        this.cardView = cardView;
        this.bgImage = bgImage;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.captionText = captionText;
        this.closeImage = closeImage;
        this.bottomPanel = bottomPanel;
        this.introList = introList;
        this.countdownText = countdownText;
        this.skipLabel = skipLabel;
        this.introText = introText;
        this.timerUnit = timerUnit;
        this.timerSuffix = timerSuffix;
        this.durationMs = duration;
        this.hintThreshold = hint;
        this.skipMode = skipMode;
        this.introItems = introItems;

        this.countdown = countdown;
        this.audioController = audioController;
        this.audioUrl = audioUrl;
    }

    @Override
    public void enter(PageHost callback) {
        dataSource = ((NodeChain) callback).pageData;

        showViews();
        // Shown here as well as in showViews, so the intro text appears even when a subclass
        // overrides showViews. setSelected is what lets a marquee TextView scroll.
        introText.setVisibility(View.VISIBLE);
        introText.setSelected(true);

        // 跳过标签
        skipLabel.setText(skipMode == 1 ? " | \u5173\u95ed"
                : skipMode == 2 ? " | \u8df3\u8fc7" : "");
        skipLabel.setOnClickListener(new SkipClickListener(this, callback));

        // 添加事件监听
        countdown.setListener(new SkipCountdownCallback(this, callback));
        // Reset so that entering again replays the intro captions from the first one.
        introIndex = 0;

        // At volume 7, savedVolume becomes 7 and mute() runs, and restoreVolume later sets 7 back.
        // At 0, the dialog decides instead.
        if (audioController.getVolume() <= 0) {
            showVolumeDialog();
        } else {
            savedVolume = audioController.getVolume();
            audioController.mute();
            startCountdown();
        }
    }

    /**
     * The views this stage shows besides the intro text. VoiceIntroNode shows its own.
     */
    protected void showViews() {
        // 入画
        cardView.setVisibility(View.VISIBLE);
        introText.setVisibility(View.VISIBLE);
        bgImage.setImageResource(R.drawable.xlx_voice_detail_red_packet_large_bg);

        // 隐藏上方面板
        firstPanel.setVisibility(View.INVISIBLE);
        secondPanel.setVisibility(View.INVISIBLE);

        captionText.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        countdown.start();
    }

    @Override
    public void hide() {
        // Cleared before stop, so nothing the countdown reports from here on reaches
        // SkipCountdownCallback and advances the chain.
        countdown.setListener(null);
        countdown.stop();
        // Stops the ticker as well, so no further ticks update views after leaving, and puts back
        // the muted volume when the screen is left before the audio ends.
        releaseTimer();
        restoreVolume();
    }

    @Override
    public void pause() {
        countdown.pause();
    }

    /**
     * Clearing running and removing the posted task keep any further tick from updating views. A
     * second call finds countdownTimer null and only reassigns null.
     */
    public final void releaseTimer() {
        if (countdownTimer != null) {
            countdownTimer.running = false;
            if (countdownTimer.task != null) {
                countdownTimer.removeCallbacks(countdownTimer.task);
                countdownTimer.task = null;
            }
        }
        countdownTimer = null;
    }

    public final void restoreVolume() {
        // Only a volume saved by enter or onVolumeConfirmed is written back, with flags 0 so no
        // system volume UI shows. The reset to -1 means that of the onFinish and hide calls, only
        // the first restores it.
        if (savedVolume > -1) {
            audioController.getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = -1;
        }
    }

    public final void showVolumeDialog() {
        // 音量提示
        PageConfig pageConfig = dataSource.pageConfig;
        VolumeAdjusting volumeAdjusting = null;
        if (pageConfig != null) {
            volumeAdjusting = pageConfig.volumeAdjusting;
        }

        VolumeAdjustDialog dialog = VolumeAdjustDialog.create(introList.getContext(), volumeAdjusting);
        // Confirm saves the volume and mutes before starting. Cancel starts without touching the
        // volume, leaving savedVolume at -1 so nothing is restored later.
        dialog.confirmListener = this::onVolumeConfirmed;
        dialog.cancelListener = this::onVolumeCancelled;
        dialog.show();
    }

    public final void startCountdown() {
        countdownTimer = new DelayTimer();
        // The first tick is posted 100ms later. The task is kept on the timer so releaseTimer can
        // remove it.
        countdownTimer.postDelayed(countdownTimer.task = new DelayTimer.DelayTimerTask(countdownTimer, new IntroScrollTicker(this)), 100);
        // The audio is passed to the countdown only when one was given.
        if (audioUrl != null) {
            countdown.setAudioUrl(audioUrl);
        }
    }

    private void onVolumeConfirmed(VolumeAdjustDialog dialog) {
        // The volume is read when the user confirms, not when the dialog opened.
        savedVolume = audioController.getVolume();
        audioController.mute();
        startCountdown();
        dialog.dismiss();
    }

    private void onVolumeCancelled(VolumeAdjustDialog dialog) {
        startCountdown();
        dialog.dismiss();
    }
}
