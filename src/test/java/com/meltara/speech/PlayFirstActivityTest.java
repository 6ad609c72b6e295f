package com.meltara.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.meltara.speech.page.EntrancePage;
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.page.VoiceIntroNode;
import com.meltara.speech.voicereadsdk.bean.EventBusEntity;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.senduobus.Senduobus;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

import testing.Looping;
import testing.VoiceAdHost;

@RunWith(RobolectricTestRunner.class)
public class PlayFirstActivityTest {

    @Test
    public void bindsTheAdAndReportsTheStart() throws Exception {
        VoiceAdHost.prepare(null);
        List<String> events = new ArrayList<>();
        SpeechVoiceSdk.getAdManger().setVoiceAdListener(new SpeechVoiceSdk.VoiceAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        ComponentName app = new ComponentName(VoiceAdHost.ad.packageName, VoiceAdHost.ad.packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, launcher);
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.start().get();

        assertEquals(List.of("show"), events);
        assertEquals("【星途旅行】", activity.adNameText.getText().toString());
        assertEquals("出行特惠专场", activity.adNameSubtitle.getText().toString());
        Spanned slogan = (Spanned) activity.adContentSpanText.getText();
        assertEquals("\"星途旅行，说走就走\" 1", slogan.toString());
        ImageSpan[] icon = slogan.getSpans(0, slogan.length(), ImageSpan.class);
        assertEquals(slogan.length() - 1, slogan.getSpanStart(icon[0]));
        assertEquals("听完广告介绍后读出广告语", activity.adTipText.getText().toString());
        Looping.until(() -> activity.adIcon.getDrawable() != null
                && activity.posterPager.getChildCount() > 0
                && ((ImageView) activity.posterPager.getChildAt(0)).getDrawable() != null
                && VoiceAdHost.calls("/voice/event").size() == 1);
        assertEquals("/voice/event {\"adId\":\"ad-1001\"}", VoiceAdHost.calls("/voice/event").get(0));
        assertEquals(1, VoiceAdHost.calls("/voice/start").size());
        assertEquals(1, VoiceAdHost.calls("/voice/adInfo").size());
    }

    @Test
    public void pageConfigFromTheServerReachesTheActivityAndTheChain() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(VoiceAdHost.pageConfig(true));
        Looping.until(() -> activity.pageConfig != null);
        assertTrue(activity.pageConfig.spotVoice.showNewUserGuide);
        assertSame(activity.pageConfig, activity.flowChain.pageData.pageConfig);
    }

    @Test
    public void entranceWaitsForItsAudioThenTheChainRunsInOrder() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(null);
        // The drop and the pulse have ended: the slide sits 90dp down, the guide is shown.
        assertEquals(90f, activity.adInfoLayout.getTranslationY(), 0.5f);
        assertEquals(View.VISIBLE, activity.sloganGuideLayout.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof EntrancePage);
        assertEquals(View.INVISIBLE, activity.bgImage.getVisibility());

        Looping.idleFor(VoiceAdHost.ENTRANCE_MS);
        assertEquals(View.INVISIBLE, activity.sloganGuideLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.adInfoLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bgImage.getVisibility());
        assertEquals(View.VISIBLE, activity.adPosterLayout.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof VoiceIntroNode);

        Looping.idleFor(VoiceAdHost.INTRO_MS);
        assertEquals(View.VISIBLE, activity.adContentText.getVisibility());
        assertEquals(View.VISIBLE, activity.readLayout.getVisibility());
        assertTrue(activity.flowChain.current.node instanceof RecordTipNode);
    }

    @Test
    public void pauseAndResumePauseAndResumeTheCurrentStage() throws Exception {
        VoiceAdHost.prepare(null);
        ActivityController<SpeechVoicePlayFirstActivity> controller = VoiceAdHost.start();
        Looping.idleFor(VoiceAdHost.ENTRANCE_MS);
        controller.pause();
        Looping.idleFor(200);
        CharSequence paused = controller.get().countDownText.getText().toString();
        Looping.idleFor(3000);
        assertEquals(paused, controller.get().countDownText.getText().toString());
        assertTrue(controller.get().flowChain.current.node instanceof VoiceIntroNode);

        controller.resume();
        Looping.idleFor(3000);
        assertFalse(paused.equals(controller.get().countDownText.getText().toString()));
    }

    @Test
    public void aCompletedChainIsKeptOnRecreationAndFinishingReleasesAll() throws Exception {
        VoiceAdHost.prepare(null);
        ActivityController<SpeechVoicePlayFirstActivity> controller = VoiceAdHost.start();
        VoiceAdHost.toReading(controller.get());
        VoiceAdHost.read(controller.get(), "星途旅行说走就走");
        assertTrue(controller.get().flowChain.head.complete);

        controller.recreate();
        SpeechVoicePlayFirstActivity recreated = controller.get();
        assertNull(recreated.flowChain.current);
        assertEquals(View.VISIBLE, recreated.readLayout.getVisibility());

        recreated.finish();
        controller.pause().stop().destroy();
        assertTrue(recreated.released);
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
        assertEquals(0, recreated.voiceManager.getElapsedMs());
    }

    @Test
    public void aCloseEventOnTheBusFinishesTheScreen() throws Exception {
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(null);
        Senduobus.getDefault().post(new EventBusEntity("other"));
        assertFalse(activity.isFinishing());
        Senduobus.getDefault().post(new EventBusEntity("close_voice_activity"));
        assertTrue(activity.isFinishing());
        assertNotNull(activity.rootLayout);
    }
}
