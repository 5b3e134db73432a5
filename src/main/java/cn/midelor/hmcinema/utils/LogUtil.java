/*
 * Logs error messages under a caller-given tag, null text as "null".
 */
package cn.midelor.hmcinema.utils;

import android.util.Log;

/**
 * Error-level log helper.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
