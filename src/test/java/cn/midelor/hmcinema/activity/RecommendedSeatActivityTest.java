/*
 * Robolectric tests of the recommended-seat map, run against StandInServer, which is started once
 * before the class. open writes one showing's details into the preferences, builds the activity
 * and waits for the film name, which marks the map as loaded. Each test then picks one or two
 * recommended seats and confirms. The three outcomes followed are a lock that leads to
 * SeatPayActivity, a lock refused with the server's message, and a logged-out user sent to
 * LoginActivity.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.widget.GridView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;

import cn.midelor.hmcinema.Jobs;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.dialog.SeatLockFailDialog;
import cn.midelor.hmcinema.seatmovie.SeatMovie;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendedSeatActivityTest {
    /**
     * TOMORROW is taken from the clock when the class loads, so the stored sessionDate and the
     * expected "明天" label agree whatever day the tests run.
     */
    private static final LocalDate TOMORROW = LocalDate.now().plusDays(1);

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** The seat map of the session "购票" left in the preferences (星河远航, 20:15 tomorrow), loaded. */
    private static RecommendedSeatActivity open() throws Exception {
        // Keys and values alternate in this array: 15 pairs, 30 entries. The loop below stores
        // keys[i + 1] under keys[i], so the array must keep an even length.
        String[] keys = {"pSessionID", "12577", "standartPrice", "70", "filmCode", "LMH16K3B7", "filmName", "星河远航",
                "sessionDate", TOMORROW.toString(), "screenNo", "2", "screenName", "2号厅", "filmPrice", "42", "pFree", "2",
                "filmTime", "20:15", "filmMode", "3D", "filmType", "3D", "language", "国语",
                "cinemaNumber", "10001", "cinemaName", "示例影城(中心店)"};
        for (int i = 0; i < keys.length; i += 2) {
            SPUtils.put(app(), keys[i], keys[i + 1]);
        }
        RecommendedSeatActivity seats = Robolectric.buildActivity(RecommendedSeatActivity.class).setup().get();
        // The film name is filled in after setup returns, so the wait keeps later asserts from
        // reading an empty map.
        assertTrue(until(() -> "星河远航".equals(text(seats.getWindow().getDecorView(), R.id.tv_filmname))));
        return seats;
    }

    private static void tap(RecommendedSeatActivity seats, int id) {
        Jobs.tap(seats.findViewById(id));
    }

    @Test
    public void twoRecommendedSeatsAreLockedForThePayPage() throws Exception {
        login();
        RecommendedSeatActivity seats = open();
        // seatChecker is private in SeatMovie, so reflection with setAccessible is needed before
        // it can be read from the map view rxSeat.
        Field checker = SeatMovie.class.getDeclaredField("seatChecker");
        checker.setAccessible(true);
        assertTrue("a seat at row 6, column 10 is a seat", ((SeatMovie.SeatChecker) checker.get(seats.rxSeat)).isValidSeat(5, 9));
        // The label is "明天" plus month and day, with no zero padding, as getMonthValue and
        // getDayOfMonth give them.
        assertEquals("明天" + TOMORROW.getMonthValue() + "月" + TOMORROW.getDayOfMonth() + "日", text(seats.getWindow().getDecorView(), R.id.tv_filmdate));
        tap(seats, R.id.tv_twoperson);
        GridView chips = seats.findViewById(R.id.grid_seat);
        assertEquals("3排1座", text(chips.getChildAt(0), R.id.tv_seatone));
        assertEquals("3排2座", text(chips.getChildAt(1), R.id.tv_seatone));
        // The expected total 84 is twice the filmPrice of 42 stored in open, one for each of the
        // two seats.
        assertEquals("84", text(seats.getWindow().getDecorView(), R.id.tv_price));

        tap(seats, R.id.btn_besure);
        assertTrue(until(seats::isFinishing));
        // Robolectric's shadow pops the next started intent off its queue, so each started screen
        // can be read only once.
        Intent pay = shadowOf(seats).getNextStartedActivity();
        assertEquals(SeatPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url").startsWith("https://movie.cinema.example/hm-api/film/needToken/confirmOrder.do?params="));
        // The order id is kept so it can be matched against the preferences after the map is
        // reopened.
        String order = pay.getStringExtra("orderId");

        // Back on the map the order is still unpaid: cancelling it unlocks the seats.
        open();
        assertEquals("您有一笔订单尚未支付", dialogText(R.id.dialog_message));
        // The right button is the one that cancels. The test then waits until orderNum in the
        // preferences holds the same id that the pay intent carried.
        tapDialog(R.id.dialog_right);
        assertTrue(until(() -> order.equals(SPUtils.get(app(), "orderNum", ""))));
    }

    @Test
    public void refusedLockShowsTheServersReason() throws Exception {
        login();
        // Overwriting the token after login makes the lock request carry a token the server
        // refuses, which produces the failure dialog below.
        SPUtils.put(app(), "token", "expired");
        RecommendedSeatActivity seats = open();
        tap(seats, R.id.tv_oneperson);
        tap(seats, R.id.btn_besure);
        assertTrue(until(() -> dialog() instanceof SeatLockFailDialog));
        assertEquals("登录已失效,请重新登录", dialogText(R.id.dialog_message));
        assertEquals("我知道了", dialogText(R.id.dialog_button));
        tapDialog(R.id.dialog_button);
        assertTrue(until(() -> !dialog().isShowing()));
        // Dismissing the failure dialog leaves the seat map open, so the user can choose again.
        assertTrue(!seats.isFinishing());
    }

    @Test
    public void lockingWhileLoggedOutOpensLogin() throws Exception {
        // No login() here, so confirming starts LoginActivity with type "selectSeat" instead of
        // locking.
        RecommendedSeatActivity seats = open();
        tap(seats, R.id.tv_oneperson);
        tap(seats, R.id.btn_besure);
        Intent login = shadowOf(seats).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("selectSeat", login.getStringExtra("type"));
    }
}
