// Stand-in for the valbedor mobile-payment SDK's CPGlobalInfo: global state of the SDK.
package com.valbedor.mobilepayment.global;

import com.valbedor.mobilepayment.utils.Utils;

public class CPGlobalInfo {
    /** Clears the last payment result, ready for the next payment. */
    public static void init() {
        Utils.setResultInfo(null);
    }
}
