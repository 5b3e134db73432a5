/*
 * Lets the user pick a city for goods from a list fetched over HTTP, storing the choice in shared
 * preferences under KEY_PICKED_CITY_4_GOODS and finishing with RESULT_OK. onCreate binds views,
 * shows a loading dialog, reads the current city from the "cityNames" extra and starts initCity.
 * The parsed response lands in detaileBase, and handler appends its city list to list, which the
 * adapter holds by reference. A list tap stores that row's name, while the back arrow, zuijin,
 * zuijin_s and the back key store the passed-in cityName.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.MallCitykerAdapter;
import cn.midelor.hmcinema.bean.MallCitykerBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.OnItemClickListener;
import cn.midelor.hmcinema.utils.SPUtils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 商城可选城市
 */
public class MallCitykerActivity extends BaseActivity {

    //已选择的城市
    public static final String KEY_PICKED_CITY_4_GOODS = "picked_city_s_goods";
    @Bind(R.id.back)
    ImageView backImageView;
    @Bind(R.id.titleis)
    TextView titleis;
    @Bind(R.id.mall_RecyclerView)
    RecyclerView mall_RecyclerView;
    @Bind(R.id.mall_refresh_mall)
    SuperSwipeRefreshLayout mall_refresh_mall;
    /**
     * Latest parsed response: written in onResponse and read by handler when message 1 arrives.
     */
    private MallCitykerBean detaileBase;
    @Bind(R.id.zuijin_s)
    TextView zuijin_s;
    /**
     * The adapter holds this same instance, so adding to it and notifying is how rows appear, and
     * a tap's position indexes it directly.
     */
    private List<MallCitykerBean.DataBean.CitylistBean> list = new ArrayList<>();
    private MallCitykerAdapter adapter;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private Dialog loadingDialog;
    /**
     * Taken from the "cityNames" extra and written back as the pick on the back-arrow, zuijin,
     * zuijin_s and back-key paths.
     */
    private String cityName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_cityker);
        ButterKnife.bind(this);
        titleis.setText("可选城市");
        // Shown before the request starts; it is dismissed in onError, in onResponse, or in
        // onDestroy if still showing.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, ""); //创建进度条
        loadingDialog.show(); //显示进度条
        cityName = getIntent().getStringExtra("cityNames");
        zuijin_s.setText(cityName);
        initCity(); //网络获取城市列表
        initViewsx();
        initView();
    }


    //下拉刷新
    private void initViewsx() {
        //构造出SuperSwipeRefreshLayout的Header
        View header = LayoutInflater.from(mall_refresh_mall.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) header.findViewById(R.id.pb_view);
        textView = (TextView) header.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) header.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        mall_refresh_mall.setHeaderView(header);
        // Sets how far the header must be pulled before a release counts as a refresh;
        // onPullEnable flips the header text and arrow at that point.
        mall_refresh_mall.setDistanceToTriggerSync(500);
        cn.midelor.hmcinema.view.SuperSwipeRefreshLayout superSwipeRefreshLayout =
                new cn.midelor.hmcinema.view.SuperSwipeRefreshLayout(mContext);
        superSwipeRefreshLayout.setType(1);
        mall_refresh_mall.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Emptying the list and notifying at once blanks the rows while the header shows
                // its progress bar.
                list.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("debug:onRefresh");
                // After 2000 ms the header is retracted and initCity refetches, without showing
                // the loading dialog again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mall_refresh_mall.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        list.clear();
                        try {
                            initCity();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // enable turns true once the pull passes the trigger distance: the arrow turns 180
                // degrees and the text asks the user to release.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }


    /**
     * Clears list, then posts with no parameters to the goods-city endpoint; results arrive later
     * in the callback, not on return. initOKHttp runs before the request is built.
     */
    private void initCity() {
        list.clear();
        initOKHttp();
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("Exception", e.toString());
                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("Excepresponsetion", response.toString());
                // t1 is taken after the response has arrived, so the logged time covers only Gson
                // parsing and the dialog dismissal; for example, t2 - t1 of 3,500,000 ns logs as
                // 3.5ms.
                long t1 = System.nanoTime();
                detaileBase = new Gson().fromJson(response, MallCitykerBean.class);
                loadingDialog.dismiss();
                if (detaileBase != null) {
                    // Only resultCode 0 fills the list; any other code or a null parse leaves it
                    // empty, with the dialog already dismissed.
                    if (detaileBase.getResultCode() == 0)
                        handler.sendEmptyMessage(1);
                    long t2 = System.nanoTime();
                    LogUtil.e("SendingsDiff", String.format(
                            "Received response for %s in %.1fms%n%s",
                            "https://movie.cinema.example/hm-api/city/getGoodsCityPosition",
                            (t2 - t1) / 1e6d, ""));
                }
            }
        };
        OkHttpUtils.post().url("https://movie.cinema.example/hm-api/city/getGoodsCityPosition").build().execute(stringCallback);
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the activity, the main
     * thread; only message 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Appends rather than replaces, relying on initCity having cleared list before the
                // request.
                list.addAll(detaileBase.getData().getCitylist());
                if (adapter == null) {
                    adapter = new MallCitykerAdapter(MallCitykerActivity.this, list);
                    // The first successful response creates the adapter; later ones only notify,
                    // since the adapter already holds list.
                    mall_RecyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(mOnItemClickListener);
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.setOnItemClickListener(mOnItemClickListener);
                }
            }
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClickListener(View view, int position) {
            SPUtils.put(MallCitykerActivity.this, KEY_PICKED_CITY_4_GOODS, list.get(position).getCityName());
            setResult(RESULT_OK);
            finish();
        }
    };

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mall_RecyclerView.setLayoutManager(manager);
    }


    /**
     * These network hooks have empty bodies; this screen makes its own request in initCity.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetBefore(int method) {

    }

    @Override
    protected void onNetAfter(int method) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetError(Call call, int method) {

    }

    @Override
    protected void onNetSucess(String response, int method) {

    }

    @Override
    protected void fillData() {


    }

    /**
     * All three ids take the same path and keep the passed-in cityName as the pick, not any row of
     * the list.
     */
    @OnClick({R.id.back, R.id.zuijin_s, R.id.zuijin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                SPUtils.put(this, KEY_PICKED_CITY_4_GOODS, cityName);
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.zuijin:
            case R.id.zuijin_s:
                SPUtils.put(this, KEY_PICKED_CITY_4_GOODS, cityName);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and stores cityName with RESULT_OK, so going back counts
        // as keeping the current city.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.put(this, KEY_PICKED_CITY_4_GOODS, cityName);
            setResult(RESULT_OK);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing when the activity is destroyed before the request
        // returns.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
