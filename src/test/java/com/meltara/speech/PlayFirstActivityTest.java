/*
 * Robolectric tests that drive the voice ad activity, and the landing screen it opens, through the
 * VoiceAdHost fixture (fake server, ad data, audio manager, recognizer) and the Looping clock
 * helpers. They follow the flow chain through entrance, fade, intro and record tip. They check
 * start reports, pause and destroy, close rules, the new-user guide, the exit dialog, slogan
 * matching, microphone permission, and the volume handling around the intro audio.
 */
package com.meltara.speech;

import static android.media.AudioManager.STREAM_MUSIC;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.provider.Settings;
import android.speech.SpeechRecognizer;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meltara.speech.dialog.ReadingExitDialog;
import com.meltara.speech.dialog.VolumeAdjustDialog;
import com.meltara.speech.page.CardPageBase;
import com.meltara.speech.page.EntrancePage;
import com.meltara.speech.page.FadeInTransition;
import com.meltara.speech.page.GuideStepNode;
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.page.ScaleInTransition;
import com.meltara.speech.page.VoiceIntroNode;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceReadFirstLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testing.Looping;
import testing.VoiceAdHost;

@RunWith(RobolectricTestRunner.class)
public class PlayFirstActivityTest {

    /**
     * The slogan without its punctuation; reading it counts as passing.
     */
    private static final String SLOGAN = "星途旅行说走就走";
    /**
     * Tip text shown once a reading passes.
     */
    private static final String COMPLETE = "读出成功，奖励即将发放";

    /**
     * Close reports the fake server has received, each as path plus JSON body.
     */
    private static List<String> closes() {
        return VoiceAdHost.calls("/voice/close");
    }

    @Test
    public void bindsTheAdAndReportsTheStart() throws Exception {
        VoiceAdHost.prepare(null);
        ComponentName app = new ComponentName(VoiceAdHost.ad.packageName, VoiceAdHost.ad.packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the ad's package so the package manager sees that
        // package as launchable.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.start().get();

        // Starting the screen tells the host listener exactly once, before anything else.
        assertEquals(List.of("onAdShow"), VoiceAdHost.events);
        assertEquals("【星途旅行】", activity.adNameText.getText().toString());
        assertEquals("出行特惠专场", activity.adNameSubtitle.getText().toString());
        Spanned slogan = (Spanned) activity.adContentSpanText.getText();
        // The slogan gains a trailing " 1", and the final character is replaced by an image span,
        // as the span-start check shows.
        assertEquals("\"星途旅行，说走就走\" 1", slogan.toString());
        assertEquals(slogan.length() - 1, slogan.getSpanStart(slogan.getSpans(0, slogan.length(), ImageSpan.class)[0]));
        assertEquals("听完广告介绍后读出广告语", activity.adTipText.getText().toString());
        // Waits until the icon and first poster are drawn, one event report is sent, and the start
        // and adInfo requests total two.
        Looping.until(() -> activity.adIcon.getDrawable() != null && activity.posterPager.getChildCount() > 0
                && ((ImageView) activity.posterPager.getChildAt(0)).getDrawable() != null
                && VoiceAdHost.calls("/voice/event").size() == 1
                && VoiceAdHost.calls("/voice/start").size() + VoiceAdHost.calls("/voice/adInfo").size() == 2);
        assertEquals("/voice/event {\"adId\":\"ad-1001\"}", VoiceAdHost.calls("/voice/event").get(0));
    }

    @Test
    public void thePageConfigFromTheServerReachesTheActivityAndTheChain() throws Exception {
        // The launch argument sets showNewUserGuide; null means no page config.
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(true);
        assertTrue(activity.pageConfig.spotVoice.showNewUserGuide);
        // The activity and the chain's page data share one config object.
        assertSame(activity.pageConfig, activity.flowChain.pageData.pageConfig);
    }

    @Test
    public void theEntranceWaitsForItsAudioThenTheChainRunsInOrder() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(null);
        // The ad info begins shifted 90 px down, within half a pixel.
        assertEquals(90f, activity.adInfoLayout.getTranslationY(), 0.5f);
        assertEquals(VISIBLE, activity.sloganGuideLayout.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof EntrancePage);
        assertEquals(INVISIBLE, activity.bgImage.getVisibility());

        // Advancing by the entrance length lets the entrance audio and animation both finish, so
        // the chain hands on to the intro.
        Looping.idleFor(VoiceAdHost.ENTRANCE_MS);
        assertEquals(INVISIBLE, activity.sloganGuideLayout.getVisibility());
        assertEquals(VISIBLE, activity.bgImage.getVisibility());
        assertEquals(VISIBLE, activity.adPosterLayout.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof VoiceIntroNode);
        // Cleared on handing on, so an entry again waits for both signals once more.
        assertFalse(((EntrancePage) activity.flowChain.head.node).running);

        // After the intro the slogan text appears and the chain waits at the record tip.
        Looping.idleFor(VoiceAdHost.INTRO_MS);
        assertEquals(VISIBLE, activity.adContentText.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof RecordTipNode);
    }

