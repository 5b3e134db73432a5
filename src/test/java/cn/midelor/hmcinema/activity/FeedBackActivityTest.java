/*
 * Robolectric tests for FeedBackActivity, the web screen used for both the feedback page and the
 * about-us page. The type extra picks the title: "suggestion" gives "意见反馈" and "aboutus" gives
 * "关于我们". After the page has moved twice, the system back press leaves the screen open, while a
 * tap on the title-bar back finishes it.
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
public class FeedBackActivityTest {
    static final String HOST = "https://app.cinema.example/hm-api/";

    @Test
    public void feedbackAndAboutUsPagesAndBack() throws Exception {
        String url = HOST + "mine/advice/needToken/goAdvice?rsa=r&token=t";
        FeedBackActivity page = open(FeedBackActivity.class, url, "type", "suggestion").get();
        assertEquals(url, lastUrl(page));
        assertEquals("意见反馈", title(page));
        goTo(page, url);
        goTo(page, url + "&sent=1");
        // The WebView now has history, and the system back press leaves the activity running.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        tap(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        FeedBackActivity about = open(FeedBackActivity.class, HOST + "mine/index/aboutUs?version=1.7", "type", "aboutus").get();
        assertEquals("关于我们", title(about));
    }
}
