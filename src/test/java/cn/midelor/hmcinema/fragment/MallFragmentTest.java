/*
 * Robolectric tests that drive the main screen's mall tab against StandInServer. mall() stores a
 * cinema and a city, opens FilmIndexActivity on the mall tab, waits for the two-page category
 * adapter, and drains the intents started so far. Each test then taps views with Jobs.tap and
 * reads the page each tap started with Jobs.next. The static token keeps the current test's login
 * so URL assertions can check it is appended. Tests that log in call login() before mall() so the
 * tab loads as a member; the logged-out test skips it and expects the login page instead.
 */
package cn.midelor.hmcinema.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.activity.ConfirmSpecialActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.SpecialGoodsDetailActivity;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.login;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {
    /** The token of the member a test logged in. */
    static String token;

    /**
     * Runs once before any test in the class, so the requests the tab makes while it is created
     * get answers.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** The main screen opened on its mall tab, once the tab has its categories; the cinema is stored as FilmFragment stores it. */
    static MallFragment mall() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Both values are written before the activity is built, so they are already stored when it
        // starts loading.
        SPUtils.put(c, "cinemaID", "10001");
        SPUtils.put(c, "picked_city", "深圳");
        // setup() takes the activity through create, start and resume, so its fragments exist when
        // the loop below looks for them.
        FilmIndexActivity main = Robolectric.buildActivity(FilmIndexActivity.class,
                new Intent(c, FilmIndexActivity.class).putExtra("id", 2)).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                MallFragment mall = (MallFragment) f;
                // until returns false if the condition never holds in time, so assertTrue turns a
                // stalled category load into a test failure rather than a hang.
                assertTrue(until(() -> mall.vpFilmdate.getAdapter() != null && mall.vpFilmdate.getAdapter().getCount() == 2));
                // Emptying the queue of started intents means the first next() in a test returns
                // only what that test's own tap opened.
                while (next() != null) {
                    // what the other tabs opened
                }
                return mall;
            }
        }
        // Reached only when none of the manager's fragments is a MallFragment.
        throw new AssertionError("no mall tab");
    }

    @Test
    public void mallTabShowsCategoriesBannerAndBadge() throws Exception {
        token = login();
        MallFragment mall = mall();
        // cornerMark is static on MallFragment, so it is read without the instance; for the
        // logged-in member the badge must settle on 0.
        assertTrue(until(() -> "0".equals(MallFragment.cornerMark.getText().toString())));
        assertEquals(View.VISIBLE, MallFragment.cornerMark.getVisibility());
        // The banner's first child holds the pages; tapping its first page fires the banner's item
        // listener for position 0.
        ViewGroup bannerPages = (ViewGroup) mall.cbMall.getChildAt(0);
        tap(bannerPages.getChildAt(0));
        Intent banner = next();
        assertEquals("https://movie.example/api/goods/index", banner.getStringExtra("url"));
        // The current adapter is kept so the refresh can be detected by the adapter being
        // replaced, not by its content.
        Object tabs = mall.vpFilmdate.getAdapter();
        mall.swipeRefreshMall.setRefreshing(true);
        // Advances the main looper two seconds so work the refresh posts with a delay of up to
        // that length can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(until(() -> mall.vpFilmdate.getAdapter() != tabs));
        String sent = "";
        // The last logged "params = {" line wins, which is the request from the refresh rather
        // than the one from the first load.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MallFragment")) {
            if (item.msg.startsWith("params = {")) {
                sent = item.msg;
            }
        }
        assertTrue("the refresh asks for the mall from the start: " + sent, sent.contains("\"start\":\"0\""));
    }

    @Test
    public void goodsGridBuysAddsOpensAndPages() throws Exception {
        token = login();
        MallFragment mall = mall();
        // The first child fragment is taken as the goods page of the first category.
        MallGoodsFragment goods = (MallGoodsFragment) mall.getChildFragmentManager().getFragments().get(0);
        RecyclerView grid = goods.rvMallGoodsList;
        // Waits until the grid has laid out at least one row, since the rows only come after the
        // server answers.
        assertTrue(until(() -> grid.getChildCount() > 0));
        View first = grid.getChildAt(0);
        tap(first.findViewById(R.id.tv_buygoods));
        Intent buy = next();
        assertEquals(ConfirmSpecialActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.getStringExtra("url").startsWith("https://cinema.example/api/specialgood/needToken/goSpecialGoodOrder?rsa="));
        // The buy page URL must end with the token from this test's login() call.
        assertTrue(buy.getStringExtra("url").endsWith("&token=" + token));
        tap(first.findViewById(R.id.img_goods1));
        Intent detail = next();
        assertEquals(SpecialGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").startsWith("https://cinema.example/api/specialgood/needToken/goSpecialGoodDetail?rsa="));
        tap(first.findViewById(R.id.im_add_shopping_cart));
        // Adding one goods to the cart must raise the static badge from 0 to 1.
        assertTrue(until(() -> "1".equals(MallFragment.cornerMark.getText().toString())));
        // Scrolling toward the end is expected to make the adapter grow to at least eight items.
        grid.scrollToPosition(3);
        assertTrue(until(() -> grid.getAdapter().getItemCount() >= 8));
    }

    @Test
    public void headerOpensScanQrCartAndSearch() throws Exception {
        token = login();
        // Camera and storage are granted up front, so the scan tap opens the scanner instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MallFragment mall = mall();
        // The three arrays run in parallel by index: the expected page class, its URL prefix (null
        // for the scanner, whose URL is not checked) and the view id to tap.
        String[] opened = {"zxing.android.CaptureActivity", "cn.midelor.hmcinema.activity.ShowQRActivity",
                "cn.midelor.hmcinema.activity.ShoppingCartActivity", "cn.midelor.hmcinema.activity.ShopSearchGoodActivity"};
        String[] urls = {null, "https://movie.example/api//payment/needToken/viewPayment.do?params=",
                "https://movie.example/api/specialgood/needToken/goShoppingPage?params=", "https://movie.example/api/specialgood/goSearchGoodH5?rsa="};
        int[] taps = {R.id.img_scan, R.id.img_showQR, R.id.shopping_icon, R.id.ed_search};
        for (int i = 0; i < taps.length; i++) {
            tap(mall.getView().findViewById(taps[i]));
            Intent page = next();
            assertEquals(opened[i], page.getComponent().getClassName());
            assertTrue(urls[i] == null || page.getStringExtra("url").startsWith(urls[i]));
        }
        // After the four taps, the host activity must be finishing.
        assertTrue(mall.getActivity().isFinishing());
    }

    @Test
    public void loggedOutCartAndBuyAskForLogin() throws Exception {
        // No login() here, so no token is stored; the cart badge must be GONE.
        MallFragment mall = mall();
        assertEquals(View.GONE, MallFragment.cornerMark.getVisibility());
        tap(mall.getView().findViewById(R.id.shopping_icon));
        // Logged out, the cart tap opens a page whose type is shopBuyGoods.
        assertEquals("shopBuyGoods", next().getStringExtra("type"));
        RecyclerView grid = ((MallGoodsFragment) mall.getChildFragmentManager().getFragments().get(0)).rvMallGoodsList;
        assertTrue(until(() -> grid.getChildCount() > 0));
        tap(grid.getChildAt(0).findViewById(R.id.tv_buygoods));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("shopBuyGoods", login.getStringExtra("type"));
    }
}
