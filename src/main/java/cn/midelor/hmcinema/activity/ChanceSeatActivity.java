/*
 * Lets the user pick seats for one screening and confirm the order. onCreate inflates the layout,
 * binds the views and sends an RSA-encrypted JSON POST carrying the session id. A reply with
 * result code 0 is parsed into a SeatSelectBean that sizes and fills the custom seat map, while
 * load success and failure are shown as toasts through seatHandler. Chosen seats are tracked in
 * seatList as integer keys of row times 100 plus column, shared by the seat-map callbacks and the
 * grid below it. The confirm button sends a second encrypted GET and, when it answers, opens
 * SeatPayActivity with that request's URL.
 */
package cn.midelor.hmcinema.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.SeatGridAdapter;
import cn.midelor.hmcinema.bean.SeatSelectBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.seatmovie.SeatMovie;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * @Describe 选择座位的地方
 */
public class ChanceSeatActivity extends BaseActivity {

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

    @Bind(R.id.tv_selected)
    TextView tvSelected;
    @Bind(R.id.grid_seat)
    GridView gridSeat;
    @Bind(R.id.tv_sum)
    TextView tvSum;
    @Bind(R.id.tv_ruanmeibi)
    TextView tvRuanmeibi;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_besure)
    Button btnBesure;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set from every successful response, whatever its result code.
     */
    private SeatSelectBean dataBean;
    private SeatGridAdapter seatGridAdapter;
    /**
     * Created in onCreate; onNetBefore and onNetAfter show and hide it, so neither may run before
     * onCreate.
     */
    private Dialog loadingDialog;
    /**
     * Confirm-order URL built in sendSeatMessage and read later by MyStringGetBack; it is assigned
     * before the request is sent, so it is in place when the reply arrives.
     */
    private String wbURL;
    @Bind(R.id.rxseat)
    SeatMovie rxSeat;

    private int row = 8;
    private int column = 12;
    private String pSessionID = "12576";
    /**
     * Selected seats as row * 100 + column, e.g. row 3, column 7 is 307; decoding with / 100 and %
     * 100 is exact only while columns stay below 100.
     */
    private List<Integer> seatList;
    private int maxSelect = 6;
    private String screenNmae = "三号影厅";

    @Override
    protected void onNetError(Call call, int id) {
        // Failure is handed to seatHandler rather than shown here, so the toast appears on the
        // thread that created the handler.
        Message mes = new Message();
        mes.what = 0;
        seatHandler.sendMessage(mes);
    }

    /**
     * Created while the activity is constructed, so with no Looper argument it handles messages on
     * the main thread; what 0 means the load failed, 1 that it succeeded, and other codes are
     * ignored.
     */
    Handler seatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.showToast("加载失败");
                    break;
                case 1:
                    CustomToast.showToast("加载成功");
                    break;
            }
        }
    };


    @Override
    protected void onNetSucess(String response, int id) {
        Message mes = new Message();
        // Gson maps the whole body to SeatSelectBean; a non-zero result code leaves the screen
        // unchanged and shows no toast.
        dataBean = new Gson().fromJson(response, SeatSelectBean.class);
        if (dataBean.getResultCode() == 0) {
            mes.what = 1;
            seatHandler.sendMessage(mes);
            initFilmData(dataBean);
        }
    }

    /**
     * @param seatSelectBean 数据
     * @Describe 设置数据
     */
    private void initFilmData(SeatSelectBean seatSelectBean) {
        // The server sends the seat map's extent as strings; Integer.valueOf throws
        // NumberFormatException if either is not a plain integer.
        int row = Integer.valueOf(seatSelectBean.getData().getMaxRow());
        int col = Integer.valueOf(seatSelectBean.getData().getMaxCol());
        rxSeat.setSeatSelectBean(seatSelectBean);
        rxSeat.setMaxSelected(maxSelect);
        rxSeat.setScreenName(screenNmae);
        rxSeat.setData(row, col);
        /**
         * maxSelected表示最多选择几个座位，screenName表示银幕
         */
        rxSeat.setSeatChecker(new SeatMovie.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int col) {
                // The seat map holds only the server's seats, so every one of them is valid.
                return true;
            }

            @Override
            public boolean reMoveSeat(int row, int col) {
                return false;
            }

            @Override
            public boolean isSold(int row, int column) {

                return false;
            }

            @Override
            public boolean isChecked(int row, int column) {
                return false;
            }

            @Override
            public void checked(int row, int column, String seatName, int seatid) {
            }

            @Override
            public void unCheck(int row, int column, String seatName, int seatid) {
                // Uses the same row * 100 + column key as seatList, so seat (2, 5) removes the
                // entry 205.
                int seat = row * 100 + column;
                for (int j = 0; j < seatList.size(); j++) {
                    if (seat == seatList.get(j)) {
                        seatList.remove(j);
                    }
                }
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                return new String[0];
            }
        });
        gridSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decodes the tapped grid entry back to coordinates, e.g. 1004 gives row 10,
                // column 4, clears that seat on the map, then drops it from the list so grid and
                // map stay in step.
                int indexRow = seatList.get(position) / 100;
                int indexCol = seatList.get(position) % 100;
                rxSeat.removeSeatXY(indexRow, indexCol);
                seatList.remove(position);
                seatGridAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onCreate() {
        // The layout must be set before ButterKnife.bind, because binding looks each field's view
        // up in it.
        setContentView(R.layout.activity_chanceseat);
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "数据加载中...");
        // Created before any request starts, since the seat callbacks and grid clicks read it.
        seatList = new ArrayList<>();
        ButterKnife.bind(this);
        // Encryption or request set-up errors are only printed, so the screen still opens, with an
        // empty seat map and no request sent.
        try {
            initSeatData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
    }

    @Override
    protected void onNetBefore(int id) {
        loadingDialog.show();

    }

    @Override
    protected void onNetAfter(int id) {
        loadingDialog.dismiss();
    }

    private void initView() {
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void initSeatData() throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        // The request body before encryption is a one-key JSON object holding the session id.
        jsonMap.put("pSessionID", pSessionID);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(publicKey), "RSA/None/PKCS1Padding");
        // Strips tabs and line breaks from the encrypted text so it is a single line inside the
        // JSON wrapper.
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        // The server receives {"data": ciphertext} as the POST body, with the login token in the
        // query string.
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils
                .postString()
                .url("https://api.cinema.example/hm-api/film/getSessionSeat.do?token=" + SPUtils.getToken(this))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    @OnClick({R.id.rl_back, R.id.tv_price, R.id.btn_besure, R.id.img_session})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                ChanceSeatActivity.this.finish();
                break;
            case R.id.tv_price:
                break;
            case R.id.btn_besure:
                // A failure to build or encrypt the confirm request is printed and the click is
                // otherwise ignored.
                try {
                    sendSeatMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_session:
                break;
        }
    }

    private void sendSeatMessage() throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("pSessionID", pSessionID);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        String params = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(publicKey), "RSA/None/PKCS1Padding");
        params = params.replaceAll("[\\t\\n\\r]", "");
        // The ciphertext is URL-encoded because it travels as a query parameter, where characters
        // such as '+' or '=' would otherwise be misread.
        String enparams = URLEncoder.encode(params, "utf-8");
        // The stored URL matches the one requested below, so SeatPayActivity gets the same
        // confirm-order address.
        wbURL = "https://api.cinema.example/hm-api/film/needToken/confirmOrder.do?params="
                + enparams + "&token=" + SPUtils.getToken(this);
        initOKHttp();
        OkHttpUtils
                .get()
                .url("https://api.cinema.example/hm-api/film/needToken/confirmOrder.do?params=" + enparams + "&token=" + SPUtils.getToken(ChanceSeatActivity.this))
                .build()
                .execute(new MyStringGetBack());
    }

    @Override
    protected void fillData() {
    }


    class MyStringGetBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            CustomToast.showToast("请求失败");
        }

        /**
         * Opens the payment screen whenever onResponse fires, without reading the body, passing
         * the stored confirm URL as the url extra.
         */
        @Override
        public void onResponse(String response, int id) {
            CustomToast.showToast("请求成功");
            Intent seatPayIntent = new Intent(ChanceSeatActivity.this, SeatPayActivity.class);
            seatPayIntent.putExtra("url", wbURL);
            ChanceSeatActivity.this.startActivity(seatPayIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog before the window goes away, which Android would
        // otherwise report as a leaked window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
