/*
 * A LinearLayoutManager that copies the orientation and reverse-layout flag of an existing one. A
 * manager declared in the layout can be swapped for this type without changing the scroll
 * direction.
 */
package com.meltara.speech.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 海报布局，沿用布局中声明的方向
 */
public class PosterLayoutManager extends LinearLayoutManager {

    public PosterLayoutManager(Context context, LinearLayoutManager base) {
        super(context, base.getOrientation(), base.getReverseLayout());
    }
}
