package cn.midelor.hmcinema.utils;

import android.util.Log;

/**
 * Short logger. The one-argument forms log under the tag "L".
 */
public class L {

    private static final String TAG = "L";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
