// Stand-in for the OSET ad SDK: the voice ad's listener.
package com.kc.openset.listener;

public interface OSETVoiceListener {
    void onAdShow();

    void onVoiceComplete(String slotId);

    void onAdError(String slotId);

    void onAdClose();

    void onAdSuccess(String slotId);
}
