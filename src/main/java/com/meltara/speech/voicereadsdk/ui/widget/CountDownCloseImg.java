/*
 * An ImageView subclass with only the inflation constructor; all its look comes from the layout.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 红包关闭按钮
 */
public class CountDownCloseImg extends ImageView {

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
