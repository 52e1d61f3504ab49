// Stand-in for okhttputils' StringCallback under its obfuscated name (callback.StringCallback -> b.d):
// an alias whose onError takes the obfuscated Call type okhttp3.e.
package com.zhy.http.okhttp.b;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.e;

public abstract class d extends StringCallback {
    public abstract void onError(e call, Exception e, int id);

    @Override
    public void onError(Call call, Exception e, int id) {
        onError((okhttp3.e) call, e, id);
    }
}
