/*
 * Consumes every touch by returning true, so the view it is set on never scrolls or reacts to a
 * finger.
 */
package com.meltara.speech.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 海报不可手动滑动
 */
public class RecyclerTouchBlocker implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
