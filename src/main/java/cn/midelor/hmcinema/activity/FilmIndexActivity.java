/*
 * Hosts a four-tab home screen and an in-app upgrade flow. Each tab tap moves the ViewPager to the
 * page with the same index in the fragment list that initData builds, after defaultState resets
 * every tab's icon and text colour. At startup it posts an RSA-encrypted version check, and an
 * upgrade reply with result code 0 and update type 1 or 2 opens a dialog over a dimmed window.
 * Accepting downloads an APK while handler2 carries progress and failure messages on the main
 * thread. The downloaded file is installed only when its package name and signatures match the
 * running app.
 */
package cn.midelor.hmcinema.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.MyFilmFragmentAdapter;
import cn.midelor.hmcinema.bean.UpradeBean;
import cn.midelor.hmcinema.dialog.DownApkProgressDialog;
import cn.midelor.hmcinema.dialog.VersionUpdateSuperDialog;
import cn.midelor.hmcinema.fragment.ActivityFragment;
import cn.midelor.hmcinema.fragment.FilmFragment;
import cn.midelor.hmcinema.fragment.MallFragment;
import cn.midelor.hmcinema.fragment.MineFragment;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.DataCleanManager;
import cn.midelor.hmcinema.utils.DownloadUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.WaitPanelUtils;
import cn.midelor.hmcinema.view.MyViewPager;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * run() opens the city picker after a short delay, and the permission callback re-sends the
 * version check once request 0x66 is granted.
 */
