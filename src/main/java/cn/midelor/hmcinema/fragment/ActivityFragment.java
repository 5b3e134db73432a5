/*
 * Shows a list of cinema activities, with a banner, in a RecyclerView, using two server requests.
 * loadData sets up the online or offline layout and the pull-to-refresh header, then posts for the
 * activity list. onNetSucess parses that response into activityBean and, on result code 0,
 * requests the banner with an RSA-encrypted position payload. The banner callback then builds the
 * adapter from both beans. Both beans stay in fields so the refresh path and the banner callback
 * can combine the latest of each.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.ActivityAdapter;
import cn.midelor.hmcinema.bean.ActivityBannerBean;
import cn.midelor.hmcinema.bean.ActivityBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityFragment extends BaseFragment {
    private static final int TAG_ACTIVITY_MESSAGE = 0;
    /**
     * Passed as the OkHttp request id of the banner call. The banner callback never reads the id.
     */
    private static final int TAG_ACTIVITY_BANNER = 1;
    @Bind(R.id.recy_active)
    RecyclerView recyActive;
    /**
     * Sent unchanged as the position value of every banner request.
     */
    private String position = "2003";
    private ActivityBean activityBean;
    private ActivityBannerBean activityBannerBean;
    private Dialog loadDialog;
    @Bind(R.id.btn_reloading)
    Button btnReloading;
    @Bind(R.id.rl_withoutnet)
    RelativeLayout rlWithoutnet;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;

    @Override
    protected void onNetAfter(int id) {
        if (loadDialog != null)
            loadDialog.dismiss();
    }

    @Override
    protected void onNetBefore(int id) {
        // A new dialog is created for each request, so the field always refers to the dialog of
        // the most recent request.
        loadDialog = CustomProgressDialog.createLoadingDialog(getContext(), "数据加载中...");
        loadDialog.show();
    }

    @Override
    protected void onNetError(Call call, int id) {
        // The offline layout is swapped in only when a dialog exists, which means onNetBefore has
        // run at least once.
        if (loadDialog != null) {
            loadDialog.dismiss();
            rlWithoutnet.setVisibility(View.VISIBLE);
            recyActive.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNetSucess(String response, int id) {
        if (loadDialog != null)
            loadDialog.dismiss();
        activityBean = new Gson().fromJson(response, ActivityBean.class);
        // Result code 0 counts as success. The list adapter is not built here but in the banner
        // callback, so it waits until banner data has arrived.
        if (activityBean.getResultCode() == 0) {
            try {
                initHttp(TAG_ACTIVITY_BANNER, "https://movie.cinema.example/hm-api/advert/getAdvert.do", position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void loadData() {
        try {
            // Runs first so layout visibility and the refresh header are set before any response
            // can arrive.
            initView();
            initActiveHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds {"position": position}, encrypts its JSON with the embedded public key using RSA with
     * PKCS1 padding, wraps the ciphertext as {"data": ...}, and posts that string. TAG becomes the
     * request id.
     */
    private void initHttp(int TAG, String url, String position) throws Exception {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("position", position);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // Removes any tab or line break from the encrypted text so it stays one line inside the
        // JSON value.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString()
                .url(url)
                .id(TAG)
                .content(params)
                .build()
                .execute(new MyBannerStringCallBack());
    }

    /**
     * Creates a new adapter on every call from whatever the two bean fields hold at that moment. A
     * refresh can therefore pass a bean from an earlier response.
     */
    private void initData(ActivityBannerBean activityBannerBean, ActivityBean activityBean) {
        ActivityAdapter adapter = new ActivityAdapter(getContext(), activityBean, activityBannerBean);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //设置垂直方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyActive.setLayoutManager(layoutManager);
        recyActive.setAdapter(adapter);
        // Because of the OR, the notify call is skipped only when the list is both scrolling and
        // computing layout. For example, scroll state 1 (dragging) with no layout pass in progress
        // still notifies.
        if (recyActive.getScrollState() == 0 || !recyActive.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);
        // The bound fields can be used only after this call. onDestroyView unbinds them again.
        ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        // Picks which layout is visible from connectivity at load time. A later network error
        // flips the layouts again in onNetError.
        if (isNetworkAvailable(getContext())) {
            recyActive.setVisibility(View.VISIBLE);
            rlWithoutnet.setVisibility(View.GONE);
        } else {
            rlWithoutnet.setVisibility(View.VISIBLE);
            recyActive.setVisibility(View.GONE);
        }
        // Builds the refresh header in its resting state: the down arrow and "下拉刷新" are shown, and
        // the progress bar stays hidden until a refresh starts.
        View child = LayoutInflater.from(swipeRefresh.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) child.findViewById(R.id.pb_view);
        textView = (TextView) child.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) child.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);

        swipeRefresh.setHeaderView(child);
        swipeRefresh.setDistanceToTriggerSync(500);// 设置触发下拉刷新的距离
        swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Switches the header to its busy state. The actual reload runs after a 2000 ms
                // delay.
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("debug:onRefresh");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed task can fire after onDestroyView has unbound the views. A
                        // null swipeRefresh means the view is gone, so nothing is touched.
                        if (swipeRefresh == null) {
                            return;
                        }
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        try {
                            initHttp(TAG_ACTIVITY_BANNER, "https://movie.cinema.example/hm-api/advert/getAdvert.do", position);
                            // Rebuilds the list right away from the existing beans, before the new
                            // responses arrive. The banner callback rebuilds it again when fresh
                            // data lands.
                            initData(activityBannerBean, activityBean);
                            // A successful activity-list response triggers one more banner request
                            // through onNetSucess, so each refresh issues two banner requests.
                            initActiveHttp();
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
                // When enable is true the text becomes "松开刷新" and the arrow turns 180°. Otherwise
                // both return to their resting state.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });
    }

    /**
     * Handles only the banner response. Errors are ignored, so a failed banner request leaves the
     * list unchanged.
     */
    private class MyBannerStringCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            activityBannerBean = new Gson().fromJson(response, ActivityBannerBean.class);
            // The recyActive null check drops a response that arrives after the view was unbound.
            if (activityBannerBean.getResultCode() == 0 && recyActive != null) {
                initData(activityBannerBean, activityBean);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the pending callbacks check before touching views.
        ButterKnife.unbind(this);
    }

    /**
     * The activity-list request is posted with no body parameters and no encryption. Its response
     * goes to MyStringCallBack.
     */
    private void initActiveHttp() throws Exception {
        initOKHttp();
        OkHttpUtils.post()
                .url("https://movie.cinema.example/hm-api/activity/getActivityList.do")
                .build()
                .execute(new MyStringCallBack());
    }

    /**
     * Reruns all of loadData, including the layout choice and header setup, so a restored
     * connection brings the list back.
     */
    @OnClick(R.id.btn_reloading)
    public void onViewClicked() {
        try {
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
