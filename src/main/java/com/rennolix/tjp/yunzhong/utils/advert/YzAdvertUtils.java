/*
 * Sends the task-centre requests through one OkHttp client, parses each body into a YzBaseModel,
 * and delivers it to a YzHttpCallback on the main thread. A network failure is turned into an
 * envelope with code −1, so it takes the same path as a server error.
 */
package com.rennolix.tjp.yunzhong.utils.advert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Task center calls to the app's server; answers reach the callback on the main thread. */
public class YzAdvertUtils {

    private static YzAdvertUtils instance;
    private OkHttpClient client = new OkHttpClient();

    /**
     * Created once, lazily; synchronized so two threads cannot build two instances.
     */
    public static synchronized YzAdvertUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzAdvertUtils();
        }
        return instance;
    }

    public void getFlyersAdvert(YzHttpCallback callback) {
        call(request("advert/flyers"), callback);
    }

    public void flyersAdvertReward(String voicetype, YzHttpCallback callback) {
        // Sends voicetype as a form field by POST; the other calls are GETs.
        call(request("advert/reward").post(new FormBody.Builder().add("voicetype", voicetype).build()), callback);
    }

    public void flyersAdvertLogReward(int page, YzHttpCallback callback) {
        // The page number goes straight into the query string, for example page 2 becomes
        // advert/rewardLog?page=2.
        call(request("advert/rewardLog?page=" + page), callback);
    }

    private static Request.Builder request(String path) {
        // The base comes from the yz.api.url system property, with a local default otherwise. The
        // path is appended directly, so the base must end in a slash.
        return new Request.Builder().url(System.getProperty("yz.api.url", "http://127.0.0.1:8090/") + path);
    }

    private void call(Request.Builder request, YzHttpCallback callback) {
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure with no response becomes code −1 with a fixed message, which answer
                // routes to onFailureCallback(−1, msg).
                YzBaseModel bean = new YzBaseModel();
                bean.code = -1;
                bean.msg = "网络连接失败";
                answer(bean, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed whatever the HTTP status, so only the envelope code decides
                // the outcome.
                answer(new Gson().fromJson(response.body().string(), YzBaseModel.class), callback);
            }
        });
    }

    /** Envelope code 200 is success, 401 a lost sign-in, any other a failure with its message. */
    private void answer(YzBaseModel bean, YzHttpCallback callback) {
        // All callbacks are posted to the main looper, so callers may touch views inside them.
        new Handler(Looper.getMainLooper()).post(() -> {
            // For example, {code:200, data:{…}} gets the two-argument success, {code:200} the
            // message-only one, 401 the authorization failure, and 500 the failure with code 500.
            if (bean.code == 200 && bean.data != null) {
                callback.onSuccessCallback(bean.msg, bean);
            } else if (bean.code == 200) {
                callback.onSuccessCallback(bean.msg);
            } else if (bean.code == 401) {
                callback.onAuthorizationFailureCallback();
            } else {
                callback.onFailureCallback(bean.code, bean.msg);
            }
            // Runs after every branch, so loading indicators can be cleared here in one place.
            callback.onComplete();
        });
    }
}
