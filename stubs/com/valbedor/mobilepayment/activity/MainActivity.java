// Stand-in for the valbedor mobile-payment SDK's pay screen: no payment service, so it returns
// at once as a user who cancels (result "cancel", respCode not "0000"), unless a test sets
// MainActivity.paid. Started with the extras "orderInfo" and "mode" (server mode, unused here).
package com.valbedor.mobilepayment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valbedor.mobilepayment.global.ResultInfo;
import com.valbedor.mobilepayment.utils.Utils;

public class MainActivity extends Activity {
    /** Test switch: true makes the screen answer as a completed payment. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderInfo = getIntent().getStringExtra("orderInfo");
        Intent data = new Intent();
        if (paid) {
            Utils.setResultInfo(new ResultInfo("0000", orderInfo));
            data.putExtra("pay_result", "success");
            setResult(RESULT_OK, data);
        } else {
            // "0001": cancelled by the user; no paid order.
            Utils.setResultInfo(new ResultInfo("0001", null));
            data.putExtra("pay_result", "cancel");
            setResult(RESULT_CANCELED, data);
        }
        finish();
    }
}
