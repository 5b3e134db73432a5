/*
 * Shows the mall screen: an advert banner, a category tab strip over a ViewPager of per-category
 * pages, a search box, scan and QR shortcuts and a shopping-cart badge. loadData builds the
 * refresh header, footer and loading dialog, then posts an encrypted request for categories and
 * adverts and fetches the cart count. A successful response is kept in mallBean and drives
 * initShopData, which fills the pager, banner and indicator. Encrypted parameters follow one
 * pattern: a Gson-serialized map, RSA-encrypted with one embedded public key, stripped of line
 * breaks, then either wrapped in a data field or URL-encoded into a query string.
 */
package cn.midelor.hmcinema.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.ShopSearchGoodActivity;
import cn.midelor.hmcinema.activity.ShoppingCartActivity;
import cn.midelor.hmcinema.activity.ShowQRActivity;
import cn.midelor.hmcinema.adapter.MallPageAdapter;
import cn.midelor.hmcinema.bean.MallBean;
import cn.midelor.hmcinema.bean.ShopBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.SizeUtil;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;
import okhttp3.MediaType;

import zxing.android.CaptureActivity;

public class MallFragment extends BaseFragment {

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
    @Bind(R.id.cb_mall)
    ConvenientBanner cbMall;
    @Bind(R.id.rl_topView)
    RelativeLayout rlTopView;
    @Bind(R.id.magic_indicator_goods_category)
    MagicIndicator magicIndicatorGoodsCategory;
    @Bind(R.id.spi_middle)
    LinearLayout spiMiddle;
    @Bind(R.id.vp_filmdate)
    ViewPager vpFilmdate;
    @Bind(R.id.shopping_icon_circle)
    ImageView shoppingIconCircle;
    @Bind(R.id.shopping_icon)
    ImageView shoppingIcon;
    @Bind(R.id.swipe_refresh_mall)
    SuperSwipeRefreshLayout2 swipeRefreshMall;

    private List<ShopBean> shopBeanList;
    private List<ShopBean.DataBean.SpecialGoodBean> goodList;
    /**
     * Replaced on each successful response. The pager pages, the indicator count and the indicator
     * titles all read this list by the same index, so a tab and its page stay matched.
     */
    private List<MallBean.DataBean.GoodsCategoryListBean> goodsCategoryList;

    /**
     * Header widgets. initView assigns them, and the refresh listener switches them between the
     * idle, ready and refreshing looks.
     */
    private ProgressBar progressBar;
    private TextView textView;
    private ImageView imageView;
    /**
     * Footer widgets. createFooterView assigns them, and the load-more listener drives them.
     */
    private ProgressBar footerProgressBar;
    private ImageView footerImageView;
    private TextView footerTextView;
    private int page = 0;
    /**
     * Static, and found by hand in onCreateView rather than by the binder, so unbind does not
     * clear it. The cart-count request sets its text and visibility.
     */
    public static TextView cornerMark;

    /**
     * Tags the camera permission request, so onRequestPermissionsResult acts only on its own
     * result.
     */
    private final int REQUESTCODE = 0x00000065;
    /**
     * Both permissions must be granted before the scanner opens, because checkPermissions is given
     * the whole array.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private String mumberId;
    /**
     * Created in initView and shown by onNetBefore, so initView has to run before the first
     * request.
     */
    private Dialog loadingDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        cornerMark = (TextView) view.findViewById(R.id.corner_mark);

        // Runs MallFragment$$ViewBinder over the inflated view, so every @Bind field is set before
        // onCreateView returns. A layout that lacks one of the ids fails here.
        ButterKnife.bind(MallFragment.this, view);

