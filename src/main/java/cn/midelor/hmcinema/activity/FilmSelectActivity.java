/*
 * Shows a screen built from the activity_filmselect layout, fills its horizontal film strip with
 * fixed entries, and turns network callback events into toasts and a loading dialog. onCreate sets
 * the layout, binds the views and then fills the strip, an order the strip needs because it uses a
 * bound RecyclerView. CinemaCallBack posts a numbered message for each request stage to handler,
 * which shows or dismisses loadingDialog on the handler's thread. loadingDialog is the state
 * shared by handler, dismissLoadingDialog and onDestroy, and every dismissal also clears the
 * field.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.SeatSelectAdapter;
import cn.midelor.hmcinema.bean.CinemaBean;
import cn.midelor.hmcinema.bean.FilmSelectBean;
import cn.midelor.hmcinema.bean.SeatBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.BaseCallback;
import cn.midelor.hmcinema.utils.CustomToast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class FilmSelectActivity extends BaseActivity {
    /**
     * Each field is filled by the ButterKnife binder from the id in its annotation, so these
     * fields must not be made private.
     */
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Declared as ImageView, so the layout view with this id must be an ImageView or binding
     * fails.
     */
    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_cinemaname)
    TextView tvCinemaname;
    @Bind(R.id.tv_filmmodeone)
    TextView tvFilmmodeone;
    @Bind(R.id.tv_filmmodetwo)
    TextView tvFilmmodetwo;
    @Bind(R.id.tv_filmmodethree)
    TextView tvFilmmodethree;
    @Bind(R.id.img_arrowright)
    ImageView imgArrowright;
    @Bind(R.id.rl_arrowright)
    RelativeLayout rlArrowright;
    @Bind(R.id.img_changecinema)
    ImageView imgChangecinema;
    @Bind(R.id.tv_changecinema)
    TextView tvChangecinema;
    @Bind(R.id.ll_changecinema)
    LinearLayout llChangecinema;
    @Bind(R.id.img_cinemaaddress)
    ImageView imgCinemaaddress;
    @Bind(R.id.tv_cinemaaddress)
    TextView tvCinemaaddress;
    @Bind(R.id.img_cinemaphone)
    ImageView imgCinemaphone;
    @Bind(R.id.tv_cinemaphone)
    TextView tvCinemaphone;
    @Bind(R.id.tv_cinemavf)
    TextView tvCinemavf;
    @Bind(R.id.tv_cinemav2)
    TextView tvCinemav2;
    @Bind(R.id.rl_viewfilm)
    RelativeLayout rlViewfilm;
    @Bind(R.id.tv_cinemavip)
    TextView tvCinemavip;
    @Bind(R.id.tv_cinemavip2)
    TextView tvCinemavip2;
    @Bind(R.id.tv_promote)
    TextView tvPromote;
    @Bind(R.id.rl_vip)
    FrameLayout rlVip;
    /**
     * The horizontal film strip filled in fillData.
     */
    @Bind(R.id.rl_show)
    RecyclerView rlShow;
    @Bind(R.id.tv_recyfilmname)
    TextView tvRecyfilmname;
    @Bind(R.id.tv_recyfilmmessage)
    TextView tvRecyfilmmessage;
    @Bind(R.id.img_hui)
    ImageView imgHui;
    @Bind(R.id.tv_filmtoday)
    TextView tvFilmtoday;
    /**
     * Plain View fields need no particular widget class in the layout.
     */
    @Bind(R.id.view_filmtoday)
    View viewFilmtoday;
    @Bind(R.id.rl_filmtoday)
    RelativeLayout rlFilmtoday;
    @Bind(R.id.img_huitom)
    ImageView imgHuitom;
    @Bind(R.id.tv_filmtom)
    TextView tvFilmtom;
    @Bind(R.id.view_filmtom)
    View viewFilmtom;
    @Bind(R.id.rl_filmtom)
    RelativeLayout rlFilmtom;
    @Bind(R.id.img_huithree)
    ImageView imgHuithree;
    @Bind(R.id.tv_filmthree)
    TextView tvFilmthree;
    @Bind(R.id.view_filmthree)
    View viewFilmthree;
    @Bind(R.id.rl_filmthree)
    RelativeLayout rlFilmthree;
    @Bind(R.id.img_huifour)
    ImageView imgHuifour;
    @Bind(R.id.tv_filmfour)
    TextView tvFilmfour;
    @Bind(R.id.view_filmfour)
    View viewFilmfour;
    @Bind(R.id.rl_filmfour)
    RelativeLayout rlFilmfour;
    @Bind(R.id.tv_filmvip)
    TextView tvFilmvip;
    @Bind(R.id.handlevip)
    TextView handlevip;
    @Bind(R.id.handlevip2)
    TextView handlevip2;
    @Bind(R.id.vp_filmdate)
    ViewPager vpFilmdate;
    @Bind(R.id.scl_film)
    ScrollView sclFilm;

    /**
     * Starts empty.
     */
    private List<FilmSelectBean.CinemaFilm> cinemaFilmList = new ArrayList<>();
    /**
     * Created fresh in each fillData call and handed to the adapter, so the list the adapter shows
     * is this one.
     */
    private List<SeatBean> cinemaBeanList;

    /**
     * Holds only the dialog currently shown, or null when none is shown.
     */
    private Dialog loadingDialog;

    /**
     * Safe to call whatever the state: a null field or a dialog already hidden is skipped.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when nothing was showing, so the next call finds null and does nothing.
        loadingDialog = null;
    }

    /**
     * Made without a Looper argument, so it runs messages on the looper of the thread that builds
     * the activity. It handles codes 0 (before request), 1 (failure), 2 (error) and 3 (success), as set by
     * CinemaCallBack.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CinemaBean bean = new Gson().fromJson((String) msg.obj, CinemaBean.class);
            // Codes not in the switch fall through with no effect.
            switch (msg.what) {
                case 0:
                    // The toast is shown before the dialog.
                    CustomToast.showToast("网络连接...");

                    // A new dialog is created on each code 0 message, replacing any one still
                    // showing.
                    dismissLoadingDialog();
                    loadingDialog = CustomProgressDialog.createLoadingDialog(FilmSelectActivity.this, "网络加载中...");
                    loadingDialog.show();


                    break;
                case 1://网络连接失败
                    dismissLoadingDialog();
                    CustomToast.showToast("网络连接失败");
                    break;
                case 2:
                    dismissLoadingDialog();
                    CustomToast.showToast("连接失败");
                    break;
                // Success only ends the loading state.
                case 3:
                    dismissLoadingDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, or the binder finds no views and throws.
        setContentView(R.layout.activity_filmselect);
        ButterKnife.bind(this);
        // Must follow bind because it uses rlShow.
        fillData();
        // The cancel view is hidden once setup is done.
        tvCancel.setVisibility(View.GONE);
    }


    /**
     * This no-argument overload does nothing; the Bundle version above does the setup.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity goes away would leave its window attached to a
        // dead activity, so it is closed before super.onDestroy.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void fillData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the entries scroll sideways in the order they were added.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlShow.setLayoutManager(linearLayoutManager);
        // Seven entries follow, each with the same image resource and its own name.
        cinemaBeanList = new ArrayList<SeatBean>();
        SeatBean bean = new SeatBean();
        bean.setImgtext(R.mipmap.textfilm1);
        bean.setFilmname("第一部影片");
        SeatBean bean1 = new SeatBean();
        bean1.setImgtext(R.mipmap.textfilm1);
        bean1.setFilmname("第二部影片");
        SeatBean bean2 = new SeatBean();
        bean2.setImgtext(R.mipmap.textfilm1);
        bean2.setFilmname("第三部影片");
        SeatBean bean3 = new SeatBean();
        bean3.setImgtext(R.mipmap.textfilm1);
        bean3.setFilmname("第四部影片");
        SeatBean bean4 = new SeatBean();
        bean4.setImgtext(R.mipmap.textfilm1);
        bean4.setFilmname("第五部影片");
        SeatBean bean5 = new SeatBean();
        bean5.setImgtext(R.mipmap.textfilm1);
        bean5.setFilmname("第六部影片");
        SeatBean bean6 = new SeatBean();
        bean6.setImgtext(R.mipmap.textfilm1);
        bean6.setFilmname("第七部影片");
        cinemaBeanList.add(bean);
        cinemaBeanList.add(bean1);
        cinemaBeanList.add(bean2);
        cinemaBeanList.add(bean3);
        cinemaBeanList.add(bean4);
        cinemaBeanList.add(bean5);
        cinemaBeanList.add(bean6);
        // The adapter is made after the list is fully built, so it starts with all seven entries.
        SeatSelectAdapter seatSelectAdapter = new SeatSelectAdapter(this, cinemaBeanList);
        rlShow.setAdapter(seatSelectAdapter);
    }

    @Override
    protected void onNetError(Call call, int erroType) {

    }

    @Override
    protected void onNetBefore(int sign) {

    }

    @Override
    protected void onNetAfter(int sign) {

    }

    @Override
    protected void onNetSucess(String result, int sign) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        // No file is ever built from a response here.
        return null;
    }

    /**
     * An inner class so each callback can reach handler; it does no UI work itself, it only posts
     * a code for the handler to act on.
     */
    class CinemaCallBack<T> extends BaseCallback<T> {

        @Override
        public void onBeforeRequest(Request request) {
            // Code 0 makes the handler show the loading dialog.
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        }

        @Override
        public void onFailure(Request request, Exception e) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        }

        @Override
        public void onSuccess(Response response, String t) throws JSONException {
            // Only the success message carries the response text in obj.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = t;
            handler.sendMessage(msg);
        }

        @Override
        public void onError(Response response, int errorId, Exception e) {
            // Code 2 makes the handler close the dialog and show its own failure toast.
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

    }

    private void getMessage() {
        // The map is built here and not passed anywhere.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("phoneNumber", "");
    }

    /**
     * This id list must match the views the binder attaches listeners to; both name the same
     * nineteen ids.
     */
    @OnClick({R.id.img_back, R.id.tv_cancel, R.id.tv_cinemaname, R.id.img_arrowright, R.id.rl_arrowright,
            R.id.img_changecinema, R.id.tv_changecinema, R.id.ll_changecinema, R.id.img_cinemaaddress,
            R.id.img_cinemaphone, R.id.rl_viewfilm, R.id.rl_vip, R.id.rl_filmtoday, R.id.rl_filmtom,
            R.id.rl_filmthree, R.id.rl_filmfour, R.id.tv_filmvip, R.id.handlevip, R.id.handlevip2})
    public void onViewClicked(View view) {
        // Each id has its own case, and every case only breaks, so a click changes nothing.
        switch (view.getId()) {
            case R.id.img_back:
                break;
            case R.id.tv_cancel:
                break;
            case R.id.tv_cinemaname:
                break;
            case R.id.img_arrowright:
                break;
            case R.id.rl_arrowright:
                break;
            case R.id.img_changecinema:
                break;
            case R.id.tv_changecinema:
                break;
            case R.id.ll_changecinema:
                break;
            case R.id.img_cinemaaddress:
                break;
            case R.id.img_cinemaphone:
                break;
            case R.id.rl_viewfilm:
                break;
            case R.id.rl_vip:
                break;
            case R.id.rl_filmtoday:
                break;
            case R.id.rl_filmtom:
                break;
            case R.id.rl_filmthree:
                break;
            case R.id.rl_filmfour:
                break;
            case R.id.tv_filmvip:
                break;
            case R.id.handlevip:
                break;
            case R.id.handlevip2:
                break;
        }
    }
}
