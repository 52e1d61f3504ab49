// Stand-in for okhttputils' OkHttpUtils under its obfuscated name (b, written b_2 by the decompiler):
// an alias that adds only the name g() for post().
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class b_2 extends OkHttpUtils {
    public static PostFormBuilder g() {
        return post();
    }
}
