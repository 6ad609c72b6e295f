/*
 * A TextView subclass with only the inflation constructor; it adds no behaviour.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 待读出的广告语
 */
public class XfermodeTextView extends TextView {

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
