// Stand-in for okhttputils' StringCallback: the answer body as a String, or the failure, on the main thread.
// It declares nothing else, so the app's anonymous callbacks reach their outer methods and fields.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
