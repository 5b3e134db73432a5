/*
 * Tests for the main screen's mine tab against StandInServer's answers. mine() opens
 * FilmIndexActivity with extra id 3, finds the MineFragment and drains the intents already
 * started; row() taps a view and returns the page that tap started. ROWS drives two tests: logged
 * in, each row must open its own page with a URL that carries the token; logged out, each row must
 * open LoginActivity with that row's type. answerNext queues a one-time answer for a path, so the
 * header test can change the member data between taps on the tab.
 */
package cn.midelor.hmcinema.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.BalanceActivity;
import cn.midelor.hmcinema.activity.BillActivity;
import cn.midelor.hmcinema.activity.CouponsActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.activity.FilmOrderActivity;
import cn.midelor.hmcinema.activity.FilmOrderListActivity;
import cn.midelor.hmcinema.activity.GoodsOrderActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MemberCenterActivity;
import cn.midelor.hmcinema.activity.MessageH5Activity;
import cn.midelor.hmcinema.activity.PersonalPointActivity;
import cn.midelor.hmcinema.activity.SetNickNameActivity;
import cn.midelor.hmcinema.activity.SettingsActivity;
import cn.midelor.hmcinema.dialog.PromptDialog;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.activity.LoginActivityTest.answerNext;
import static cn.midelor.hmcinema.MineJobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /** The login-gated rows: view, page, URL part, LoginActivity type when logged out. */
    private static final Object[][] ROWS = {
            {R.id.rl_film, FilmOrderActivity.class, "filmOrder/needToken/goFilmOrderPage?params=", "mimeFilmOrder"},
            {R.id.rl_account, SetNickNameActivity.class, "account/needToken/goAccountPage?params=", "mimeAccount"},
            {R.id.rl_coupon, CouponsActivity.class, "points/needToken/couponsList?info=", "mimeCoupons"},
            {R.id.rl_integral, PersonalPointActivity.class, "points/needToken/index?info=", "mimePoints"},
            {R.id.rl_balance, BalanceActivity.class, "balance/needToken/goBalancePage?params=", "mimeBalance"},
            {R.id.rl_commodity, GoodsOrderActivity.class, "goodsOrder/needToken/goGoodsOrderPage?params=", "mimeGoodsOrder"},
            {R.id.rl_myfilm, FilmOrderListActivity.class, "mine/needToken/goMyMovieListPage?params=", "mimeMovieList"},
            {R.id.memeber, MemberCenterActivity.class, "memberCentre/needToken/goMemberCentrePage?params=", "mimeMenberCenter"},
            {R.id.rl_bill, BillActivity.class, "bill/needToken/goBillPage?params=", "mimeBill"}};

    /** The main screen opened on its mine tab (as the app opens it with extra id 3). */
    static MineFragment mine(FilmIndexActivity[] main) {
        // The city is stored before the activity is built so it is in place when the tab starts.
        SPUtils.put(app(), "picked_city", "深圳");
        main[0] = Robolectric.buildActivity(FilmIndexActivity.class,
                new Intent(app(), FilmIndexActivity.class).putExtra("id", 3)).setup().get();
        for (Fragment f : main[0].getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                // Emptying the started-intent queue means a test's next() sees only what its own
                // taps opened.
                while (next() != null) {
                    // what the other tabs opened
                }
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    private static Intent row(MineFragment mine, int row) throws Exception {
        // tapNext taps the view, which is found on the fragment's root, and returns the next
        // started intent.
        return tapNext(mine.getView().findViewById(row));
    }

    @Test
    public void headerShowsMemberAndTabTapReloadsIt() throws Exception {
        login();
        FilmIndexActivity[] main = new FilmIndexActivity[1];
        MineFragment mine = mine(main);
        // Waits for the default member's name; the other header fields are checked right after
        // without waiting, so they must be set no later than the name.
        assertTrue(until(() -> "影迷小王".equals(mine.tvMemebername.getText().toString())));
        assertEquals("3", mine.tvCard.getText().toString());
        assertEquals("1200", mine.tvPoint.getText().toString());
        assertEquals("88.50", mine.tvBalance.getText().toString());
        assertEquals("二星会员", mine.imgMemebercon.getText().toString());
        assertEquals("(俱乐部会员)", mine.imgMemeberconn.getText().toString());
        assertEquals(View.VISIBLE, mine.imgMemeberlevel.getVisibility());
        // A member without a level name, then a one-star member, then the two-star one again: the club label is back.
        answerNext("mine/index/needToken/getData", "{\"resultCode\":0,\"data\":{\"nickname\":\"影迷小李\"}}");
        // Tapping the mine tab button again makes the header reload from the server.
        tap(main[0].findViewById(R.id.rl_mine));
        assertTrue(until(() -> "影迷小李".equals(mine.tvMemebername.getText().toString())));
        answerNext("mine/index/needToken/getData", "{\"resultCode\":0,\"data\":{\"nickname\":\"影迷小张\",\"rechargeName\":\"一星会员\"}}");
        tap(main[0].findViewById(R.id.rl_mine));
        assertTrue(until(() -> "影迷小张".equals(mine.tvMemebername.getText().toString())));
        // With a one-star level name, the club label is hidden.
        assertEquals(View.GONE, mine.imgMemeberconn.getVisibility());
        // The third tap gets the default answer again, so the club label must be shown again
        // rather than stay hidden.
        tap(main[0].findViewById(R.id.rl_mine));
        assertTrue(until(() -> "影迷小王".equals(mine.tvMemebername.getText().toString())));
        assertEquals(View.VISIBLE, mine.imgMemeberconn.getVisibility());
        // The server no longer knows the stored token: a tap on the tab shows the refused answer.
        SPUtils.put(app(), "token", "stale");
        tap(main[0].findViewById(R.id.rl_mine));
        assertTrue(until(() -> "未登录".equals(mine.tvMemebername.getText().toString())));
        // Concatenating the three fields gives "" only if all three were cleared.
        assertEquals("", mine.tvCard.getText().toString() + mine.tvPoint.getText() + mine.tvBalance.getText());
        assertEquals(View.GONE, mine.imgMemeberlevel.getVisibility());
    }

    @Test
    public void rowsOpenTheirPagesWithUrlAndToken() throws Exception {
        String token = login();
        MineFragment mine = mine(new FilmIndexActivity[1]);
        for (Object[] row : ROWS) {
            // row[0] is stored as an Object, so it is unboxed to the int view id here.
            Intent page = row(mine, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), page.getComponent().getClassName());
            // Each URL is the API base plus the row's path and ends with the token from login().
            assertTrue(page.getStringExtra("url").startsWith("https://cinema.example/api/" + row[2]));
            assertTrue(page.getStringExtra("url").endsWith("&token=" + token));
        }
        // The message row is not in ROWS: its URL carries rsa and no needToken path.
        Intent messages = row(mine, R.id.rl_message);
        assertEquals(MessageH5Activity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getStringExtra("url").startsWith("https://cinema.example/api/mine/notice/goNotice?rsa="));
        assertEquals(SettingsActivity.class.getName(), row(mine, R.id.rl_set).getComponent().getClassName());
    }

    @Test
    public void loggedOutRowsOpenLoginWithTheirType() throws Exception {
        // No login() call here, so every gated row must send the user to log in.
        MineFragment mine = mine(new FilmIndexActivity[1]);
        for (Object[] row : ROWS) {
            Intent page = row(mine, (Integer) row[0]);
            assertEquals(LoginActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row[3], page.getStringExtra("type"));
        }
        // The head-picture row and the head-picture image both map to the same login type.
        assertEquals("mimeHeadPicture", row(mine, R.id.rl_headpicture).getStringExtra("type"));
        assertEquals("mimeHeadPicture", row(mine, R.id.img_headpicture).getStringExtra("type"));
        // The message row opens its page even when logged out.
        assertEquals(MessageH5Activity.class.getName(), row(mine, R.id.rl_message).getComponent().getClassName());
    }

    @Test
    public void customerServiceOffersTheHotlineToDial() throws Exception {
        MineFragment mine = mine(new FilmIndexActivity[1]);
        // The customer-service tap's intent is ignored; it shows a dialog instead of starting a
        // page.
        row(mine, R.id.rl_customer);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog));
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.tv_promptdialogmessage);
        assertEquals("400-000-0000", number.getText().toString().trim());
        // The confirm button is the view with the id tv_promptdialogcancle.
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_promptdialogcancle);
        assertEquals("确认", confirm.getText().toString());
        // Tapping confirm must start a dial intent whose data is the same number, trimmed like the
        // dialog text.
        Intent dial = tapNext(confirm);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString().trim());
    }
}
