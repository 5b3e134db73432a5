// Stand-in for the okhttputils library's GetBuilder (com.zhy.http.okhttp): a plain GET of the url.
package com.zhy.http.okhttp.builder;

import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    protected Request buildRequest() {
        return new Request.Builder().url(url).get().build();
    }
}
