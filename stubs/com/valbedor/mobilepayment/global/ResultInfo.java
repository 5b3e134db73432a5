// Stand-in for the valbedor mobile-payment SDK's ResultInfo: the outcome of the last payment
// (respCode "0000" = paid). getOrderInfo is static, as its callers use it.
package com.valbedor.mobilepayment.global;

import com.valbedor.mobilepayment.utils.Utils;

public class ResultInfo {
    private final String respCode;
    private final String orderInfo;

    public ResultInfo(String respCode, String orderInfo) {
        this.respCode = respCode;
        this.orderInfo = orderInfo;
    }

    public String getRespCode() {
        return respCode;
    }

    /** The paid order of the current result, or null when there is none. */
    public static String getOrderInfo() {
        ResultInfo info = Utils.getResultInfo();
        return info == null ? null : info.orderInfo;
    }
}
