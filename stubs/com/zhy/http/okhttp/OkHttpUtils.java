// Stand-in for the okhttputils library's OkHttpUtils (com.zhy.http.okhttp): a static entry point
// that hands out request builders and keeps the OkHttpClient they run on.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    /** Sets the client all later requests use. */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** The client from initClient, else a default one made on first use. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** A POST whose body is a string (text/plain unless mediaType is set). */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** A POST with a form body. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
