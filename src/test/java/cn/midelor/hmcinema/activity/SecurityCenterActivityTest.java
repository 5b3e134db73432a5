/*
 * Robolectric tests of the security-centre web page, opened by MineJobs.open on URL. They check
 * page titles that follow the address through goTo, back steps among the pay-password pages, and
 * the fingerprint check the page asks for through checkJsInterface.
 */
package cn.midelor.hmcinema.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {
    static final String HOST = "https://app.cinema.example/hm-api/securityCenter/needToken/";
    static final String URL = HOST + "goPage?params=p&token=t";

    @Test
    public void payPasswordPagesTitlesAndBack() throws Exception {
        SecurityCenterActivity page = open(SecurityCenterActivity.class, URL).get();
        assertEquals(URL, lastUrl(page));
        assertEquals("安全中心", goTo(page, URL));
        assertEquals("支付密码", goTo(page, HOST + "goPayPasswordPage"));
        assertEquals("身份验证", goTo(page, HOST + "goInputPayPassword"));
        assertEquals("找回支付密码", goTo(page, HOST + "goFindPayPassword"));
        // Four pages have been visited; the first two backs undo the last two, which leaves the
        // pay-password page showing.
        page.onBackPressed();
        page.onBackPressed();
        // Back from the pay-password page opens the centre's page again, and back from there leaves.
        page.onBackPressed();
        assertEquals(URL, lastUrl(page));
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void fingerprintCheckTellsThereIsNoSensor() throws Exception {
        SecurityCenterActivity page = open(SecurityCenterActivity.class, URL).get();
        js(page, "checkJsInterface", "fingerPrintMethods");
        // Robolectric offers no fingerprint sensor, so the answer is the "当前设备不支持指纹" toast, which
        // arrives after the call and is waited for.
        assertTrue(until(() -> "当前设备不支持指纹".equals(toast())));
    }
}
