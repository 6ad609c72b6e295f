/*
 * Reports whether a runtime permission is granted, checked against the context stored by
 * SpeechVoiceSdk.init. That init must therefore have run before any call.
 */
package com.meltara.speech.util;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class PermissionUtil {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(SpeechVoiceSdk.getAdManger().getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
