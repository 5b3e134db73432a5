// Stand-in for the okhttputils library's PostFormBuilder (com.zhy.http.okhttp): a POST with a
// form body (no parameters are ever added by the app, so the form is empty).
package com.zhy.http.okhttp.builder;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
    }
}
