/*
 * Robolectric test showing that HMAgreement loads the user-protocol url and that a tap on its
 * rl_back view finishes it.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HMAgreementTest {
    @Test
    public void agreementPageAndBack() throws Exception {
        HMAgreement page = org.robolectric.Robolectric.buildActivity(HMAgreement.class).setup().get();
        // The url is built into the screen; no intent extra gives it.
        assertEquals("https://cinema.example/hm-api/member/userprotocol", lastUrl(page));
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
    }
}
