// Stand-in for the valbedor mobile-payment SDK's Utils: holds the caller's package name and
// the result of the last payment, set by the pay screen (MainActivity).
package com.valbedor.mobilepayment.utils;

import com.valbedor.mobilepayment.global.ResultInfo;

public class Utils {
    private static String packageName;
    private static ResultInfo resultInfo;

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static ResultInfo getResultInfo() {
        return resultInfo;
    }

    public static void setResultInfo(ResultInfo info) {
        resultInfo = info;
    }
}