    @Test
    public void pauseResumeAndDestroyActOnTheCurrentStage() throws Exception {
        VoiceAdHost.prepare(null);
        ActivityController<SpeechVoicePlayFirstActivity> controller = VoiceAdHost.start();
        TextView countdown = controller.get().countDownText;
        Looping.idleFor(VoiceAdHost.ENTRANCE_MS);
        // While paused, the countdown text must stay the same across 3 s of clock; after resume it
        // must change.
        controller.pause();
        Looping.idleFor(200);
        String paused = countdown.getText().toString();
        Looping.idleFor(3000);
        assertEquals(paused, countdown.getText().toString());
        controller.resume();
        Looping.idleFor(3000);
        assertNotEquals(paused, countdown.getText().toString());
        controller.pause().stop().destroy();

        // A destroy during the fade: the released chain does not go on to the intro.
        VoiceAdHost.prepare(null);
        // Animations then move with the clock alone, so the 500 ms fade is not run through in one step.
        ShadowChoreographer.setPaused(true);
        ActivityController<SpeechVoicePlayFirstActivity> fading = VoiceAdHost.start();
        Looping.idleUntil(() -> fading.get().flowChain.current.node instanceof FadeInTransition);
        fading.pause().stop().destroy();
        Looping.idleFor(1000);
        // Destroying mid-fade releases the chain, so no stage is current afterwards.
        assertNull(fading.get().flowChain.current);
        // The stream volume reads 5 after the destroy.
        assertEquals(5, volume());
    }

    @Test
    public void aPassedReadingOpensTheLandingScreenAndTheCompletedChainSurvivesRecreation() throws Exception {
        VoiceAdHost.prepare(null);
        ActivityController<SpeechVoicePlayFirstActivity> controller = VoiceAdHost.start();
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(controller.get());
        Looping.until(() -> activity.flowChain.pageData.overPageResult != null);
        // Punctuation added after the slogan still passes.
        VoiceAdHost.read(activity, SLOGAN + "！");
        assertEquals(VISIBLE, activity.readSuccessIcon.getVisibility());
        assertEquals(COMPLETE, activity.adTipText.getText().toString());
        assertEquals(INVISIBLE, activity.recordButton.getVisibility());
        // The landing intent carries the over-page result and the first poster URL.
        Intent landing = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeechVoiceReadFirstLandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("奖励已到账", ((OverPageResult) landing.getSerializableExtra("data")).title);
        assertEquals(VoiceAdHost.ad.packetImgList.get(0), landing.getStringExtra("poster_bg"));
        assertTrue(activity.flowChain.head.complete);

        // Two recreations in a row must keep the completed chain from running again and show only
        // the reading layout.
        controller.recreate();
        controller.recreate();
        SpeechVoicePlayFirstActivity recreated = controller.get();
        assertNull(recreated.flowChain.current);
        assertTrue(recreated.flowChain.head.complete);
        assertEquals(VISIBLE, recreated.readLayout.getVisibility());
        // None of the guide or mask overlays may reappear after recreation.
        for (View overlay : new View[]{recreated.sloganGuideLayout, recreated.microphoneGuide, recreated.bottomTextGuide,
                recreated.startMask, recreated.firstStepMask, recreated.secondStepMask, recreated.startGuideLayout,
                recreated.firstStep, recreated.secondStep, recreated.thirdStep}) {
            assertEquals(INVISIBLE, overlay.getVisibility());
        }
        Looping.idleFor(1000);
        // The voice player's elapsed time stays 0, so no audio plays after a completed chain.
        assertEquals(0, recreated.voiceManager.getElapsedMs());
        recreated.finish();
        controller.pause().stop().destroy();
        assertTrue(recreated.released);
        // Finishing and destroying releases the activity and destroys the recognizer.
        assertTrue(VoiceAdHost.recognizer().isDestroyed());
        assertEquals(0, recreated.voiceManager.getElapsedMs());
    }

