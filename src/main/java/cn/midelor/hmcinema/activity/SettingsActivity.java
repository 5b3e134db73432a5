/*
 * Drives the settings screen: a push-notification switch, a cache-size readout with clearing, and
 * entry rows that open web pages or the login screen. On creation it posts an encrypted upgrade
 * check. A successful reply marks the version label " NEW ", and that label is then the only flag
 * telling the version row to offer an update dialog. Accepting the update starts
 * OnlineUpdateAction on a worker thread. That action posts work to the main-thread handler2, which
 * downloads the package, shows progress, checks the package's signature and starts the installer.
 * Requests carry a member id or other values RSA-encrypted with a fixed public key,
 * whitespace-stripped and URL-encoded, plus a stored token.
 */
package cn.midelor.hmcinema.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.UpradeBean;
import cn.midelor.hmcinema.dialog.DownApkProgressDialog;
import cn.midelor.hmcinema.dialog.SwitchOverCityDialog;
import cn.midelor.hmcinema.dialog.VersionUpdateSuperDialog;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.DataCleanManager;
import cn.midelor.hmcinema.utils.DownloadUtil;
import cn.midelor.hmcinema.utils.FileCacheUtils;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.WaitPanelUtils;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class SettingsActivity extends BaseActivity {
    @Bind(R.id.rl_settingback)
    RelativeLayout rlSettingback;
    @Bind(R.id.rl_safe)
    RelativeLayout rlSafe;
    @Bind(R.id.rl_sendmessage)
    RelativeLayout rlSendmessage;
    @Bind(R.id.rl_suggestion)
    RelativeLayout rlSuggestion;
    @Bind(R.id.rl_version)
    RelativeLayout rlVersion;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;
    @Bind(R.id.rl_aboutus)
    RelativeLayout rlAboutus;
    @Bind(R.id.rl_score)
    RelativeLayout rlScore;
    @Bind(R.id.rl_logoff)
    RelativeLayout rlLogoff;
    @Bind(R.id.tb_check)
    SwitchButton tbCheck;
    @Bind(R.id.img_arrow)
    ImageView imgArrow;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.version_name)
    TextView versionName;
    @Bind(R.id.cacheSize)
    TextView cacheSize;
    /**
     * handler2 is created in onCreate, so it runs on the main thread. Every UI change coming from
     * network or download callbacks goes through it. Only what 1 (progress) and what 5 (download
     * failure) are sent by the code here.
     */
    private Handler handler2;
    private WaitPanelUtils waitPanelUtils2;
    private UpradeBean upradeBean;
    private String upgradeUrl;//升级url地址
    /**
     * now and max are megabytes downloaded and megabytes in total, and currentProgress is the
     * percentage. onDownloading fills all three before sending message 1, which copies them into
     * the progress dialog.
     */
    private double now;
    private DownApkProgressDialog progressBar;
    private int currentProgress;
    /**
     * apkName and mSavePath are set by downloadApk and read again by the signature check and
     * installApk. All three must resolve to the same file, <external storage>/HM/<apkName>.
     */
    private String apkName; // 安装包名称
    private String mSavePath;//apk的保存路径
    private double max;
    /**
     * Set each time showUpTipsDialog runs. Its listener uses this field to dismiss the dialog.
     */
    public VersionUpdateSuperDialog twoAnswerDialog;// 版本更新对话框


    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
        // The switch starts from the stored "pushSwitch" value, which is true when nothing has
        // been saved yet.
        boolean currentSwitch = (boolean) SPUtils.get(this, "pushSwitch", true);
        tbCheck.setChecked(currentSwitch);
        // Each change is saved under "pushSwitch" and also applied to JPush at once: resumePush
        // when on, stopPush when off. The screen and the push service therefore agree after every
        // toggle.
        tbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tbCheck.setChecked(true);
                    SPUtils.put(SettingsActivity.this, "pushSwitch", true);
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    tbCheck.setChecked(false);
                    SPUtils.put(SettingsActivity.this, "pushSwitch", false);

                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });

        // The shown version is fixed text. The same "1.7" is sent in isNeedUpdateHttp and in the
        // about-us URL and compared in initIsUpGrade, so change all four together.
        versionName.setText("当前版本号：1.7");

        // The size is shown as whatever the utility returns, converted with String.valueOf. If
        // measuring fails, the label keeps its layout text.
        try {
            cacheSize.setText(String.valueOf(FileCacheUtils.getTotalCacheSize(getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Codes 2 and 5 show the same download-failure toast, 3 a fetch failure and 4 a logout
        // failure. Code 1 pushes the latest progress fields into the already created progressBar.
        handler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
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
                    case 5:
                        CustomToast.showToast("下载失败,请检查网络");
                        break;
                }
            }
        };
        // The wait panel is given handler2, so it shares the main thread with the rest of the
        // update flow.
        waitPanelUtils2 = new WaitPanelUtils(this, handler2);
        // 检查是否需要更新
        try {
            // Failures while building or encrypting the request are caught here, so the screen
            // still opens. It just never shows " NEW ".
            isNeedUpdateHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onNetSucess(String response, int id) {
        //初始化model
        upradeBean = new Gson().fromJson(response, UpradeBean.class);
        // Every response string delivered here is parsed as an UpradeBean. Only resultCode 0 moves
        // on to initIsUpGrade; any other code leaves the screen unchanged. upradeBean is kept for
        // the version row's click handler.
        if (upradeBean.getResultCode() == 0) {
            initIsUpGrade(upradeBean);
        }
    }

    @Override
    protected void onNetAfter(int id) {

    }

    /**
     * verson and content are filled by initIsUpGrade and passed to showUpTipsDialog when the
     * version row is tapped.
     */
    private String verson;
    private String content;
    private String type;

    /**
     * Counts as logged in only when all three stored values are present: a non-empty phone number,
     * a non-empty memberID and a non-zero id. logOff removes exactly these keys, so afterwards
     * this returns false.
     */
    private boolean checkIsLogin() {
        String webPhone = (String) SPUtils.get(this, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(this, "memberID", "");
        int memberId = (int) SPUtils.get(this, "id", 0);
        return !webPhone.equals("") && webPhone != null && !vipmemberID.equals("") && vipmemberID != null && memberId != 0;


    }

    /*RSA加密memberID后URL编码*/
    private String getMemberId() throws Exception {
        // Encrypts {"memberID":"<id>"} built from the stored int id, where 0 means no id is
        // stored. It removes tabs and line breaks from the ciphertext and URL-encodes the result
        // for use as one query value.
        int webMemberID = (int) SPUtils.get(this, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberID", String.valueOf(webMemberID));

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = null;
        enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");

        return enparams;
    }

    /*RSA加密memberId，放入data后URL编码*/
    private String getMemberIdWithData() throws Exception {
        // Unlike getMemberId, this uses the key "memberId" with a lower-case d. The ciphertext is
        // wrapped as {"data":"…"}, and the whole JSON object is URL-encoded. Key spelling and
        // wrapping must match what the security-center page expects.
        int webMemberID = (int) SPUtils.get(this, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberId", String.valueOf(webMemberID));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = null;

        // Tabs, carriage returns and newlines are removed, so the ciphertext stays a single
        // unbroken value inside the JSON and the URL.
        paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = null;
        enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;

    }


    /*RSA加密memberID和phoneType后URL编码*/
    private String getMemberIdWithPhone() throws Exception {
        // Same as getMemberId, plus "phoneType":"1" in the encrypted JSON. It is used by the
        // address and feedback pages.
        int webMemberID = (int) SPUtils.get(this, "id", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("memberID", String.valueOf(webMemberID));
        jsonMap.put("phoneType", "1");

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = null;
        enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");

        return enparams;
    }

    /**
     * Only these ten ids reach this method. rl_sendmessage and rl_score have no case and fall to
     * default, so tapping them does nothing.
     */
    @OnClick({R.id.rl_settingback, R.id.rl_safe, R.id.rl_sendmessage, R.id.rl_address, R.id.rl_suggestion, R.id.rl_version, R.id.rl_cache, R.id.rl_aboutus, R.id.rl_score, R.id.rl_logoff})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns to FilmIndexActivity with extra id 3 and stores "type"="index". It slides
            // right and finishes this screen so it does not stay on the back stack.
            case R.id.rl_settingback:
                // 返回 回到主界面
                Intent miIntent = new Intent(this, FilmIndexActivity.class);
                miIntent.putExtra("id", 3);
                SPUtils.put(SettingsActivity.this, "type", "index");
                startActivity(miIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
                break;
            case R.id.rl_safe:
                // 安全中心
                if (checkIsLogin()) {
                    // If building the encrypted parameter throws, the catch leaves out the "url"
                    // extra, but the activity is still started.
                    Intent safeIntent = new Intent(this, SecurityCenterActivity.class);
                    try {
                        safeIntent.putExtra("url", "https://app.cinema.example/hm-api/securityCenter/needToken/goPage?params=" + getMemberIdWithData() + "&token=" + SPUtils.getToken(SettingsActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(safeIntent);
                } else {
                    // Users who are not logged in go to LoginActivity instead. Each row passes its
                    // own "type" tag ("setlogn", "setaddress", "setfeedback") to say where they
                    // came from.
                    Intent memmberIntent = new Intent(this, LoginActivity.class);
                    memmberIntent.putExtra("type", "setlogn");
                    startActivity(memmberIntent);
                }

                break;
            case R.id.rl_address:
                // 收货地址
                if (checkIsLogin()) {
                    Intent addressIntent = new Intent(this, ShoppingAdressActivity.class);
                    try {
                        addressIntent.putExtra("url", "https://app.cinema.example/hm-api/api/member/needToken/goReceiveAddress?rsa=" + getMemberIdWithPhone() + "&token=" + SPUtils.getToken(SettingsActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(addressIntent);
                } else {
                    Intent memmberIntent = new Intent(this, LoginActivity.class);
                    memmberIntent.putExtra("type", "setaddress");
                    startActivity(memmberIntent);
                }

                break;
            case R.id.rl_suggestion:
                // 意见反馈
                if (checkIsLogin()) {
                    Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                    try {
                        feedbackIntent.putExtra("url", "https://app.cinema.example/hm-api/mine/advice/needToken/goAdvice?rsa=" + getMemberIdWithPhone() + "&token=" + SPUtils.getToken(SettingsActivity.this));
                        feedbackIntent.putExtra("type", "suggestion");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(feedbackIntent);
                } else {
                    Intent memmberIntent = new Intent(this, LoginActivity.class);
                    memmberIntent.putExtra("type", "setfeedback");
                    startActivity(memmberIntent);
                }
                break;
            case R.id.rl_version:
                // 检查更新
                if (versionName.getText().toString().equals(" NEW ")) {
                    // Reached only when the label reads " NEW ", which initIsUpGrade sets only
                    // after upradeBean has been parsed with resultCode 0. So getData() is reached
                    // only after a successful parse. Update type 1 or 2 becomes the dialog's
                    // isMust; any other type does nothing.
                    switch (upradeBean.getData().getUpdateType()) {
                        case 1:
                            showUpTipsDialog(verson, content, 1);

                            break;
                        case 2:
                            showUpTipsDialog(verson, content, 2);

                            break;
                        default:
                            break;
                    }
                }
                break;

            case R.id.rl_cache:
                // 清除缓存
                final WindowManager.LayoutParams lp2 = getWindow().getAttributes();
                // Dims the window to half opacity while the dialog is open. Both doSure and
                // doCancel restore 1.0, and the dialog cannot be dismissed any other way.
                lp2.alpha = 0.5f;
                getWindow().setAttributes(lp2);
                final SwitchOverCityDialog oneDialog = new SwitchOverCityDialog(this, "提示", "确定清除缓存吗？", "确认", "取消");
                oneDialog.setCanceledOnTouchOutside(false);
                oneDialog.show();
                oneDialog.setClicklistener(new SwitchOverCityDialog.ClickListenerInterface() {
                    @Override
                    public void doSure() {
                        oneDialog.dismiss();
                        try {
                            // Clears first, then measures again, so the label shows what is left
                            // after clearing. Any exception leaves the old figure showing.
                            FileCacheUtils.clearAllCache(getApplicationContext());
                            cacheSize.setText(String.valueOf(FileCacheUtils.getTotalCacheSize(getApplicationContext())));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);

                    }

                    @Override
                    public void doCancel() {
                        oneDialog.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Combined with setCanceledOnTouchOutside(false), the two buttons are the only way
                // out, so the window opacity is always restored.
                oneDialog.setCancelable(false);
                break;
            case R.id.rl_aboutus:
                // 关于我们
                Intent feedbackIntent = new Intent(this, FeedBackActivity.class);
                try {
                    // The about page gets the same fixed version that is sent in isNeedUpdateHttp.
                    // This page needs no login or token.
                    feedbackIntent.putExtra("url", "https://app.cinema.example/hm-api/mine/index/aboutUs?version=1.7");
                    feedbackIntent.putExtra("type", "aboutus");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(feedbackIntent);
                break;
            case R.id.rl_logoff:
                // 注销登录
                logOff();
                // logOff has already cleared the login keys and called finish. This then opens the
                // index with id 3, which is the same target the back row uses.
                Intent mimeIntent = new Intent(this, FilmIndexActivity.class);
                mimeIntent.putExtra("id", 3);
                startActivity(mimeIntent);
                finish();
                break;
            default:
                break;
        }
    }

    private void logOff() {
        // Removes the three keys checkIsLogin reads, plus "payState", so later taps on login-gated
        // rows are routed to LoginActivity.
        SPUtils.remove(this, "id");
        SPUtils.remove(this, "phoneNumber");
        SPUtils.remove(this, "memberID");
        SPUtils.remove(this, "payState");
        finish();
    }


    /**
     * Encrypts a JSON object holding a payPassword and the stored memberID, wraps it as
     * {"data":"…"}, and posts it as a UTF-8 JSON body, with the stored token in the query. The
     * reply goes to MyStringCallBack.
     */
    public void initHttp() throws Exception {
        initOKHttp();
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("payPassword", "123456");
        jsonMap.put("memberID", (String) SPUtils.get(this, "memberID", ""));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String jsonafterRsa = null;
        try {
            jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption failed above, jsonafterRsa is still null here, and this call throws a
        // NullPointerException that leaves initHttp.
        String paramswithoutn = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);


        initOKHttp();
        OkHttpUtils
                .postString()
                .url("https://app.cinema.example/hm-api/securityCenter/needToken/updatePayPasswordByapp?token=" + SPUtils.getToken(SettingsActivity.this))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());


    }


    /**
     * 获取版本号
     */
    public String getAppVersionName(Context context) {
        // Reads versionName from the installed package's info. It returns "" when the lookup fails
        // or when versionName is null or empty, so callers never receive null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (versionName == null || versionName.length() <= 0) {

            return "";
        }

        return versionName;

    }

    /**
     * 是否需要更新
     */
    private void isNeedUpdateHttp() throws Exception {
        // Sends phoneType "1" and the fixed version "1.7", encrypted and wrapped as {"data":"…"},
        // to the upgrade endpoint. Encryption errors are thrown back to onCreate, which catches
        // them.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("phoneType", "1");
        jsonMap.put("version", "1.7");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String jsonafterRsa = null;
        jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");


        String paramswithoutn = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();

        OkHttpUtils.postString().url("https://app.cinema.example/hm-api/member/upgrade.do")
                .content(params).build().execute(new MyStringCallBack());

    }

    /**
     * 是否升级
     *
     * @param upradeBean
     */
    private void initIsUpGrade(UpradeBean upradeBean) {
        // If getData() or a getter throws, the catch keeps the earlier field values. The check
        // below then works from whatever verson already holds.
        try {
            content = upradeBean.getData().getContent();
            upgradeUrl = (String) upradeBean.getData().getUpdateUrl();
            verson = upradeBean.getData().getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Any server version that is not exactly "1.7" marks the label. For example, "1.8" and
        // "1.6" both show " NEW ", while "1.7" or null leave it unchanged. The change is posted
        // through handler2 so it happens on the main thread.
        if (verson != null && !verson.equals("1.7")) {
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    versionName.setText(" NEW ");
                }
            });

        }


    }


    /**
     * Runs on the thread started by onlineUpdate. Its UI work is posted to handler2, and then it
     * closes the wait panel. Inside the posted block, the internal cache is cleaned, the progress
     * dialog is queued, and the download starts.
     */
    public class OnlineUpdateAction implements Runnable {
        @Override
        public void run() {
            // 网络线程不能再线程里面更改UI
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    DataCleanManager.cleanInternalCache(getApplicationContext());
                    loadUpdatePanel();
                    downloadApk(upgradeUrl);
                }
            });

            // Runs right after the post, not after the download. The wait panel goes away as soon
            // as the work is queued.
            waitPanelUtils2.closePanel();
        }

        public void loadUpdatePanel() {
            // This posts again, even when already on the main thread. The dialog is therefore
            // created in a later message than the one that starts the download.
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    progressBar = new DownApkProgressDialog(SettingsActivity.this);
                    progressBar.setCancelable(false);
                    if (progressBar != null) {
                        progressBar.show();
                    }
                }
            });
        }

        public void closeUpdatePanel() {
            handler2.post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }
                }
            });
        }

        /**
         * 安装apk
         */
        protected void installApk() {
            // Does nothing unless external storage is mounted. It rebuilds the same HM path that
            // downloadApk used.
            if (Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                String sdpath = Environment.getExternalStorageDirectory() + "/";
                mSavePath = sdpath + "HM";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File apkFile = new File(mSavePath + "/" + apkName);
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
                    Uri contentUri = FileProvider.getUriForFile(SettingsActivity.this, "cn.midelor.hmcinema.fileProvider", apkFile);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    startActivity(intent);
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }

        /**
         * 下载apk
         */
        public void downloadApk(String url) {
            String sdpath = Environment.getExternalStorageDirectory() + "/";
            mSavePath = sdpath + "HM";
            // The file name is the last '/' segment of the URL, so "a/b/c.apk" gives "c.apk". The
            // URL must not be null, because split would throw.
            apkName = url.split("/")[url.split("/").length - 1];
            DownloadUtil.get().download(url, mSavePath, apkName,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            closeUpdatePanel();
                            // The downloaded file is installed only if its package name and
                            // signatures match the running app. Otherwise it is treated as a
                            // failed download through message 5.
                            if (isSignedLikeInstalledApp(new File(mSavePath + "/" + apkName))) {
                                installApk();
                            } else {
                                handler2.sendEmptyMessage(5);
                            }
                        }

                        @Override
                        public void onDownloading(int progress, long total) {
                            currentProgress = progress;
                            // Example: progress 40 with total 10485760 bytes gives max 10.0 MB and
                            // now 40 × 10.0 / 100 = 4.0 MB.
                            max = total / (1024.0 * 1024.0);
                            now = (currentProgress * max / 100.0);
                            handler2.sendEmptyMessage(1);
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            closeUpdatePanel();
                            handler2.sendEmptyMessage(5);
                        }
                    });
        }

    }

    /**
     * 版本更新提示
     */
    public void showUpTipsDialog(String version, String content, final int isMust) {
        // The window is dimmed to 0.5 while the dialog is shown. Every button path resets it to
        // 1.0.
        final WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;
        getWindow().setAttributes(lp2);
        // The title gets a "V" prefix and the text a "1." prefix. Version "1.8" and content
        // "Fixes" show as "V1.8" and "1.Fixes".
        twoAnswerDialog = new VersionUpdateSuperDialog(
                this, "V" + version, "1." + content, isMust);
        twoAnswerDialog.setCanceledOnTouchOutside(false);
        twoAnswerDialog.show();

        twoAnswerDialog
                .setClicklistener(new VersionUpdateSuperDialog.ClickListenerInterface() {
                    @Override
                    public void doUpdate() {
                        // Both update types do the same thing on accept: dismiss the dialog,
                        // restore opacity and start onlineUpdate.
                        switch (isMust) {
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
                        }

                    }

                    @Override
                    public void doCancel() {
                        switch (isMust) {
                            case 1:
                                twoAnswerDialog.dismiss();
                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                lp.alpha = 1f;
                                getWindow().setAttributes(lp);
                                break;
                            case 2:
                                twoAnswerDialog.dismiss();
                                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                                lp1.alpha = 1f;
                                getWindow().setAttributes(lp1);
                                // For update type 2, declining does more than close the dialog: it
                                // calls removeALLActivity after restoring opacity.
                                removeALLActivity();
                        }

                    }
                });
        // With outside touches and back presses blocked, the user has to pick one of the dialog's
        // two buttons.
        twoAnswerDialog.setCancelable(false);
    }

    /**
     * 校验安装包与当前应用的包名和签名是否一致
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        // Returns false when the archive cannot be parsed, carries no signatures, names a
        // different package, or when the installed signatures are null. Any exception also gives
        // false. So only a readable package with the same package name and signatures is accepted.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            // Signatures are compared as sets, so order and duplicates do not matter. Archive {A}
            // against installed {A} passes, but {A, B} against {A} fails.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onlineUpdate() {
        // Shows the wait panel on the main thread, then hands the rest to a new thread running
        // OnlineUpdateAction. That action closes the panel once it has queued the download.
        waitPanelUtils2.loadWaitPanel();
        Thread thread = new Thread(new SettingsActivity.OnlineUpdateAction());
        thread.start();
    }


}
