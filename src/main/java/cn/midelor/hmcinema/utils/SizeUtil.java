package cn.midelor.hmcinema.utils;

import android.content.res.Resources;

/**
 * Unit conversions with the system display metrics, so no Context is needed.
 */
public class SizeUtil {

    /** Pixels to scaled pixels, for setTextSize. */
    public static int px2sp(float px) {
        float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (px / scale + 0.5f);
    }

    /** Density-independent pixels to pixels, for padding. */
    public static int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
