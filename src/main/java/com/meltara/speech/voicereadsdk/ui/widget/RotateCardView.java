/*
 * A FrameLayout subclass with only the inflation constructor; it adds no behaviour.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 红包卡片
 */
public class RotateCardView extends FrameLayout {

    public RotateCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
