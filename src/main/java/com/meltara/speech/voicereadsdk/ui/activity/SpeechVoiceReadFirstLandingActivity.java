/*
 * Landing screen shown after a passed reading. It loads the poster from the "poster_bg" URL extra
 * and fills the title and body from the OverPageResult in the "data" extra. Tapping the close view
 * finishes the activity.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.BaseVoiceActivity;
import com.meltara.speech.util.ImageLoaderHolder;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;

/**
 * 落地页：海报与落地页数据
 */
public class SpeechVoiceReadFirstLandingActivity extends BaseVoiceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_landing);
        // The poster arrives asynchronously through ImageLoaderHolder, immediately only if that
        // URL is already cached.
        ImageLoaderHolder.get().loadImage(this, getIntent().getStringExtra("poster_bg"), findViewById(R.id.xlx_voice_landing_poster));
        OverPageResult overPage = (OverPageResult) getIntent().getSerializableExtra("data");
        // Without the data extra, the title and body keep whatever the layout declares.
        if (overPage != null) {
            ((TextView) findViewById(R.id.xlx_voice_landing_title)).setText(overPage.title);
            ((TextView) findViewById(R.id.xlx_voice_landing_content)).setText(overPage.content);
        }
        findViewById(R.id.xlx_voice_landing_close).setOnClickListener(v -> finish());
    }
}
