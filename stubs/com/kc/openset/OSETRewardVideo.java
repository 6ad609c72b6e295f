// Stand-in for the OSET ad SDK: a reward video that fills at once and plays through to its listener.
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OSETRewardVideo {
    /** Set by a test: the next load fails with this message. */
    public static String failNext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OSETVideoListener listener;
    private String slotId;

    public void setVerify(boolean verify) {
    }

    public void load(Activity activity, String slotId, OSETVideoListener listener) {
        this.listener = listener;
        this.slotId = slotId;
        String error = failNext;
        failNext = null;
        handler.post(() -> {
            if (error != null) {
                listener.onError(error, slotId);
            } else {
                listener.onLoad();
            }
        });
    }

    public void showRewardAd(Activity activity) {
        handler.post(() -> {
            listener.onShow();
            listener.onVideoStart();
            listener.onVideoEnd(slotId);
            listener.onReward(slotId);
            listener.onClose(slotId);
        });
    }

    public void destory() {
        listener = null;
    }
}
