/*
 * An ImageView subclass with only the inflation constructor; all its look comes from the layout.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 录音按钮
 */
public class CustomVoiceImage extends ImageView {

    public CustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
