/*
 * Shows a paged two-column grid of goods for sale with pull-to-refresh and push-to-load-more, plus
 * header shortcuts for scanning, an entry QR code, search and the shopping cart. Each request
 * builds a small JSON map and RSA-encrypts it with the embedded public key. The cipher is then
 * either posted wrapped as a data field, or URL-encoded into the query of a page opened in another
 * activity. The list paths share page, totalSize and goodList: a successful response appends
 * items, advances page and records totalSize, load-more fetches only while goodList is shorter
 * than totalSize, and refresh resets all three. onCreateView binds views, creates the loading
 * dialog and allocates goodList, all of which loadData relies on.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.ShopSearchGoodActivity;
import cn.midelor.hmcinema.activity.ShoppingCartActivity;
import cn.midelor.hmcinema.activity.ShowQRActivity;
import cn.midelor.hmcinema.adapter.ShopAdapter;
import cn.midelor.hmcinema.bean.ShopBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import zxing.android.CaptureActivity;

/**
 * 卖品基本信息Fragment
 */
public class ShopFragment extends BaseFragment implements ViewTreeObserver.OnScrollChangedListener {
    //接口参数加密用的RSA公钥
    private static final String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";

    /**
     * Passed to ShopAdapter on the first load; later pages and refreshes change it in place
     * (addAll, clear) and only call notifyDataSetChanged, so it must not be reassigned once the
     * adapter exists.
     */
    private List<ShopBean.DataBean.SpecialGoodBean> goodList;
    /**
     * Pull-to-refresh header views, rebuilt each time initView runs.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    private ShopAdapter shopAdapter;
    /**
     * Load-more footer views, created once by createFooterView and updated by the push callbacks.
     */
    private ImageView footerImageView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    @Bind(R.id.ssr_refresh)
    SuperSwipeRefreshLayout ssrRefresh;
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.img_search)
    ImageView imgSearch;
    @Bind(R.id.ed_search)
    EditText edSearch;
    @Bind(R.id.img_search_clear)
    ImageView imgSearchClear;
    @Bind(R.id.ll_center)
    LinearLayout llCenter;
    @Bind(R.id.img_scan)
    LinearLayout imgScan;
    @Bind(R.id.img_showQR)
    LinearLayout imgShowQR;
    @Bind(R.id.rl_title)
    LinearLayout rlTitle;
    @Bind(R.id.recy_shop)
    RecyclerView recyShop;
    @Bind(R.id.ll_withnet)
    LinearLayout llWithnet;
    @Bind(R.id.btn_reloading)
    Button btnReloading;
    @Bind(R.id.rl_withoutnet)
    RelativeLayout rlWithoutnet;
    @Bind(R.id.shopping_icon)
    ImageView shopping_icon;
    @Bind(R.id.shopping_icon_circle)
    ImageView shopping_icon_circle;
    /**
     * Screen position of the cart icon, captured once when the adapter is created and passed to
     * it.
     */
    private float shopping_icon_x;   //购物车x坐标
    private float shopping_icon_y;   //购物车y坐标
    private ShopBean shopBean;//为了获取会员号
    /**
     * Sent as the start value; it begins at 0 and grows by one per successful page, e.g. after two
     * good responses the next request sends "2".
     */
    private int page = 0;//初始的start 接口必传
    /**
     * Total count reported by the server; while it is 0 (before any response or right after a
     * refresh), load-more always ends in the no-more-data toast because goodList.size() < 0 is
     * false.
     */
    private int totalSize = 0;
    private Dialog loadingDialog;

    /**
     * Matched in onRequestPermissionsResult to recognise the camera and storage request made by
     * the scan button.
     */
    private final int REQUESTCODE = 101;//权限请求码
    private String[] REQUEST_PERMISSIONS = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onNetAfter(int tag) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Relies on loadingDialog having been created in onCreateView.
     */
    @Override
    protected void onNetBefore(int tag) {
        loadingDialog.show();
    }

    /**
     * Switches to the offline layout, which holds the reload button; nothing changes if the dialog
     * was never created.
     */
    @Override
    protected void onNetError(Call call, int tag) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            rlWithoutnet.setVisibility(View.VISIBLE);
            llWithnet.setVisibility(View.GONE);
        }
    }

    /**
     * page and totalSize change only when resultCode is 0, so a failed page is retried with the
     * same start value. A stored member id other than 0 is copied into the bean as text, e.g. 1234
     * becomes "1234", before the bean reaches initShopData and the adapter.
     */
    @Override
    protected void onNetSucess(String response, int tag) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        shopBean = new Gson().fromJson(response, ShopBean.class);
        if (shopBean.getResultCode() == 0) {
            int memberid = (int) SPUtils.get(getContext(), "id", 0);
            if (memberid != 0) {
                shopBean.getData().setMemberID(String.valueOf(memberid));
            }
            page++;
            totalSize = shopBean.getData().getTotalSize();
            initShopData(shopBean);//解析加载数据
        }
    }

    /**
     * 实现子类的数据的加载
     */
    @Override
    protected void loadData() {
        // Also reached from the reload button. It re-applies the online/offline layout and header,
        // then requests the current page and the cart count. Any exception is only printed,
        // leaving the layout as initView set it.
        initView();//初始化界面展示
        try {
            // Uses page as it stands: 0 on first load, or the next page after earlier successes.
            initHttp(page + "");
            // Skipped if initHttp throws, since both share one try block.
            showShoppingCartNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param shopBean 加载卖品信息
     */
    private void initShopData(ShopBean shopBean) {
        // The new page is appended to the shared list before the adapter is created or notified.
        goodList.addAll(shopBean.getData().getSpecialGood());
        // The first page creates the adapter and layout manager; later pages reuse them.
        if (shopAdapter == null){
            int[] location = new int[2] ;
            // Reads the icon's position at the time the first page arrives, after the view has
            // been laid out, so the coordinates reflect its on-screen place.
            shopping_icon.getLocationOnScreen(location);
            shopping_icon_x = location[0];
            shopping_icon_y = location[1];
            shopAdapter = new ShopAdapter(getContext(), shopBean, goodList,shopping_icon_x,shopping_icon_y,shopping_icon_circle);
            // Two columns, scrolling vertically, with items allowed different heights.
            RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyShop.setLayoutManager(layoutManager);
            recyShop.setAdapter(shopAdapter);
        } else {
            shopAdapter.notifyDataSetChanged();
        }

        if (recyShop.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                || !recyShop.isComputingLayout()) {
            shopAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Order matters. ButterKnife.bind must come before any bound field is used. initData must run
     * before initView and before any load, because it allocates goodList and the footer views that
     * the load-more callbacks touch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // cornerMark is static and looked up by hand rather than bound, so the badge updated by
        // showShoppingCartNum is the one from the most recently created view.
        cornerMark = (TextView) view.findViewById(R.id.corner_mark);
        ButterKnife.bind(this, view);   //不能缺少此代码 否者控件不会实例化
        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "");
        // Shows the last city saved under "picked_city", or nothing if none was saved.
        tvLocation.setText((String) SPUtils.get(getContext(), "picked_city", ""));
        initData();//初始化数据
        initView();//初始化界面
        ssrRefresh.setCloseDown();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        goodList = new ArrayList<>();
        ssrRefresh.setFooterView(createFooterView());
        ssrRefresh.setTargetScrollWithLayout(true);
        // Shows the loading state at once and acts after 2000 ms; the runnable returns early if
        // ssrRefresh is null, which happens when onDestroyView unbinds during the delay.
        ssrRefresh.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ssrRefresh == null) {
                            return;
                        }
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        // Ends the load-more state before deciding whether to fetch, so the footer
                        // resets even when there is nothing more.
                        ssrRefresh.setLoadMore(false);
                        // Example: with totalSize 25 and 20 goods loaded, the next page is
                        // requested; with 25 of 25 the toast is shown instead.
                        if (goodList != null && (goodList.size() < totalSize)) {
                            try {
                                initHttp(page + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            CustomToast.showToast("没有更多数据了!");
                        }
                    }
                }, 2000);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // Arrow at 0 degrees when releasing will load, turned 180 degrees otherwise.
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                footerImageView.setRotation(enable ? 0 : 180);

            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Called from onCreateView and again from loadData, so the header is inflated and
        // installed anew each time.
        if (isNetworkAvailable(getContext())) {
            llWithnet.setVisibility(View.VISIBLE);
            rlWithoutnet.setVisibility(View.GONE);
        } else {
            rlWithoutnet.setVisibility(View.VISIBLE);
            llWithnet.setVisibility(View.GONE);
        }
        //下拉刷新界面
        View child = LayoutInflater.from(ssrRefresh.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) child.findViewById(R.id.pb_view);
        textView = (TextView) child.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) child.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        ssrRefresh.setHeaderView(child);
        // Sets the pull distance needed to trigger a refresh to 500.
        ssrRefresh.setDistanceToTriggerSync(500);
        ssrRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            // After 2000 ms this resets page and totalSize, empties the list and notifies the
            // adapter before requesting page 0, so stale goods are not shown while the first page
            // reloads.
            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("debug:onRefresh");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same guard as load-more: the view may have been unbound during the
                        // delay.
                        if (ssrRefresh == null) {
                            return;
                        }
                        ssrRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        try {
                            page = 0;
                            totalSize = 0;
                            goodList.clear();
                            if (shopAdapter != null) {
                                shopAdapter.notifyDataSetChanged();
                            }
                            initHttp(page + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 2000);
            }

            @Override
            public void onPullEnable(boolean enable) {
                // The arrow turns 180 degrees once releasing will refresh, the reverse of the
                // footer arrow.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
    }

    /**
     * 初始化加载更多
     *
     * @return 加载更多的底部View
     */
    private View createFooterView() {
        // The three footer views are cached in fields because the load-more callbacks update them
        // long after this returns.
        View footerView = LayoutInflater.from(ssrRefresh.getContext()).inflate(R.layout.layout_footer, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) footerView.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return footerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the delayed refresh and load-more runnables check ssrRefresh for
        // exactly this.
        ButterKnife.unbind(this);
    }

    /**
     * A single handler for all eight clickable views, dispatched by id. img_location and
     * img_search have no case, so their clicks have no effect.
     */
    @OnClick({R.id.img_location, R.id.img_search, R.id.ed_search, R.id.img_search_clear, R.id.img_scan, R.id.img_showQR, R.id.btn_reloading, R.id.shopping_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_scan://扫码
                //检查权限是否被授权
                if (!checkPermissions(REQUEST_PERMISSIONS)) {
                    requestPermission(REQUEST_PERMISSIONS, REQUESTCODE); //申请权限
                    return;
                }
                goCaptureActivity();
                break;
            case R.id.img_showQR: //入场码
                // If building the encrypted URL throws, the exception is printed and the QR
                // activity still starts, just without the url extra.
                if (checkIsLogin()) {
                    Intent qrIntent = new Intent(getActivity(), ShowQRActivity.class);
                    try {
                        qrIntent.putExtra("url", "https://movie.cinema.example/hm-api//payment/needToken/viewPayment.do?params=" + getMemberId() + "&token=" + SPUtils.getToken(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(qrIntent);
                } else {
                    Intent changeIntent = new Intent(getContext(), LoginActivity.class);
                    changeIntent.putExtra("type", "indexQR");
                    startActivity(changeIntent);
                }
                break;
            case R.id.shopping_icon: //购物车
                // Unlike the QR case, the cart activity starts only if its URL builds; the host
                // activity is finished whether or not it started.
                if (checkIsLogin()) {
                    Intent shoppingCartIntent = new Intent(getContext(), ShoppingCartActivity.class);
                    try {
                        shoppingCartIntent.putExtra("url", "https://movie.cinema.example/hm-api/specialgood/needToken/goShoppingPage?params=" + searchRsa(String.valueOf(SPUtils.get(getContext(), "id", 0)), "1") + "&token=" + SPUtils.getToken(getContext()));
                        startActivity(shoppingCartIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getActivity().finish();
                } else {
                    Intent shopIndexIntent = new Intent(getContext(), LoginActivity.class);
                    shopIndexIntent.putExtra("type", "shopBuyGoods");
                    startActivity(shopIndexIntent);
                }
                break;
            case R.id.btn_reloading: //重新加载数据
                try {
                    // Retries the whole load path, which re-checks the network and switches
                    // layouts again.
                    loadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ed_search:
                // A missing member is sent as "0", since the id defaults to 0 and no login check
                // is made here.
                String id = ((int) SPUtils.get(getContext(), "id", 0)) + "";
                Intent serchIntent = new Intent(getContext(), ShopSearchGoodActivity.class);
                try {
                    serchIntent.putExtra("url", "https://movie.cinema.example/hm-api/specialgood/goSearchGoodH5?rsa=" + searchRsa(id, "1"));
                    startActivity(serchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();
                break;
            case R.id.img_search_clear:
                // Only clears the field; no new search is made.
                edSearch.setText("");
                break;
        }

    }


    /**
     * 去扫描页面
     */
    private void goCaptureActivity() {
        // Reached from the scan click or after the permission grant; a user who is not logged in
        // goes to login with type "indexCapture" instead.
        if (checkIsLogin()) {
            Intent scanIntent = new Intent();
            scanIntent.setClass(getContext(), CaptureActivity.class);
            startActivity(scanIntent);
        } else {
            Intent changeIntent = new Intent(getContext(), LoginActivity.class);
            changeIntent.putExtra("type", "indexCapture");
            startActivity(changeIntent);
        }
    }

    @Override
    public void onScrollChanged() {

    }

    /**
     * @param memberID     id
     * @param phoneType    类型
     * @return 加密后 参数
     * @throws Exception 异常
     */
    private String searchRsa(String memberID, String phoneType) throws Exception {
        // Puts memberID and phoneType into a JSON object and encrypts it with
        // RSA/None/PKCS1Padding under the embedded key. Tabs and line breaks are stripped from the
        // cipher text, and the result is URL-encoded so it can sit in a query string.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", memberID);
        jsonMap.put("phoneType", phoneType);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(RSA_PUBLIC_KEY), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * 检验登录状态
     */
    private boolean checkIsLogin() {
        // Logged in means all three stored values are present: a non-empty phoneNumber, a
        // non-empty memberID string and a non-zero numeric id; these are separate preference keys.
        String phoneNumber = (String) SPUtils.get(getContext(), "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(getContext(), "memberID", "");
        int memberId = (int) SPUtils.get(getContext(), "id", 0);
        if (!phoneNumber.equals("") && phoneNumber != null
                && !"".equals(vipmemberID) && vipmemberID != null
                && (!(memberId == 0))) {
            return true;
        }
        return false;
    }

    /**
     * 加密会员号获得入场码
     *
     * @return 加密后 参数
     */
    private String getMemberId() throws Exception {
        // Same steps as searchRsa with phoneType fixed to "1"; the result becomes the params value
        // of the entry QR URL.
        String memberId = (int) SPUtils.get(getContext(), "id", 0) + "";
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", memberId);
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(RSA_PUBLIC_KEY), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * Member id last sent by initHttp, kept as text.
     */
    private String mumberId;

    /**
     * 连接网络，获取数据
     *
     * @throws Exception
     */
    private void initHttp(String count) throws Exception {
        // Same encryption as searchRsa, but the cipher is not URL-encoded: it goes into a JSON
        // body with a single data field, posted as a string. count is the start value, e.g. "0"
        // for the first page; a missing member id is sent as "0".
        int id = (int) SPUtils.get(getContext(), "id", 0);
        mumberId = id + "";
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", mumberId);
        jsonMap.put("start", count);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(RSA_PUBLIC_KEY), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString().url("https://movie.cinema.example/hm-api/specialgood/listSpecialGood")
                .content(params)               //json string
                .build().execute(new MyStringCallBack()); //成功失败后的回调 在父类中实现
    }

    /**
     * Static, so it outlives any single view of this fragment and is set afresh in each
     * onCreateView.
     */
    public static TextView cornerMark;

    // 获取购物车数量
    private void showShoppingCartNum() throws Exception {
        // Asks for the cart count only when a member id is stored, otherwise hides the badge.
        // Errors are ignored and leave the badge as it was; on resultCode 0 the data field becomes
        // the badge text and the badge is shown.
        int id = (int) SPUtils.get(getContext(), "id", 0);
        if (id > 0) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("memberID", id + "");
            Gson gson = new Gson();
            String jsonRequest = gson.toJson(jsonMap);
            String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey(RSA_PUBLIC_KEY), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
            Map<String, String> jsonforRequset = new HashMap<>();
            jsonforRequset.put("data", paramswithoutn);
            String params = gson.toJson(jsonforRequset);
            OkHttpUtils.postString().url("https://movie.cinema.example/hm-api/specialgood/needToken/checkShopCartNumber?token=" + SPUtils.getToken(getContext()))
                    .content(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("====", response);
                    JSONObject data = JSON.parseObject(response);
                    if (data.getIntValue("resultCode") == 0) {
                        cornerMark.setText(data.getString("data"));
                        cornerMark.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {
            cornerMark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the scan request is handled. When access is granted, scanning continues through
        // goCaptureActivity; otherwise the failure is reported and a tips dialog is shown.
        if (requestCode == REQUESTCODE) { //权限请求
            if (verifyPermissions(grantResults)) { //判断是否拥有权限
                permissionSuccess(REQUESTCODE);
                goCaptureActivity();
            } else {
                permissionFail(REQUESTCODE);
                showTipsDialog();
            }
        }
    }
}
