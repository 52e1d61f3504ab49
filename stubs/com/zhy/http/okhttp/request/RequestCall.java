// Stand-in for okhttputils' RequestCall: sends the request on the shared client and answers the
// callback later on the main thread. Any answer body goes to onResponse, a transport failure to
// onError, and a request cancelled by tag answers nothing. b(callback) = execute(callback).
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.e;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        final Call real = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // The callbacks get the call under both of its names, so it is handed on as okhttp3.e.
        final e call = (e) Proxy.newProxyInstance(e.class.getClassLoader(), new Class<?>[]{e.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(real, args);
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause();
                        }
                    }
                });
        real.enqueue(new Callback() {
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

    public void b(StringCallback callback) {
        execute(callback);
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
