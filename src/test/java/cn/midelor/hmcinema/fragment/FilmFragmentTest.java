/*
 * Exercises the film tab of FilmIndexActivity against StandInServer. It covers the located-city
 * prompt and city picker, the banner pager and its targets, the now-showing and coming-soon lists,
 * the offline reload, and the scan and payment-code buttons with and without a login. Every test
 * goes through open, which stores a city if none is picked, builds the main screen, waits for the
 * now-showing adapter and drains the intents other tabs started. Rows are checked through row,
 * which creates and binds a holder directly instead of relying on laid-out children. Location
 * comes from the amap system properties, and SPUtils storage carries login, city and chosen-film
 * state between steps.
 */
package cn.midelor.hmcinema.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.StandInServer;
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.CinemaLocationActivity;
import cn.midelor.hmcinema.activity.CinemaVFActivity;
import cn.midelor.hmcinema.activity.CineSelect;
import cn.midelor.hmcinema.activity.CityPickerActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MovieDetiailActivity;
import cn.midelor.hmcinema.activity.ShowQRActivity;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.utils.SPUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import zxing.android.CaptureActivity;

import static cn.midelor.hmcinema.Jobs.app;
import static cn.midelor.hmcinema.Jobs.js;
import static cn.midelor.hmcinema.Jobs.next;
import static cn.midelor.hmcinema.Jobs.tap;
import static cn.midelor.hmcinema.Jobs.text;
import static cn.midelor.hmcinema.StandInServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilmFragmentTest {
    /**
     * These keys are read as the device location. The located test sets them in this order from
     * its place array.
     */
    private static final String[] LOCATION = {"amap.latitude", "amap.longitude", "amap.city", "amap.district"};

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @After
    public void clearLocation() {
        for (String key : LOCATION) {
            System.clearProperty(key);
        }
    }

    /**
     * Returns the class name of the activity an intent targets, for comparison with
     * X.class.getName().
     */
    static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The main screen's film tab (a city picked earlier), once the now-showing list is in. */
    static FilmFragment open(Intent intent) throws Exception {
        // A city is stored only when none is set, so a test that picked one beforehand keeps it.
        if (SPUtils.get(app(), "picked_city", "").equals("")) {
            SPUtils.put(app(), "picked_city", "深圳");
        }
        FilmIndexActivity main = Robolectric.buildActivity(FilmIndexActivity.class, intent).setup().get();
        // The first FilmFragment is returned. Waiting for the hot list's adapter means the
        // now-showing data has been bound before the caller looks at it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FilmFragment) {
                HotFilmFragment hot = child((FilmFragment) f, HotFilmFragment.class);
                assertTrue(until(() -> hot.ryHotfilm.getAdapter() != null));
                while (next() != null) {
                    // what the other tabs opened
                }
                return (FilmFragment) f;
            }
        }
        throw new AssertionError("no film tab");
    }

    /**
     * Searches the film tab's child fragment manager and fails the test instead of returning null
     * when no fragment of the type is there.
     */
    static <T> T child(FilmFragment film, Class<T> type) {
        for (Fragment f : film.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Row i of a list, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        // Going through the adapter's create and bind gives a fully bound row for any position,
        // even one not laid out on screen. The returned view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** A stored login with a fixed token (the tests look for T123 in the urls), no server call. */
    static void login() {
        SPUtils.put(app(), "phoneNumber", "13800000000");
        SPUtils.put(app(), "memberID", "M000123");
        SPUtils.put(app(), "id", 123);
        SPUtils.put(app(), "token", "T123");
    }

    /** What the first now-showing film's poster opens: the film detail page. */
    public static Intent filmDetailIntent() throws Exception {
        // Each call builds a fresh main screen, taps the poster in row 0 of the hot list, and
        // returns the intent that tap started.
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        tap(row(child(film, HotFilmFragment.class).ryHotfilm, 0).findViewById(R.id.im_film));
        return next();
    }

    /** Keeps the requests to host waiting, as a slow network does, until the latch opens. */
    static CountDownLatch slow(OkHttpClient client, String host) {
        // The per-host limit drops to 1, and one call to the host takes that slot; its response
        // handler blocks on the latch, so later calls to the same host queue behind it. The caller
        // must count the latch down and set the limit back to 5, OkHttp's default. If the call
        // fails instead, onFailure returns at once and nothing is held back.
        final CountDownLatch latch = new CountDownLatch(1);
        client.dispatcher().setMaxRequestsPerHost(1);
        client.newCall(new Request.Builder().url("https://" + host + "/").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Blocking here keeps the call, and with it the host's only slot, busy; an
                    // interrupt simply ends the wait.
                    latch.await();
                } catch (InterruptedException ignored) {
                    // let it go
                }
                // Closing the response when the wait ends releases its connection.
                response.close();
            }
        });
        return latch;
    }

    @Test
    public void locatedCityIsOfferedThenPickedAndShownInHeader() throws Exception {
        // The picked city is set to a different one from the located city that is fed in below.
        SPUtils.put(app(), "picked_city", "北京");
        SPUtils.put(app(), "cinemaName", "示例影城(中心店)");
        // The values go in LOCATION order: latitude, longitude, city, district. They come back
        // stored as longitude,latitude, that is 113.95,22.54.
        String[] place = {"22.54", "113.95", "深圳市", "南山区"};
        for (int i = 0; i < LOCATION.length; i++) {
            System.setProperty(LOCATION[i], place[i]);
        }
        // The upgrade answer (its own dialog would close this prompt) comes after the location.
        OkHttpClient client = GetOkHttpClient.getHttpClient(app());
        // The latch holds this host's only request slot until the finally block releases it.
        CountDownLatch upgrade = slow(client, "cinema.example");
        Intent picker;
        try {
            open(new Intent(app(), FilmIndexActivity.class).putExtra("type", "welcome"));
            Dialog prompt = null;
            // The last SwitchOverCityDialog shown is kept, and any other dialogs shown at launch
            // are skipped.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                prompt = shown instanceof SwitchOverCityDialog ? shown : prompt;
            }
            assertTrue(prompt.isShowing());
            // The prompt shows the located city without the trailing 市 of amap.city, the same form
            // that is later stored as picked_city.
            assertEquals("您定位的城市是深圳,点击切换城市", text(prompt.getWindow().getDecorView(), R.id.dialog_message));
            assertEquals("113.95,22.54", SPUtils.get(app(), "coordinates", ""));
            // The left button closes the prompt, stores the located city, and opens the picker
            // with type 1.
            prompt.findViewById(R.id.dialog_left).performClick();
            assertFalse(prompt.isShowing());
            assertEquals("深圳", SPUtils.get(app(), "picked_city", ""));
            picker = next();
            assertEquals(CityPickerActivity.class.getName(), started(picker));
            assertEquals(1, picker.getIntExtra("type", 0));
        } finally {
            // Releasing the latch lets the upgrade answer through, and the limit returns to
            // OkHttp's default of 5 for later steps.
            upgrade.countDown();
            client.dispatcher().setMaxRequestsPerHost(5);
        }

        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, picker).setup().get();
        ListView list = cities.findViewById(R.id.lv_city);
        // Clicking position 2 stores 广州 as the picked city and moves on to the cinema location
        // page.
        list.performItemClick(null, 2, 2);
        assertEquals("广州", SPUtils.get(app(), "picked_city", ""));
        assertEquals(CinemaLocationActivity.class.getName(), started(next()));
        // Back on the main screen (the cinema page's "取消" opens it anew).
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        assertEquals("广州", film.tvLocation.getText().toString());
        assertEquals("示例影城(中心店)", film.edCinema.getText().toString());
    }

    @Test
    public void pullLoadsBannerThatTurnsAndOpensItsPages() throws Exception {
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        HotFilmFragment hot = child(film, HotFilmFragment.class);
        RecyclerView.Adapter<?> before = hot.ryHotfilm.getAdapter();
        ViewPager pages = (ViewPager) film.cbFilm.getChildAt(0);
        // There is no banner adapter yet; the pager is filled only once the refresh below has run.
        assertEquals(null, pages.getAdapter());

        film.swipeRefresh.setRefreshing(true);
        // 2000 ms of clock lets the delayed refresh work run. The test then waits until the banner
        // has an adapter and the hot list has a new adapter instance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(until(() -> pages.getAdapter() != null && hot.ryHotfilm.getAdapter() != before));
        // There are two adverts. Another 2000 ms of clock turns the pager from page 0 to page 1.
        assertEquals(2, pages.getAdapter().getCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, pages.getCurrentItem());

        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        Intent web = next();
        assertEquals(BannerInfoActivity.class.getName(), started(web));
        assertEquals("https://movie.cinema.example/hm-api/activity/memberDay", web.getStringExtra("url"));
        BannerInfoActivity page = Robolectric.buildActivity(BannerInfoActivity.class, web).setup().get();
        // The web page loads exactly the url passed in the intent.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_showinfo)).getLastLoadedUrl());
        ((View) pages.getAdapter().instantiateItem(pages, 1)).performClick();
        Intent picture = next();
        // The second advert opens as a picture: its file path is appended to the portal's viewFile
        // url. The page then shows the image view and hides the web view.
        assertEquals("https://movie.cinema-portal.example/cinema-api/member/viewFile?file=/advert/detail2.jpg",
                picture.getStringExtra("pictureUrl"));
        page = Robolectric.buildActivity(BannerInfoActivity.class, picture).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.img_banner).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.wv_showinfo).getVisibility());

        // A goods link (an answer made here: the server's adverts have none) opens the goods page.
        SPUtils.put(app(), "cinemaName", "示例影城(中心店)");
        // Feeding an answer with one goods advert replaces the pager's content, so page 0 is now
        // that advert.
        film.onNetSucess("{\"resultCode\":0,\"resultDesc\":\"操作成功\",\"data\":[{\"id\":13,\"pictureUrl\":\"/advert/g.jpg\","
                + "\"relationUrl\":\"https://movie.cinema.example/hm-api/goods/index\",\"detailShowType\":1}]}", 0);
        ((View) pages.getAdapter().instantiateItem(pages, 0)).performClick();
        Intent goods = next();
        assertEquals(CinemaVFActivity.class.getName(), started(goods));
        // The goods link is rebuilt on the portal host with a params query, and the stored cinema
        // name travels in the intent.
        assertTrue(goods.getStringExtra("vfUrl").matches("https://movie\\.cinema-portal\\.example/cinema-api/goods/index\\?params=.+"));
        assertEquals("goods", goods.getStringExtra("type"));
        assertEquals("示例影城(中心店)", goods.getStringExtra("cinemaName"));
    }

    @Test
    public void nowShowingListBuysTicketsAndOpensFilmDetail() throws Exception {
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        RecyclerView list = child(film, HotFilmFragment.class).ryHotfilm;
        // The server sends three films. Row 0 is a regular showing; row 2 is a presale, which
        // shows a want-to-see count where a score would go.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("追梦人", text(first, R.id.tv_filmname));
        assertEquals("主演：张三,李四", text(first, R.id.tv_filmplayer));
        // A score of 8.5 is split into the whole part and the rest, with the decimal point kept on
        // the second part.
        assertEquals("8", text(first, R.id.tv_firstscore));
        assertEquals(".5", text(first, R.id.tv_secondscore));
        View presale = row(list, 2);
        assertEquals("预售", text(presale, R.id.tv_buytickets));
        assertEquals("356人想看", text(presale, R.id.tv_secondscore));

        tap(first.findViewById(R.id.tv_buytickets));
        Intent cinema = next();
        assertEquals(CineSelect.class.getName(), started(cinema));
        // Buying tickets passes the film's code to the cinema selection screen.
        assertEquals("LMH16K3B6", cinema.getStringExtra("filmCode"));

        tap(first.findViewById(R.id.ll_filmmessage));
        Intent detail = next();
        assertTrue(detail.getStringExtra("url").matches("https://movie\\.cinema-service\\.example/hm-api/film/getFilmDetail\\.do\\?params=.+"));
        // Opening the detail stores filmID and saled as strings. A now-showing film gives saled 0,
        // while the coming-soon film tapped in the next test gives 1.
        assertEquals("37574", SPUtils.get(app(), "filmID", ""));
        assertEquals("0", SPUtils.get(app(), "saled", ""));
    }

    @Test
    public void offlineShowsReloadThatRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network while open runs, the hot page shows its offline layout. The
        // finally block restores the network so the retry runs online.
        shadowOf(cm).setActiveNetworkInfo(null);
        HotFilmFragment hot;
        try {
            hot = child(open(new Intent(app(), FilmIndexActivity.class)), HotFilmFragment.class);
            assertEquals(View.VISIBLE, hot.rlWithoutinternet.getVisibility());
            assertEquals(View.GONE, hot.rlWithinternet.getVisibility());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        RecyclerView.Adapter<?> before = hot.ryHotfilm.getAdapter();
        // The reload button sits in row 0 of the offline list. Tapping it while online shows the
        // online layout and fetches a fresh adapter.
        tap(row(hot.ryHotfilmwithout, 0).findViewById(R.id.btn_reloading));
        assertEquals(View.VISIBLE, hot.rlWithinternet.getVisibility());
        assertTrue(until(() -> hot.ryHotfilm.getAdapter() != before));
    }

    @Test
    public void comingSoonTabListsByDateTogglesWantToSeeAndRefreshes() throws Exception {
        login();
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        // The tap moves the pager to page 1 and stores indexCurrentFrament as 1; tapping
        // rlMeasureHot at the end moves it back to 0.
        tap(film.mymeasureCompletere);
        assertEquals(1, film.vpFilmdate.getCurrentItem());
        assertEquals("1", SPUtils.get(app(), "indexCurrentFrament", ""));
        assertEquals(View.VISIBLE, film.viewUndercomming.getVisibility());
        FilmCommingFragment coming = child(film, FilmCommingFragment.class);
        assertTrue(until(() -> coming.recyFilmnow.getAdapter() != null));
        assertEquals(3, coming.recyFilmnow.getAdapter().getItemCount());

        // Row 2's date is fourteen days from today, so the expected text is built at run time.
        // Year, month and day are joined with 年, 月 and 日, without zero padding.
        LocalDate day = LocalDate.now().plusDays(14);
        View session = row(coming.recyFilmnow, 2);
        assertTrue(text(session, R.id.tv_date).startsWith(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日"));
        View wanted = row((RecyclerView) session.findViewById(R.id.comfilm_recyhon), 0);
        assertEquals("风之谷", text(wanted, R.id.tv_filmname));
        assertEquals("想看", text(wanted, R.id.btn_presell));
        // Want-to-see toggles on the row itself: the label changes to 已想看 and the count updates.
        tap(wanted.findViewById(R.id.btn_presell));
        assertEquals("已想看", text(wanted, R.id.btn_presell));
        assertEquals("46人想看", text(wanted, R.id.tv_wts));
        tap(wanted.findViewById(R.id.ll_filmmessage));
        assertEquals(MovieDetiailActivity.class.getName(), started(next()));
        assertEquals("37577", SPUtils.get(app(), "filmID", ""));
        assertEquals("风之谷", SPUtils.get(app(), "filmname", ""));
        // Tapping the picture of the first film in row 0 also opens the detail, storing that
        // film's id with saled 1.
        tap(row((RecyclerView) row(coming.recyFilmnow, 0).findViewById(R.id.comfilm_recyhon), 0).findViewById(R.id.img_recyclerimg));
        assertEquals(MovieDetiailActivity.class.getName(), started(next()));
        assertEquals("37576", SPUtils.get(app(), "filmID", ""));
        assertEquals("1", SPUtils.get(app(), "saled", ""));

        View presale = row((RecyclerView) row(coming.recyFilmnow, 1).findViewById(R.id.comfilm_recyhon), 0);
        assertEquals("预售", text(presale, R.id.btn_presell));
        tap(presale.findViewById(R.id.btn_presell));
        // A presale button in the coming-soon list goes straight to buying with that film's code.
        assertEquals("LMH16K3B8", next().getStringExtra("filmCode"));

        RecyclerView.Adapter<?> before = coming.recyFilmnow.getAdapter();
        // The refresh runs again, now on the coming-soon page, and the test waits for that page's
        // adapter to be replaced.
        film.swipeRefresh.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(until(() -> coming.recyFilmnow.getAdapter() != before));
        tap(film.rlMeasureHot);
        assertEquals(0, film.vpFilmdate.getCurrentItem());
        assertEquals("0", SPUtils.get(app(), "indexCurrentFrament", ""));
    }

    @Test
    public void wantToSeeWhenLoggedOutOpensLogin() throws Exception {
        // No login is stored in this test, so want-to-see sends the user to login tagged
        // isWannesee, and the button keeps its label.
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        FilmCommingFragment coming = child(film, FilmCommingFragment.class);
        assertTrue(until(() -> coming.recyFilmnow.getAdapter() != null));
        View wanted = row((RecyclerView) row(coming.recyFilmnow, 2).findViewById(R.id.comfilm_recyhon), 0);
        tap(wanted.findViewById(R.id.btn_presell));
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), started(login));
        assertEquals("isWannesee", login.getStringExtra("type"));
        assertEquals("想看", text(wanted, R.id.btn_presell));
    }

    @Test
    public void scanAndPaymentCodeOpenWhenLoggedIn() throws Exception {
        login();
        // Both permissions are granted up front, so the scan tap starts the capture screen
        // directly instead of asking first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        tap(film.imgScan);
        assertEquals(CaptureActivity.class.getName(), started(next()));

        tap(film.imgShowQR);
        Intent qr = next();
        assertEquals(ShowQRActivity.class.getName(), started(qr));
        // The payment url ends with the token T123 that login() stored.
        assertTrue(qr.getStringExtra("url").matches("https://movie\\.cinema-portal\\.example/cinema-api//payment/needToken/viewPayment\\.do\\?params=.+&token=T123"));
    }

    @Test
    public void scanAndPaymentCodeAskPermissionAndLogin() throws Exception {
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        tap(film.imgShowQR);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), started(login));
        assertEquals("indexQR", login.getStringExtra("type"));

        tap(film.imgScan);
        // Without camera permission, the scan tap first starts the system permission request,
        // identified here by its action string.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        FilmIndexActivity main = (FilmIndexActivity) film.getActivity();
        int code = shadowOf(main).getLastRequestedPermission().requestCode;
        // Both permissions are granted (0) under the request code the activity used; because no
        // one is logged in, it then sends the user to login tagged indexCapture.
        main.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{0, 0});
        login = next();
        assertEquals(LoginActivity.class.getName(), started(login));
        assertEquals("indexCapture", login.getStringExtra("type"));
    }

    @Test
    public void cinemaLocatorLoadsCityPageAndSwitchesCity() throws Exception {
        SPUtils.put(app(), "picked_city", "深圳");
        // The coordinates are stored in longitude,latitude order, the same form the located test
        // saw written.
        SPUtils.put(app(), "coordinates", "113.95,22.54");
        FilmFragment film = open(new Intent(app(), FilmIndexActivity.class));
        tap(film.llCenter);
        Intent intent = next();
        String url = intent.getStringExtra("url");
        // The locator page url carries an info query on the portal host.
        assertTrue(url.matches("https://movie\\.cinema-portal\\.example/cinema-api/cinema/index\\?info=.+"));

        CinemaLocationActivity page = Robolectric.buildActivity(CinemaLocationActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.wb_cinemalocation);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("深圳", text(page.getWindow().getDecorView(), R.id.tv_location));
        js(web, "changeInterface", "changeLocationMethods", "广州");
        assertEquals("广州", text(page.getWindow().getDecorView(), R.id.tv_location));

        // The header's location area opens the picker with type 2, where the located prompt used
        // type 1, and this page then finishes.
        tap(page.findViewById(R.id.ll_location));
        Intent picker = next();
        assertEquals(CityPickerActivity.class.getName(), started(picker));
        assertEquals(2, picker.getIntExtra("type", 0));
        assertTrue(page.isFinishing());
    }
}
