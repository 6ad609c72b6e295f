/*
 * Retrofit callback base that unwraps the server envelope. Only a response whose body has code 200
 * reaches onSuccess.
 */
package com.meltara.speech.net;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 解开服务端返回的 code、msg、data，仅成功时回调 onSuccess
 */
public abstract class HttpCallback<T> implements Callback<HttpCallback.Envelope<T>> {

    public static final int CODE_SUCCESS = 200;

    public static class Envelope<T> {
        public int code;
        public T data;
    }

    public abstract void onSuccess(T data);

    @Override
    public void onResponse(Call<Envelope<T>> call, Response<Envelope<T>> response) {
        Envelope<T> body = response.body();
        // Retrofit gives a null body for a non-2xx HTTP response, so that response is dropped just
        // like a wrong code. data may still be null on success.
        if (body != null && body.code == CODE_SUCCESS) {
            onSuccess(body.data);
        }
    }

    /**
     * Network and conversion errors are swallowed, and subclasses get no failure callback.
     */
    @Override
    public void onFailure(Call<Envelope<T>> call, Throwable t) {

    }
}
