/*
 * Item touch listener that claims every touch on the poster RecyclerView and does nothing with it,
 * so the posters can be neither scrolled nor tapped by hand.
 */
package com.meltara.speech.reading;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 拦截海报列表的触摸，不可手动滑动
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Returning true sends each gesture to onTouchEvent, which is empty, so the gesture is
        // consumed.
        return true;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
