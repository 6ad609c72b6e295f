/*
 * Prepares voice-ad screen tests. prepare starts one VoiceAdServer per JVM and resets its config
 * and call log, inits the SDK, records listener calls by name, and gives ShadowMediaPlayer
 * durations for the ad's two audio sources. start builds SpeechVoicePlayFirstActivity with the
 * parsed ad as its data extra, so prepare must run first; launch does both. toReading and read
 * move the flow to recording and feed the recognizer a result, and calls filters the server's
 * request log by path.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.VoiceAdServer;

/** The host's part for the voice-ad screen: the stand-in server, the SDK init, the ad's audio. */
public final class VoiceAdHost {

    // Longer than the entrance animations: the entrance waits for its audio.
    public static final int ENTRANCE_MS = 6000;
    /**
     * Registered as the duration of the ad's voice-introduction audio.
     */
    public static final int INTRO_MS = 6500;

    /**
     * Created once. Later prepare calls reuse it and only reset its state.
     */
    public static VoiceAdServer server;
    /**
     * The page config as first read from the data file. It is kept so each prepare can serve it
     * again or change its showNewUserGuide flag.
     */
    public static JsonObject config;
    public static SingleAdDetailResult ad;
    public static AudioManager audio;
    /**
     * Names of the VoiceAdListener methods the SDK called, in order. prepare clears it.
     */
    public static final List<String> events = new ArrayList<>();

    /** guide null: no page config; else the data file's, guide on or off. */
    public static void prepare(Boolean guide) throws Exception {
        if (server == null) {
            server = new VoiceAdServer(0, Path.of("stubs/standin/voice_ad.json"));
            config = server.pageConfig.getAsJsonObject();
            System.setProperty("speech.api.url", server.url());
        }
        // The change stays in config across tests until the next non-null guide sets it again.
        if (guide != null) config.getAsJsonObject("spotVoice").addProperty("showNewUserGuide", guide);
        // A null guide serves no page config at all.
        server.pageConfig = guide == null ? null : config;
        server.failing = null;
        server.calls.clear();
        Context app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app);
        events.clear();
        // The proxy handler adds the method name for every listener method, whatever the
        // arguments.
        SpeechVoiceSdk.getAdManger().setVoiceAdListener((SpeechVoiceSdk.VoiceAdListener) Proxy.newProxyInstance(
                VoiceAdHost.class.getClassLoader(), new Class[]{SpeechVoiceSdk.VoiceAdListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Parsed from the server's own ad detail, so the sources registered below match the ones
        // the screen plays.
        ad = new Gson().fromJson(server.adDetail(), SingleAdDetailResult.class);
        // Each source gets a duration and no preparation delay, so playback ends as the clock
        // advances. The entrance audio gets 6000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.audio), new ShadowMediaPlayer.MediaInfo(ENTRANCE_MS, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.advertVoiceIntroduce.audio), new ShadowMediaPlayer.MediaInfo(INTRO_MS, 0));
    }

    public static ActivityController<SpeechVoicePlayFirstActivity> start() {
        // The ad goes in as the data extra the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoicePlayFirstActivity.class).putExtra("data", ad);
        return Robolectric.buildActivity(SpeechVoicePlayFirstActivity.class, intent).setup();
    }

    public static SpeechVoicePlayFirstActivity launch(Boolean guide) throws Exception {
        prepare(guide);
        SpeechVoicePlayFirstActivity activity = start().get();
        // With a null guide no config is served, so there is nothing to wait for. Otherwise it
        // waits until the activity holds the fetched config.
        Looping.until(() -> guide == null || activity.pageConfig != null);
        return activity;
    }

    public static SpeechVoicePlayFirstActivity toReading(SpeechVoicePlayFirstActivity activity) {
        // Advances the fake clock, for up to a minute, until the flow chain's current node is a
        // RecordTipNode.
        Looping.idleUntil(() -> activity.flowChain.current.node instanceof RecordTipNode);
        return activity;
    }

    /** Grants the microphone, taps record and hands the recognizer what was heard. */
    public static void read(SpeechVoicePlayFirstActivity activity, String heard) {
        // The microphone permission is granted before the click on record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.recordButton.performClick();
        // Lets 10 ms pass so the click's queued work runs before the results are delivered.
        Looping.idleFor(10);
        Bundle results = new Bundle();
        // The heard text is the only recognition candidate.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(heard)));
        recognizer().triggerOnResults(results);
    }

    public static ShadowSpeechRecognizer recognizer() {
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    public static List<String> calls(String path) {
        List<String> found = new ArrayList<>();
        // Filters a copy of the call log. An entry matches only when path is followed by a space,
        // so a path such as /a does not also pick up /ab.
        for (String call : new ArrayList<>(server.calls)) {
            if (call.startsWith(path + " ")) found.add(call);
        }
        return found;
    }
}
