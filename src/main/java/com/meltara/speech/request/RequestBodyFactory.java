/*
 * Serializes a parameter map with Gson into a UTF-8 JSON request body for the ApiClient endpoints.
 */
package com.meltara.speech.request;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON 请求体
 */
public class RequestBodyFactory {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public static RequestBody create(Map<String, Object> params) {
        // A null map becomes the empty object {}; a new Gson is built on every call.
        return RequestBody.create(new Gson().toJson(params == null ? new HashMap<>() : params), JSON);
    }
}
