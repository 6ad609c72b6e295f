/*
 * Holds the reading page's gesture guide and toast views together; both public fields start null
 * until assigned.
 */
package com.meltara.speech.util;

import com.meltara.speech.voicereadsdk.ui.widget.GestureGuideView;
import com.meltara.speech.voicereadsdk.ui.widget.ImitateToastView;

/**
 * 阅读页的引导与提示视图
 */
public class ReadingViewState {

    public GestureGuideView guideView;
    public ImitateToastView toastView;
}
