/*
 * Shows a showing's seat map, lets the user pick up to six seats, locks them on the server and
 * then opens payment. onCreate reads the showing from preferences and posts an RSA-encrypted
 * seat-map request tagged 0. onNetSucess parses it into dataBean, fills the header and configures
 * rxSeat, and offers to pay or unlock any unpaid order; a successful unlock reloads the map. Seat
 * toggles from rxSeat and taps in the chosen-seat grid keep seatList and seatNOList aligned and
 * recompute price and layout. Confirm runs lockSeatCustom, whose callback opens SeatPayActivity on
 * success.
 */
package cn.midelor.hmcinema.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.SeatGridAdapter;
import cn.midelor.hmcinema.bean.LockSeatResultBean;
import cn.midelor.hmcinema.bean.SeatPersonBean;
import cn.midelor.hmcinema.bean.SeatSelectBean;
import cn.midelor.hmcinema.bean.SeatUnLockBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.SeatLockFailDialog;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.seatmovie.SeatMovie;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.DateUtils;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class RecommendedSeatActivity extends BaseActivity {
    /**
     * This is a Message.what code for seatHandler, meaning the seat-map request failed. It is a
     * separate channel from the request id 0 passed to initSeatData.
     */
    private static final int TAG_SEAT_RESULT = 0;
    /**
     * Request id given to the unLockSeat call in initUnLockSeatHttp. onNetSucess uses it to tell
     * that reply apart from the seat-map reply, whose id is 0.
     */
    public static final int LOCK_SEAT = 2;
    /**
     * Bound fields are package-private because the generated binder in this package assigns them
     * directly. They are null again after unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_filmname)
    TextView tvFilmname;
    @Bind(R.id.tv_filmdate)
    TextView tvFilmdate;
    @Bind(R.id.tv_filmtime)
    TextView tvFilmtime;
    @Bind(R.id.tv_filmmode)
    TextView tvFilmmode;
    @Bind(R.id.img_session)
    ImageView imgSession;
    @Bind(R.id.rxseat)
    SeatMovie rxSeat;
    @Bind(R.id.tv_oneperson)
    TextView tvOneperson;
    @Bind(R.id.tv_twoperson)
    TextView tvTwoperson;
    @Bind(R.id.tv_threeperson)
    TextView tvThreeperson;
    @Bind(R.id.tv_fourperson)
    TextView tvFourperson;
    @Bind(R.id.tv_fiveperson)
    TextView tvFiveperson;
    @Bind(R.id.tv_sixperson)
    TextView tvSixperson;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_ruanmeibi)
    TextView tvRuanmeibi;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_recom)
    TextView tvRecom;
    @Bind(R.id.ll_showSeatPerson)
    LinearLayout llShowSeatPerson;
    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.grid_seat)
    GridView gridSeat;
    @Bind(R.id.ll_showCheckedSeat)
    LinearLayout llShowCheckedSeat;
    @Bind(R.id.rl_filmhead)
    RelativeLayout rlFilmhead;
    @Bind(R.id.fl_selectseat)
    FrameLayout flSelectseat;
    @Bind(R.id.rl_filmbottom)
    RelativeLayout rlFilmbottom;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_besure)
    TextView btnBesure;
    /**
     * Chosen seats as "row,col" strings built from each seat's seat_row and seat_col.
     * lockSeatCustom and the grid click handler both index seatList and seatNOList with the same
     * position. They rely on the two lists having equal length and order.
     */
    private List<String> seatList;
    private List<String> seatNOList;
    /**
     * Taken from the seat-map response. When true, onNetSucess opens the unpaid-order dialog.
     */
    private boolean paied;
    /**
     * The latest parsed seat-map response. The seat callbacks and the grid handler index its
     * getSessionSeat list, so they need it set.
     */
    private SeatSelectBean dataBean;
    /**
     * Seat-map size parsed from the response. maxCol is also passed to SeatGridAdapter and used in
     * recommend to turn a graph row and column into one index.
     */
    private int maxRow;
    private int maxCol;
    private Dialog loadingDialog;
    /**
     * Member id from preferences, 0 when none is stored. It is sent as memberID in the seat-map,
     * lock and confirm requests.
     */
    private int id;
    /**
     * Total for all chosen seats as a BigDecimal string. It is recomputed after every selection
     * change and sent with the lock and confirm requests.
     */
    private String filmTotalPrice = "";
    private String phoneNumber;
    private String memberID;
    private String vipmemberID;
    private String seatNumber;
    private String cinemaID;
    private String filmNum;
    private String filmName;
    private String filmCode;
    private String standartPrice;
    private String filmPrice;
    private String orderId;
    private String filmStartTime;
    private String filmType;
    private String screenNo;
    private String pSessionID;
    private String sessionDate;
    private String screenName;
    private String cinemaName;
    private String language;
    private String wbURL;
    /**
     * Key under which initSeatData puts the session id in the seat-map request.
     */
    private String requestField = "pSessionID";
    private String personRequestField = "pSessionNum";
    private String orderNum;
    private String pTicketPrice;
    private String pFree;
    private String personRequest;
    private LockSeatResultBean lockSeatBean;
    private String filmMode;
    /**
     * Stays false until an unpaid order's seats are unlocked. Once true, later map loads skip
     * rxSeat.juzhong().
     */
    private boolean isjuzhong = false;
    private SeatPersonBean seatPersonBean;

    private SeatGridAdapter seatGridAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fillData() {


    }

    /**
     * The order of steps matters here. Views must be bound before cannotCheckUI touches them.
     * initData must fill pSessionID, cinemaID and screenNo before initSeatData sends them.
     * loadingDialog is created before the request so the onNet callbacks that dismiss it find it
     * set.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate() {

        setContentView(R.layout.activity_recomendedseat);
        ButterKnife.bind(this);

        // Starts in the nothing-chosen state, with party-size buttons shown and confirm disabled.
        // This must follow bind, since attaching btnBesure's listener afterwards would make it
        // clickable again.
        cannotCheckUI();
        initData();
        // The title is the cinema name stored in preferences, or empty when none is stored.
        tvTitle.setText((String) SPUtils.get(this, "cinemaName", ""));

        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "正在获取座位图...");
        loadingDialog.show();
        // An exception while building or encrypting the request is only printed. The loading
        // dialog then stays on screen.
        try {
            initSeatData(requestField, pSessionID, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the showing chosen earlier out of preferences, using the defaults given here for keys
     * that were never stored: empty strings, and 0 for id.
     */
    private void initData() {
        phoneNumber = (String) SPUtils.get(this, "phoneNumber", "");
        vipmemberID = (String) SPUtils.get(this, "memberID", "");
        id = (Integer) SPUtils.get(this, "id", 0);
        pSessionID = (String) SPUtils.get(this, "pSessionID", "");
        standartPrice = (String) SPUtils.get(this, "standartPrice", "");
        filmCode = (String) SPUtils.get(this, "filmCode", "");
        filmName = (String) SPUtils.get(this, "filmName", "");
        sessionDate = (String) SPUtils.get(this, "sessionDate", "");
        screenNo = (String) SPUtils.get(this, "screenNo", "");
        screenName = (String) SPUtils.get(this, "screenName", "");
        cinemaID = (String) SPUtils.get(this, "cinemaNumber", "");
        cinemaName = (String) SPUtils.get(this, "cinemaName", "");
        filmPrice = (String) SPUtils.get(this, "filmPrice", "");
        pFree = (String) SPUtils.get(this, "pFree", "");
        filmStartTime = (String) SPUtils.get(this, "filmTime", "");
        filmMode = (String) SPUtils.get(this, "filmMode", "");
        filmType = (String) SPUtils.get(this, "filmType", "");
        language = (String) SPUtils.get(this, "language", "");
        // Fresh selection lists. initFilmData clears them again on every map load.
        seatList = new ArrayList<>();
        seatNOList = new ArrayList<>();
    }

    /**
     * This Handler is built without a Looper argument, so it uses the Looper of the thread that
     * constructs the activity, the main thread. That lets onNetError show a dialog through it.
     */
    Handler seatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TAG_SEAT_RESULT:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Dims the window to half opacity behind the dialog. Both buttons set it back
                    // to 1.0.
                    WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                    lp2.alpha = 0.5f;
                    getWindow().setAttributes(lp2);

                    final SwitchOverCityDialog oneDialog = new SwitchOverCityDialog(RecommendedSeatActivity.this, "提示", "网络不可用，请检查网络设置", "返回", "重新加载");
                    oneDialog.setCanceledOnTouchOutside(false);
                    oneDialog.show();
                    oneDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {
                        @Override
                        public void doSure() {

                            oneDialog.dismiss();
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);

                            finish();


                        }

                        @Override
                        public void doCancel() {

                            oneDialog.dismiss();
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);

                            loadingDialog = CustomProgressDialog.createLoadingDialog(RecommendedSeatActivity.this, "正在获取座位图...");
                            loadingDialog.show();
                            try {
                                initSeatData(requestField, pSessionID, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    oneDialog.setCancelable(false);
                    break;
            }
        }
    };

    @Override
    protected void onNetAfter(int id) {
        loadingDialog.dismiss();
    }

    @Override
    protected void onNetBefore(int id) {
        loadingDialog.show();
    }

    @Override
    protected void onNetError(Call call, int id) {
        loadingDialog.dismiss();

        Message mes = new Message();
        mes.what = TAG_SEAT_RESULT;
        seatHandler.sendMessage(mes);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onNetSucess(String response, int id) {
        // id is the tag the request was built with: 0 for the seat map, LOCK_SEAT for the unlock.
        switch (id) {
            case 0:
                // Ignores a seat-map reply that arrives after the screen has begun finishing,
                // since handling it would touch views being torn down.
                if (!isFinishing()) {
                    Message mes = new Message();

                    dataBean = new Gson().fromJson(response, SeatSelectBean.class);
                    // Only resultCode 0 is acted on. Any other code leaves the screen unchanged.
                    if (dataBean.getResultCode() == 0) {
                        mes.what = 1;
                        seatHandler.sendMessage(mes);
                        initFilmData(dataBean);

                        paied = dataBean.getData().isPaied();
                        // A null order id becomes an empty string, so it can still be sent as the
                        // unlock request's orderID.
                        if (dataBean.getData().getOrderID() == null) {
                            orderId = "";
                        } else {
                            orderId = (String) dataBean.getData().getOrderID();
                        }
                        // This runs after initFilmData, so the seat map is already drawn behind
                        // the unpaid-order dialog.
                        if (paied) {
                            unpayOrderId(orderId);
                        }
                    }
                }

                break;
            case LOCK_SEAT:
                SeatUnLockBean seatUnLockBean = new Gson().fromJson(response, SeatUnLockBean.class);
                // On a successful unlock, the returned data is saved as orderNum and the map is
                // loaded again to show the released seats. isjuzhong is set first so that reload
                // skips rxSeat.juzhong().
                if (seatUnLockBean.getResultCode() == 0) {
                    SPUtils.put(this, "orderNum", seatUnLockBean.getData());
                    try {
                        isjuzhong = true;
                        initSeatData(requestField, pSessionID, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Offers the pending order. doSure opens FilmOrderActivity with the encrypted member id and
     * the token in its URL. doCancel releases the order's seats through initUnLockSeatHttp.
     * Touching outside or pressing back does not close the dialog, so one of the two buttons must
     * be pressed.
     */
    private void unpayOrderId(final String orderId) {
        //黑色半透明
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);

        final SwitchOverCityDialog oneDialog = new SwitchOverCityDialog(this, "提示", "您有一笔订单尚未支付", "现在支付", "取消订单");
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {
            @Override
            public void doSure() {

                oneDialog.dismiss();
                Intent filmIntent = new Intent(RecommendedSeatActivity.this, FilmOrderActivity.class);

                // If encryption fails, the exception is printed and FilmOrderActivity still
                // starts, just without a url extra.
                try {
                    filmIntent.putExtra("url", "https://movie.cinema.example/hm-api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(filmIntent);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }

            @Override
            public void doCancel() {

                oneDialog.dismiss();
                try {
                    initUnLockSeatHttp(orderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        oneDialog.setCancelable(false);
    }

    /**
     * maxCol and maxRow are parsed as integers, and a non-numeric value throws
     * NumberFormatException. sessionDate is read as zero-padded year, month and day fields at
     * fixed offsets: 0 to 4, 5 to 7, and 8 to the end.
     */
    private void initFilmData(SeatSelectBean seatSelectBean) {
        maxCol = Integer.valueOf(seatSelectBean.getData().getMaxCol());
        maxRow = Integer.valueOf(seatSelectBean.getData().getMaxRow());
        int getYear = Integer.valueOf(sessionDate.substring(0, 4));
        int getMonth = Integer.parseInt(sessionDate.substring(5, 7));
        int getDay = Integer.parseInt(sessionDate.substring(8, sessionDate.length()));
        String today = null;
        // The four branches drop a leading zero from month and day for display, and
        // DateUtils.judgeDate's result is prepended to each. A month field "03" parses to 3, so
        // substring(6, 7) gives "3". A day field "05" gives 5, so substring(9) gives "5". A day
        // field "12" keeps both digits through substring(8).
        if (getMonth > 9) {
            if (getDay > 9) {
                today = DateUtils.judgeDate(getYear, getMonth, getDay) + sessionDate.substring(5, 7) + "月" + sessionDate.substring(8, sessionDate.length()) + "日";
            } else {
                today = DateUtils.judgeDate(getYear, getMonth, getDay) + sessionDate.substring(5, 7) + "月" + sessionDate.substring(9, sessionDate.length()) + "日";
            }
        } else {
            if (getDay > 9) {
                today = DateUtils.judgeDate(getYear, getMonth, getDay) + sessionDate.substring(6, 7) + "月" + sessionDate.substring(8, sessionDate.length()) + "日";
            } else {
                today = DateUtils.judgeDate(getYear, getMonth, getDay) + sessionDate.substring(6, 7) + "月" + sessionDate.substring(9, sessionDate.length()) + "日";
            }
        }
        tvFilmname.setText(filmName);
        tvFilmdate.setText(today);
        tvFilmtime.setText(filmStartTime);
        tvFilmmode.setText(language);
        // The previous selection is discarded on every load, including reloads after an unlock or
        // a failed lock. An existing adapter is notified so its grid empties.
        seatList.clear();
        seatNOList.clear();
        if (seatGridAdapter != null) {
            seatGridAdapter.notifyDataSetChanged();
        }
        rxSeat.setSeatSelectBean(seatSelectBean);
        // Caps the selection at six seats, matching the six party-size buttons.
        rxSeat.setMaxSelected(6);
        rxSeat.setScreenName(screenName);
        rxSeat.setData(maxRow, maxCol);
        if (!isjuzhong) {
            rxSeat.juzhong();
        }

        // rxSeat calls back here when a seat is toggled. count is that seat's index in dataBean's
        // getSessionSeat list and is used to read its row and column labels.
        rxSeat.setSeatChecker(new SeatMovie.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                return true;
            }

            @Override
            public boolean isSold(int row, int column) {
                return false;
            }

            @Override
            public boolean isChecked(int row, int column) {
                return false;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void checked(int row, int column, String seatId, int count) {
                // Appends the seat to both lists, rebuilds the grid adapter, then updates price
                // and layout. For example, filmPrice "35.5" with three seats gives 35.5 × 3 =
                // "106.5". filmPrice must be a decimal string, because an empty string makes new
                // BigDecimal throw NumberFormatException.
                if (dataBean != null) {
                    if (dataBean.getData() != null) {
                        changeUI();
                        String seatRow = dataBean.getData().getSessionSeat().get(count).getSeat_row();
                        String seatCol = dataBean.getData().getSessionSeat().get(count).getSeat_col();
                        seatNOList.add(seatId);
                        seatList.add(seatRow + "," + seatCol);
                        seatGridAdapter = new SeatGridAdapter(RecommendedSeatActivity.this, seatList, rxSeat, maxCol);
                        gridSeat.setAdapter(seatGridAdapter);
                        BigDecimal bd1 = new BigDecimal(filmPrice);
                        BigDecimal bd2 = new BigDecimal(seatList.size());
                        filmTotalPrice = String.valueOf(bd1.multiply(bd2));
                        // One to three seats use changeUI. Four or more use twoRowUI so the grid
                        // has room for a second row. Zero seats brings back the party-size
                        // buttons.
                        if (seatList.size() <= 3 && seatList.size() > 0) {
                            changeUI();
                        }
                        if (seatList.size() > 3) {
                            twoRowUI();
                        }
                        if (seatList.size() == 0) {
                            cannotCheckUI();
                        }
                        tvPrice.setText(filmTotalPrice);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void unCheck(int row, int column, String seatId, int count) {
                // Removes the seatList entry whose "row,col" matches the seat at count, and each
                // seatNOList entry equal to seatId. It then rebuilds the adapter and recomputes
                // price and layout the same way checked does. All of this runs inside the scan of
                // seatList, so it does nothing when seatList is empty.
                String seatRow = dataBean.getData().getSessionSeat().get(count).getSeat_row();
                String seatCol = dataBean.getData().getSessionSeat().get(count).getSeat_col();
                String indexRowCol = seatRow + "," + seatCol;
                for (int j = 0; j < seatList.size(); j++) {
                    if (indexRowCol.equals(seatList.get(j))) {
                        seatList.remove(j);
                    }
                    if (seatNOList != null) {
                        for (int i = 0; i < seatNOList.size(); i++) {
                            if (seatId.equals(seatNOList.get(i))) {
                                seatNOList.remove(i);
                            }
                        }
                    }
                    seatGridAdapter = new SeatGridAdapter(RecommendedSeatActivity.this, seatList, rxSeat, maxCol);
                    gridSeat.setAdapter(seatGridAdapter);
                    BigDecimal bd1 = new BigDecimal(filmPrice);
                    BigDecimal bd2 = new BigDecimal(seatList.size());
                    filmTotalPrice = String.valueOf(bd1.multiply(bd2));

                    tvPrice.setText(filmTotalPrice);
                    if (seatList.size() <= 3 && seatList.size() > 0) {
                        changeUI();
                    }
                    if (seatList.size() > 3) {
                        twoRowUI();
                    }
                    if (seatList.size() == 0) {
                        cannotCheckUI();
                    }
                }
            }

            @Override
            public boolean reMoveSeat(int seatRow, int seatCol) {
                return false;
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return new String[0];
            }
        });

        // Tapping a seat in the chosen-seat grid deselects it. position indexes seatList, and the
        // "row,col" text is matched back to its getSessionSeat entry to get the graph_row and
        // graph_col that rxSeat.removeSeatXY takes.
        gridSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = seatList.get(position).indexOf(",");
                String indexRow = seatList.get(position).substring(0, index);
                String indexCol = seatList.get(position).substring(index + 1);
                for (int i = 0; i < dataBean.getData().getSessionSeat().size(); i++) {
                    if (dataBean.getData().getSessionSeat().get(i).getSeat_col().equals(indexCol) && dataBean.getData().getSessionSeat().get(i).getSeat_row().equals(indexRow)) {
                        int Row = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_row());
                        int Col = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_col());
                        // A seat of type "1" is removed on its own. seatNOList is trimmed at the
                        // same position, which depends on the two lists staying aligned.
                        if (dataBean.getData().getSessionSeat().get(i).getSeat_type_id().equals("1")) {
                            rxSeat.removeSeatXY(Row, Col);
                            seatList.remove(position);
                            seatNOList.remove(position);
                        }
                        //情侣处理
                        if ((i + 1) < dataBean.getData().getSessionSeat().size() && dataBean.getData().getSessionSeat().get(i).getSeat_type_id().equals("2")
                                && dataBean.getData().getSessionSeat().get(i + 1).getSeat_type_id().equals("2")) {
                            // Type "2" seats sharing a bind_id are paired neighbours in
                            // getSessionSeat. When the partner is the next entry, both are cleared
                            // from the map. The pair is taken to sit at position and position+1 in
                            // the lists, and the higher index is removed first so position still
                            // points at the right entry.
                            if (dataBean.getData().getSessionSeat().get(i).getBind_id().equals(dataBean.getData().getSessionSeat().get(i + 1).getBind_id())) {
                                int Rownext = Integer.valueOf(dataBean.getData().getSessionSeat().get(i + 1).getGraph_row());
                                int Colnext = Integer.valueOf(dataBean.getData().getSessionSeat().get(i + 1).getGraph_col());
                                rxSeat.removeSeatXY(Rownext, Colnext);
                                rxSeat.removeSeatXY(Row, Col);
                                seatList.remove(position + 1);
                                seatNOList.remove(position + 1);
                                seatList.remove(position);
                                seatNOList.remove(position);
                            }
                        }
                        if ((i - 1) >= 0 && dataBean.getData().getSessionSeat().get(i).getSeat_type_id().equals("2")
                                && dataBean.getData().getSessionSeat().get(i - 1).getSeat_type_id().equals("2")) {
                            // The same applies when the partner is the previous entry. Here
                            // position is removed before position-1, because removing the lower
                            // index first would shift the other one down.
                            if (dataBean.getData().getSessionSeat().get(i).getBind_id().equals(dataBean.getData().getSessionSeat().get(i - 1).getBind_id())) {
                                int Rownf = Integer.valueOf(dataBean.getData().getSessionSeat().get(i - 1).getGraph_row());
                                int Colf = Integer.valueOf(dataBean.getData().getSessionSeat().get(i - 1).getGraph_col());
                                rxSeat.removeSeatXY(Row, Col);
                                rxSeat.removeSeatXY(Rownf, Colf);
                                seatList.remove(position);
                                seatNOList.remove(position);
                                seatList.remove(position - 1);
                                seatNOList.remove(position - 1);
                            }
                        }
                    }
                }

                seatGridAdapter.notifyDataSetChanged();
                BigDecimal bd1 = new BigDecimal(filmPrice);
                BigDecimal bd2 = new BigDecimal(seatList.size());
                filmTotalPrice = String.valueOf(bd1.multiply(bd2));

                tvPrice.setText(filmTotalPrice);

                // filmNum is set only here. lockSeatCustom computes its own count from seatNOList.
                filmNum = String.valueOf(seatList.size());
                if (seatList.size() <= 3 && seatList.size() > 0) {
                    changeUI();
                }
                if (seatList.size() > 3) {
                    twoRowUI();
                }
                if (seatList.size() == 0) {
                    cannotCheckUI();
                }
            }
        });
    }



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void cannotCheckUI() {
        restoreUI();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void changeUI() {
        LinearLayout.LayoutParams lpHead = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.88f);
        rlFilmhead.setLayoutParams(lpHead);

        LinearLayout.LayoutParams lpSeat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.4f);
        rxSeat.setLayoutParams(lpSeat);

        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        flSelectseat.setLayoutParams(lpCheck);

        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.78f);
        rlFilmbottom.setLayoutParams(lpBottom);

        llShowCheckedSeat.setVisibility(View.VISIBLE);
        llShowSeatPerson.setVisibility(View.GONE);
        btnBesure.setText("确认座位");
        btnBesure.setBackground(ContextCompat.getDrawable(RecommendedSeatActivity.this, R.drawable.seat_besure));

        // Re-enables the confirm button, which restoreUI disables.
        btnBesure.setClickable(true);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void twoRowUI() {
        LinearLayout.LayoutParams lpHead = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.88f);
        rlFilmhead.setLayoutParams(lpHead);

        LinearLayout.LayoutParams lpSeat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.4f);
        rxSeat.setLayoutParams(lpSeat);

        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f);
        flSelectseat.setLayoutParams(lpCheck);

        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.78f);
        rlFilmbottom.setLayoutParams(lpBottom);

        llShowCheckedSeat.setVisibility(View.VISIBLE);
        llShowSeatPerson.setVisibility(View.GONE);
        btnBesure.setText("确认座位");
        btnBesure.setBackground(ContextCompat.getDrawable(RecommendedSeatActivity.this, R.drawable.seat_besure));

        btnBesure.setClickable(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void restoreUI() {
        LinearLayout.LayoutParams lpHead = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.88f);
        rlFilmhead.setLayoutParams(lpHead);

        LinearLayout.LayoutParams lpSeat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 4.4f);
        rxSeat.setLayoutParams(lpSeat);

        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        flSelectseat.setLayoutParams(lpCheck);

        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.78f);
        rlFilmbottom.setLayoutParams(lpBottom);

        llShowCheckedSeat.setVisibility(View.GONE);
        llShowSeatPerson.setVisibility(View.VISIBLE);
        btnBesure.setText("请先选座");
        btnBesure.setBackground(ContextCompat.getDrawable(RecommendedSeatActivity.this, R.drawable.login_idenblue));
        btnBesure.setClickable(false);
    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initSeatData(String requestField, String request, int tag) throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put(requestField, request);
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("cinemaID", cinemaID);
        jsonMap.put("pScreenID", screenNo);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils
                .postString()
                .id(tag)
                .url("https://movie.cinema.example/hm-api/film/getSessionSeat.do?token=" + SPUtils.getToken(mContext))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.rl_back, R.id.img_session, R.id.btn_besure, R.id.tv_oneperson, R.id.tv_twoperson, R.id.tv_threeperson, R.id.tv_fourperson, R.id.tv_fiveperson, R.id.tv_sixperson})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_besure:
                if (isNetworkAvailable(mContext)) {
                    try {
                        // checkIsLogin reads preferences again, so a login finished in
                        // LoginActivity counts when the user returns and taps confirm.
                        if (!checkIsLogin()) {
                            Intent loginIntent = new Intent(this, LoginActivity.class);
                            loginIntent.putExtra("type", "selectSeat");
                            startActivity(loginIntent);
                        } else {
                            lockSeatCustom();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.showToast("网络异常，请稍后再试");
                }
                break;
            case R.id.tv_oneperson:
                rxSeat.recommentSeat(1);
                break;
            case R.id.tv_twoperson:
                rxSeat.recommentSeat(2);
                break;
            case R.id.tv_threeperson:
                rxSeat.recommentSeat(3);
                break;
            case R.id.tv_fourperson:
                rxSeat.recommentSeat(4);
                break;
            case R.id.tv_fiveperson:
                rxSeat.recommentSeat(5);
                break;
            case R.id.tv_sixperson:
                rxSeat.recommentSeat(6);
                break;

        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void recommend(int person) {
        List<Integer> seatGrapList = new ArrayList<>();

        //change UI
        updateUI();

        for (int i = 0; i < dataBean.getData().getSessionSeat().size(); i++) {
            if (dataBean.getData().getSessionSeat().get(i).getSeat_status().equals("0")) {
                String seatRow = dataBean.getData().getSessionSeat().get(i).getSeat_row();
                String seatCol = dataBean.getData().getSessionSeat().get(i).getSeat_col();
                int Row = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_row());
                int Col = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_col());
                seatList.add(seatRow + "," + seatCol);
                seatGrapList.add((Row - 1) * maxCol + Col);
                seatNOList.add(dataBean.getData().getSessionSeat().get(i).getSeat_no());
                if (seatList.size() == person || seatGrapList.size() == person) {
                    break;
                }
            }
        }
        BigDecimal bd1 = new BigDecimal(filmPrice);
        BigDecimal bd2 = new BigDecimal(seatList.size());
        filmTotalPrice = String.valueOf(bd1.multiply(bd2));

        tvPrice.setText(filmTotalPrice);
        seatGridAdapter = new SeatGridAdapter(this, seatList, rxSeat, maxCol);
        gridSeat.setAdapter(seatGridAdapter);
        rxSeat.checkedSeat(seatGrapList);
    }

    private boolean checkIsLogin() {
        // Both phoneNumber and vipmemberID must be non-empty. They are read again from
        // preferences here, so a login made after this screen opened is seen.
        phoneNumber = (String) SPUtils.get(this, "phoneNumber", "");
        vipmemberID = (String) SPUtils.get(this, "memberID", "");
        id = (Integer) SPUtils.get(this, "id", 0);
        return !phoneNumber.equals("") && phoneNumber != null && !vipmemberID.equals("") && vipmemberID != null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void updateUI() {

        LinearLayout.LayoutParams lpHead = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.88f);
        rlFilmhead.setLayoutParams(lpHead);

        LinearLayout.LayoutParams lpSeat = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.4f);
        rxSeat.setLayoutParams(lpSeat);

        LinearLayout.LayoutParams lpCheck = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f);
        flSelectseat.setLayoutParams(lpCheck);

        LinearLayout.LayoutParams lpBottom = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.78f);
        rlFilmbottom.setLayoutParams(lpBottom);

        llShowCheckedSeat.setVisibility(View.VISIBLE);
        llShowSeatPerson.setVisibility(View.GONE);
        btnBesure.setText("确认座位");
        btnBesure.setBackground(ContextCompat.getDrawable(RecommendedSeatActivity.this, R.drawable.seat_besure));

        btnBesure.setClickable(true);
    }

    /**
     * Joins the selection into the comma-separated fields the lock request expects, one entry per
     * seat in seatList order. These are the seat ids, filmPrice repeated, pFree repeated, and "0"
     * per seat for pCinemaFee. With two seats and filmPrice "35", pTicketPrice is "35,35" and
     * pCinemaFee is "0,0". The i < size - 1 test leaves off the trailing comma.
     */
    private void lockSeatCustom() throws Exception {
        final StringBuffer sbSeatNo = new StringBuffer();

        final StringBuffer sbTicketPrice = new StringBuffer();

        final StringBuffer sbFree = new StringBuffer();
        final StringBuffer sbCinemaFree = new StringBuffer();
        for (int i = 0; i < seatList.size(); i++) {
            int index = seatList.get(i).indexOf(",");
            String seatRow = seatList.get(i).substring(0, index);
            String seatCol = seatList.get(i).substring(index + 1);
            if (i < seatList.size() - 1) {
                sbSeatNo.append(seatNOList.get(i) + ",");
                sbTicketPrice.append(filmPrice + ",");
                sbFree.append(pFree + ",");
                sbCinemaFree.append("0,");
            } else {
                sbSeatNo.append(seatNOList.get(i));
                sbTicketPrice.append(filmPrice);
                sbFree.append(pFree);
                sbCinemaFree.append("0");
            }
        }
        StringBuffer sbSeat = new StringBuffer();
        // Builds the readable seat text with the 排 and 座 labels, so row 5 seat 8 becomes 5排8座.
        // This loop counts seatNOList but reads seatList, so both must be the same length.
        for (int i = 0; i < seatNOList.size(); i++) {
            int index = seatList.get(i).indexOf(",");
            String seatRow = seatList.get(i).substring(0, index);
            String seatCol = seatList.get(i).substring(index + 1);
            String seat = seatRow + "排" + seatCol + "座";
            if (i < seatNOList.size() - 1) {
                sbSeat.append(seat + ",");
            } else {
                sbSeat.append(seat);
            }
        }

        // The total is recomputed from seatNOList's size, so it matches the number of ids sent.
        BigDecimal bd1 = new BigDecimal(filmPrice);
        BigDecimal bd2 = new BigDecimal(seatNOList.size());
        filmTotalPrice = String.valueOf(bd1.multiply(bd2));
        String seat = sbSeat.toString();
        String seatNo = sbSeatNo.toString();
        String tickPrice = sbTicketPrice.toString();
        String Free = sbFree.toString();
        String cinemaFree = sbCinemaFree.toString();
        String getSessionDate = (sessionDate + " " + filmStartTime);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("pSessionID", pSessionID);
        jsonMap.put("pSeatNo", seatNo);
        jsonMap.put("pTicketPrice", tickPrice);
        jsonMap.put("pFee", Free);
        jsonMap.put("pCinemaFee", cinemaFree);
        jsonMap.put("pCinemaID", cinemaID);
        jsonMap.put("filmTotalPrice", filmTotalPrice);
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("filmCode", filmCode);
        jsonMap.put("filmName", filmName);
        jsonMap.put("sessionDate", getSessionDate);
        jsonMap.put("seat", seat);
        jsonMap.put("filmNum", String.valueOf(seatNOList.size()));
        jsonMap.put("filmPrice", filmPrice);
        jsonMap.put("standartPrice", standartPrice);
        jsonMap.put("phoneNumber", phoneNumber);
        jsonMap.put("screenNo", screenNo);
        jsonMap.put("screenName", screenName);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // Uses the same encryption and {"data": ...} wrapping as initSeatData. The reply goes to
        // MyLockSeatCallBack, not the shared callback.
        String jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        String paramswithoutn = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn); // 参数名值为data
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils
                .postString()
                .url("https://movie.cinema.example/hm-api/film/needToken/lockSeatCustom.do?token=" + SPUtils.getToken(mContext))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyLockSeatCallBack());

    }

    /**
     * Handles the lock reply apart from onNetSucess. onBefore replaces loadingDialog with a
     * lock-progress dialog, so from then on the field refers to this one.
     */
    class MyLockSeatCallBack extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            loadingDialog = CustomProgressDialog.createLoadingDialog(RecommendedSeatActivity.this, "正在锁定座位...");
            loadingDialog.show();
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            CustomToast.showToast("网络异常，请稍后再试");
        }

        @Override
        public void onResponse(String response, int id) {
            // Dismisses the dialog early so the payment screen or failure dialog is not shown over
            // it. onAfter's later dismiss has no further effect on a dialog already dismissed.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            lockSeatBean = new Gson().fromJson(response, LockSeatResultBean.class);
            try {
                initLockData(lockSeatBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void initLockData(LockSeatResultBean lockSeatBean) throws Exception {
            // On resultCode 0, the reply's data is the new order id. The confirm parameters are
            // built from it and encrypted. The result is URL-encoded because it goes straight into
            // a query string. SeatPayActivity is then started with that URL and the order id, and
            // this screen finishes, so back from payment does not return here.
            if (lockSeatBean.getResultCode() == 0) {
                String orderId = lockSeatBean.getData();
                Map<String, String> jsonMap = new HashMap<String, String>();
                jsonMap.put("phoneType", "1");
                jsonMap.put("filmType", filmType);
                jsonMap.put("memberID", String.valueOf(RecommendedSeatActivity.this.id));
                jsonMap.put("orderID", orderId);
                jsonMap.put("screenNo", screenNo);
                jsonMap.put("cinemaName", cinemaName);
                jsonMap.put("filmTotalPrice", filmTotalPrice);
                jsonMap.put("pCinemaID", cinemaID);
                Gson gson = new Gson();
                String jsonRequest = gson.toJson(jsonMap);
                String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
                Map<String, String> jsonforRequset = new HashMap<>();
                String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
                wbURL = "https://movie.cinema.example/hm-api/film/needToken/confirmOrder.do?params=" + enparams + "&token=" + SPUtils.getToken(mContext);
                Intent seatPayIntent = new Intent(RecommendedSeatActivity.this, SeatPayActivity.class);
                seatPayIntent.putExtra("url", wbURL);
                seatPayIntent.putExtra("orderId", orderId);

                startActivity(seatPayIntent);
                finish();
            } else {
                // Any other resultCode shows the server's resultDesc in a one-button dialog.
                // Closing that dialog reloads the seat map.
                String resultDesc = lockSeatBean.getResultDesc();

                showSeatFailDialog("提示", resultDesc, "我知道了");
            }
        }

    }

    /**
     * Dims the window and shows a one-button dialog that back and outside touches cannot close.
     * Pressing the button re-requests the seat map with id 0, so the map reflects the server's
     * current state, then restores full opacity.
     */
    private void showSeatFailDialog(String title, String message, String cancle) {
        //黑色半透明背景
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);

        final SeatLockFailDialog oneDialog = new SeatLockFailDialog(this, title, message, cancle);
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new SeatLockFailDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                try {
                    initSeatData(requestField, pSessionID, 0);
                    oneDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        oneDialog.setCancelable(false);
    }

    /**
     * Asks the server to release orderId's seats for the member id read from preferences. It is
     * tagged LOCK_SEAT, so the second case of onNetSucess handles the reply and reloads the map.
     */
    private void initUnLockSeatHttp(String orderId) throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("orderID", orderId);
        jsonMap.put("memberID", String.valueOf(((Integer) SPUtils.get(this, "id", 0)).intValue()));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn); // 参数名值为data
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils
                .postString()
                .id(LOCK_SEAT)
                .url("https://movie.cinema.example/hm-api/film/needToken/unLockSeat.do?token=" + SPUtils.getToken(mContext))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }


    /**
     * Returns the encrypted {"memberId": id}, wrapped as {"data": ...} JSON and URL-encoded as a
     * whole, ready to append as the params query value.
     */
    private String getMemberId() throws Exception {

        // This local id shadows the field and is re-read from preferences, so a login made after
        // onCreate is picked up.
        int id = (Integer) SPUtils.get(this, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberId", String.valueOf(id));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);

        String enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
