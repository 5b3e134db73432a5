// Stand-in for RxTools' alipay PayResult: reads the result map returned by the Alipay SDK's
// PayTask.payV2 (keys resultStatus and result; the memo key is not read by the app).
package com.vondear.rxtools.module.alipay;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /** "9000" means paid. */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