public class FilmIndexActivity extends BaseActivity implements Runnable, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * csl holds the unselected tab colour and cs2 the selected one; both are read from resources
     * in onCreate before any tab is styled.
     */
    int csl;
    int cs2;
    private UpradeBean upradeBean;
    @Bind(R.id.vp_index)
    MyViewPager vpIndex;
    @Bind(R.id.img_film)
    ImageView imgFilm;
    @Bind(R.id.tv_film)
    TextView tvFilm;
    @Bind(R.id.rl_film)
    RelativeLayout rlFilm;
    @Bind(R.id.img_activity)
    ImageView imgActivity;
    @Bind(R.id.tv_activity)
    TextView tvActivity;
    @Bind(R.id.rl_activity)
    RelativeLayout rlActivity;
    @Bind(R.id.img_shop)
    ImageView imgShop;
    @Bind(R.id.tv_shop)
    TextView tvShop;
    @Bind(R.id.rl_shop)
    RelativeLayout rlShop;
    @Bind(R.id.img_personal)
    ImageView imgPersonal;
    @Bind(R.id.tv_personal)
    TextView tvPersonal;
    @Bind(R.id.rl_mine)
    RelativeLayout rlMine;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    private List<Fragment> fragmentList;
    private FilmFragment filmFragment;
    private WaitPanelUtils waitPanelUtils;
    private DownApkProgressDialog progressBar;
    private WaitPanelUtils waitPanelUtils2;
    public VersionUpdateSuperDialog twoAnswerDialog;
    private String apkName;
    private String upgradeUrl;
    private String verson;
    private String type;
    /**
     * The download callback writes currentProgress (percent), max (total size in MB) and now (MB
     * done); handler2 message 1 then copies them into the progress dialog.
     */
    private int currentProgress;
    private double max;
    private double now;
    private ProgressDialog m_progressDlg;
    /**
     * Set to the HM folder under external storage by downloadApk and again by installApk, so both
     * build the same APK path.
     */
    private String mSavePath;
    private Handler m_mainHandler;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filmindex_layout);
        // Binding has to come before the colour and background calls below, which all touch bound
        // views.
        ButterKnife.bind(this);
        csl = getResources().getColor(R.color.font_viewpager_unpress);
        cs2 = getResources().getColor(R.color.font_viewpager_press);
        // Every tab is reset first and then the film tab, page 0, is highlighted as the starting
        // selection.
        defaultState();
        waitPanelUtils = new WaitPanelUtils(this, handler);
        // Both wait panels exist before the update check starts, because onlineUpdate uses
        // waitPanelUtils2 as soon as the user accepts an upgrade.
        waitPanelUtils2 = new WaitPanelUtils(this, handler2);
        imgFilm.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_film_s));
        tvFilm.setTextColor(cs2);
        type = getIntent().getStringExtra("type");
        // Any failure while building or sending the version check is only logged, so the screen
        // still sets up its pages and the city check.
        try {
            isNeedUpdateHttp();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // initData must run before initView because the pager adapter is built from fragmentList.
        initData();
        initView();
        isJumpToCityPicker();

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }


    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {
        upradeBean = new Gson().fromJson(response, UpradeBean.class);
        // Only result code 0 goes on to the upgrade decision; every other code is ignored.
        if (upradeBean.getResultCode() == 0) {
            initIsUpGrade(upradeBean);
        }
    }

    @Override
    protected void onNetError(Call call, int id) {

    }


    private void initIsUpGrade(UpradeBean upradeBean) {
        // A reply with no data throws inside this try. The exception is logged, and the null check
        // below then returns before any dialog is shown.
        String content = null;
        try {
            content = upradeBean.getData().getContent();
            upgradeUrl = (String) upradeBean.getData().getUpdateUrl();
            verson = upradeBean.getData().getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (upradeBean.getData() == null) {
            return;
        }
        // Update type 1 shows an optional upgrade and type 2 a required one; any other value shows
        // nothing.
        switch (upradeBean.getData().getUpdateType()) {
            case 1:
                showUpTipsDialog(verson, content, 1);
                filmFragment.closeDialog();
                break;
            case 2:
                showUpTipsDialog(verson, content, 2);
                filmFragment.closeDialog();
                break;
        }
    }

    /**
     * isMust is 1 for optional and 2 for required; it is copied into a final local so the dialog
     * callbacks can read it.
     */
    public void showUpTipsDialog(String version, String content, int isMust) {
        final int isMust1 = isMust;
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        // Dims the window to half opacity while the dialog shows; both buttons restore alpha to 1
        // before doing anything else.
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        // Adds prefixes to the texts, so version 2.0 with content "fixes" shows as "V2.0" and
        // "1.fixes".
        twoAnswerDialog = new VersionUpdateSuperDialog(this, "V" + version, "1." + content, isMust1);
        twoAnswerDialog.setCanceledOnTouchOutside(false);
        twoAnswerDialog.show();
        twoAnswerDialog.setClicklistener(new VersionUpdateSuperDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                switch (isMust1) {
                    case 1:
                        twoAnswerDialog.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        break;
                    // Declining a required upgrade closes all activities instead of letting the
                    // user continue.
                    case 2:
                        twoAnswerDialog.dismiss();
                        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                        lp1.alpha = 1f;
                        getWindow().setAttributes(lp1);
                        removeALLActivity();

                        break;
                    default:
                        break;
                }

            }

            @Override
            public void doUpdate() {
                // Both update types start the same download; they differ only in what declining
                // does.
                switch (isMust1) {
                    case 1:
                        twoAnswerDialog.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                        onlineUpdate();
                        break;
                    case 2:
                        twoAnswerDialog.dismiss();
                        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                        lp1.alpha = 1f;
                        getWindow().setAttributes(lp1);
                        onlineUpdate();

                        break;
                    default:
                        break;
                }
            }
        });
        // With both cancel-on-outside-touch and cancelable off, only the dialog's own buttons can
        // close it.
        twoAnswerDialog.setCancelable(false);
    }

    private void onlineUpdate() {
        // Shows the wait panel before the worker thread starts; OnlineUpdateAction closes it right
        // after posting the download work.
        waitPanelUtils2.loadWaitPanel();
        Thread thread = new Thread(new OnlineUpdateAction());
        thread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean ret;
        long secondTime = System.currentTimeMillis();
        // firstTime starts at 0, so the first back press always shows the toast. A second press
        // within 2000 ms, for example 1500 ms later, closes all activities.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两次按键间隔小于2000毫秒则退出
            if (secondTime - firstTime < 2000) {
                removeALLActivity();
            } else {//否则更新firstTime
                CustomToast.showToast("再按一次退出程序");
                firstTime = System.currentTimeMillis();
            }
            //已处理此事件
            ret = true;
        } else {
            //其他按键交给系统处理
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected File parseleFileResponse(Response response) {


        return null;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.rl_film, R.id.rl_activity, R.id.rl_shop, R.id.rl_mine})
    public void onViewClicked(View view) {
        // Each branch moves the pager first and then calls defaultState before highlighting,
        // because defaultState would otherwise overwrite the new tab's icon and colour.
        switch (view.getId()) {
            case R.id.rl_film:
                vpIndex.setCurrentItem(0);
                defaultState();
                imgFilm.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_film_s));
                tvFilm.setTextColor(cs2);
                break;
            case R.id.rl_activity:
                vpIndex.setCurrentItem(1);
                defaultState();
                imgActivity.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_activity_s));
                tvActivity.setTextColor(cs2);
                break;
            case R.id.rl_shop:
                vpIndex.setCurrentItem(2);
                defaultState();
                imgShop.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_shop_s));
                tvShop.setTextColor(cs2);
                break;
            case R.id.rl_mine:
                vpIndex.setCurrentItem(3);
                defaultState();
                ((MineFragment) (((MyFilmFragmentAdapter) vpIndex.getAdapter()).getItem(3))).update();
                imgPersonal.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_personal_s));
                tvPersonal.setTextColor(cs2);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        vpIndex.setScanScroll(false);
        vpIndex.setAdapter(new MyFilmFragmentAdapter(getSupportFragmentManager(), this, fragmentList));
        // A limit of 3 keeps the three pages next to the current one alive, so all four fragments
        // stay loaded whichever tab is shown.
        vpIndex.setOffscreenPageLimit(3);//缓存页面数量
        // The caller can open a tab with the intent extra id set to 1, 2 or 3; 0, absent or any
        // other value leaves the film tab that onCreate already highlighted.
        int id = getIntent().getIntExtra("id", 0);
        switch (id) {
            case 1:
                vpIndex.setCurrentItem(1);
                defaultState();
                imgActivity.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_activity_s));
                tvActivity.setTextColor(cs2);
                break;
            case 2:
                vpIndex.setCurrentItem(2);
                defaultState();
                imgShop.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_shop_s));
                tvShop.setTextColor(cs2);
                break;
            case 3:
                vpIndex.setCurrentItem(3);
                defaultState();
                imgPersonal.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_personal_s));
                tvPersonal.setTextColor(cs2);
                break;
        }
    }

    private void isNeedUpdateHttp() throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        // The request body is always phoneType "1" with version "1.7", whatever version is
        // installed.
        jsonMap.put("phoneType", "1");
        jsonMap.put("version", "1.7");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // The JSON is RSA-encrypted with the embedded public key, then every tab, newline and
        // carriage return is removed from the encrypted text so it sits on one line inside the
        // JSON body.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        // The server receives {"data": ciphertext}; initOKHttp runs before the post so the client
        // is set up first.
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString()
                .url("https://cinema.example/hm-api/member/upgrade.do")
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void defaultState() {
        //电影
        imgFilm.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_film));
        tvFilm.setTextColor(csl);
        //活动
        imgActivity.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_activity));
        tvActivity.setTextColor(csl);
        //商城
        imgShop.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_shop));
        tvShop.setTextColor(csl);
        //个人
        imgPersonal.setBackground(ContextCompat.getDrawable(this, R.drawable.icon_bar_personal));
        tvPersonal.setTextColor(csl);
    }

    public void initData() {
        // Adds the fragments in the order that gives the page indices used elsewhere: film 0,
        // activity 1, mall 2, mine 3.
        fragmentList = new ArrayList<>();
        //数据初始化
        filmFragment = new FilmFragment();
        ActivityFragment activityFragment = new ActivityFragment();
        MineFragment mineFragment = new MineFragment();
        fragmentList.add(filmFragment);//电影模块
        fragmentList.add(activityFragment);//活动模块
        MallFragment mallFragment = new MallFragment();// 商城模块
        fragmentList.add(mallFragment);
        fragmentList.add(mineFragment);//个人模块
    }

    @Override
    public void run() {
        // When no city is stored under picked_city, this waits 500 ms on the calling thread and
        // then opens the city picker with type 3.
        String city = (String) SPUtils.get(this, "picked_city", "");
        if (city == null || city.equals("")) {
            try {
                Thread.sleep(500);
                Intent stepIntent = new Intent();
                stepIntent.setClass(this, CityPickerActivity.class);
                stepIntent.putExtra("type", 3);
                startActivity(stepIntent);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void isJumpToCityPicker() {
        // Opens the city picker with type 1 when picked_city is empty.
        if (SPUtils.get(this, "picked_city", "").equals("") || SPUtils.get(this, "picked_city", "") == null) {
            Intent stepIntent = new Intent();
            stepIntent.setClass(this, CityPickerActivity.class);
            stepIntent.putExtra("type", 1);
            startActivity(stepIntent);//跳转城市选择列表。
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Handles the upgrade messages on the main thread: 0 installs, 1 refreshes the progress
     * dialog, 2 to 4 show network toasts, and 5 reports a failed download.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    installApk();
                    break;
                case 1:
                    progressBar.setProgress(currentProgress);
                    progressBar.setNow(now);
                    progressBar.setAll(max);
                    progressBar.iny();
                    break;
                case 2:
                    CustomToast.showToast("下载失败,请检查网络");
                    break;
                case 3:
                    CustomToast.showToast("获取失败,请检查网络");
                    break;
                case 4:
                    CustomToast.showToast("注销失败,请检查网络");
                    break;
                // After a failed download or a rejected APK, the window is dimmed again and the
                // same upgrade dialog is shown, so the user can retry or decline.
                case 5:
                    CustomToast.showToast("下载失败,请检查网络");

                    WindowManager.LayoutParams lp2 = mContext.getWindow().getAttributes();
                    lp2.alpha = 0.5f;
                    mContext.getWindow().setAttributes(lp2);
                    twoAnswerDialog.show();

                    break;
            }
        }
    };

    /**
     * Runs on the worker thread that onlineUpdate starts, but posts the actual work back to
     * handler2, so cache cleanup, dialog creation and the download call all happen on the main
     * thread.
     */
    public class OnlineUpdateAction implements Runnable {

        @Override
        public void run() {
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.cleanInternalCache(getApplicationContext());
                    loadUpdatePanel();
                    downloadApk(upgradeUrl);
                }
            });
            // This runs right after posting, not after the download finishes, so the wait panel is
            // dismissed while the download is still starting.
            waitPanelUtils2.closePanel();
        }

        public void loadUpdatePanel() {
            // Posting queues the dialog behind the running task, so downloadApk is called before
            // progressBar exists. Progress messages are sent after this post, so the dialog is
            // created before message 1 is handled.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    progressBar = new DownApkProgressDialog(FilmIndexActivity.this);
                    progressBar.setCancelable(false);
                    if (progressBar != null) {
                        progressBar.show();
                    }

                }
            });
        }
    }

    public void closeUpdatePanel() {
        handler2.post(new Runnable() {
            @Override
            public void run() {
                // The null check covers a download failure that happens before loadUpdatePanel has
                // created the dialog.
                if (progressBar != null) {
                    progressBar.dismiss();
                }
            }
        });
    }

    protected void installApk() {
        // Nothing happens unless external storage is mounted, which matches where downloadApk
        // saved the file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdpath = Environment.getExternalStorageDirectory() + "/";
            mSavePath = sdpath + "HM";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(mSavePath + "/" + apkName);
            // A missing file, or one not signed like this app, is deleted and reported through
            // message 5 instead of being handed to the installer.
            if (!isSignedAsThisApp(apkFile)) {
                if (apkFile.isFile()) {
                    apkFile.delete();
                }
                handler2.sendEmptyMessage(5);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(this, "cn.midelor.hmcinema.fileProvider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                // setFlags replaces the flags, so the old-API branch carries only
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }


    private boolean isSignedAsThisApp(File apkFile) {
        // Returns false for a null or missing file, an archive the package manager can't parse,
        // one with no signatures, or one with a different package name.
        if (apkFile == null || !apkFile.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same number of signatures in the same order, and compares
            // each pair with Signature.equals.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private final int REQUESTCODE2 = 0x66;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 0x66 is handled here. When granted, it calls permissionSuccess and re-sends
        // the version check; when denied, it calls permissionFail and shows the tips dialog.
        if (requestCode == REQUESTCODE2) {

            if (verifyPermissions(grantResults)) {
                permissionSuccess(REQUESTCODE2);
                try {
                    isNeedUpdateHttp();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                permissionFail(REQUESTCODE2);
                showTipsDialog();
            }
        }
    }

    private final int REQUESTCODE = 0x65;

    private String[] REQUEST_PERMISSIONS3 ={

    };

    public FilmIndexActivity() {
    }

    /**
     * Time of the last back press that showed the exit toast; onKeyDown compares against it.
     */
    long firstTime = 0;
    private int REQUEST_CODE_PERMISSION = 0x99;

    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] REQUEST_PERMISSIONS2 = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public void downloadApk(String url) {
        String sdpath = Environment.getExternalStorageDirectory() + "/";
        mSavePath = sdpath + "HM";
        // The file name is the last path segment of the URL, so ".../files/hm-2.0.apk" saves as
        // "hm-2.0.apk" inside mSavePath.
        apkName = url.split("/")[url.split("/").length - 1];

        DownloadUtil.get().download(url, mSavePath, apkName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                closeUpdatePanel();
                installApk();
            }

            @Override
            public void onDownloading(int progress, long total) {
                currentProgress = progress;
                // Converts bytes to megabytes: a total of 20,971,520 bytes gives max = 20.0.
                max = total / 1024.0 / 1024.0;

                // MB done is derived from the percent; progress 45 with max 20.0 gives now = 9.0.
                now = currentProgress * max / 100;
                handler2.sendEmptyMessage(1);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                closeUpdatePanel();
                // The progress dialog is dismissed before message 5 shows the upgrade dialog
                // again.
                handler2.sendEmptyMessage(5);
            }
        });
    }
}
