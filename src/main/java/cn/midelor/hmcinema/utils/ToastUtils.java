/*
 * Shows a message as a short system toast on the given context.
 */
package cn.midelor.hmcinema.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain short system toast.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
