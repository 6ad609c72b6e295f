/*
 * Opens the system settings page for this app. It points the application-details action at a
 * package-scheme URI built from the activity's own package name.
 */
package com.meltara.speech.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开应用详情设置页
 */
public class PermissionSettingsOpener {

    public static void open(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
