/*
 * Home screen for choosing a film. It shows the picked city and cinema, a banner of adverts loaded
 * from the server, and a two-page pager of film lists. onCreateView binds the views, starts a
 * single location fix when the activity was opened with type "welcome", then calls initData, which
 * creates the child fragments, before initView, which hands them to the pager adapter and sets up
 * pull-to-refresh. Requests are encrypted JSON posts, and onNetSucess switches on the same ids
 * that initHttp attaches to them. The banner reply feeds initFilmData, and a default cinema reply
 * is saved for later use. The parts share state through SPUtils keys such as picked_city,
 * cinemaName, coordinates, cinemaID and indexCurrentFrament.
 */
package cn.midelor.hmcinema.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import cn.midelor.hmcinema.activity.CinemaLocationActivity;
import cn.midelor.hmcinema.activity.CinemaVFActivity;
import cn.midelor.hmcinema.activity.CityPickerActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.ShowQRActivity;
import cn.midelor.hmcinema.adapter.MyFragmentAdapter;
import cn.midelor.hmcinema.bean.BannerBean;
import cn.midelor.hmcinema.bean.DefaultCinemaBean;
import cn.midelor.hmcinema.bean.FilmIndexBanner;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.StringUtils;
import cn.midelor.hmcinema.view.ConvenientBanner;
import cn.midelor.hmcinema.view.SuperSwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import zxing.android.CaptureActivity;

/**
 * 首页（选影片）
 */
