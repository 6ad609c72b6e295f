// Stand-in for the OSET ad SDK: a voice ad that shows, completes and closes on its listener.
package com.kc.openset.content;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.listener.OSETVoiceListener;

public class OSETVoicePacket {
    /** Set by a test: the next show fails before the ad is shown. */
    public static boolean failNext;

    public void setUserId(String userId) {
    }

    public void show(Activity activity, String slotId, OSETVoiceListener listener) {
        boolean fail = failNext;
        failNext = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onAdError(slotId);
                return;
            }
            listener.onAdShow();
            listener.onVoiceComplete(slotId);
            listener.onAdClose();
        });
    }
}
