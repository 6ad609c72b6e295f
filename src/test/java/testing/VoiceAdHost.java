package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import standin.VoiceAdServer;

/** The host's part for the voice-ad screen: the stand-in server, the SDK init, the ad's audio. */
public final class VoiceAdHost {

    /** Longer than the entrance animations, so the entrance waits for its audio. */
    public static final int ENTRANCE_MS = 6000;
    public static final int INTRO_MS = 6500;
    private static final Path DATA = Path.of("stubs/standin/voice_ad.json");

    public static VoiceAdServer server;
    public static SingleAdDetailResult ad;
    public static AudioManager audio;

    /** Loads the ad detail from the stand-in; a test may change it before start(). */
    public static void prepare(JsonElement pageConfig) throws Exception {
        if (server == null) {
            server = new VoiceAdServer(0, DATA);
            System.setProperty("speech.api.url", server.url());
        }
        server.pageConfig = pageConfig;
        server.failing = null;
        server.calls.clear();
        Application app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app);
        audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ad = new Gson().fromJson(server.adDetail(), SingleAdDetailResult.class);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.audio), new ShadowMediaPlayer.MediaInfo(ENTRANCE_MS, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad.advertVoiceIntroduce.audio), new ShadowMediaPlayer.MediaInfo(INTRO_MS, 0));
    }

    public static ActivityController<SpeechVoicePlayFirstActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoicePlayFirstActivity.class).putExtra("data", ad);
        return Robolectric.buildActivity(SpeechVoicePlayFirstActivity.class, intent).setup();
    }

    public static SpeechVoicePlayFirstActivity launch(JsonElement pageConfig) throws Exception {
        prepare(pageConfig);
        return start().get();
    }

    /** Runs the chain until the reading stage waits for the user, with the page config answered. */
    public static SpeechVoicePlayFirstActivity toReading(SpeechVoicePlayFirstActivity activity) {
        Looping.idleFor(ENTRANCE_MS + INTRO_MS);
        Looping.until(() -> server.calls.size() >= 3);
        return activity;
    }

    /** Grants the microphone, taps the record button and hands the recognizer what was heard. */
    public static void read(SpeechVoicePlayFirstActivity activity, String heard) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.recordButton.performClick();
        Looping.idleFor(10);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(heard)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** The data file's page config with the new-user guide on or off. */
    public static JsonElement pageConfig(boolean showNewUserGuide) throws Exception {
        JsonObject config = JsonParser.parseString(Files.readString(DATA)).getAsJsonObject().getAsJsonObject("pageConfig");
        config.getAsJsonObject("spotVoice").addProperty("showNewUserGuide", showNewUserGuide);
        return config;
    }

    /** The calls the stand-in received on this path. */
    public static List<String> calls(String path) {
        List<String> found = new ArrayList<>();
        for (String call : new ArrayList<>(server.calls)) {
            if (call.startsWith(path + " ")) found.add(call);
        }
        return found;
    }
}
