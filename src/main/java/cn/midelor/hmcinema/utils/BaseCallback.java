package cn.midelor.hmcinema.utils;

import org.json.JSONException;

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
}
