import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.google.gson.Gson;
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.file.Paths;

import standin.VoiceAdServer;
import testing.Looping;

/** Opens the voice-ad screen with an ad from the voice-ad stand-in and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartVoiceAd {

    @Test
    public void start() throws Exception {
        VoiceAdServer server = new VoiceAdServer(0, Paths.get("stubs/standin/voice_ad.json"));
        System.setProperty("speech.api.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        SpeechVoiceSdk.init(app);
        SingleAdDetailResult ad = new Gson().fromJson(server.adDetail(), SingleAdDetailResult.class);
        // The device's part: the speaker plays the ad's audio, the volume is up.
        for (String audio : new String[]{ad.audio, ad.advertVoiceIntroduce.audio}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(6500, 0));
        }
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Intent intent = new Intent(app, SpeechVoicePlayFirstActivity.class).putExtra("data", ad);
        SpeechVoicePlayFirstActivity activity = Robolectric.buildActivity(SpeechVoicePlayFirstActivity.class, intent).setup().get();
        System.out.println(activity.adNameText.getText() + " " + activity.adNameSubtitle.getText());
        System.out.println(activity.adContentSpanText.getText() + " / " + activity.adTipText.getText());
        while (!(activity.flowChain.current.node instanceof RecordTipNode)) {
            Looping.idleFor(1000);
            System.out.println(activity.flowChain.current.node.getClass().getSimpleName() + ": "
                    + activity.countDownText.getText() + activity.closeOrSkipText.getText() + " " + activity.introduceText.getText());
        }
        System.out.println(activity.adContentText.getText() + " / " + activity.adTipText.getText()
                + " / " + activity.closeSubtitleText.getText() + activity.closeCountDown.getText());
    }
}
