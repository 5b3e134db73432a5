package cn.midelor.hmcinema.scrollrecyhno;

import android.content.Context;

/**
 * Unit helper for the scale-layout demo.
 */
public class Util {
    public static int Dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
