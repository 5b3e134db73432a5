/*
 * One Robolectric test of the payment-code screen. Built with the url extra, it shows the "向商家付钱"
 * label, loads that address into its WebView, and finishes when the page calls closeQrAcitivity
 * through alipayJsInterface.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowQRActivityTest {

    @Test
    public void paymentCodePageIsClosedByThePage() throws Exception {
        // The double slash after hm-api is part of the address and must come back unchanged from
        // lastUrl.
        String url = "https://api.ticketing.example/hm-api//payment/needToken/viewPayment.do?params=P&token=T1";
        ShowQRActivity qr = Robolectric.buildActivity(ShowQRActivity.class,
                new Intent(app(), ShowQRActivity.class).putExtra("url", url)).setup().get();
        assertEquals("向商家付钱", text(qr.getWindow().getDecorView(), R.id.tv_qr));
        WebView page = qr.findViewById(R.id.wv_qr);
        assertEquals(url, lastUrl(page));
        callJs(page, "alipayJsInterface", "closeQrAcitivity");
        // No wait is used: the screen is already finishing when callJs returns.
        assertTrue(qr.isFinishing());
    }
}
