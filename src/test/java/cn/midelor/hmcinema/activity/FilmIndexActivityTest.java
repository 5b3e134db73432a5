/*
 * Robolectric tests for FilmIndexActivity, the main screen with a bottom bar over a ViewPager of
 * tabs. StandInServer runs once for the class and answers the app's update check, and
 * LaunchTest.settle runs after each test. The tests cover the optional-upgrade dialog and
 * download, opening a tab from the id extra, and bottom-bar colours and icons following taps. They
 * also cover the city picker shown when no city is stored, and the two-press back exit.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.midelor.hmcinema.LaunchTest;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.dialog.DownApkProgressDialog;
import cn.midelor.hmcinema.dialog.VersionUpdateSuperDialog;
import cn.midelor.hmcinema.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmIndexActivityTest {

    /**
     * Stores a picked city before building the screen. With an empty city the screen opens the
     * city picker instead, as noPickedCityOpensCityPicker shows.
     */
    private FilmIndexActivity open(Intent intent) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "picked_city", "深圳");
        return Robolectric.buildActivity(FilmIndexActivity.class, intent).setup().get();
    }

    private static int colour(FilmIndexActivity index, int textId) {
        return ((TextView) index.findViewById(textId)).getCurrentTextColor();
    }

    /**
     * Reads which drawable resource the view's background was made from, so each icon can be
     * compared with a pressed (_s) or unpressed resource id.
     */
    private static int icon(FilmIndexActivity index, int imageId) {
        return shadowOf(index.findViewById(imageId).getBackground()).getCreatedFromResId();
    }

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void settle() throws Exception {
        new LaunchTest().settle();
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The server offers 1.8 (optional) with a file that is no package signed as the app: it is deleted, not installed. */
    @Test
    public void upgradeDownloadsAndRefusesAFileNotSignedAsTheApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FilmIndexActivity index = open(new Intent().putExtra("type", "welcome"));
        // The update dialog appears only after the server answers, so until polls for it instead
        // of checking at once.
        assertTrue(StandInServer.until(() -> index.twoAnswerDialog != null));
        VersionUpdateSuperDialog dialog = index.twoAnswerDialog;
        assertEquals("发现新版本 V1.8", text(dialog, R.id.dialog_title));
        assertEquals("1.修复已知问题", text(dialog, R.id.dialog_message));
        assertEquals("以后再说", text(dialog, R.id.dialog_left));
        // Clears any activity started so far, so the final null check sees only what the download
        // might start.
        shadowOf(index).clearNextStartedActivities();
        // Pressing the right button closes the dialog and starts the download. The test then waits
        // for the same dialog to show again.
        dialog.findViewById(R.id.dialog_right).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(StandInServer.until(() -> dialog.isShowing()));
        // Idling the main looper runs work posted by the download, such as closing the progress
        // dialog and showing the toast.
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws if no DownApkProgressDialog was ever shown, so this line also checks that a
        // download started.
        android.app.Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownApkProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
        assertNotEquals("0.0", text(progress, R.id.down_apk_max)); // the file's size came: it was downloaded
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("下载失败,请检查网络", toast.getText().toString());
        // The downloaded file is deleted, and no install screen is started.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "HM/hmcinema.apk").exists());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void idExtraOpensTabAndBottomBarFollowsTaps() {
        // Id 2 opens the shop tab: the pager sits on item 2 and only the shop text and icon are in
        // their pressed state.
        FilmIndexActivity index = open(new Intent().putExtra("id", 2));
        ViewPager pager = index.findViewById(R.id.vp_index);
        int press = index.getResources().getColor(R.color.font_viewpager_press);
        int unpress = index.getResources().getColor(R.color.font_viewpager_unpress);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(press, colour(index, R.id.tv_shop));
        assertEquals(unpress, colour(index, R.id.tv_film));
        assertEquals(R.drawable.icon_bar_shop_s, icon(index, R.id.img_shop));
        assertEquals(R.drawable.icon_bar_film, icon(index, R.id.img_film));

        // Tapping rl_mine moves the pager to item 3, presses the personal text and icon, and
        // releases the shop ones.
        index.findViewById(R.id.rl_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(press, colour(index, R.id.tv_personal));
        assertEquals(unpress, colour(index, R.id.tv_shop));
        assertEquals(R.drawable.icon_bar_personal_s, icon(index, R.id.img_personal));
        assertEquals(R.drawable.icon_bar_shop, icon(index, R.id.img_shop));
    }

    @Test
    public void noPickedCityOpensCityPicker() {
        // An empty picked_city makes the screen start CityPickerActivity with type 1.
        SPUtils.put(RuntimeEnvironment.getApplication(), "picked_city", "");
        FilmIndexActivity index = Robolectric.buildActivity(FilmIndexActivity.class, new Intent().putExtra("type", "welcome")).setup().get();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        FilmIndexActivity index = open(new Intent().putExtra("type", "welcome"));
        // The first back shows the "再按一次退出程序" toast and keeps the screen open. A second back soon
        // after finishes it.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(index.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("再按一次退出程序", toast.getText().toString());
        index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }
}
