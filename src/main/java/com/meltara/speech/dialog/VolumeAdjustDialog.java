/*
 * Non-cancellable prompt shown when the volume is zero, built through create from server text or
 * built-in defaults. Confirming raises the music stream to half its maximum and then calls
 * confirmListener; declining calls cancelListener.
 */
package com.meltara.speech.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;

import com.meltara.speech.voicereadsdk.bean.resp.VolumeAdjusting;

/**
 * 音量为零时的提示：确认后调到一半音量
 */
public class VolumeAdjustDialog extends AlertDialog {

    public interface Listener {
        void onClick(VolumeAdjustDialog dialog);
    }

    public Listener confirmListener;
    public Listener cancelListener;

    private VolumeAdjustDialog(Context context) {
        super(context);
    }

    public static VolumeAdjustDialog create(Context context, VolumeAdjusting volumeAdjusting) {
        VolumeAdjustDialog dialog = new VolumeAdjustDialog(context);
        dialog.setTitle(volumeAdjusting != null ? volumeAdjusting.title : "音量过低");
        dialog.setMessage(volumeAdjusting != null ? volumeAdjusting.content : "调大音量才能听到广告介绍");
        // Back presses and outside touches do nothing, so one of the two buttons is the only way
        // out.
        dialog.setCancelable(false);
        dialog.setButton(BUTTON_POSITIVE, "调大音量", (d, which) -> {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Uses the integer half of the maximum: a maximum of 15 gives 7. FLAG_SHOW_UI shows
            // the system volume bar.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, AudioManager.FLAG_SHOW_UI);
            // Both listeners are read only when a button is tapped, and they must be set by then.
            dialog.confirmListener.onClick(dialog);
        });
        dialog.setButton(BUTTON_NEGATIVE, "暂不", (d, which) -> dialog.cancelListener.onClick(dialog));
        return dialog;
    }
}
