// Stand-in for the lzy okhttputils library's AbsCallback: the base of a typed request callback,
// whose subclass turns the raw response into its result type.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Reads the response (off the main thread) into the callback's result. */
    public abstract T parseNetworkResponse(Response response) throws Exception;
}
