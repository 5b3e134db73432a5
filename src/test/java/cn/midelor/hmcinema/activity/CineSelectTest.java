/*
 * Checks CineSelect as a film's buy button opens it, against the server's film and session data.
 * The open helper stores a cinema in SharedPreferences and waits until the session list is bound.
 * The test then taps the second date and buys its second session. It expects
 * RecommendedSeatActivity to start and the session's details to be stored in SharedPreferences
 * under the keys listed.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.utils.SPUtils;

import static cn.midelor.hmcinema.Jobs.*;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CineSelectTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /** CineSelect as a film's "购票" opens it for the stored cinema, its list loaded. */
    static CineSelect open(String filmCode) throws Exception {
        // Stored before the screen is built, since the helper's screen is opened for the stored
        // cinema; CinemaDetailActivityTest also reads this name back as its title.
        SPUtils.put(app(), "cinemaNumber", "10001");
        SPUtils.put(app(), "cinemaName", "示例影城(中心店)");
        CineSelect select = Robolectric.buildActivity(CineSelect.class,
                new Intent(app(), CineSelect.class).putExtra("filmCode", filmCode)).setup().get();
        // A buy button exists only once a session row is bound, so its presence marks the list as
        // loaded.
        assertTrue(until(() -> select.findViewById(R.id.btn_buytickets) != null));
        return select;
    }

    @Test
    public void buyOnASessionStoresItAndOpensTheSeatMap() throws Exception {
        // login puts the member id, phone number and a fresh token in SharedPreferences, as a
        // signed-in user has them.
        login();
        CineSelect select = open("LMH16K3B7");
        View screen = select.getWindow().getDecorView();
        assertEquals("星河远航", text(screen, R.id.tv_recyfilmname));
        assertEquals("135分钟 | 3D", text(screen, R.id.tv_recyfilmmessage));
        RecyclerView dates = select.findViewById(R.id.recy_date);
        // Expected date labels come from the test machine's clock: a fixed prefix joined to the
        // ISO yyyy-MM-dd form of the date.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        assertEquals("今天" + LocalDate.now(), text(dates.getChildAt(0), R.id.tv_filmtoday));
        assertEquals("明天" + tomorrow, text(dates.getChildAt(1), R.id.tv_filmtoday));
        RecyclerView sessions = select.findViewById(R.id.recy_nor);
        assertEquals("16:10", text(sessions.getChildAt(0), R.id.tv_timestart));

        // Choosing the second date rebinds the session list, so the RecyclerView is looked up
        // again before reading it.
        tap(dates.getChildAt(1).findViewById(R.id.rl_filmtoday));
        sessions = select.findViewById(R.id.recy_nor);
        assertEquals(2, sessions.getChildCount());
        assertEquals("22:30散场", text(sessions.getChildAt(1), R.id.tv_timeend));
        tap(sessions.getChildAt(1).findViewById(R.id.btn_buytickets));

        assertEquals(RecommendedSeatActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Name/value pairs: each name must read back as its value, and the default "" makes a
        // missing key fail; sessionDate is tomorrow's because the second date was chosen.
        String[] stored = {"pSessionID", "12577", "standartPrice", "70", "filmCode", "LMH16K3B7", "filmName", "星河远航",
                "sessionDate", tomorrow.toString(), "screenNo", "2", "screenName", "2号厅", "filmPrice", "42", "pFree", "2",
                "filmTime", "20:15", "filmMode", "3D", "filmType", "3D", "language", "国语"};
        for (int i = 0; i < stored.length; i += 2) {
            assertEquals(stored[i], stored[i + 1], SPUtils.get(app(), stored[i], ""));
        }
    }
}