    @Test
    public void theLandingScreenShowsThePosterAndTheOverPageDataAndCloses() throws Exception {
        VoiceAdHost.prepare(null);
        OverPageResult overPage = new OverPageResult();
        overPage.title = "奖励已到账";
        // The icon URL stands in as the poster so the fixture can serve it.
        Intent intent = new Intent().putExtra("data", overPage).putExtra("poster_bg", VoiceAdHost.ad.iconUrl);
        SpeechVoiceReadFirstLandingActivity landing = Robolectric.buildActivity(SpeechVoiceReadFirstLandingActivity.class, intent).setup().get();
        assertEquals("奖励已到账", ((TextView) landing.findViewById(R.id.xlx_voice_landing_title)).getText().toString());
        Looping.until(() -> ((ImageView) landing.findViewById(R.id.xlx_voice_landing_poster)).getDrawable() != null);
        landing.findViewById(R.id.xlx_voice_landing_close).performClick();
        assertTrue(landing.isFinishing());
    }

    @Test
    public void aReadingRefreshWhilePausedIsShownOnResume() throws Exception {
        VoiceAdHost.prepare(null);
        ActivityController<SpeechVoicePlayFirstActivity> controller = VoiceAdHost.start();
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(controller.get());
        controller.pause();
        // A result arriving while paused is stored as a pending refresh; the tip text changes only
        // on resume.
        VoiceAdHost.read(activity, SLOGAN);
        assertTrue(activity.readingLayoutHelper.pendingRefresh);
        assertNotEquals(COMPLETE, activity.adTipText.getText().toString());
        controller.resume();
        assertEquals(COMPLETE, activity.adTipText.getText().toString());
    }

