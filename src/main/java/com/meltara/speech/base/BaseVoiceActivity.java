package com.meltara.speech.base;

import android.app.Activity;

/**
 * 语音广告页面基类
 */
public abstract class BaseVoiceActivity extends Activity {
}
