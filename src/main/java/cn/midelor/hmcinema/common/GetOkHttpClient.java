package cn.midelor.hmcinema.common;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttpClient the app hands to OkHttpUtils. One client is shared, so its connection pool
 * and threads are reused by every request.
 */
public class GetOkHttpClient {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getHttpClient(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
