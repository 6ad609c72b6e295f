/*
 * HttpCallback for fire-and-forget requests: success data is discarded, and the base already
 * ignores failures.
 */
package com.meltara.speech.report;

import com.meltara.speech.net.HttpCallback;

/**
 * 只上报、不处理结果
 */
public class EmptyCallback extends HttpCallback<Object> {

    @Override
    public void onSuccess(Object data) {

    }
}
