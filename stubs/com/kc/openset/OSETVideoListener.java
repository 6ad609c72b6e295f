// Stand-in for the OSET ad SDK: the reward video's listener.
package com.kc.openset;

public interface OSETVideoListener {
    void onLoad();

    void onShow();

    void onClick();

    void onClose(String slotId);

    void onVideoStart();

    void onVideoEnd(String slotId);

    void onReward(String slotId);

    void onError(String code, String msg);

    void onItemError(String code, String msg);
}
