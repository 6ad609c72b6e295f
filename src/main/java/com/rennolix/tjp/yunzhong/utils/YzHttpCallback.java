/*
 * Receives one answer from YzAdvertUtils. Exactly one of the first four methods fires, chosen by
 * the envelope code, and onComplete always follows it.
 */
package com.rennolix.tjp.yunzhong.utils;

import com.rennolix.tjp.yunzhong.model.YzBaseModel;

/** Called on the main thread; onComplete comes last in every case. */
public interface YzHttpCallback {
    void onSuccessCallback(String msg, YzBaseModel bean);

    void onSuccessCallback(String msg);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
