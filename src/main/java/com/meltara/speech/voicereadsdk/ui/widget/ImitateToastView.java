/*
 * A TextView that behaves like a toast: show sets the text, makes it visible and hides it 2000 ms
 * later.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 仿吐司：显示一段时间后隐藏
 */
public class ImitateToastView extends TextView {

    private final Runnable hideTask = () -> setVisibility(INVISIBLE);

    public ImitateToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(String message) {
        setText(message);
        setVisibility(VISIBLE);
        // Removing the pending hide means a second show within two seconds stays visible for the
        // full 2000 ms from that latest call.
        removeCallbacks(hideTask);
        postDelayed(hideTask, 2000);
    }
}
