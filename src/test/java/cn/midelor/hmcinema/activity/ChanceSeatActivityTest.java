/*
 * Checks ChanceSeatActivity against the server: the seat-map load and the confirm request are each
 * seen through the custom toast they show. After the confirm, the screen must have started
 * SeatPayActivity with a confirmOrder URL.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChanceSeatActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    /**
     * Reads the message view of the latest custom toast; with no toast yet it returns an empty
     * string, so the equals checks below simply stay false while waiting.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void loadsTheSeatMapAndConfirmOpensThePayPage() throws Exception {
        ChanceSeatActivity page = Robolectric.buildActivity(ChanceSeatActivity.class).setup().get();
        // The reply arrives on an OkHttp thread, so until idles the main looper between checks
        // until this toast shows or ten seconds pass.
        assertTrue(until(() -> "加载成功".equals(toast())));
        page.findViewById(R.id.btn_besure).performClick();
        assertTrue(until(() -> "请求成功".equals(toast())));
        // Read only after the confirm reply's toast has shown.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName().endsWith("SeatPayActivity"));
        assertTrue(pay.getStringExtra("url").startsWith("https://api.cinema.example/hm-api/film/needToken/confirmOrder.do?params="));
    }
}
