/*
 * Holds the Retrofit service for the voice ad server as a singleton created through the holder
 * class. Every endpoint is a POST with a JSON body and returns an Envelope that HttpCallback
 * unwraps, and all callbacks are delivered on the main thread.
 */
package com.meltara.speech.net;

import android.os.Handler;
import android.os.Looper;

import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.PageConfig;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 语音广告服务端接口，回调在主线程
 */
public class ApiClient {

    /**
     * The nested holder class means the client is built the first time holder.client is accessed,
     * through JVM class initialization.
     */
    public static class holder {
        public static final ApiClient client = new ApiClient();
    }

    public final ApiService service;

    private ApiClient() {
        // Retrofit's callback executor posts onto this main-looper Handler, so callbacks may touch
        // views and activity fields directly. The base URL comes from the speech.api.url system
        // property, with a built-in fallback.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // 服务地址为设置项，默认指向本机
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("speech.api.url", "http://127.0.0.1:8091/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    /**
     * Endpoint paths are relative to the base URL, which must end with a slash for Retrofit to
     * resolve them under it.
     */
    public interface ApiService {

        @POST("voice/event")
        Call<HttpCallback.Envelope<Object>> submitEvent(@Body RequestBody body);

        /**
         * voice/start and voice/adInfo both return a PageConfig, which VoiceStateCallback and
         * VoiceStateCallbackB store.
         */
        @POST("voice/start")
        Call<HttpCallback.Envelope<PageConfig>> submitStart(@Body RequestBody body);

        @POST("voice/adInfo")
        Call<HttpCallback.Envelope<PageConfig>> submitAdInfo(@Body RequestBody body);

        @POST("voice/permission")
        Call<HttpCallback.Envelope<Object>> submitPermission(@Body RequestBody body);

        @POST("voice/close")
        Call<HttpCallback.Envelope<Object>> submitClose(@Body RequestBody body);

        @POST("voice/track")
        Call<HttpCallback.Envelope<Object>> submitTrack(@Body RequestBody body);

        /**
         * Returns an OverPageResult; RecordTipNode requests it with the ad id.
         */
        @POST("voice/overPage")
        Call<HttpCallback.Envelope<OverPageResult>> loadOverPage(@Body RequestBody body);
    }
}
