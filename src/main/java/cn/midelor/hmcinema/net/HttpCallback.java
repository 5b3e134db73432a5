/*
 * Turns OkHttpUtils responses into raw body strings passed to subclass callbacks as T.
 */
package cn.midelor.hmcinema.net;

import android.text.TextUtils;
import android.util.Log;

import com.lzy.okhttputils.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class HttpCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;

    public HttpCallback() {
    }

    public HttpCallback(Type type) {
        this.type = type;
    }

    // Hands back the raw body string; an empty body becomes null.
    @Override
    public T parseNetworkResponse(Response response) throws Exception {

        Log.d("++++++++++", "子线程");
        // string() reads the whole body and consumes it, so it can be read only once here.
        String responseData = response.body().string();
        Log.d("++++++++++", "responseData------------>>" + responseData);
        if (TextUtils.isEmpty(responseData)) {
            responseData = null;
        }

        // Under erasure this cast is unchecked, so T must be String for callers to use the result.
        return (T) responseData;

    }
}
