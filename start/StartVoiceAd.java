/*
 * Launches SpeechVoicePlayFirstActivity through VoiceAdHost and prints the ad's name, subtitle,
 * content and tip. It then idles the main looper in one-second steps, and after each step prints
 * the current flow node's class, the countdown, the close-or-skip text and the introduction. When
 * the flow chain reaches a RecordTipNode, it prints the screen's content, tip and closing texts.
 */
import com.meltara.speech.page.RecordTipNode;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoicePlayFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Looping;
import testing.VoiceAdHost;

/** Opens the voice-ad screen with an ad from the voice-ad stand-in and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartVoiceAd {

    @Test
    public void start() throws Exception {
        // The host's part (VoiceAdHost): the stand-in server with its page config, the SDK init, the ad's audio, the volume up.
        SpeechVoicePlayFirstActivity activity = VoiceAdHost.launch(true);
        System.out.println(activity.adNameText.getText() + " " + activity.adNameSubtitle.getText());
        System.out.println(activity.adContentSpanText.getText() + " / " + activity.adTipText.getText());
        // The node is checked before each step, so a chain already at RecordTipNode prints no step
        // lines.
        while (!(activity.flowChain.current.node instanceof RecordTipNode)) {
            Looping.idleFor(1000);
            System.out.println(activity.flowChain.current.node.getClass().getSimpleName() + ": "
                    + activity.countDownText.getText() + activity.closeOrSkipText.getText() + " " + activity.introduceText.getText());
        }
        System.out.println(activity.adContentText.getText() + " / " + activity.adTipText.getText()
                + " / " + activity.closeSubtitleText.getText() + activity.closeCountDown.getText());
    }
}