    @Test
    public void theCloseControlCountsDownOnlyWhenTheAdAllowsClosing() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(null));
        assertEquals(VISIBLE, activity.readLayout.getVisibility());
        // The close control counts down from a number between 1 and 3 seconds.
        assertTrue(activity.closeCountDown.getText().toString().matches("[1-3]s"));
        // A real touch reaches the disabled countdown but does nothing: no close report, and the
        // activity stays open.
        tap(activity.closeCountDown);
        Looping.idleFor(3000);
        // After the countdown the control shows its close label, and a second tap reports and
        // finishes.
        assertEquals(" | 关闭", activity.closeCountDown.getText().toString());
        assertTrue(closes().isEmpty() && !activity.isFinishing());
        tap(activity.closeCountDown);
        Looping.until(() -> closes().size() == 1);
        assertTrue(activity.isFinishing());

        VoiceAdHost.prepare(null);
        // With showClose false the control is GONE on the reading stage.
        VoiceAdHost.ad.showClose = false;
        SpeechVoicePlayFirstActivity fixed = VoiceAdHost.toReading(VoiceAdHost.start().get());
        assertEquals(VISIBLE, fixed.readLayout.getVisibility());
        assertEquals(GONE, fixed.closeCountDown.getVisibility());
    }

    @Test
    public void withoutPageConfigADoubleTapOnCloseReportsAndClosesOnce() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(null));
        // Two direct clicks in a row must give one close report and one onAdClose.
        activity.closeCountDown.performClick();
        activity.closeCountDown.performClick();
        Looping.until(() -> closes().size() == 1);
        // A real pause lets any second request reach the fake server before the list is checked.
        Thread.sleep(200);
        Looping.idleFor(10);
        assertEquals(List.of("/voice/close {\"adId\":\"ad-1001\"}"), closes());
        assertEquals(List.of("onAdShow", "onAdClose"), VoiceAdHost.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheGuideOnTheFirstCloseTapPlaysTheGuideAndALaterOneAsksToLeave() throws Exception {
        // With the guide on, the first close tap plays the guide instead of closing.
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(true));
        activity.closeCountDown.performClick();
        assertEquals(VISIBLE, activity.startMask.getVisibility());
        // Each guide step is visible for STEP_MS and then hidden before the next one.
        for (View step : new View[]{activity.startGuideLayout, activity.firstStep, activity.secondStep, activity.thirdStep}) {
            assertEquals(VISIBLE, step.getVisibility());
            Looping.idleFor(GuideStepNode.STEP_MS);
            assertEquals(INVISIBLE, step.getVisibility());
        }
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // A second close tap, after the guide has played, shows the exit dialog.
        activity.closeCountDown.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReadingExitDialog);
    }

    @Test
    public void withTheGuideOffTheExitDialogLetsTheUserStayOrLeave() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(false));
        activity.closeCountDown.performClick();
        ReadingExitDialog dialog = (ReadingExitDialog) ShadowDialog.getLatestDialog();
        assertEquals("奖励还没领取", shadowOf(dialog).getTitle().toString());
        // The positive button dismisses the dialog and keeps the user on the page; the negative
        // one closes the ad.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looping.idleFor(1000);
        assertFalse(dialog.isShowing() || activity.isFinishing());

        activity.closeCountDown.performClick();
        ((ReadingExitDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Looping.idleFor(10);
        Looping.until(() -> closes().size() == 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSloganCountsWhenHeardWholePunctuationAndSpacesAside() {
        String slogan = "星途旅行，说走就走";
        // Spaces and punctuation are ignored, and extra words around the slogan are allowed.
        assertTrue(CardPageBase.sloganRead("星途旅行 说走就走!", slogan));
        assertTrue(CardPageBase.sloganRead("我要星途旅行说走就走呀", slogan));
        // Part of the slogan, or nothing at all, does not pass.
        assertFalse(CardPageBase.sloganRead("星途旅行", slogan));
        assertFalse(CardPageBase.sloganRead("", slogan));
    }

    @Test
    public void theReadingStageShowsTheSloganAndATapAsksForTheMicrophoneOrStartsRecognition() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(null));
        assertEquals("\"星途旅行，说走就走\"", activity.adContentText.getText().toString());
        assertEquals(VISIBLE, activity.recordButton.getVisibility());
        assertEquals("点击话筒，大声读出广告语", activity.adTipText.getText().toString());
        // The microphone guide is shown and still animating on entering the reading stage.
        assertEquals(VISIBLE, activity.microphoneGuide.getVisibility());
        assertFalse(activity.microphoneGuide.stopped);

        // Without the permission, a tap asks for it with request code 1 and starts no recognition;
        // after granting, the same tap starts the recognizer.
        tap(activity.recordButton);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(VoiceAdHost.recognizer().getLastRecognizerIntent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(activity.recordButton);
        assertNotNull(VoiceAdHost.recognizer().getLastRecognizerIntent());
    }

    @Test
    public void theSloganPassesAndAnythingElseAsksAgain() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.toReading(VoiceAdHost.launch(null));
        // Wrong text shows the retry hint and the microphone guide; the hint is gone by 2500 ms.
        VoiceAdHost.read(activity, "今天天气不错");
        assertEquals(VISIBLE, activity.bottomTextGuide.getVisibility());
        assertEquals("没有听清，请再大声读一遍", activity.bottomTextGuide.getText().toString());
        assertEquals(VISIBLE, activity.microphoneGuide.getVisibility());
        Looping.idleFor(2500);
        assertEquals(INVISIBLE, activity.bottomTextGuide.getVisibility());
        // A recognizer error counts as a failed reading too, and the chain stays at the record
        // tip.
        VoiceAdHost.recognizer().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(VISIBLE, activity.bottomTextGuide.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof RecordTipNode);
    }

    @Test
    public void aFailedOverPageLoadStoresNothing() throws Exception {
        VoiceAdHost.prepare(null);
        // Makes the fake server fail the over-page request, so no landing data is stored.
        VoiceAdHost.server.failing = "/voice/overPage";
        SpeechVoicePlayFirstActivity failed = VoiceAdHost.toReading(VoiceAdHost.start().get());
        Looping.until(() -> VoiceAdHost.calls("/voice/overPage").size() == 1);
        Thread.sleep(200);
        Looping.idleFor(10);
        assertNull(failed.flowChain.pageData.overPageResult);
    }

    @Test
    public void thePermissionResultIsReportedAndADeniedOneOpensTheSettings() throws Exception {
        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(null);
        // A denial reports status 0 and opens the app details settings.
        activity.onRequestPermissionsResult(1, microphone, new int[]{PackageManager.PERMISSION_DENIED});
        Looping.until(() -> VoiceAdHost.calls("/voice/permission").size() == 1);
        assertEquals("/voice/permission {\"status\":0}", VoiceAdHost.calls("/voice/permission").get(0));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // With a manufacturer whose permission editor is registered and activity checking on, a
        // denial opens that editor instead.
        ShadowBuild.setManufacturer("Xiaomi");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName second = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(second);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(second, new IntentFilter("miui.intent.action.APP_PERM_EDITOR"));
        activity.onRequestPermissionsResult(1, microphone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(second, shadowOf(activity).getNextStartedActivity().getComponent());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(microphone);
        // A grant reports status 1, the third permission report, and opens no screen.
        activity.onRequestPermissionsResult(1, microphone, new int[]{PackageManager.PERMISSION_GRANTED});
        Looping.until(() -> VoiceAdHost.calls("/voice/permission").size() == 3);
        assertTrue(VoiceAdHost.calls("/voice/permission").contains("/voice/permission {\"status\":1}"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Kept so a test can destroy the screen that intro started.
     */
    private ActivityController<SpeechVoicePlayFirstActivity> screen;

    /**
     * Sets the skip mode and the starting volume, then idles until the intro stage is current.
     */
    private SpeechVoicePlayFirstActivity intro(int skipMode, int volume) throws Exception {
        VoiceAdHost.prepare(null);
        VoiceAdHost.ad.playFirstShowClose = skipMode;
        VoiceAdHost.audio.setStreamVolume(STREAM_MUSIC, volume, 0);
        screen = VoiceAdHost.start();
        SpeechVoicePlayFirstActivity activity = screen.get();
        Looping.idleUntil(() -> activity.flowChain.current.node instanceof VoiceIntroNode);
        return activity;
    }

    private static int volume() {
        return VoiceAdHost.audio.getStreamVolume(STREAM_MUSIC);
    }

    @Test
    public void ticksShowTheSecondsLeftTheSkipLabelAndEachIntroItem() throws Exception {
        SpeechVoicePlayFirstActivity activity = intro(2, 5);
        Looping.idleFor(300);
        Spanned countdown = (Spanned) activity.countDownText.getText();
        // Six seconds remain 300 ms into the intro. The last three characters carry the yellow
        // colour span.
        assertEquals("6秒后读出广告语领奖励", countdown.toString());
        ForegroundColorSpan tail = countdown.getSpans(0, countdown.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.parseColor("#FFE556"), tail.getForegroundColor());
        assertEquals(countdown.length() - 3, countdown.getSpanStart(tail));
        assertEquals(VISIBLE, activity.closeOrSkipText.getVisibility());
        LinearLayoutManager posters = (LinearLayoutManager) activity.posterPager.getLayoutManager();
        assertEquals(0, posters.findFirstVisibleItemPosition());

        // The first intro item shows, and one second later the poster list has moved to position
        // 1.
        Looping.idleUntil(() -> activity.introduceText.getText().length() > 0);
        assertEquals("全国机票酒店一站预订", activity.introduceText.getText().toString());
        Looping.idleFor(1000);
        assertEquals(1, posters.findFirstVisibleItemPosition());
        Looping.idleUntil(() -> activity.introduceText.getText().toString().equals("新用户立减五十元"));
        Looping.idleFor(1000);
        // Still at position 1 one second after the second item shows.
        assertEquals(1, posters.findFirstVisibleItemPosition());
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void skipModeTwoEndsTheIntroAndModeOneOnlyLogsTheClick() throws Exception {
        SpeechVoicePlayFirstActivity logging = intro(1, 5);
        assertEquals(" | 关闭", logging.closeOrSkipText.getText().toString());
        // In mode 1 the skip click only sends a track report; the intro stays current.
        logging.closeOrSkipText.performClick();
        Looping.until(() -> VoiceAdHost.calls("/voice/track").size() == 1);
        assertTrue(logging.flowChain.current.node instanceof VoiceIntroNode);
        // A destroy during the intro gives the muted volume back.
        screen.pause().stop().destroy();
        assertEquals(5, volume());

        SpeechVoicePlayFirstActivity skipping = intro(2, 5);
        VoiceIntroNode node = (VoiceIntroNode) skipping.flowChain.current.node;
        assertEquals(" | 跳过", skipping.closeOrSkipText.getText().toString());
        // The intro mutes the stream; skipping gives back 5, drops the timer and moves to the
        // scale-in transition with the timer views hidden.
        assertEquals(0, volume());
        Looping.idleUntil(skipping.closeOrSkipText::isShown);
        skipping.closeOrSkipText.performClick();
        assertEquals(5, volume());
        assertNull(node.countdownTimer);
        assertTrue(skipping.flowChain.current.node instanceof ScaleInTransition);
        assertEquals(INVISIBLE, skipping.closeOrSkipText.getVisibility());
        assertEquals(INVISIBLE, skipping.countDownText.getVisibility());
        VoiceAdHost.toReading(skipping);
        // Once hidden, the skip control no longer takes a real tap, so the chain stays at the
        // record tip.
        tap(skipping.closeOrSkipText);
        assertTrue(skipping.flowChain.current.node instanceof RecordTipNode);
    }

    /** A finger's tap where the view stands: it reaches the view only while the view is shown. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Dispatched through the root, so normal hit testing applies and a hidden or disabled
            // view does not act on it.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Runs anything the tap posted to the main looper.
        Looping.idleFor(0);
    }

    @Test
    public void theAudioEndRestoresTheVolumeHidesTheTimerAndHandsOn() throws Exception {
        SpeechVoicePlayFirstActivity activity = intro(2, 5);
        VoiceIntroNode node = (VoiceIntroNode) activity.flowChain.current.node;
        // When the intro audio ends: the volume is back at 5, the timer views are hidden and the
        // timer is dropped.
        Looping.idleUntil(() -> activity.flowChain.current.node != node);
        assertEquals(5, volume());
        assertEquals(INVISIBLE, activity.closeOrSkipText.getVisibility());
        assertEquals(INVISIBLE, activity.countDownText.getVisibility());
        assertNull(node.countdownTimer);
    }

    @Test
    public void atZeroVolumeTheDialogComesFirst() throws Exception {
        // At zero volume the dialog shows first, and the countdown timer waits for it.
        SpeechVoicePlayFirstActivity confirmed = intro(2, 0);
        VolumeAdjustDialog dialog = (VolumeAdjustDialog) ShadowDialog.getLatestDialog();
        VoiceIntroNode node = (VoiceIntroNode) confirmed.flowChain.current.node;
        assertTrue(dialog.isShowing());
        assertNull(node.countdownTimer);
        // Confirming stores a raised volume while the stream stays muted for the intro, then
        // restores that raised level when the intro ends.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Looping.idleFor(10);
        int raised = node.savedVolume;
        assertTrue(raised > 0);
        assertEquals(0, volume());
        assertNotNull(node.countdownTimer);
        Looping.idleUntil(() -> confirmed.flowChain.current.node != node);
        assertEquals(raised, volume());

        SpeechVoicePlayFirstActivity cancelled = intro(2, 0);
        VoiceIntroNode second = (VoiceIntroNode) cancelled.flowChain.current.node;
        ((VolumeAdjustDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Looping.idleFor(10);
        assertEquals(-1, second.savedVolume);
        assertNotNull(second.countdownTimer);
        Looping.idleUntil(() -> cancelled.flowChain.current.node != second);
        assertEquals(0, volume());
    }
}
