/*
 * A first-play voice-ad screen: it shows an ad's details and then walks the user through reading
 * the ad slogan aloud. onCreate binds the views, wires the poster RecyclerView, and fills text and
 * images from the SingleAdDetailResult passed in the "data" extra. It then builds an ordered list
 * of page nodes (entrance, ad info, background, voice intro, description, close control, guide
 * steps, record tip, read complete) and hands them to a NodeChain, which lifecycle callbacks
 * pause, resume and release. Closing can swap in a new chain holding a single GuideStepNode.
 * Ad-manager and EventBus registrations are undone in onDestroy and releaseIfFinished.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.countdown.CountdownController;
import com.meltara.speech.manager.VoiceAdManager;
import com.meltara.speech.report.EmptyCallback;
import com.meltara.speech.report.VoiceCloseReporter;
import com.meltara.speech.report.PermissionStatusCallback;
import com.meltara.speech.request.RequestBodyFactory;
import com.meltara.speech.net.ApiClient;
import com.meltara.speech.net.EventTracker;
import com.meltara.speech.audio.VoiceAdHelper;
import com.meltara.speech.reading.VoiceReadingView;
import com.meltara.speech.reading.RecyclerTouchListener;
import com.meltara.speech.callback.ExitDialogCallback;
import com.meltara.speech.callback.VoiceStateCallback;
import com.meltara.speech.callback.VoiceStateCallbackB;
import com.meltara.speech.adapter.AdInfoCache;
import com.meltara.speech.base.BaseVoiceActivity;
import com.meltara.speech.chain.ChainNode;
import com.meltara.speech.chain.NodeChain;
import com.meltara.speech.page.CloseControlNode;
import com.meltara.speech.page.GuideStepNode;
import com.meltara.speech.page.AdInfoNode;
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.page.ReadCompleteNode;
import com.meltara.speech.page.EntrancePage;
import com.meltara.speech.page.FadeInTransition;
import com.meltara.speech.page.ScaleInTransition;
import com.meltara.speech.page.VoiceIntroNode;
import com.meltara.speech.dialog.ReadingExitDialog;
import com.meltara.speech.util.ClickLogger;
import com.meltara.speech.util.AdTipBinder;
import com.meltara.speech.util.ReadingViewState;
import com.meltara.speech.util.ImageLoaderHolder;
import com.meltara.speech.util.SimpleOnClickListener;
import com.meltara.speech.util.PermissionUtil;
import com.meltara.speech.util.PermissionSettingsOpener;
import com.meltara.speech.util.RecyclerTouchBlocker;
import com.meltara.speech.util.PosterLayoutManager;
import com.meltara.speech.util.TextColorUtil;
import com.meltara.speech.voice.AdConfigHolder;
import com.meltara.speech.voice.VoiceReadCallback;
import com.meltara.speech.voice.VoiceReadSession;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.widget.CountDownTextView;
import com.meltara.speech.voicereadsdk.ui.widget.CustomVoiceImage;
import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class SpeechVoicePlayFirstActivity extends BaseVoiceActivity {

    public static final int NO_VALUE_CONST = 0;
    public CountdownController voiceManager;
    public ReadingViewState voiceController;
    public VoiceReadingView readingLayoutHelper;
    /**
     * Guards releaseIfFinished so that voiceManager.unregister runs at most once, even though
     * onPause, onStop and onDestroy all call it.
     */
    public boolean released;

    public View rootLayout;
    public View adInfoLayout;

    public XzVoiceRoundImageView adIcon;
    public TextView adNameText, adNameSubtitle, countDownText, closeOrSkipText, introduceText;
    public RecyclerView posterPager;
    public View adPosterLayout;
    public View adTag;

    public View readLayout;
    public TextView adTipText, adContentSpanText, closeSubtitleText;
    public ImageView bgImage;
    public XfermodeTextView adContentText;
    public ImageView posterMask;
    public CountDownTextView closeCountDown;
    public CustomVoiceImage recordButton;
    public GestureGuideView microphoneGuide;
    public ImitateToastView bottomTextGuide;
    public ImageView readSuccessIcon;
    public View sloganGuideLayout;
    public ImageView sloganLeftImage, sloganContentImage, sloganRightImage;

    public SingleAdDetailResult adDetail;
    public PageConfig pageConfig;
    public String adId;


    /**
     * True until the first close click that takes the guide branch. That branch clears it, so
     * every later close click goes straight to the exit path.
     */
    public boolean firstGuide = true;

    /**
     * The running page flow. It starts as the full node list from onCreate, but runExitFlow(false,
     * ...) replaces it, so lifecycle calls act on whichever chain was assigned last.
     */
    public NodeChain flowChain;
    public VoiceAdHelper volumeHelper;

    /**
     * Links this activity to the VoiceReadSession and its callback. It is released in onDestroy.
     */
    public AdConfigHolder readSession;

    public View startGuideLayout,startMask,firstStepMask,secondStepMask;
    public TextView startRewordText;
    public View firstStep,secondStep,thirdStep,firstStepIcon,secondStepIcon, thirdStepIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_play_first);
        rootLayout = findViewById(R.id.xlx_voice_root_layout);
        adInfoLayout = findViewById(R.id.xlx_voice_cl_ad_info);
        adIcon = findViewById(R.id.xlx_voice_detail_ad_icon);
        adNameText = findViewById(R.id.xlx_voice_tv_ad_name);
        adNameSubtitle = findViewById(R.id.xlx_voice_tv_ad_name_subtitle);
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        closeOrSkipText = findViewById(R.id.xlx_voice_tv_close_or_skip);
        introduceText = findViewById(R.id.xlx_voice_tv_voice_introduce);
        posterPager = findViewById(R.id.xlx_voice_vp_ad_poster);
        adPosterLayout = findViewById(R.id.xlx_voice_cd_ad_poster);
        adTag = findViewById(R.id.xlx_voice_ad_tag);


        readLayout = findViewById(R.id.xlx_voice_layout_read);
        bgImage = findViewById(R.id.xlx_voice_iv_bg);
        recordButton = findViewById(R.id.xlx_voice_detail_record_btn);
        adContentText = findViewById(R.id.xlx_voice_detail_ad_content);
        adContentSpanText = findViewById(R.id.xlx_voice_tv_ad_content);
        posterMask = findViewById(R.id.xlx_voice_detail_ad_poster_mask);
        adTipText = findViewById(R.id.xlx_voice_detail_ad_tip);
        readSuccessIcon = findViewById(R.id.xlx_voice_iv_read_success);
        microphoneGuide = findViewById(R.id.xlx_voice_guide_microphone);
        bottomTextGuide = findViewById(R.id.xlx_voice_layout_bottom_text_guide);

        sloganGuideLayout = findViewById(R.id.xlx_voice_slogan_guide);
        sloganLeftImage = findViewById(R.id.xlx_voice_iv_slogan_guide_left);
        sloganContentImage = findViewById(R.id.xlx_voice_iv_slogan_guide_content);
        sloganRightImage = findViewById(R.id.xlx_voice_iv_slogan_guide_right);

        closeCountDown = findViewById(R.id.xlx_voice_tv_close);
        closeSubtitleText = findViewById(R.id.xlx_voice_close_subtitle);

        startMask = findViewById(R.id.xlx_voice_guide_start_mask);
        firstStepMask = findViewById(R.id.xlx_voice_guide_first_step_mask);
        secondStepMask = findViewById(R.id.xlx_voice_guide_second_step_mask);
        startGuideLayout = findViewById(R.id.xlx_voice_layout_guide_start);
        startRewordText = findViewById(R.id.xlx_voice_guide_start_reword);
        firstStep = findViewById(R.id.xlx_voice_guide_first_step);
        firstStepIcon = findViewById(R.id.xlx_voice_guide_first_step_icon);
        secondStep = findViewById(R.id.xlx_voice_guide_second_step);
        secondStepIcon = findViewById(R.id.xlx_voice_guide_second_step_icon);
        thirdStep = findViewById(R.id.xlx_voice_guide_third_step);
        thirdStepIcon = findViewById(R.id.xlx_voice_guide_third_step_icon);

        // Add Event
        try {
            // The item-touch listener and the touch blocker both sit on the poster list, so taps
            // and drags reach the custom handlers rather than the list's default handling.
            posterPager.addOnItemTouchListener(new RecyclerTouchListener());
            posterPager.setOnTouchListener(new RecyclerTouchBlocker());

            // Snaps the poster list to one item at a time, like a pager.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(posterPager);

            posterPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

            // Keeps the layout manager set in the layout XML, because PosterLayoutManager is built
            // around it. The cast assumes the XML sets a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) posterPager.getLayoutManager();
            PosterLayoutManager posterLayoutManager = new PosterLayoutManager(this, linearLayoutManager);
            // Installing the wrapper makes RecyclerView detach the old manager, which clears that
            // manager's own RecyclerView reference.
            posterPager.setLayoutManager(posterLayoutManager);

            // Writes posterPager back into the detached LinearLayoutManager's private
            // mRecyclerView field, so the wrapped manager still has a RecyclerView to work against
            // after the swap.
            Field mRecyclerViewField = RecyclerView.LayoutManager.class
                    .getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            mRecyclerViewField.set(linearLayoutManager, posterPager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // SimpleOnClickListener routes clicks to onSingleClick. The microphone guide is always
        // hidden and stopped before any branch runs.
        closeCountDown.setOnClickListener(new SimpleOnClickListener() {
            @Override
            public void onSingleClick(View view) {
                EventTracker.track("reading_close_click");
                voiceController.guideView.setVisibility(View.INVISIBLE);
                voiceController.guideView.stop();
                // The exit path is taken when there is no page config, when the new-user guide is
                // turned off, or when the guide was already shown once. Otherwise the first click
                // only replays the guide.
                if (pageConfig == null || !pageConfig.spotVoice.showNewUserGuide || !firstGuide) {

                    // everyStart=true starts a standalone GuideStepNode and leaves flowChain
                    // untouched.
                    runExitFlow(true, false);

                    // With no page config there is no exit-dialog text, so the close is reported
                    // directly and the click logger is told.
                    if (pageConfig == null) {
                        VoiceCloseReporter.report(adId);
                        ClickLogger.holder.instance.onClose();
                    } else {
                        ReadingExitDialog dialog = new ReadingExitDialog(SpeechVoicePlayFirstActivity.this, adId, pageConfig.readingPageExitAlter);
                        // show() is skipped while the activity is finishing, but the callback is
                        // still assigned to the dialog object afterwards.
                        if (!isFinishing()) {
                            dialog.show();
                        }
                        dialog.callback = new ExitDialogCallback(SpeechVoicePlayFirstActivity.this);
                    }
                } else {
                    // Clearing the flag before replacing the chain means the next close click
                    // takes the exit branch.
                    firstGuide = false;
                    // everyStart=false replaces flowChain with a one-node chain. The rest of the
                    // original flow stops being the tracked chain.
                    runExitFlow(false, false);
                }
            }
        });
        // Notifies the host app's listener, if one is set, that the ad is on screen.
        if (SpeechVoiceSdk.getAdManger().getVoiceAdListener() != null) {
            SpeechVoiceSdk.getAdManger().getVoiceAdListener().onAdShow();
        }
        voiceController = new ReadingViewState();
        // The ad detail comes from the launching Intent. Every later step dereferences it and its
        // advertVoiceIntroduce without a null check.
        adDetail = getIntent().getParcelableExtra("data");
        // The name is trimmed and wrapped in full-width brackets: "  Foo " becomes "【Foo】".
        adNameText.setText(String.format("【%s】", adDetail.adName.trim()));
        adNameSubtitle.setText(adDetail.adNameSuffix);
        // A placeholder character is added after the quoted text so an icon can replace it. For
        // content "Hi" the string is "Hi" 1 with quotes, six characters long, and the span covers
        // index 5 to 6.
        String adContent = "\"" + adDetail.adContent + "\" 1";
        adContentText.setText("\"" + adDetail.adContent + "\"");
        try {
            SpannableString spannableString = new SpannableString(adContent);
            Drawable voiceAdIcon = ContextCompat.getDrawable(this, R.drawable.xlx_voice_ad_slogan_icon);
            // The icon is drawn at 80% of its intrinsic size. For example, 50×40 px becomes 40×32,
            // with the int cast truncating.
            voiceAdIcon.setBounds(0, 0,
                    (int) (voiceAdIcon.getIntrinsicWidth() * 0.8),
                    (int) (voiceAdIcon.getIntrinsicHeight() * 0.8));
            // The ImageSpan replaces only the last character (the placeholder) and aligns the icon
            // to the text baseline.
            spannableString.setSpan(new ImageSpan(voiceAdIcon, ImageSpan.ALIGN_BASELINE), spannableString.length() - 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            adContentSpanText.setText(spannableString);
        } catch (Throwable e) {
            adContentSpanText.setText("\"" + adDetail.adContent + "\"");
        }

        adId = adDetail.adId;
        //广告icon
        ImageLoaderHolder.get().loadImage(this, adDetail.iconUrl, adIcon);
        // Binds the tip text in its "tip_waiting" state before reading has started.
        AdTipBinder.bind(adTipText, adDetail, "tip_waiting");

        //广告插图加载
        AdInfoCache adPosterAdapter = new AdInfoCache();
        posterPager.setAdapter(adPosterAdapter);
        // setImages fills the adapter's imageUrls, which the size check reads right after.
        adPosterAdapter.setImages(adDetail.packetImgList);
        // The first poster is loaded ahead of time (no target view) so it is ready when the pager
        // shows it. An empty list skips this.
        if (adPosterAdapter.imageUrls.size() > 0) {
            ImageLoaderHolder.get().loadImage(this, adPosterAdapter.imageUrls.get(0));
        }
        // The countdown is only ever made visible here. If the intro has no timeout it keeps its
        // XML visibility.
        if (adDetail.advertVoiceIntroduce.showTimeout) {
            countDownText.setVisibility(View.VISIBLE);
        }
        //请求事件提交
        if (adDetail != null && adDetail.packageName != null &&
                getPackageManager().getLaunchIntentForPackage(adDetail.packageName) != null) {
            ApiClient apiClient = ApiClient.holder.client;
            HashMap<String, Object> map = new HashMap<>();
            map.put("adId", adDetail.adId);
            apiClient.service.submitEvent(RequestBodyFactory.create(map)).enqueue(new EmptyCallback());
        }
        // A single VoiceAdHelper instance is shared with the VoiceIntroNode below.
        volumeHelper = new VoiceAdHelper(this);

        // Speech
        readSession = new AdConfigHolder();
        readSession.activity = this;
        VoiceReadSession readManager = new VoiceReadSession();
        readSession.readManager = readManager;
        readManager.callback = new VoiceReadCallback(readSession);
        readManager.bind(this);

        // voiceManager is the VoiceAdManager singleton. Registering here must be matched by the
        // unregister in releaseIfFinished.
        voiceManager = VoiceAdManager.getInstance();
        voiceManager.register(this);
        // Registration is needed for the @Subscribe onEvent handler to receive close messages. It
        // is undone in onDestroy.
        EventBus.getDefault().register(this);

        readingLayoutHelper = new VoiceReadingView(this, rootLayout);
        // The close handler and the guide nodes reach the microphone guide and toast view through
        // this shared state object.
        voiceController.guideView = microphoneGuide;
        voiceController.toastView = bottomTextGuide;
        String tips, tipsBold, readingTips, readingTipsBold;
        // Missing tip objects fall back to empty strings, so the nodes and the color helper never
        // get null text.
        tips = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTips() : "";
        tipsBold = adDetail.voicePlayTips != null ? adDetail.voicePlayTips.getTipsBold() : "";
        readingTips = adDetail.readingTips != null ? adDetail.readingTips.getTips() : "";
        readingTipsBold = adDetail.readingTips != null ? adDetail.readingTips.getTipsBold() : "";
        // The intro duration is stored in seconds and converted to milliseconds, truncated: 2.5
        // becomes 2500.
        int duration = (int) (adDetail.advertVoiceIntroduce.duration * 1000);
        // Colors the bold part of the reading tips with #FFE556 inside the close subtitle.
        TextColorUtil.applyColor(closeSubtitleText, readingTips, readingTipsBold, "#FFE556");
        closeCountDown.setText(" | 关闭");
        //创建链式流程
        ArrayList<ChainNode> nodes = new ArrayList<>();
        //入场指导
        nodes.add(new EntrancePage(this, adInfoLayout, sloganGuideLayout, sloganLeftImage, sloganContentImage, sloganRightImage, voiceManager, adDetail.audio));

        //广告信息展示
        nodes.add(new AdInfoNode(adInfoLayout));

        //广告信息背景图融入
        nodes.add(new FadeInTransition(bgImage, adPosterLayout));

        //广告介绍
        nodes.add(new VoiceIntroNode(
                this,
                posterPager,
                countDownText,
                closeOrSkipText,
                introduceText,
                adTag,
                posterMask,
                tips,
                tipsBold,
                duration,
                adDetail.playFirstShowClose,
                adDetail.playFirstShowCloseTime,
                adDetail.advertVoiceIntroduce.infoList,
                adPosterAdapter,
                VoiceAdManager.getInstance(),
                volumeHelper, adDetail.advertVoiceIntroduce.audio));
        // 广告描述展开
        nodes.add(new ScaleInTransition(adInfoLayout, adContentSpanText, null));
        // Close visibility and delay come from the ad detail's showClose and delaySecondClose.
        nodes.add(new CloseControlNode(readLayout, recordButton, adTipText, closeSubtitleText, closeCountDown, adDetail.showClose, adDetail.delaySecondClose, adDetail));
        // The in-flow guide gets false, false, unlike runExitFlow, which passes true plus the
        // clickSure flag. It receives pageConfig as it stands at this point in onCreate.
        nodes.add(new GuideStepNode(
                false,
                false,
                voiceController,
                startMask,
                firstStepMask,
                secondStepMask,
                startGuideLayout,
                firstStep,
                firstStepIcon,
                secondStep,
                secondStepIcon,
                thirdStep,
                thirdStepIcon,
                recordButton,
                voiceManager,
                adDetail,
                pageConfig));
        nodes.add(new RecordTipNode(
                this,
                adDetail,
                readSession,
                voiceController,
                recordButton,
                closeCountDown,
                adContentText,
                adTipText,
                adContentSpanText,
                readSuccessIcon,
                readingLayoutHelper));
        nodes.add(new ReadCompleteNode(this, adDetail, readingLayoutHelper));

        // The NodeChain takes the nodes in list order, and its head is the entrance page.
        flowChain = new NodeChain(nodes);
        // A fresh start, or a restore where the saved head was not complete, hides every view the
        // nodes reveal and runs the flow from the beginning.
        if (savedInstanceState == null ||
                !savedInstanceState.getBoolean("STATE_CHAIN_COMPLETE", false)) {
            adContentSpanText.setVisibility(View.INVISIBLE);
            adContentText.setVisibility(View.INVISIBLE);
            adPosterLayout.setVisibility(View.INVISIBLE);
            adTag.setVisibility(View.INVISIBLE);
            readLayout.setVisibility(View.INVISIBLE);
            bgImage.setVisibility(View.INVISIBLE);
            microphoneGuide.setVisibility(View.INVISIBLE);
            bottomTextGuide.setVisibility(View.INVISIBLE);

            sloganGuideLayout.setVisibility(View.INVISIBLE);
            closeSubtitleText.setVisibility(View.INVISIBLE);
            // GONE rather than INVISIBLE, so the close control takes no layout space until a node
            // shows it.
            closeCountDown.setVisibility(View.GONE);

            startMask.setVisibility(View.INVISIBLE);
            firstStepMask.setVisibility(View.INVISIBLE);
            secondStepMask.setVisibility(View.INVISIBLE);
            startGuideLayout.setVisibility(View.INVISIBLE);
            firstStep.setVisibility(View.INVISIBLE);
            secondStep.setVisibility(View.INVISIBLE);
            thirdStep.setVisibility(View.INVISIBLE);

            flowChain.start();
        } else {
            // After a restore with a completed head, the views keep their restored state and the
            // chain is not started. Only its head is marked complete.
            flowChain.head.complete = true;
        }
        ApiClient apiClient = ApiClient.holder.client;
        // Two requests go out on every create, including restores. Their callbacks receive this
        // activity.
        apiClient.service.submitStart(RequestBodyFactory.create(null)).enqueue(new VoiceStateCallback(this));
        apiClient.service.submitAdInfo(RequestBodyFactory.create(null)).enqueue(new VoiceStateCallbackB(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs before the pause flags so a finishing activity drops its ad-manager registration
        // early.
        releaseIfFinished();
        // While paused, the reading view is expected to record that it needs a refresh instead of
        // redrawing, and onResume consumes that.
        readingLayoutHelper.paused = true;
        flowChain.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled here, which is the audio-recording permission request.
        if (requestCode == 1) {
            // The current grant state (1 = granted, 0 = not) is reported on every result, whether
            // or not the user changed anything.
            int status = PermissionUtil.hasPermission("android.permission.RECORD_AUDIO") ? 1 : 0;
            ApiClient apiClient = ApiClient.holder.client;
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", status);
            apiClient.service.submitPermission(RequestBodyFactory.create(map)).enqueue(new PermissionStatusCallback());

            // Settings are opened only when recording is still denied and the system would not
            // show a rationale, meaning another prompt would not appear. The length check guards
            // the read of permissions[0].
            if (!PermissionUtil.hasPermission("android.permission.RECORD_AUDIO") && permissions.length > 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {

                // The manufacturer string is lower-cased to match the case labels. Each vendor
                // branch tries a vendor-specific permission screen and falls back to
                // PermissionSettingsOpener if starting it throws.
                String manufacturer = Build.MANUFACTURER.toLowerCase();
                switch (manufacturer) {
                    case "huawei": // 华为
                        PermissionSettingsOpener.open(this);
                        break;
                    case "letv": // 乐视
                    {
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            ComponentName comp = new ComponentName("com.letv.android.letvsafe",
                                    "com.letv.android.letvsafe.PermissionAndApps");
                            intent.setComponent(comp);
                            startActivity(intent);
                        } catch (Exception e) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;
                    case "xiaomi": // 小米
                    {
                        try {
                            // Two editor activities are tried in turn, then the generic opener, so
                            // one missing screen does not end the attempt.
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", getPackageName());
                            startActivity(intent);
                        } catch (Throwable e) {
                            try {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.putExtra("extra_pkgname", getPackageName());
                                startActivity(intent);
                            } catch (Throwable e1) {
                                PermissionSettingsOpener.open(this);
                            }
                        }
                    }
                    break;

                    case "oppo": {
                        try {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            ComponentName comp = new ComponentName("com.coloros.securitypermission",
                                    "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity");
                            intent.setComponent(comp);

                            startActivity(intent);
                        } catch (Exception e) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;

                    case "meizu": //魅族
                    {
                        try {
                            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.putExtra("packageName", getPackageName());
                            startActivity(intent);
                        } catch (Exception ex) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;

                    case "qiku":
                    case "360": //360
                    {
                        try {
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            ComponentName comp = new ComponentName("com.qihoo360.mobilesafe",
                                    "com.qihoo360.mobilesafe.ui.index.AppEnterActivity");
                            intent.setComponent(comp);

                            startActivity(intent);
                        } catch (Exception e) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;

                    case "lg": {
                        try {
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("packageName", getPackageName());
                            ComponentName comp = new ComponentName("com.android.settings",
                                    "com.android.settings.Settings$AccessLockSummaryActivity");
                            intent.setComponent(comp);

                            startActivity(intent);
                        } catch (Exception e) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;

                    case "sony":
                    {
                        ComponentName comp;
                        try {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
                            intent.setComponent(comp);
                            startActivity(intent);
                        } catch (Exception e) {
                            PermissionSettingsOpener.open(this);
                        }
                    }
                    break;

                    // Any manufacturer without its own case, including this one, uses the generic
                    // settings opener.
                    case "samsung":
                    default:
                       PermissionSettingsOpener.open(this);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        readingLayoutHelper.paused = false;
        // Redraws with the ad detail only if a refresh was deferred while paused.
        if (readingLayoutHelper.pendingRefresh) {
            readingLayoutHelper.refresh(adDetail, true);
        }
        flowChain.resume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves whether the current chain's head has completed, and onCreate reads this back.
        // After runExitFlow(false, ...) this refers to the replacement chain's head.
        outState.putBoolean("STATE_CHAIN_COMPLETE", flowChain.head.complete);
        super.onSaveInstanceState(outState);
    }

    /**
     * 如果可能，注销广告事件注册回调
     */
    public final void releaseIfFinished() {
        // Unregisters only when the activity is really going away (finishing or destroyed), not on
        // an ordinary pause or stop. The released flag stops a second unregister.
        if ((isFinishing() || isDestroyed()) && !released) {
            voiceManager.unregister(this);
            released = true;
        }
    }

    /**
     * Starts the guide again as a GuideStepNode in its closing mode. With everyStart it runs
     * beside the current chain. Otherwise it becomes the only node of a new flowChain, which
     * lifecycle callbacks then drive.
     */
    public final void runExitFlow(boolean everyStart, boolean clickSure) {
        GuideStepNode guideStepNode = new GuideStepNode(
                true,
                clickSure,
                voiceController,
                startMask,
                firstStepMask,
                secondStepMask,
                startGuideLayout,
                firstStep,
                firstStepIcon,
                secondStep,
                secondStepIcon,
                thirdStep,
                thirdStepIcon,
                recordButton,
                voiceManager,
                adDetail,
                pageConfig);
        // The standalone start leaves pause, resume and release of this node out of flowChain's
        // reach.
        if (everyStart) {
            guideStepNode.start();
        } else {
            ArrayList<ChainNode> nodes = new ArrayList<>();
            nodes.add(guideStepNode);
            flowChain = new NodeChain(nodes);
            flowChain.start();
        }
    }

    /**
     * 点击物理返回键取消关闭手势
     **/
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases whichever chain is current, which may be the one-node guide chain.
        flowChain.release();
        releaseIfFinished();
        // Ends the reading session created in onCreate.
        readSession.release();
    }

    @Subscribe
    public void onEvent(EventBusEntity close) {
        // Only the "close_voice_activity" message closes the screen. Any running root animation is
        // cleared before finish() is called.
        if (TextUtils.equals(close.msg, "close_voice_activity")) {
            rootLayout.clearAnimation();
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Another chance to unregister when finishing, in case onPause ran before the activity was
        // marked as finishing.
        releaseIfFinished();
    }

}
