/*
 * Exit-retention dialog for the reading page, with title and message taken from the server's
 * ReadingPageExitAlter. Continuing only dismisses the dialog, while leaving hands off to the
 * ExitDialogCallback.
 */
package com.meltara.speech.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.meltara.speech.callback.ExitDialogCallback;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

/**
 * 阅读页退出挽留：继续阅读，或离开并关闭广告
 */
public class ReadingExitDialog extends AlertDialog {

    public ExitDialogCallback callback;

    public ReadingExitDialog(Activity activity, String adId, PageConfig.ReadingPageExitAlter exitAlter) {
        super(activity);
        setTitle(exitAlter.title);
        setMessage(exitAlter.content);
        setButton(BUTTON_POSITIVE, "继续阅读", (d, which) -> dismiss());
        // callback is a public field that is read only when the button is pressed, so it must be
        // assigned before the dialog is shown.
        setButton(BUTTON_NEGATIVE, "残忍离开", (d, which) -> callback.onLeave());
    }
}