        return view;
    }

    /**
     * Builds the loading dialog and the header and footer of swipeRefreshMall, then registers
     * their listeners. It must run after binding, because it reads swipeRefreshMall, and before
     * initHttp, because onNetBefore shows loadingDialog.
     */
    private void initView() {

        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "");

        View headerView = LayoutInflater.from(swipeRefreshMall.getContext())
                .inflate(R.layout.layout_head, null);

        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        textView = (TextView) headerView.findViewById(R.id.text_view);
        // The header starts in its idle look: prompt text and arrow shown, spinner hidden.
        textView.setText("下拉刷新");
        imageView = (ImageView) headerView.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(View.GONE);
        swipeRefreshMall.setHeaderView(headerView);

        //下拉刷新距离至顶部距离
        swipeRefreshMall.setDistanceToTriggerSync(500);

        SuperSwipeRefreshLayout superSwipeRefreshLayout = new SuperSwipeRefreshLayout(mContext);
        superSwipeRefreshLayout.setType(1);

        // One refresh cycle runs like this: while the user drags, onPullEnable flips the prompt;
        // on release, onRefresh shows the spinner; 2000 ms later a delayed task ends the refresh
        // and reloads both the mall and the cart count.
        swipeRefreshMall.setOnPullRefreshListener(new SuperSwipeRefreshLayout2.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                System.out.println("debug:onRefresh");
                // new Handler() binds to the calling thread's looper. Since this is called from a
                // touch listener, the task runs on the UI thread and may touch views.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The view can be destroyed during the 2000 ms wait. unbind then sets this
                        // field to null, and the task returns instead of touching released views.
                        if (swipeRefreshMall == null) {
                            return;
                        }
                        swipeRefreshMall.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Errors from encryption or request setup are caught and printed, so a
                        // failed reload keeps the current pages and banner.
                        try {
                            page = 0;
                            initHttp(String.valueOf(page));
                            showShoppingCartNum();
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
                // enable is true once the drag has passed the trigger distance. The arrow turns
                // 180 degrees to signal that releasing will refresh.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);
            }
        });

        swipeRefreshMall.setFooterView(createFooterView());
        swipeRefreshMall.setTargetScrollWithLayout(true);
        // Load more only animates. The footer shows its spinner for 2000 ms, then goes back to the
        // arrow, and setLoadMore(false) ends the gesture. No request is made here, and page is not
        // used.
        swipeRefreshMall.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout2.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                footerTextView.setText("正在加载...");
                footerImageView.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerImageView.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.GONE);
                        swipeRefreshMall.setLoadMore(false);
                    }
                }, 2000);
            }

            @Override
            public void onPushEnable(boolean enable) {
                footerTextView.setText(enable ? "松开加载" : "上拉加载");
                footerImageView.setVisibility(View.VISIBLE);
                // The footer reuses the header's arrow drawable with the opposite rotations: 180
                // while pushing and 0 once releasing would load.
                footerImageView.setRotation(enable ? 0 : 180);
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

    }

    //请求商品分类及广告
    private void initHttp(String count) throws Exception {
        // count becomes the start field. With no stored member, id falls back to 0 and is still
        // sent as "0".
        int id = (int) SPUtils.get(getContext(), "id", 0);
        mumberId = String.valueOf(id);

        // For cinema 12, member 34 and a first load, the JSON is made of cinemaId "12", memberID
        // "34" and start "0" before encryption. The key order follows the HashMap.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaId", String.valueOf((int) SPUtils.get(getContext(), "cinemaID", 0)));
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("start", count);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("MallFragment", "params = " + jsonRequest);

        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        // Removes any tabs and line breaks that the encoder puts into the ciphertext, so it fits
        // in one JSON string value.
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        // The ciphertext becomes the only field, data, of the body. The cart-count and ad-click
        // requests use the same body shape.
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);

        initOKHttp();
        LogUtil.e("MallFragment", "url = https://movie.example/api/specialgood/specialGoodsListByCategory ");
        LogUtil.e("MallFragment", "params - encrypt = " + params);
        // The call is asynchronous and the method returns before any response. The reply goes to a
        // MyStringCallBack.
        OkHttpUtils.postString().url("https://movie.example/api/specialgood/specialGoodsListByCategory ").content(params).build().execute(new MyStringCallBack());
    }

    @Override
    protected void onNetAfter(int id) {
        // The error, success and after hooks all dismiss the dialog, so whichever of them runs
        // closes it.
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
        LogUtil.e("MallFragment----->>>", "onNetError");
    }

    /**
     * The latest successfully parsed response. The banner click handler reads it when a click
     * happens, so after a refresh it indexes into the new adverts.
     */
    MallBean mallBean;

    @Override
    protected void onNetSucess(String response, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        LogUtil.e("MallFragment----->>>", "response = " + response);
        mallBean = new Gson().fromJson(response, MallBean.class);
        // A non-zero resultCode changes nothing on screen apart from closing the dialog, and page
        // is not advanced.
        if (mallBean.getResultCode() == 0) {

            //修改商品请求返回的memberId
            int memberid = (int) SPUtils.get(getContext(), "id", 0);
            // A stored id of 0 means nobody is logged in, and in that case the server's memberID
            // is kept.
            if (memberid != 0) {
                mallBean.getData().setMemberID(String.valueOf(memberid));
            }

            // page counts successful responses, and its string form is sent as "start". The first
            // load sends "0", and a pull-to-refresh, which reloads the whole mall, starts from "0" again.
            page++;

            initShopData();
        }
    }

    /**
     * Set to false only when loadData has started both the mall request and the cart fetch without
     * throwing. While it is true, onResume skips its cart fetch. If initHttp throws, the flag
     * stays true, and resuming never refreshes the badge.
     */
    boolean isFirstLoad = true;

    @Override
    protected void loadData() {
        initView();
        try {
            initHttp(String.valueOf(page));
            showShoppingCartNum();
            isFirstLoad = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            try {
                showShoppingCartNum();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //初始化商品页数据
    private void initShopData() {

        // The cart icon's screen position is read when the response arrives and stored in the
        // public fields shopping_icon_x and shopping_icon_y.
        int[] location = new int[2];
        shoppingIcon.getLocationOnScreen(location);

        shopping_icon_x = location[0];
        shopping_icon_y = location[1];

        List<Fragment> fragments = new ArrayList<>();
        goodsCategoryList = mallBean.getData().getGoodsCategoryList();
        // Creates one page per category, in list order, keyed by category id. A null list gives an
        // empty adapter.
        for (int i = 0; goodsCategoryList != null && i < goodsCategoryList.size(); i++) {
            fragments.add(MallGoodsFragment.newInstance(goodsCategoryList.get(i).getId()));
        }
        MallPageAdapter mallPageAdapter = new MallPageAdapter(getChildFragmentManager(), fragments);
        vpFilmdate.setAdapter(mallPageAdapter);
        if (goodsCategoryList != null) {
            // Keeps every category page alive: four categories give a limit of 3. An empty list
            // gives -1, which ViewPager raises to its default of 1.
            vpFilmdate.setOffscreenPageLimit(goodsCategoryList.size() - 1);
        }
        initBannerData();

        // The tab strip is built only when there is at least one category.
        if (goodsCategoryList != null && goodsCategoryList.size() > 0) {
            initCategoryIndicator();
        }
    }

    // 初始化广告
    private void initBannerData() {
        // The banner creates a LocalImageHolderView for its pages, and the adverts list supplies
        // one page per entry.
        cbMall.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, mallBean.getData().getAdvertisements());
        //设置两个点图片作为翻页指示器，不显示则没有坐标点
        if (mallBean.getData().getAdvertisements().size() > 1) {
            cbMall.setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_white})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Auto-turns every 2000 ms. Like the dots, this only happens when there is more than
            // one advert, so a single advert stays still.
            cbMall.startTurning(2000);
        }
        cbMall.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the current mallBean adverts. The click is counted through
                // adTotal before navigating; a failure there is only printed, so navigation still
                // happens.
                int type = mallBean.getData().getAdvertisements().get(position).getDetailShowType();

                try {
                    adTotal(String.valueOf(mallBean.getData().getAdvertisements().get(position).getId()), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(getActivity(), BannerInfoActivity.class);

                // Type 0 passes pictureUrl, built by appending relationUrl to the file-view
                // address. Type 1 passes relationUrl as url. Any other type passes only the type
                // extra.
                switch (type) {
                    case 0://图片
                        String pictureurl = "https://movie.example/api/member/viewFile?file=/" + mallBean.getData().getAdvertisements().get(position).getRelationUrl();
                        intent.putExtra("pictureUrl", pictureurl);
                        break;
                    case 1://H5链接地址
                        String url = mallBean.getData().getAdvertisements().get(position).getRelationUrl();
                        intent.putExtra("url", url);
                        break;
                    default:
                        break;
                }
                intent.putExtra("type", type);
                MallFragment.this.startActivity(intent);
            }
        });
    }

    //显示商品分区栏
    private void initCategoryIndicator() {
        // Builds one title per category from goodsCategoryList and links the strip to vpFilmdate.
        // Swiping the pager moves the underline, and tapping a title selects the page with the
        // same index.
        magicIndicatorGoodsCategory.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return goodsCategoryList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.fragment_film_title_location));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorPrimary));
                // The dimension resource is in pixels and is converted to sp, because
                // TextView.setTextSize with a single float argument takes sp.
                simplePagerTitleView.setTextSize(SizeUtil.px2sp(getResources().getDimension(R.dimen.x30)));
                simplePagerTitleView.setText(goodsCategoryList.get(i).getName());
                simplePagerTitleView.setPadding(SizeUtil.dp2px(15.0F), 0, SizeUtil.dp2px(15.0F), 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is final and captured, so each title selects its own page.
                        vpFilmdate.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineHeight(getResources().getDimension(R.dimen.x3));
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.colorPrimary));
                return linePagerIndicator;
            }
        });
        magicIndicatorGoodsCategory.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection events to the indicator, so
        // the two stay in step.
        ViewPagerHelper.bind(magicIndicatorGoodsCategory, vpFilmdate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, swipeRefreshMall and the other bound fields are null. cornerMark was set by
        // hand, so it is not cleared.
        ButterKnife.unbind(this);
    }

    //广告图片加载
    public class LocalImageHolderView implements Holder<MallBean.DataBean.AdvertisementsBean> {
        /**
         * One ImageView per holder. createView makes it, and UpdateUI reuses it for whichever
         * advert the banner binds to this holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the picture to the banner's bounds without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, MallBean.DataBean.AdvertisementsBean data) {
            // The advert's pictureUrl is appended to the file-view address. The same placeholder
            // shows while loading and if loading fails.
            Glide.with(context)
                    .load("https://movie.example/api/member/viewFile?file=/" + data.getPictureUrl())
                    .placeholder(R.mipmap.img_empty_banner)
                    .error(R.mipmap.img_empty_banner)
                    .into(imageView);

        }
    }

    public float shopping_icon_x, shopping_icon_y;

    /**
     * Receives the five clicks routed by the binder and branches on the view id.
     */
    @OnClick({R.id.img_scan, R.id.shopping_icon, R.id.img_showQR, R.id.ed_search, R.id.img_search_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                // Without both permissions, the system request is made first. The scanner then
                // opens from onRequestPermissionsResult, and only if permission is granted.
                if (!checkPermissions(REQUEST_PERMISSIONS)) {
                    requestPermission(REQUEST_PERMISSIONS, REQUESTCODE);
                } else {
                    goCaptureActivity();
                }
                break;
            case R.id.img_showQR:
                // A logged-in user gets the QR screen with a URL carrying the encrypted member id
                // and the stored token. If building that URL throws, the activity still starts,
                // but without the url extra.
                if (checkIsLogin()) {
                    Intent qrIntent = new Intent(getActivity(), ShowQRActivity.class);
                    try {
                        qrIntent.putExtra("url", "https://movie.example/api//payment/needToken/viewPayment.do?params=" + getMemberId() + "&token=" + SPUtils.getToken(getContext()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(qrIntent);
                } else {
                    // A logged-out user goes to login, with a type tag naming where the user came
                    // from.
                    Intent changeIntent = new Intent(getContext(), LoginActivity.class);
                    changeIntent.putExtra("type", "indexQR");
                    startActivity(changeIntent);
                }
                break;
            case R.id.shopping_icon:

                if (checkIsLogin()) {
                    Intent shoppingCartIntent = new Intent(getContext(), ShoppingCartActivity.class);

                    // The cart screen starts only if its URL was built without an exception. The
                    // host activity is finished in both cases.
                    try {
                        shoppingCartIntent.putExtra("url", "https://movie.example/api/specialgood/needToken/goShoppingPage?params=" +
                                shopRsa(String.valueOf(SPUtils.get(getContext(), "id", 0)), "1") + "&token=" + SPUtils.getToken(getContext()));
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
            case R.id.ed_search:
                // Search opens whether or not a user is logged in; with no stored member, the id
                // sent is "0". The host activity is finished afterwards.
                String id = String.valueOf((int) SPUtils.get(getContext(), "id", 0));
                Intent serchIntent = new Intent(getContext(), ShopSearchGoodActivity.class);
                try {
                    serchIntent.putExtra("url", "https://movie.example/api/specialgood/goSearchGoodH5?rsa=" + searchRsa(id, "1"));
                    startActivity(serchIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getActivity().finish();

                break;
            case R.id.img_search_clear:
                edSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Reached only once both permissions are granted. It still checks login, and a logged-out user
     * goes to login with the indexCapture tag.
     */
    private void goCaptureActivity() {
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

    //商品搜索参数加密
    private String searchRsa(String memberID, String phoneType) throws Exception {
        // Encrypts memberID, cinemaId and phoneType, then URL-encodes the result for use as a
        // query value. Characters such as + or /, if present in the ciphertext, become %2B and
        // %2F.
        int cinemaId = (int) SPUtils.get(getContext(), "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", memberID);
        jsonMap.put("cinemaId", String.valueOf(cinemaId));
        jsonMap.put("phoneType", phoneType);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("MallFragment", "params = " + jsonRequest);

        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    //商城跳转
    private String shopRsa(String memberID, String phoneType) throws Exception {

        // Builds the same payload and encoding as searchRsa, and also logs the cinema id.
        int cinemaId = (int) SPUtils.get(getContext(), "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", memberID);
        jsonMap.put("phoneType", phoneType);
        jsonMap.put("cinemaId", String.valueOf(cinemaId));
        LogUtil.e("MallFragment", "cinemaId = " + cinemaId);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    //判断用户是否登录
    private boolean checkIsLogin() {
        // Logged in means three stored values are all present: a non-empty phoneNumber, a
        // non-empty memberID string and a non-zero id. Missing keys fall back to "" and 0, which
        // count as logged out.
        String phoneNumber = (String) SPUtils.get(getContext(), "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(getContext(), "memberID", "");
        int memberId = (int) SPUtils.get(getContext(), "id", 0);
        if (!phoneNumber.equals("") && phoneNumber != null && !vipmemberID.equals("") && vipmemberID != null && memberId != 0) {
            return true;
        } else {
            return false;
        }

    }

    //获取id，rsa加密传给二维码接口
    private String getMemberId() throws Exception {
        // Unlike searchRsa and shopRsa, the payload has no cinemaId: only memberID and phoneType
        // "1".
        int id = (int) SPUtils.get(getContext(), "id", 0);

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    //显示购物车数量
    private void showShoppingCartNum() throws Exception {
        int id = (int) SPUtils.get(getContext(), "id", 0);
        int cinemaId = (int) SPUtils.get(getContext(), "cinemaID", 0);
        // The request is made only for a stored id above 0; otherwise the badge is hidden. A
        // network error or a non-zero resultCode leaves the badge as it was.
        if (id > 0) {
            Map<String, String> jsonMap = new HashMap<>();
            jsonMap.put("memberID", String.valueOf(id));
            jsonMap.put("cinemaId", String.valueOf(cinemaId));
            Gson gson = new Gson();
            String jsonRequest = gson.toJson(jsonMap);
            String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
            paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
            Map<String, String> jsonforRequset = new HashMap<>();
            jsonforRequset.put("data", paramswithoutn);
            String params = gson.toJson(jsonforRequset);

            OkHttpUtils.postString().url("https://movie.example/api/specialgood/needToken/checkShopCartNumber?token=" + SPUtils.getToken(getContext())).content(params).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.e("showShoppingCartNum", "onError");
                }

                @Override
                public void onResponse(String response, int i) {
                    Log.e("showShoppingCartNum", response);
                    JSONObject data = JSON.parseObject(response);
                    if (data.getIntValue("resultCode") == 0) {
                        // The data field of the reply holds the count text shown on the badge.
                        cornerMark.setText(data.getString("data"));
                        cornerMark.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            cornerMark.setVisibility(View.GONE);
        }

    }

    //统计广告点击
    private void adTotal(String clickId, String type) throws Exception {

        // The click is posted with an explicit JSON content type. Both callbacks are empty, so a
        // failed count has no effect on the banner or the navigation.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("clickId", clickId);
        jsonMap.put("type", type);//点击为1
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);

        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);

        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(getActivity()));
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://movie.example/api//advert/saveClickNum.do")
                .content(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                    }
                });
    }


    //底部上拉加载更多
    private View createFooterView() {
        // Called from initView before the load-more listener is registered, because that listener
        // uses the footer fields assigned here.
        View view = LayoutInflater.from(swipeRefreshMall.getContext())
                .inflate(R.layout.layout_footer, null);

        footerProgressBar = (ProgressBar) view.findViewById(R.id.footer_pb_view);
        footerImageView = (ImageView) view.findViewById(R.id.footer_image_view);
        footerTextView = (TextView) view.findViewById(R.id.footer_text_view);
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(R.drawable.down_arrow);
        footerTextView.setText("上拉加载更多...");
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the scanner's request code is handled. If all permissions are granted, the scanner
        // path runs through goCaptureActivity with its login check; otherwise the tips dialog is
        // shown.
        if (requestCode == REQUESTCODE) {
            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUESTCODE);
                goCaptureActivity();
            } else {
                permissionFail(REQUESTCODE);
                showTipsDialog();
            }
        }
    }
}
