/*
 * Builds WXPayEntryActivity, hands it a payment response by calling onResp directly, and checks
 * that the result is stored in preferences and the activity finishes.
 */
package cn.midelor.hmcinema.wxapi;

import cn.midelor.hmcinema.utils.SPUtils;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void storesThePayResultAndCloses() {
        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 must be stored as the string "0" under wxpayResult; the default "1" means a
        // missing write fails the check.
        resp.errCode = 0;
        page.onResp(resp);
        assertEquals("0", SPUtils.get(page, "wxpayResult", "1"));
        assertTrue(page.isFinishing());
    }
}
