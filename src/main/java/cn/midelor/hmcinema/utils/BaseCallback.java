package cn.midelor.hmcinema.utils;

import org.json.JSONException;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback of an OkHttp request: before it starts, on a network failure, on a successful
 * response (with its body text) and on an error response.
 *
 * @param <T> the result type the caller works with
 */
public abstract class BaseCallback<T> {
    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, String body) throws JSONException;

    public abstract void onError(Response response, int code, Exception e);

    /** Posts params as a form to url and hands the outcome to this callback (on OkHttp's thread). */
    public void post(OkHttpClient client, String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        onBeforeRequest(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BaseCallback.this.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    onError(response, response.code(), null);
                    return;
                }
                try {
                    onSuccess(response, response.body().string());
                } catch (JSONException e) {
                    onError(response, response.code(), e);
                }
            }
        });
    }
}
