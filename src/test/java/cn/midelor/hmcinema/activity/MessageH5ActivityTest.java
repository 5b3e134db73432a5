/*
 * Covers MessageH5Activity in the two modes chosen by the "type" extra. "mine" loads the notice
 * URL in the web view and leaves for tab id 3 on rl_back. "Jpush" with a pictureUrl shows the
 * picture in imgBanner and hides the web view, and on back shows the web view on a notice list
 * URL.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.midelor.hmcinema.R;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.MineJobs.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MessageH5ActivityTest {
    static final String HOST = "https://movie.cinema.example/hm-api/mine/notice/";

    @Test
    public void noticeListsTitlesAndBackToTheMineTab() throws Exception {
        String url = "https://cinema.example/api/mine/notice/goNotice?rsa=r";
        MessageH5Activity page = open(MessageH5Activity.class, url, "type", "mine").get();
        assertEquals(url, lastUrl(page));
        assertEquals("系统消息", goTo(page, HOST + "goSysList?rsa=r&type=phone"));
        assertEquals("活动消息", goTo(page, HOST + "goActivityList?rsa=r"));
        assertEquals("服务消息", goTo(page, HOST + "goServiceList?rsa=r"));
        // After three list pages, one back press steps back in page history rather than finishing
        // the screen.
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals("消息", goTo(page, url));
        Intent home = tapNext(page.findViewById(R.id.rl_back));
        assertTrue(page.isFinishing());
        assertEquals(3, home.getIntExtra("id", 0));
    }

    @Test
    public void pushedPictureShowsAndBackOpensTheNoticeList() throws Exception {
        MessageH5Activity page = open(MessageH5Activity.class, null, "type", "Jpush",
                "pictureUrl", "https://movie.cinema.example/hm-api/member/viewFile?file=activity/a2_detail.jpg").get();
        // imgBanner and wvMessage are read as fields directly, so the test must stay in the same
        // package as the activity.
        assertEquals(View.VISIBLE, page.imgBanner.getVisibility());
        assertEquals(View.GONE, page.wvMessage.getVisibility());
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.wvMessage.getVisibility());
        // Only the prefix is checked; the rsa value the screen adds is not fixed here.
        assertTrue(lastUrl(page).startsWith(HOST + "goNotice?rsa="));
    }
}
