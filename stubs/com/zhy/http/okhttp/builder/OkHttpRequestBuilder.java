// Stand-in for okhttputils' OkHttpRequestBuilder: url, tag and params shared by the GET and POST-form
// builders. a(String) = url, a(Object) = tag, a(String, String) = addParams, a() = build.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T a(String url) {
        return url(url);
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T a(Object tag) {
        return tag(tag);
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public T a(String key, String val) {
        return addParams(key, val);
    }

    public abstract RequestCall build();

    public RequestCall a() {
        return build();
    }
}
