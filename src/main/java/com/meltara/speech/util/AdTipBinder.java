/*
 * Sets a TextView's text from the string resource whose name equals key, looked up in the view's
 * own package.
 */
package com.meltara.speech.util;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

/**
 * 按名称设置提示文案（同名字符串资源）
 */
public class AdTipBinder {

    public static void bind(TextView textView, SingleAdDetailResult adDetail, String key) {
        // getIdentifier returns 0 for an unknown name, so key must name an existing string
        // resource.
        int id = textView.getResources().getIdentifier(key, "string", textView.getContext().getPackageName());
        textView.setText(id);
    }
}