public class FilmFragment extends BaseFragment implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * The bound fields are filled by FilmFragment$$ViewBinder in onCreateView and nulled again in
     * onDestroyView, so code that runs late, such as delayed callbacks, must check them for null.
     */
    @Bind(R.id.img_location)
    ImageView imgLocation;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ed_cinema)
    TextView edCinema;
    @Bind(R.id.img_film_title_pulldown)
    ImageView imgFilmTitlePulldown;

    @Bind(R.id.ll_center)
    LinearLayout llCenter;

    @Bind(R.id.img_scan)
    ImageView imgScan;
    @Bind(R.id.img_showQR)
    ImageView imgShowQR;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.cb_film)
    ConvenientBanner cbFilm;
    @Bind(R.id.tv_measure_hot)
    TextView tvMeasureHot;
    @Bind(R.id.view_underhot)
    View viewUnderhot;
    @Bind(R.id.rl_measure_hot)
    RelativeLayout rlMeasureHot;
    @Bind(R.id.tv_comming)
    TextView tvComming;
    @Bind(R.id.view_undercomming)
    View viewUndercomming;
    @Bind(R.id.mymeasure_completere)
    RelativeLayout mymeasureCompletere;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.spi_middle)
    LinearLayout spiMiddle;
    @Bind(R.id.rl_topView)
    RelativeLayout rlTopView;
    @Bind(R.id.vp_filmdate)
    ViewPager vpFilmdate;
    @Bind(R.id.swipe_refresh)
    SuperSwipeRefreshLayout swipeRefresh;
    /**
     * Child fragments in pager order: index 0 is HotFilmFragment and index 1 is
     * FilmCommingFragment. refreshCurrentTabData casts by these indexes.
     */
    private List<Fragment> fragmentList;
    /**
     * Request id of the banner request, which onNetSucess switches on.
     */
    private static final int TAG_FILM_BANNER = 0;
    /**
     * Request id under which onNetSucess parses a default cinema reply.
     */
    private static final int TAG_CINEMA_LOCAIION = 1;
    private static final int TAG_CITY_DEFALUT = 1;
    private List<BannerBean> listLunBo;

    private HotFilmFragment hotFilmFragment;
    private FilmCommingFragment nowFragment;

    /**
     * Last banner reply that was parsed. It stays null until the first success, and onResume
     * checks for that before restarting the banner.
     */
    private FilmIndexBanner filmIndexBanner;

    // 声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;

    private  String cinemaName;

    private OkHttpClient filmClient = new OkHttpClient();
    private String cinemaID;

    /**
     * Request code of the camera and storage permission prompt, matched in
     * onRequestPermissionsResult.
     */
    private final int REQUESTCODE=101;
    /**
     * Sent as the "position" value in every banner request body.
     */
    private String position="2002";


    private  static  final int REQUEST_CODE=5;

    private int REQUEST_CODE_PERMISSION=0X00099;


    //需要的权限数组
    private  String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Shows msg.obj as a toast, so any message sent here needs a non-null obj.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomToast.showToast(msg.obj.toString());
        }
    };

    /**
     * Created in onCreateView. onNetBefore shows it without a null check, so it must exist before
     * any request starts.
     */
    private  Dialog loadingDialog;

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
        Message mes = new Message();
        mes.what = 0 ;
        filmHandler.sendMessage(mes);
    }

    @Override
    protected void onNetSucess(String response, int id) {
        // A reply that arrives after the fragment was detached is dropped, because getActivity and
        // the bound views would no longer be usable.
        if (!isAdded())
        {
            return;
        }else {
            LogUtil.e("FilmFragment", "response = " + response);
            switch (id) {
                case TAG_FILM_BANNER:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Message mes = new Message();
                    filmIndexBanner = new Gson().fromJson(response, FilmIndexBanner.class);
                    // Only resultCode 0 together with the exact description "操作成功" counts as
                    // success. Otherwise the banner keeps its previous pages.
                    if (filmIndexBanner.getResultCode() == 0 && filmIndexBanner.getResultDesc().equals("操作成功")) {
                        mes.what = 1;
                        filmHandler.sendMessage(mes);
                        initFilmData(filmIndexBanner);
                    }
                    break;
                case TAG_CINEMA_LOCAIION:
                    // A successful reply stores cinemaID and cinemaNumber. afterRsa later reads
                    // cinemaID from there for the goods page.
                    DefaultCinemaBean defaultCinemaBean = new Gson().fromJson(response, DefaultCinemaBean.class);
                    if (defaultCinemaBean.getResultCode() == 0) {
                        String cinemaid = defaultCinemaBean.getData().getCinemaId();
                        String cinameNumber = defaultCinemaBean.getData().getCinemaNumber();
                        SPUtils.put(getActivity(), "cinemaID", cinemaid);
                        SPUtils.put(getActivity(), "cinemaNumber", cinameNumber);
                    }
                    break;
            }
        }

    }


    //提取出一个公共的部分
    private   void initHttp(final int TAG, String url, String position) throws Exception {

        Map<String,String> jsonMap=new HashMap<String,String>();
        jsonMap.put("position",position);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("params","params = "+jsonRequest);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest,RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),"RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");
        Map<String,String> jsonforRequset=new HashMap<String,String>();
        jsonforRequset.put("data",paramswithoutn);
        String params = gson.toJson(jsonforRequset);

        initOKHttp();

        OkHttpUtils.postString()
                .url(url)
                .id(TAG)
                .content(params)
                .build()
                .execute(new MyStringCallBack());

    }

    /**
     * Receives what = 0 after a network error and what = 1 after a successful banner parse;
     * neither case does anything.
     */
    Handler filmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
            }

        }
    };

    /**
     * Order matters: views are bound first, the loading dialog is created before initData and
     * initView, and initView needs the fragmentList that initData builds.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_film, container, false);
        ButterKnife.bind(this, view);
        //创建定位服务实例
        if (mLocationClient==null){
            // One location client per fragment instance. It is reused if the view is created again
            // and released in onDestroy.
            mLocationClient=new AMapLocationClient(getContext());
        }

        String updateType = getActivity().getIntent().getStringExtra("updateType");

        // The intent extra is checked for null before equals, so location starts only when type is
        // exactly "welcome".
        if (getActivity().getIntent().getStringExtra("type")!=null){
            if (getActivity().getIntent().getStringExtra("type").equals("welcome")){
                startLocation();
            }
        }

        // Falls back to an empty string when no city has been picked.
        String pickedcity=(String)SPUtils.get(getContext(),"picked_city","");
        tvLocation.setText(pickedcity);


         loadingDialog= CustomProgressDialog.createLoadingDialog(getContext(),"数据加载中...");

        String cinemaName=(String)SPUtils.get(getContext(),"cinemaName","");
        if (cinemaName!=null){
            edCinema.setText(cinemaName);
        }else {
            edCinema.setText((String)SPUtils.get(getContext(),"cinemaName",""));
        }

        // An exception from initData is only logged, and initView still runs.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView(view);
        return view;
    }

    // 用于取消对话框
    public  void closeDialog ()
    {
        // Dismisses the city switch dialog if one was ever shown; it does nothing if none was.
        if (switchOverCityDialog!=null)
        {
            switchOverCityDialog.dismiss();
        }
    }

    /**
     * 启动一次高精度定位，成功后保存经纬度并询问是否切换城市
     */
    private void startLocation(){
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption option =new AMapLocationClientOption();
        //设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //获取一次定位结果
        option.setOnceLocation(true);

        //给定位客户端设置定位参数
        mLocationClient.setLocationOption(option);

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a non-null result with error code 0 is used; failed fixes are ignored
                // without a message.
                if (aMapLocation!=null){
                    if (aMapLocation.getErrorCode()==0){
                        String city=aMapLocation.getCity();
                        // Drops the last character of the city name, e.g. "深圳市" becomes "深圳". The
                        // shortened name is what gets compared with picked_city. An empty city
                        // is kept as it is.
                        String getCity=city.length()>0?city.substring(0,city.length()-1):city;

                        // Assumes the host activity is a FilmIndexActivity, otherwise this cast
                        // throws.
                        FilmIndexActivity  filmIndexActivity = (FilmIndexActivity) getActivity();
                        if(filmIndexActivity.twoAnswerDialog==null){
                            // 点击切换城市时先判断当前dialog是否存在，如果存在则不弹出dialog
                            isSwitchoverCity(getCity);
                        }
                        String district = aMapLocation.getDistrict();//城区信息

                        // The fix is saved as separate strings and as "lon,lat", for example
                        // "114.05,22.54"; initHttpLocation sends the combined form.
                        double lon= aMapLocation.getLongitude();
                        double lat = aMapLocation.getLatitude();

                        SPUtils.put(getContext(),"currentlon",String.valueOf(lon));
                        SPUtils.put(getContext(),"currentlat",String.valueOf(lat));

                        String coordinates = lon+","+lat;

                        SPUtils.put(getContext(),"coordinates",coordinates);


                        String location = StringUtils.extractLocation(city,district);

                    }
                }
            }
        });
        // With setOnceLocation(true) the listener is called for a single fix.
        mLocationClient.startLocation();
    }
    // 弹出对话框询问用户是否切换城市
    private void  isSwitchoverCity(String getCity)
    {
        // equals on the extra would throw if it were null. This relies on being called only from
        // startLocation, which onCreateView starts only when type is "welcome".
        String welcomeIntentType= getActivity().getIntent().getStringExtra("type");
        if (welcomeIntentType.equals("welcome"))
        {

            String pickedcity=(String)SPUtils.get(getActivity(),"picked_city","");
            String massage="您定位的城市是"+getCity+",点击切换城市";
            // For example, with picked_city "深圳" and a located "深圳" no dialog appears; any
            // difference between the two shows it.
            if (!pickedcity.equals(getCity))
            {
                showSwitchOverCityDialog("提示",massage,"确定","取消",getCity);
            }

        }
    }
    /**
     * Kept as a field so closeDialog and the button callbacks can dismiss the same dialog.
     */
    private SwitchOverCityDialog switchOverCityDialog;
    private void  showSwitchOverCityDialog(String title,String massage,String sure,String cancle ,final String city)
    {
        // Dims the window to alpha 0.5 while the dialog is up. Each of the two buttons sets it
        // back to 1.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        switchOverCityDialog = new SwitchOverCityDialog(getActivity(),title,massage,sure,cancle);
        // 设置点击外部dialog不消失
        switchOverCityDialog.setCanceledOnTouchOutside(false);
        switchOverCityDialog.show();


        switchOverCityDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {
            @Override
            public void doSure() {
                try {
                    // Saves the located city as picked_city before opening CityPickerActivity with
                    // type 1, the same extra the city bar click sends.
                    SPUtils.put(getActivity(), "picked_city", city);
                    String s = (String) SPUtils.get(getActivity(), "cinemaName", "");
                    switchOverCityDialog.dismiss();
                    Intent intent=new Intent(getActivity(),CityPickerActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try block, so the window brightness is restored even when
                // dismissing or starting the activity throws.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }

            @Override
            public void doCancel() {
                try {
                    switchOverCityDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // Neither the back key nor an outside touch closes the dialog, which leaves its two
        // buttons as the only way out.
        switchOverCityDialog.setCancelable(false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Location stops when the view is torn down; the client itself is released later in
        // onDestroy.
        mLocationClient.stopLocation();
    }


    @TargetApi(23)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void  initView(View view) {

        // Builds the pull-down header. Its progress bar, text and arrow are kept in fields so the
        // refresh callbacks can switch between the pull and the refreshing look.
        View child = LayoutInflater.from(swipeRefresh.getContext()).inflate(R.layout.layout_head, null);
        progressBar = (ProgressBar) child.findViewById(R.id.pb_view);
        textView = (TextView) child.findViewById(R.id.text_view);
        textView.setText("下拉刷新");
        imageView = (ImageView) child.findViewById(R.id.image_view);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.down_arrow);
        progressBar.setVisibility(android.view.View.GONE);
        swipeRefresh.setHeaderView(child);
        // Pull distance after which letting go triggers a refresh.
        swipeRefresh.setDistanceToTriggerSync(500);//设置触发刷新距离
        SuperSwipeRefreshLayout superSwipeRefreshLayout = new SuperSwipeRefreshLayout(mContext);

        superSwipeRefreshLayout.setType(1);
        swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {


            @Override
            public void onRefresh() {

                textView.setText("正在刷新");
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(android.view.View.VISIBLE);

                // The reload starts 2000 ms after the pull; until then the header shows the
                // refreshing state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed during the delay, in which case unbind
                        // has nulled swipeRefresh and nothing is reloaded.
                        if (swipeRefresh == null) {
                            return;
                        }
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(android.view.View.GONE);


                        try {
                            // Reloads the banner and then the list of the tab that is showing. If
                            // the banner request throws, the tab refresh is skipped.
                            initHttp(TAG_FILM_BANNER, "https://movie.cinema-portal.example/cinema-api/advert/getAdvert.do", position);
                            refreshCurrentTabData();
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
                // enable is true once the pull has gone far enough: the text then asks to release
                // and the arrow turns 180 degrees.
                textView.setText(enable ? "松开刷新" : "下拉刷新");
                imageView.setVisibility(android.view.View.VISIBLE);
                imageView.setRotation(enable ? 180 : 0);

            }
        });

        // 1） 增加vp_filmdate容器FragmentPagerAdapter的适配器
        vpFilmdate.setAdapter(new MyFragmentAdapter(getChildFragmentManager(), fragmentList, getContext()));
        // 2)  给vp_filmdate增加viewpager滑动监听.设置vp_filmdate滑动监听
        vpFilmdate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the hot tab and page 1 the upcoming tab. The saved index is
                // what refreshCurrentTabData reads.
                switch (position) {
                    case 0:
                        defaultState();
                        SPUtils.put(getContext(), "indexCurrentFrament", "0");
                        tvMeasureHot.setTextColor(getResources().getColor(R.color.font_viewpager_press));
                        viewUnderhot.setVisibility(View.VISIBLE);

                        break;
                    case 1:
                        defaultState();
                        SPUtils.put(getContext(), "indexCurrentFrament", "1");
                        tvComming.setTextColor(getResources().getColor(R.color.font_viewpager_press));
                        viewUndercomming.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //tab 每次回到默认状态
        SPUtils.put(getContext(), "indexCurrentFrament", "0");
    }
     // 刷新数据
    private  void  refreshCurrentTabData(){
        // Any saved value other than "0" refreshes page 1. instantiateItem returns the fragment
        // the adapter already holds for that page.
        if ("0".equals(SPUtils.get(getContext(), "indexCurrentFrament", "0"))){
            ((HotFilmFragment) vpFilmdate.getAdapter().instantiateItem(vpFilmdate, 0)).refreshData();
        }else {
            ((FilmCommingFragment) vpFilmdate.getAdapter().instantiateItem(vpFilmdate, 1)).refreshData();
        }
    }
    /**
     * 更改tab为默认状态
     */

    public void defaultState() {
        // Puts both tabs into the unselected look; every caller then highlights one tab.
        tvMeasureHot.setTextColor(getResources().getColor(R.color.font_viewpager_unpress));
        tvComming.setTextColor(getResources().getColor(R.color.font_viewpager_unpress));
        viewUnderhot.setVisibility(View.GONE);
        viewUndercomming.setVisibility(View.GONE);
    }

    /**
     * Parts of the pull-down header, set in initView.
     */
    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    /**
     * Creates new child fragment instances on every call. The refresh path asks the pager
     * adapter for the fragments it actually shows.
     */
    public void initData() throws Exception {
        //初始化fragment容器
        String pickedcity=(String)SPUtils.get(getContext(),"picked_city","");
        tvLocation.setText(pickedcity);

        // The order of the adds fixes each fragment's page index.
        fragmentList = new ArrayList<>();

        hotFilmFragment = new HotFilmFragment();
        nowFragment = new FilmCommingFragment();

        fragmentList.add(hotFilmFragment);
        fragmentList.add(nowFragment);
        listLunBo = new ArrayList<>();

    }

    private void initFilmData(final FilmIndexBanner filmIndexBanner) {
        // Each entry in the banner data becomes one page, drawn by a LocalImageHolderView.
        cbFilm.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, filmIndexBanner.getData());

        // The indicator is shown, and the pages turn, only for more than one banner. onResume
        // applies the same threshold when it turns them again.
        if(filmIndexBanner.getData().size()>1){
            //设置指示器的方向
            cbFilm.setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_white})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).startTurning(2000);
        }


        cbFilm.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each click is first reported through adTotal with type "1". A failure there is
                // only logged, and navigation still happens.
                int type= filmIndexBanner.getData().get(position).getDetailShowType();
                //0图片 1URL
                try {
                    adTotal(String.valueOf(filmIndexBanner.getData().get(position).getId()), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A URL banner whose link contains "goods/index" opens CinemaVFActivity with the
                // encrypted cinema parameters and returns. If building those parameters throws,
                // the code falls through to BannerInfoActivity.
                if(type==1 && filmIndexBanner.getData().get(position).getRelationUrl().contains("goods/index")){
                    try {
                        Intent intent = new Intent(getActivity(), CinemaVFActivity.class);
                        intent.putExtra("vfUrl","https://movie.cinema-portal.example/cinema-api/goods/index?params="+afterRsa());
                        intent.putExtra("cinemaName", (String) SPUtils.get(getActivity(), "cinemaName", ""));
                        intent.putExtra("type", "goods");
                        startActivity(intent);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                Intent intent=new Intent(getActivity(), BannerInfoActivity.class);
                // For a type other than 0 or 1 neither extra is set, and BannerInfoActivity
                // receives only the type.
                switch (type){
                    case 1://URL
                        String url=  filmIndexBanner.getData().get(position).getRelationUrl();
                        intent.putExtra("url",url);
                        break;
                    case 0://图片
                        // The banner's relationUrl is appended after a slash as the file parameter
                        // of the picture address.
                        String pictureurl="https://movie.cinema-portal.example/cinema-api/member/viewFile?file=/"+filmIndexBanner.getData().get(position).getRelationUrl();
                        intent.putExtra("pictureUrl",pictureurl);
                        break;
                }
                intent.putExtra("type",type);
                startActivity(intent);

            }
        });

    }
    @OnClick({R.id.ll_location, R.id.img_film_title_pulldown, R.id.ll_center, R.id.img_scan, R.id.img_showQR, R.id.rl_measure_hot, R.id.mymeasure_completere})
    public void onViewClicked(View view) {
        // All seven clickable views of the binder arrive here and are told apart by their id.
        switch (view.getId()) {
            case R.id.ll_location:  //城市切换
                Intent locationIntent = new Intent(getActivity(), CityPickerActivity.class);  //cityPicker选择城市
                locationIntent.putExtra("type",1);
                startActivity(locationIntent);
                break;
            case R.id.ll_center:
                try {
                    initHttpLocation();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.img_scan:  //点击扫描
                // Without both permissions a prompt is shown, and onRequestPermissionsResult opens
                // the scanner once they are granted.
                if (!checkPermissions(REQUEST_PERMISSIONS)){
                    requestPermission(REQUEST_PERMISSIONS,REQUESTCODE);
                }else {
                    goCaptureActivity();
                }
                break;
            case R.id.img_showQR:  //点击付款码
                // The payment code needs a login; otherwise LoginActivity opens with type
                // "indexQR". If encrypting the member id throws, ShowQRActivity still starts, just
                // without the url extra.
                if (checkIsLogin()){
                    Intent qrIntent=new Intent(getActivity(), ShowQRActivity.class);
                    try {
                        qrIntent.putExtra("url","https://movie.cinema-portal.example/cinema-api//payment/needToken/viewPayment.do?params="+getMemberId()+"&token="+ SPUtils.getToken(mContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(qrIntent);
                }else {
                    Intent changeIntent=new Intent(getContext(), LoginActivity.class);
                    changeIntent.putExtra("type","indexQR");
                    startActivity(changeIntent);
                }

                break;
            case R.id.rl_measure_hot:  //正在热映
                // Gives the same highlight as onPageSelected. setCurrentItem also fires
                // onPageSelected when the page actually changes, and that saves the tab index.
                defaultState();
                tvMeasureHot.setTextColor(getResources().getColor(R.color.font_viewpager_press));
                viewUnderhot.setVisibility(View.VISIBLE);
                //点击这个textView切换
                vpFilmdate.setCurrentItem(0);
                break;
            case R.id.mymeasure_completere:  //即将上映
                defaultState();
                    tvComming.setTextColor(getResources().getColor(R.color.font_viewpager_press));
                    viewUndercomming.setVisibility(View.VISIBLE);
                    vpFilmdate.setCurrentItem(1);

                break;
        }
    }

    /**
     * The scanner opens only for a logged-in user; otherwise LoginActivity opens with type
     * "indexCapture".
     */
    private void  goCaptureActivity(){
        if(checkIsLogin()){
            Intent intent=new Intent();
            intent.setClass(getContext(),CaptureActivity.class);
            startActivity(intent);
        }else{
            Intent changeIntent=new Intent(getContext(), LoginActivity.class);
            changeIntent.putExtra("type","indexCapture");
            startActivity(changeIntent);
        }
    }

    private  boolean checkIsLogin(){
        // A user counts as logged in only when phoneNumber and memberID are non-empty and id is
        // non-zero.
        String phoneNumber=(String)SPUtils.get(getContext(),"phoneNumber","");
        String vipmemberID=(String) SPUtils.get(getContext(),"memberID","");
        // The cast needs "id" to be stored as an int.
        int memberId = (int)SPUtils.get(getContext(),"id",0);
        if (phoneNumber.equals("")||phoneNumber==null||vipmemberID .equals("")|| vipmemberID ==null || memberId==0){
            return false;
        }else {
            return true;
        }

    }

    /**
     * Builds {"memberID": id, "phoneType": "1"}, encrypts it, strips line breaks and URL-encodes
     * it as UTF-8 so it can be placed in a query string.
     */
    private  String getMemberId() throws Exception {
        int id=(int) SPUtils.get(getContext(), "id", 0);
        Map<String,String> jsonMap=new HashMap<String,String>();
        jsonMap.put("memberID",String.valueOf(id));
        jsonMap.put("phoneType", "1");

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String  enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest,RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),"RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", ""),"utf-8");
        return enparams;
    }
    /**
     * Sends no request itself: it puts the encrypted coordinates, picked city and flag "1" into
     * the info parameter of a page address and opens that page in CinemaLocationActivity. The
     * coordinates are empty until a location fix has been saved.
     */
    private  void initHttpLocation () throws Exception {
        Map<String,String> jsonMap=new HashMap<String,String>();
        jsonMap.put("location", (String) SPUtils.get(getActivity(),"coordinates",""));
        jsonMap.put("city", (String) SPUtils.get(getActivity(),"picked_city",""));
        jsonMap.put("flag","1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("","initHttpLocation = "+jsonRequest);
        String  enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest,RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),"RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", ""),"utf-8");
        String wbURL="https://movie.cinema-portal.example/cinema-api/cinema/index?info="+enparams;
        Intent cinemaLocaIntent=new Intent(getContext(), CinemaLocationActivity.class);
        cinemaLocaIntent.putExtra("url",wbURL);
        startActivity(cinemaLocaIntent);
    }

    @Override
    public void onScrollChanged() {

    }

    /**
     * createView makes one full-size ImageView per page, and UpdateUI loads that page's picture
     * into it with Glide. The same image serves as placeholder and as error image.
     */
    public class LocalImageHolderView implements Holder<FilmIndexBanner.DataBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 用代码创建轮播图的ImageView
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, FilmIndexBanner.DataBean banner) {
            Glide.with(context).load("https://movie.cinema-portal.example/cinema-api/member/viewFile?file="+banner.getPictureUrl()).placeholder(R.mipmap.img_empty_banner).error(R.mipmap.img_empty_banner).into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // filmIndexBanner is null until the first successful banner reply, so nothing turns before
        // that.
        if (filmIndexBanner!=null && filmIndexBanner.getData().size() > 1) {
            cbFilm.startTurning(2000);
        }
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the scanner's request code is handled. Success goes to goCaptureActivity, which
        // still checks the login, and a refusal shows the tips dialog.
        if (requestCode == REQUESTCODE){// 涉及到打开相机、写数据到sd卡的权限需要做运行时权限判断

            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUESTCODE);
                goCaptureActivity();
            } else {
                permissionFail(REQUESTCODE);
                showTipsDialog();
            }
        }
    }

    /**
     * 销毁定位
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
            // Releases the location client created in onCreateView.
            mLocationClient.onDestroy();
    }

    /**
     * Reports a banner click: the encrypted {"clickId", "type"} body is wrapped as {"data": ...}
     * and posted as JSON. The shared OkHttpUtils client is set up again on every call.
     */
    private void  adTotal(String clickId,String type) throws Exception {

        Map<String,String> jsonMap=new HashMap<String,String>();
        jsonMap.put("clickId",clickId);
        jsonMap.put("type",type);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");
        Map<String,String> jsonforRequset=new HashMap<String,String>();
        jsonforRequset.put("data",paramswithoutn);
        String params = gson.toJson(jsonforRequset);

        OkHttpUtils.initClient( GetOkHttpClient.getHttpClient(getActivity()));

        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://movie.cinema-portal.example/cinema-api//advert/saveClickNum.do")
                .content(params)
                .build()
                .execute(new MyActiveCallBack());


    }


    /**
     * Results of the click report are ignored, whether they succeed or fail.
     */
    private class MyActiveCallBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

        }
    }

    /**
     * Encrypts {"cinemaId", "flag": "1"} for the goods page. cinemaId is the value saved from a
     * default cinema reply, or empty if none was saved.
     */
    private String afterRsa() throws Exception {
        Map<String,String> jsonMap=new HashMap<String,String>();
        jsonMap.put("cinemaId" , (String) SPUtils.get(getActivity(),"cinemaID",""));
        jsonMap.put("flag","1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String  enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest,RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),"RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", ""),"utf-8");
        return  enparams;
    }
}
