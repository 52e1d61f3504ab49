// Stand-in for okhttputils' RequestCall: sends the request on the shared client and answers the
// callback later on the main thread. Any answer body goes to onResponse, a transport failure to
// onError, and a request cancelled by tag answers nothing.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException ex) {
                deliver(call, callback, null, ex);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    deliver(call, callback, response.body().string(), null);
                } catch (IOException ex) {
                    deliver(call, callback, null, ex);
                }
            }
        });
    }

    private static void deliver(final Call call, final StringCallback callback, final String body,
                                final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (error != null) {
                    callback.onError(call, error, 0);
                } else {
                    callback.onResponse(body, 0);
                }
            }
        });
    }
}
