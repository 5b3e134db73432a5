/*
 * Shows the session list for the cinema stored in preferences, with a loading dialog, a no-network
 * panel and a reload button. onCreate binds the views, shows the dialog, sets the title from the
 * stored cinema name and calls initHttp, which posts an RSA-encrypted JSON body and hands the
 * reply to MyStringCallBack. The base class's network hooks then route the outcome. onNetSucess
 * parses a CinemaSelectBean and, when its result code is 0, posts message 1 to cinemaHandler and
 * builds the adapter; onNetError posts message 0. cinemaHandler switches which of the list and the
 * no-network panel is visible, and the reload button repeats the request.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.FilmSelectRecyAdapter;
import cn.midelor.hmcinema.bean.CinemaSelectBean;
import cn.midelor.hmcinema.bean.FilmSelectBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * @説明; 选择影院
 */

public class CineSelect extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.recy_filmselect)
    RecyclerView recyFilmselect;
    @Bind(R.id.tv_filmreview)
    TextView tvFilmreview;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.btn_reloading)
    Button btnReloading;
    @Bind(R.id.rl_withoutnet)
    RelativeLayout rlWithoutnet;
    /**
     * initData recreates these lists each time a response succeeds. The head, date and VIP lists
     * are the ones handed to FilmSelectRecyAdapter.
     */
    private List<FilmSelectBean.CinemaFilm> cinemaFilmList;
    private List<FilmSelectBean.CinemaHead> cinemaHeadList;
    private List<FilmSelectBean.CinemaNormal> cinemaNorList;
    private List<FilmSelectBean.CinemaDate> cinemaDatelist;
    private List<FilmSelectBean.CinemaVip> cinemaViplist;
    private String cinemaID;
    /**
     * Shared by onCreate, the reload click and the network hooks. A reload replaces it with a new
     * dialog, so later dismiss calls act on the newest one.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinesele);
        ButterKnife.bind(this);
        // Shown before the request starts so it covers the wait. It is dismissed by cinemaHandler
        // on message 1, by onNetAfter, by onNetError or by onDestroy.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "数据加载中...");
        loadingDialog.show();
        // Reads the cinema name saved under "cinemaName"; if the key is absent, the title is
        // empty.
        tvTitle.setText((String) SPUtils.get(this, "cinemaName", ""));
        // Hidden here, so the cancel view in the header cannot be tapped on this screen.
        tvCancel.setVisibility(View.GONE);

        // A failure while building or encrypting the request is only printed. The dialog stays up
        // and no message is posted.
        try {
            initHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request in two layers. The inner JSON {"cinemaID": id} is encrypted, and the
     * ciphertext becomes the "data" field of the outer JSON that is posted.
     */
    private void initHttp() throws Exception {
        initOKHttp();
        String params;
        Gson gson = new Gson();
        Map<String, String> jsonMap = new HashMap<String, String>();
        // The ID comes from the preferences key "cinemaNumber". When the key is absent the value
        // is "", which is still encrypted and sent.
        jsonMap.put("cinemaID", (String) SPUtils.get(this, "cinemaNumber", ""));

        String jsonRequest = gson.toJson(jsonMap);
        // Encrypts with the embedded RSA public key under PKCS#1 v1.5 padding. The regex then
        // strips any tabs, carriage returns and newlines in the encoded output, so the value sits
        // on one line inside the outer JSON.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(

                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRG" +
                        "JZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlIm" +
                        "SbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogS" +
                        "JQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");

        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        // For example, a ciphertext string c becomes {"data":"c"}, which is sent as a UTF-8 JSON
        // body.
        params = gson.toJson(jsonforRequset);
        initOKHttp();

        // The request is asynchronous: its outcome arrives through MyStringCallBack, not as a
        // return value of initHttp.
        OkHttpUtils.postString().url("https://api.cinema.example/hm-api/film/getCinemaAllSession")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params).build().execute(new MyStringCallBack());
    }

    /**
     * Left empty; setup happens in onCreate(Bundle) and initCinemaData instead.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {


    }

    @Override
    protected void onNetAfter(int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onNetBefore(int id) {

        loadingDialog.show();

    }

    @Override
    protected void onNetError(Call call, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Besides closing the dialog, this posts message 0, so cinemaHandler shows the no-network
        // panel and hides the list on the main thread.
        Message msg = new Message();
        msg.what = 0;
        cinemaHandler.sendMessage(msg);

    }

    @Override
    protected void onNetSucess(String response, int id) {
        Message mes = new Message();
        // Malformed JSON makes Gson throw here, before any message is posted.
        CinemaSelectBean cinemaBean = new Gson().fromJson(response, CinemaSelectBean.class);
        // Only result code 0 counts as success. It posts message 1, so cinemaHandler closes the
        // dialog, hides the no-network panel and shows the list. Any other code posts nothing and
        // leaves both views as they were.
        if (cinemaBean.getResultCode() == 0) {
            mes.what = 1;
            cinemaHandler.sendMessage(mes);
            // Exceptions from building the adapter are only printed, and by then message 1 has
            // already been posted.
            try {
                initCinemaData(cinemaBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the fixed lists, reads the film code passed in the starting Intent, and installs a
     * new FilmSelectRecyAdapter that combines those lists with the parsed bean.
     */
    private void initCinemaData(CinemaSelectBean cinemaBean) throws Exception {
        // This must run first, because it creates the lists passed to the adapter and sets the
        // layout manager the RecyclerView needs.
        initData();
        // The value is null when the Intent carries no "filmCode" extra, and it is passed to the
        // adapter as is.
        String filmCode = getIntent().getStringExtra("filmCode");
        try {
            FilmSelectRecyAdapter filmSelectRecyAdapter = new FilmSelectRecyAdapter(this, cinemaHeadList, cinemaBean,
                    cinemaDatelist, cinemaViplist, filmCode);
            recyFilmselect.setAdapter(filmSelectRecyAdapter);
            // notifyDataSetChanged is skipped only when the list is both not idle (scroll state
            // other than 0, SCROLL_STATE_IDLE) and in the middle of computing a layout.
            if (recyFilmselect.getScrollState() == 0 || !recyFilmselect.isComputingLayout()) {
                filmSelectRecyAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected File parseleFileResponse(Response response) {
        // Always returns null; this class only makes a string POST.
        return null;
    }

    /**
     * Each call builds new lists with fixed entries: one head, six films, five normal sessions,
     * five dates and one VIP entry. It also sets a vertical LinearLayoutManager on the list.
     */
    private void initData() throws Exception {
        cinemaHeadList = new ArrayList<>();
        FilmSelectBean.CinemaHead cinemaHead = new FilmSelectBean().new CinemaHead();
        cinemaHead.setCinemaAddress("示例路1号");
        cinemaHead.setCinemaMode(new String[]{"可停车", "3D", "儿童优惠"});
        cinemaHead.setCinemaName("示例电影院");
        cinemaHead.setCinemaPhone("400-000-00000");
        cinemaHead.setFilmSales("没有促销");
        cinemaHead.setVipSales("促销");
        cinemaHeadList.add(cinemaHead);


        cinemaFilmList = new ArrayList<>();
        FilmSelectBean.CinemaFilm cinemaFilm = new FilmSelectBean().new CinemaFilm();
        cinemaFilm.setFilmMessage("第一部电影信息");
        cinemaFilm.setFilmName("第一部电影");
        cinemaFilm.setImg(R.drawable.item1);
        FilmSelectBean.CinemaFilm cinemaFilm1 = new FilmSelectBean().new CinemaFilm();
        cinemaFilm1.setFilmMessage("第二部电影信息");
        cinemaFilm1.setFilmName("第二部电影");
        cinemaFilm1.setImg(R.drawable.item2);
        FilmSelectBean.CinemaFilm cinemaFilm2 = new FilmSelectBean().new CinemaFilm();
        cinemaFilm2.setFilmMessage("第三部电影信息");
        cinemaFilm2.setFilmName("第三部电影");
        cinemaFilm2.setImg(R.drawable.item3);
        FilmSelectBean.CinemaFilm cinemaFilm3 = new FilmSelectBean().new CinemaFilm();
        cinemaFilm3.setFilmMessage("第四部电影信息");
        cinemaFilm3.setFilmName("第四部电影");
        cinemaFilm3.setImg(R.drawable.item4);
        FilmSelectBean.CinemaFilm cinemaFilm4 = new FilmSelectBean().new CinemaFilm();
        cinemaFilm4.setFilmMessage("第五部电影信息");
        cinemaFilm4.setFilmName("第五部电影");
        cinemaFilm4.setImg(R.drawable.item5);
        FilmSelectBean.CinemaFilm cinemaFilm5 = new FilmSelectBean().new CinemaFilm();
        cinemaFilm5.setFilmMessage("第六部电影信息");
        cinemaFilm5.setFilmName("第六部电影");
        cinemaFilm5.setImg(R.drawable.item6);
        // Films are added in reverse order of creation, so the list starts with the sixth film and
        // ends with the first.
        cinemaFilmList.add(cinemaFilm5);
        cinemaFilmList.add(cinemaFilm4);
        cinemaFilmList.add(cinemaFilm3);
        cinemaFilmList.add(cinemaFilm2);
        cinemaFilmList.add(cinemaFilm1);
        cinemaFilmList.add(cinemaFilm);


        cinemaNorList = new ArrayList<>();
        FilmSelectBean.CinemaNormal cinemaNormal = new FilmSelectBean().new CinemaNormal();
        cinemaNormal.setCinemaHall("7号厅");
        cinemaNormal.setFilmMode("数字3D/中英双字母");
        cinemaNormal.setLdPrice("￥40.0");
        cinemaNormal.setNewPrice("60.0");
        cinemaNormal.setOdds("特惠");
        cinemaNormal.setTimeStart("11:30");
        cinemaNormal.setTimeEnd("13:30结束");
        FilmSelectBean.CinemaNormal cinemaNorma2 = new FilmSelectBean().new CinemaNormal();
        cinemaNorma2.setCinemaHall("7号厅");
        cinemaNorma2.setFilmMode("数字3D/中英双字母");
        cinemaNorma2.setLdPrice("￥40.0");
        cinemaNorma2.setNewPrice("60.0");
        cinemaNorma2.setOdds("没有特惠");
        cinemaNorma2.setTimeStart("11:30");
        cinemaNorma2.setTimeEnd("13:30结束");

        FilmSelectBean.CinemaNormal cinemaNorma3 = new FilmSelectBean().new CinemaNormal();
        cinemaNorma3.setCinemaHall("7号厅");
        cinemaNorma3.setFilmMode("数字3D/中英双字母");
        cinemaNorma3.setLdPrice("￥40.0");
        cinemaNorma3.setNewPrice("60.0");
        cinemaNorma3.setOdds("没有特惠");
        cinemaNorma3.setTimeStart("11:30");
        cinemaNorma3.setTimeEnd("13:30结束");

        FilmSelectBean.CinemaNormal cinemaNorma4 = new FilmSelectBean().new CinemaNormal();
        cinemaNorma4.setCinemaHall("7号厅");
        cinemaNorma4.setFilmMode("数字3D/中英双字母");
        cinemaNorma4.setLdPrice("￥40.0");
        cinemaNorma4.setNewPrice("60.0");
        cinemaNorma4.setOdds("没有特惠");
        cinemaNorma4.setTimeStart("11:30");
        cinemaNorma4.setTimeEnd("13:30结束");

        FilmSelectBean.CinemaNormal cinemaNorma5 = new FilmSelectBean().new CinemaNormal();
        cinemaNorma5.setCinemaHall("7号厅");
        cinemaNorma5.setFilmMode("数字3D/中英双字母");
        cinemaNorma5.setLdPrice("￥40.0");
        cinemaNorma5.setNewPrice("60.0");
        cinemaNorma5.setOdds("特惠");
        cinemaNorma5.setTimeStart("11:30");
        cinemaNorma5.setTimeEnd("13:30结束");

        // Also added in reverse: cinemaNorma5 comes first and cinemaNormal last.
        cinemaNorList.add(cinemaNorma5);
        cinemaNorList.add(cinemaNorma4);
        cinemaNorList.add(cinemaNorma3);
        cinemaNorList.add(cinemaNorma2);
        cinemaNorList.add(cinemaNormal);
        // Set on every call, so each successful response installs a new vertical layout manager
        // before setAdapter runs.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recyFilmselect.setLayoutManager(ms);

        cinemaDatelist = new ArrayList<>();
        FilmSelectBean.CinemaDate cinemaDate = new FilmSelectBean().new CinemaDate();
        cinemaDate.setDate("今天3月1号");
        cinemaDate.setHui("惠");
        FilmSelectBean.CinemaDate cinemaDate1 = new FilmSelectBean().new CinemaDate();
        cinemaDate1.setDate("明天3月2号");
        cinemaDate1.setHui("惠");
        FilmSelectBean.CinemaDate cinemaDate2 = new FilmSelectBean().new CinemaDate();
        cinemaDate2.setDate("后天3月3号");
        cinemaDate2.setHui("不惠");
        FilmSelectBean.CinemaDate cinemaDate3 = new FilmSelectBean().new CinemaDate();
        cinemaDate3.setDate("3月4号");
        cinemaDate3.setHui("不惠");
        FilmSelectBean.CinemaDate cinemaDate4 = new FilmSelectBean().new CinemaDate();
        cinemaDate4.setDate("3月5号");
        cinemaDate4.setHui("不惠");
        cinemaDatelist.add(cinemaDate);
        cinemaDatelist.add(cinemaDate1);
        cinemaDatelist.add(cinemaDate2);
        cinemaDatelist.add(cinemaDate3);
        cinemaDatelist.add(cinemaDate4);

        cinemaViplist = new ArrayList<>();
        FilmSelectBean.CinemaVip cinemaVip = new FilmSelectBean().new CinemaVip();
        cinemaVip.setIsVip("是");
        cinemaVip.setLimits("限时14.00元");
        cinemaViplist.add(cinemaVip);

    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, where
     * views may be changed. The network hooks post their outcome here to switch the visible view.
     */
    Handler cinemaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips view changes once the activity is finishing, because a late response can still
            // deliver a message after finish().
            if (!isFinishing()) {
                switch (msg.what) {
                    // 0 means the request failed: show the no-network panel and hide the list.
                    case 0:
                        rlWithoutnet.setVisibility(View.VISIBLE);
                        recyFilmselect.setVisibility(View.GONE);
                        break;
                    // 1 means result code 0 came back: close the dialog and show the list in place
                    // of the panel.
                    case 1:
                        if (loadingDialog != null) {

                            loadingDialog.dismiss();

                        }
                        rlWithoutnet.setVisibility(View.GONE);
                        recyFilmselect.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    };

    /**
     * tv_cancel is listed but has no case, so a click on it does nothing; it is also hidden in
     * onCreate.
     */
    @OnClick({R.id.rl_back, R.id.btn_reloading, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Reload repeats onCreate's steps: a new dialog, the title re-read from preferences,
            // and another initHttp call.
            case R.id.btn_reloading:
                loadingDialog = CustomProgressDialog.createLoadingDialog(this, "数据加载中...");
                loadingDialog.show();
                tvTitle.setText((String) SPUtils.get(this, "cinemaName", ""));
                try {
                    initHttp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a share image from a drawable, uses it as its own thumbnail, and opens the share
     * panel with fixed text for the four platforms listed. Outcomes go to umShareListener.
     */
    public void shareMethods() {
        UMImage image = new UMImage(this, R.drawable.item1);
        image.setThumb(image);

        new ShareAction(this).withMedia(image).withText("内容")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(umShareListener).open();
    }

    /**
     * Each callback only shows a short toast naming the stage (start, result, error or cancel);
     * the error's Throwable is not displayed.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(CineSelect.this, "start", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CineSelect.this, "result", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CineSelect.this, "error", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CineSelect.this, "cancel", Toast.LENGTH_SHORT).show();


        }
    };

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
