/*
 * Runs the phone-number login with an SMS code, plus a third-party login through the Umeng social
 * SDK, then sends the user to the screen named by the launching intent's "type" extra. Typing into
 * the two fields toggles the code and login buttons. The code button starts a broadcast countdown
 * and posts an encrypted SMS request, and the login button posts an encrypted login request. Each
 * request carries an id (TAG_GET_IDENTIFY or TAG_LOGIN) that the onNet* overrides switch on before
 * posting a Message to idenHandler or loginHandler. A third-party attempt for an unbound account
 * leaves loginMode and currentOpenid set, so the next phone login sends them to the server. A
 * successful login stores the member fields in SPUtils, and the RSA helpers read those fields back
 * to build the target page URLs.
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.application.BaseApplication;
import cn.midelor.hmcinema.bean.LoginBean;
import cn.midelor.hmcinema.bean.LoginSmsIdentifyBean;
import cn.midelor.hmcinema.bean.ThirdLoginBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.LoadingDialog;
import cn.midelor.hmcinema.dialog.PromptDialog;
import cn.midelor.hmcinema.utils.BaseCallback;
import cn.midelor.hmcinema.utils.CodeTimer;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.GetRsaUtils;
import cn.midelor.hmcinema.utils.L;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.StringTools;
import cn.midelor.hmcinema.utils.TimeCount;
import cn.midelor.hmcinema.utils.ZhengzeUtils;

import com.google.gson.Gson;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import zxing.android.CaptureActivity;

public class LoginActivity extends BaseActivity {

    /**
     * Phone-number field. onCreate caps it at 11 characters, and its watcher in editChange enables
     * the code button only when it holds exactly 11.
     */
    @Bind(R.id.et_search)
    EditText edPhone;
    /**
     * Clear icon for the phone field. The phone watcher shows it whenever the field is non-empty,
     * and a click empties the field.
     */
    @Bind(R.id.iv_search_clear)
    ImageView ivClear;
    @Bind(R.id.tv_86)
    TextView tv86;
    /**
     * "Get code" button. The phone watcher sets whether it can be clicked, and mCodeTimerReceiver
     * rewrites its text, background and clickability while a countdown runs.
     */
    @Bind(R.id.btn_identify)
    TextView btnIdentify;
    @Bind(R.id.iv_identify_clear)
    ImageView ivIdentifyClear;
    /**
     * Login button. It becomes clickable only when the phone field holds 11 characters and the
     * code field holds 6; either watcher can switch it back off.
     */
    @Bind(R.id.btn_login)
    TextView btnLogin;
    /**
     * SMS code field, capped at 6 characters in onCreate to match the length-6 checks in the
     * watchers.
     */
    @Bind(R.id.et_identify)
    EditText edIdentify;
    /**
     * Close control. onViewClicked sends it to gotoMinePage, the same as the back key.
     */
    @Bind(R.id.img_finish)
    RelativeLayout imgFinish;
    /**
     * Third-party login buttons. Each one opens a platform authorization through
     * UMShareAPI.getPlatformInfo.
     */
    @Bind(R.id.login_qq)
    RelativeLayout loginQq;
    @Bind(R.id.login_wechat)
    RelativeLayout loginWechat;
    @Bind(R.id.login_weibo)
    RelativeLayout loginWeibo;
    
    @Bind(R.id.keyboard_view)
    KeyboardView keyboardView;
    @Bind(R.id.relativeLayoutBoardTitle)
    RelativeLayout relativeLayoutBoardTitle;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.left_clear_btn)
    Button leftClearBtn;
    @Bind(R.id.tv_iden)
    TextView tvIden;
    @Bind(R.id.ritht_ok_btn)
    Button rithtOkBtn;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * Last parsed SMS response. idenHandler case 2 reads its resultDesc to show the server's own
     * error text.
     */
    private LoginSmsIdentifyBean loginSmsIdentifyBean;
    /**
     * Last parsed phone-login response. Its data is copied into SPUtils by getVipInfo on success.
     */
    private LoginBean loginBean;
    /**
     * Progress dialog for the phone-login request only. onNetBefore creates it for TAG_LOGIN, so
     * every dismiss site null-checks it because SMS requests never create one.
     */
    private LoadingDialog mDialog;

    long firstTime = 0;

    /**
     * Request id for the SMS-code call. It is set on the OkHttpUtils builder and matched in
     * onNetBefore, onNetAfter, onNetError and onNetSucess.
     */
    private static final int TAG_GET_IDENTIFY = 100;
    /**
     * Request id for the phone-login call, matched in the same onNet* switches to reach
     * loginHandler.
     */
    private static final int TAG_LOGIN = 200;
    /**
     * View that idenHandler case 4 hides when a third-party account still needs binding;
     * thirdloginText is shown in its place.
     */
    @Bind(R.id.lineLoginText)
    LinearLayout lineLoginText;

    /**
     * Empty because all setup happens in onCreate.
     */
    @Override
    protected void fillData() {
    }

    private Intent mCodeTimerServiceIntent;
    /**
     * Countdown created anew on every code-button click. It broadcasts on "com.action.count",
     * which mCodeTimerReceiver listens for.
     */
    private CodeTimer mCodeTimer;

    @Override
    protected void onCreate() {
        // The layout must be inflated before ButterKnife.bind, since bind looks up each @Bind id
        // in the current content view; the reverse order would leave the fields null.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //分享初始化-----------------------------------------------------------------
        umShareAPI = UMShareAPI.get(this);
        // Asking for authorization before fetching user info makes getPlatformInfo in the login
        // methods authorize first, so onComplete receives the platform identity (openid or uid).
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        // Dialog used only by ThirdLoginCallBack, shown in onBefore and dismissed in onAfter,
        // onError, onResponse and onDestroy.
        loadingDialog = CustomProgressDialog.createLoadingDialog(this, "");
        UMShareAPI.get(this).setShareConfig(config);
        // Turns on the SDK's debug mode for the whole process, since Config.DEBUG is a static
        // flag.
        Config.DEBUG = true;
        // Length limits that the watchers depend on: the phone field can never pass 11 characters
        // and the code field never passes 6, so the equality checks mean "full".
        edIdentify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        edPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Sets the starting button state before any text is typed, because the watchers only react
        // to later edits.
        isCanPress();
        // Attaches the text watchers after the filters, so every edit they see has already been
        // length-limited.
        editChange();

        // The action string must equal the one passed to CodeTimer in onViewClicked, or the
        // countdown ticks never reach the button. The receiver is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("com.action.count");
        registerReceiver(mCodeTimerReceiver, filter);

        // Starts in plain phone-login mode. idenHandler case 4 reverses these two visibilities
        // when a third-party account needs binding.
        lineLoginText.setVisibility(View.VISIBLE);
        thirdloginText.setVisibility(View.GONE);
    }

    /**
     * 判断是否可点击
     */
    private void isCanPress() {
        // Trims the phone text so a field holding only spaces counts as empty and keeps the code
        // button unclickable.
        String getPhone = edPhone.getText().toString().trim();
        if (getPhone.equals("") || getPhone == null) {
            btnIdentify.setClickable(false);
        }
        String getIden = edIdentify.getText().toString().trim();
        // Same rule for the login button, driven by the code field: an empty code keeps login
        // unclickable at startup.
        if (getIden.equals("") || getPhone == null) {
            btnLogin.setClickable(false);
        }
    }

    @Override
    protected void onNetAfter(int id) {
        switch (id) {
            case TAG_GET_IDENTIFY:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case TAG_LOGIN:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNetBefore(int id) {
        switch (id) {
            case TAG_LOGIN:
                mDialog = new LoadingDialog(this);
                mDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onNetError(Call call, int id) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case TAG_GET_IDENTIFY:
                Message msgIden = new Message();
                msgIden.what = 0;
                idenHandler.sendMessage(msgIden);
                break;
            case TAG_LOGIN:
                Message msgLogin = new Message();
                msgLogin.what = 0;
                loginHandler.sendMessage(msgLogin);
                break;

            default:
                break;
        }
        currentOpenid = "";
        loginMode = "";
    }

    @Override
    protected void onNetSucess(String response, int id) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        switch (id) {
            case TAG_GET_IDENTIFY:
                Message msgIden = new Message();
                loginSmsIdentifyBean = new Gson().fromJson(response, LoginSmsIdentifyBean.class);
                if (loginSmsIdentifyBean.getResultCode() == 0) {
                    msgIden.what = 1;
                    idenHandler.sendMessage(msgIden);
                } else {
                    msgIden.what = 2;
                    idenHandler.sendMessage(msgIden);
                }
                break;
            case TAG_LOGIN:
                Message msgLogin = new Message();
                loginBean = new Gson().fromJson(response, LoginBean.class);
                if (loginBean.getResultCode() == 0) {
                    msgLogin.what = 1;
                    // sendMessage only queues the message; the Handler runs it on the thread it
                    // was built on. If this callback runs on that same main thread, getVipInfo
                    // below has written "id" and "token" before loginHandler reads them to build
                    // URLs.
                    loginHandler.sendMessage(msgLogin);
                    getVipInfo(loginBean);
                    // After a successful login the third-party identity has been sent with the
                    // request, so it is cleared to keep it out of later attempts.
                    currentOpenid = "";
                    loginMode = "";
                } else {
                    msgLogin.what = 3;
                    loginHandler.sendMessage(msgLogin);
                }
                break;
        }
    }

    /**
     * Copies the logged-in member's number, phone, birthday, numeric id and token from the
     * response into SPUtils. "id" is the key the RSA helpers read back as an int, and "payState"
     * always gets the fixed string "233".
     */
    private void getVipInfo(LoginBean loginBean) {
        String memberID = loginBean.getData().getMemberNumber();
        String phoneNumber = loginBean.getData().getPhoneNumber();
        String Birthday = loginBean.getData().getBirthday();
        String token = loginBean.getData().getToken();
        int id = loginBean.getData().getId();
        SPUtils.put(LoginActivity.this, "memberID", memberID);
        SPUtils.put(LoginActivity.this, "phoneNumber", phoneNumber);
        SPUtils.put(LoginActivity.this, "Birthday", Birthday);
        SPUtils.put(LoginActivity.this, "id", id);
        SPUtils.put(LoginActivity.this, "token", token);
        SPUtils.put(LoginActivity.this, "payState", "233");
    }

    /**
     * Same six SPUtils writes as getVipInfo, but read from data.member of a third-party login
     * response, so either login path leaves the same stored keys.
     */
    private void getThirdVipInfo(ThirdLoginBean thirdLoginBean) {
        String memberID = thirdLoginBean.getData().getMember().getMemberNumber();
        String phoneNumber = thirdLoginBean.getData().getMember().getPhoneNumber();
        String Birthday = thirdLoginBean.getData().getMember().getBirthday();
        String token = thirdLoginBean.getData().getMember().getToken();
        int id = thirdLoginBean.getData().getMember().getId();
        SPUtils.put(LoginActivity.this, "memberID", memberID);
        SPUtils.put(LoginActivity.this, "phoneNumber", phoneNumber);
        SPUtils.put(LoginActivity.this, "Birthday", Birthday);
        SPUtils.put(LoginActivity.this, "id", id);
        SPUtils.put(LoginActivity.this, "token", token);
        SPUtils.put(LoginActivity.this, "payState", "233");
    }

    @Override
    protected File parseleFileResponse(Response response) {


        return null;
    }

    //分享-------------------------------------------------------------------
    private Dialog loadingDialog;
    /**
     * SDK handle taken in onCreate; the login methods call UMShareAPI.get(this) again rather than
     * reading this field.
     */
    private UMShareAPI umShareAPI;
    /**
     * Third-party platform code: "1" QQ, "2" WEIXIN, "3" SINA, as set in the three login methods.
     * "" means plain phone login. checkLogin sends it as loginMode.
     */
    private String loginMode = "";
    /**
     * Platform user id from the last third-party authorization. It is kept after an unbound result
     * so that checkLogin can send it along with the phone login.
     */
    private String currentOpenid = "";

    // 是否校验手机号格式
    boolean isZhengzeVerify = true;

    /**
     * Rebuilds the same ask-auth-before-user-info config that onCreate applies.
     */
    private void isNeedUserInfo() {
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    /**
     * Platforms offered on a share board: WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE.
     */
    private final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("11")) {
                    Toast.makeText(LoginActivity.this, "add button success", Toast.LENGTH_LONG).show();
                }
            } else {
                new ShareAction(LoginActivity.this).setPlatform(share_media)
                        .setCallback(umShareListener).withText("多平台分享")
                        .share();
            }
        }
    };

    /**
     * Share-progress callbacks that each show a short toast naming the stage.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(LoginActivity.this, "start", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LoginActivity.this, "result", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            Toast.makeText(LoginActivity.this, "error", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LoginActivity.this, "cancel", Toast.LENGTH_SHORT).show();
        }
    };

    //------------------------------------------------------------------
    @OnClick({R.id.img_finish, R.id.iv_search_clear, R.id.iv_identify_clear, R.id.btn_identify,
            R.id.btn_login, R.id.login_qq, R.id.login_wechat, R.id.login_weibo, R.id.tv_right})
    public void onViewClicked(View view) {
        // ButterKnife routes each id listed in @OnClick here, so a new clickable view needs its id
        // added to that list as well as a case.
        switch (view.getId()) {
            case R.id.img_finish:
                // Hides the soft keyboard before leaving, so it does not stay up over the next
                // activity.
                hintKeyboard();
                gotoMinePage();
                break;
            case R.id.iv_search_clear:
                edPhone.setText("");
                break;
            case R.id.iv_identify_clear:
                edIdentify.setText("");
                break;
            case R.id.btn_identify:

                // Network check before anything else, so no countdown starts without connectivity.
                if (isNetworkAvailable(this)) {
                    String phone = edPhone.getText().toString();
                    // The format check runs only for 11-character input when isZhengzeVerify is
                    // true. Other lengths pass this test, and it is the phone watcher that keeps
                    // the button unclickable until the length reaches 11.
                    if (phone.length() == 11 && isZhengzeVerify && !ZhengzeUtils.isPhone(phone)) {
                        btnIdentify.setClickable(false);
                        CustomToast.showToast("请输入正确的11位手机号");
                        return;
                    }
                    // 60000 ms total with a 1000 ms tick gives about sixty broadcasts on
                    // "com.action.count", each updating the button through mCodeTimerReceiver. A
                    // new CodeTimer is built on every click.
                    mCodeTimer = new CodeTimer(this, 60000, 1000, "com.action.count");

                    // The countdown starts before the request, so the button stays locked even if
                    // sending fails; the failure shows up only as the idenHandler toast.
                    mCodeTimer.start();
                    try {
                        // Encryption or request-building errors are caught here and only logged.
                        getServiceIdentify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.showToast("暂无网络，请重试！");
                }


                break;
            case R.id.btn_login:
                if (isNetworkAvailable(this)) {
                    try {
                        // Passes any pending third-party identity. Both values are "" for a plain
                        // login, and set after an unbound third-party result, which links that
                        // platform account to this phone.
                        checkLogin(currentOpenid, loginMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomToast.showToast("暂无网络，请重试！");
                }
                break;
            case R.id.login_qq:
                qqLogin();
                break;
            case R.id.login_wechat:

                wechatLogin();
                break;
            case R.id.login_weibo:
                weiboLogin();
                break;
            case R.id.tv_right:
                // Opens the user agreement page without closing the login screen.
                startActivity(new Intent(this, HMAgreement.class));
                break;
        }
    }

    private void gotoMinePage() {
        // id 3 selects the same tab as the mimeHeadPicture and mimeVipMessage routes. finish()
        // keeps the login screen out of the back stack.
        Intent intent1 = new Intent(this, FilmIndexActivity.class);
        intent1.putExtra("id", 3);
        startActivity(intent1);
        // Slide-in-left and slide-out-right animations, used again on several routes in
        // loginHandler.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. It always goes to FilmIndexActivity tab 3, and gotoMinePage
        // closes this activity.
        hintKeyboard();
        gotoMinePage();
    }

    public void showDialogToRegister(String title, String message, String cancle, String ok) {
        // Dims the whole window to alpha 0.5 while the prompt is up. Both buttons restore alpha 1,
        // and the dialog blocks outside taps and the back key, so it can only close through those
        // buttons.
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;  //设置本身透明度
        getWindow().setAttributes(lp2);
        final PromptDialog oneDialog = new PromptDialog(this, title, message, cancle, ok);
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doCancle() {
                oneDialog.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置本身透明度
                getWindow().setAttributes(lp);
            }

            @Override
            public void doConfirm() {
                oneDialog.dismiss();
                // Confirm closes the prompt and opens registration, leaving this login screen
                // beneath it.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                //到注册
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置本身透明度
                getWindow().setAttributes(lp);
            }
        });
        oneDialog.setCancelable(false);
    }

    public void showDialog(String title, String message, String cancle, String ok) {
        // Same dim-and-restore prompt as showDialogToRegister, but both buttons only close it.
        WindowManager.LayoutParams lp2 = getWindow().getAttributes();
        lp2.alpha = 0.5f;  //设置本身透明度
        getWindow().setAttributes(lp2);
        final PromptDialog oneDialog = new PromptDialog(this, title, message, cancle, ok);
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doCancle() {
                oneDialog.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置本身透明度
                getWindow().setAttributes(lp);
            }

            @Override
            public void doConfirm() {
                oneDialog.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;  //设置本身透明度
                getWindow().setAttributes(lp);
            }
        });
        oneDialog.setCancelable(false);
    }

    /**
     * 登录校验
     */
    public void checkLogin(String openId, String loginMode) throws Exception {
        // The phone number is trimmed but the code is not. Checks run in order: empty phone, empty
        // code, then phone format (only while isZhengzeVerify is true), and the first failure
        // shows a toast and returns.
        String phone = edPhone.getText().toString().trim();
        String identify = edIdentify.getText().toString();

        if (phone == null || "".equals(phone)) {
            CustomToast.showToast("手机号码不能为空");
            return;
        }
        if (identify == null || "".equals(identify)) {
            CustomToast.showToast("验证码不能为空");
            return;
        } else if (isZhengzeVerify && !ZhengzeUtils.isPhone(phone)) {
            CustomToast.showToast("手机号码格式不正确");
            return;
        }
        Map<String, String> jsonMap = new HashMap<>();
        // The JPush registration id is saved to SPUtils and sent as jpushId, tying this device's
        // push channel to the member on the server.
        String registrationId = JPushInterface.getRegistrationID(LoginActivity.this);
        SPUtils.put(LoginActivity.this, "registrationId", registrationId);
        // City picked elsewhere in the app, or "" if none has been stored.
        String city = (String) SPUtils.get(LoginActivity.this, "picked_city", "");

        jsonMap.put("phoneNumber", phone);
        // Fixed registerSource value that the server receives with every phone login from this
        // screen.
        jsonMap.put("registerSource", "0301");
        jsonMap.put("smsValCode", identify);
        jsonMap.put("jpushId", registrationId);
        jsonMap.put("city", city);
        // openId and loginMode come from the caller. For plain logins both are "", so the server
        // receives empty strings rather than missing keys.
        jsonMap.put("openId", openId);
        jsonMap.put("loginMode", loginMode);
        // Request token: the value stored under the ANDROID_ID name, followed by
        // StringTools.buildRandomString(6), so repeated logins from one device send different
        // tokens.
        String token = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + StringTools.buildRandomString(6);
        jsonMap.put("token", token);

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // Request envelope: the field map becomes JSON, GetRsaUtils encrypts it into a single-line
        // string, and that string is wrapped as {"data": cipher}. For example {"phoneNumber":...}
        // becomes cipher C and then the body {"data":"C"}.
        String paramswithoutn = GetRsaUtils.rsaResult(jsonRequest);//无换行rsa
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        L.d(params);
        // The base class sets up the HTTP client before every request, and each request method
        // here repeats the call.
        initOKHttp();
        // JSON POST tagged TAG_LOGIN. The outcome reaches onNetSucess or onNetError, and from
        // there loginHandler.
        OkHttpUtils.postString()
                .id(TAG_LOGIN)
                .url("https://api.ticketing.example/hm-api/member/login.do")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new MyStringCallBack());

    }

    /*RSA*/
    private String afterRsa() throws Exception {
        // Encrypts {"cinemaId", "flag":"1"} with the embedded public key (PKCS#1 padding). Tabs
        // and line breaks are removed so the Base64-style cipher is one line, and the bare cipher
        // is URL-encoded for a query string. Used by the VFlogn route; cinemaID is read here as a
        // String.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaId", (String) SPUtils.get(LoginActivity.this, "cinemaID", ""));
        jsonMap.put("flag", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    private String getMemberIdWithData() throws Exception {
        // cinemaID and id are read as ints with default 0, so before any login the payload carries
        // "0". The bare cipher is URL-encoded; the indexQR and shopSearch routes use this.
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        int cinemaId = (int) SPUtils.get(LoginActivity.this, "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", String.valueOf(memberid));
        jsonMap.put("cinemaId", String.valueOf(cinemaId));
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    /**
     * Unlike the helpers that URL-encode the bare cipher, this one wraps the cipher as {"data":
     * cipher} and URL-encodes that JSON, so the params value is an encoded JSON object. Most
     * "params=" routes use it.
     */
    private String getMemberId() throws Exception {
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(memberid));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        String enparams = URLEncoder.encode(params, "utf-8");
        return enparams;
    }

    /**
     * Same as getMemberId but with the key "memberID" and no {"data"} wrapper; the setaddress and
     * setfeedback routes pass it as rsa=.
     */
    private String getMemberID() throws Exception {
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", String.valueOf(memberid));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    /**
     * Encrypts caller-supplied memberID, goodId and phoneType and returns the URL-encoded bare
     * cipher; shopConformOrder uses it.
     */
    private String shopRsa(String id, String goodID, String phoneType) throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", id);
        jsonMap.put("goodId", goodID);
        jsonMap.put("phoneType", phoneType);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * memberID plus phoneType "1", returned as a URL-encoded bare cipher, for the mimeMessage and
     * activityCinemaBooking routes.
     */
    private String getMemberIdwithPhoneType() throws Exception {
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", String.valueOf(memberid));
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    /**
     * memberId plus the stored cinemaNumber, wrapped as {"data": cipher} before URL-encoding, like
     * getMemberId; mimeMovieList uses it.
     */
    private String getMemberIdWithCinemaNum() throws Exception {
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(memberid));
        jsonMap.put("cinemaNumber", (String) SPUtils.get(LoginActivity.this, "cinemaNumber", ""));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        String enparams = URLEncoder.encode(params, "utf-8");
        return enparams;
    }

    private void filmMessageHttp() throws Exception {
        // Reads the film chosen before login (filmID, saled, filmname) from SPUtils, encrypts it
        // with the member id and phoneType "1", and opens MovieDetiailActivity on the film-detail
        // URL with the name and id as extras.
        int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
        String filmID = (String) SPUtils.get(LoginActivity.this, "filmID", "");
        String saled = (String) SPUtils.get(LoginActivity.this, "saled", "");
        String filmname = (String) SPUtils.get(LoginActivity.this, "filmname", "");
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("saled", saled);
        jsonMap.put("memberID", String.valueOf(memberid));
        jsonMap.put("filmID", filmID);
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        String WBURL = "https://api.ticketing.example/hm-api/film/getFilmDetail.do?params=" + enparams;
        Intent intent = new Intent(LoginActivity.this, MovieDetiailActivity.class);
        intent.putExtra("url", WBURL);
        intent.putExtra("filmname", filmname);
        intent.putExtra("filmID", filmID);
        startActivity(intent);
    }

    private String getPointsRsa() throws Exception {
        // The payload holds only the stored phoneNumber and flag "1". The mimePoints, mimeCoupons
        // and shopPoints routes send the result as the info= parameter.
        int id = (int) SPUtils.get(LoginActivity.this, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("phoneNumber", (String) SPUtils.get(LoginActivity.this, "phoneNumber", ""));
        jsonMap.put("flag", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;

    }

    /**
     * Same shape as shopRsa with the arguments in a different order; the searchGood route calls it
     * with memberID, "1" and the goodid extra.
     */
    private String searchRsa(String memberID, String phoneType, String goodid)
            throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", memberID);
        jsonMap.put("phoneType", phoneType);
        jsonMap.put("goodId", goodid);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * Encrypts phoneNumber, phoneType and cinemaNumber into a URL-encoded bare cipher; the
     * cinemaDetails route builds the same payload inline.
     */
    private String cinemaRsa(String phoneNumber, String phoneType, String cinemaNumber)
            throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("phoneNumber", phoneNumber);
        jsonMap.put("phoneType", phoneType);
        jsonMap.put("cinemaNumber", cinemaNumber);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores a countdown that was running when the screen stopped. "quickLoginSms" holds an
        // absolute end time in ms, so restTime is what is left now. Example: stopped with 25000 ms
        // left at time T, so T+25000 was stored; back at T+10000, restTime is 15000 and the
        // countdown resumes for 15 s.
        long endTime = getSharedPreferences("sendCode", MODE_PRIVATE).getLong("quickLoginSms", 0);
        long restTime = endTime - System.currentTimeMillis();
        if (restTime > 0) {
            time = new TimeCount(restTime, 1000, btnIdentify, edPhone);
            time.start();
        } else {
            // With nothing left, a fresh 60 s TimeCount is built but not started. It must still be
            // created because onStop calls time.getCurrentTime().
            time = new TimeCount(60 * 1000, 1000, btnIdentify, edPhone);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the remaining ms as an absolute deadline, so time spent away counts against it.
        // commit() writes synchronously before the activity is stopped.
        long cuurentTime = time.getCurrentTime();
        if (cuurentTime > 0) {
            SharedPreferences preferences = getSharedPreferences("sendCode", MODE_PRIVATE);
            preferences.edit().putLong("quickLoginSms", System.currentTimeMillis() + cuurentTime).commit();
        }
        // Cancelled on every stop, because onStart builds a new TimeCount each time.
        time.cancel();

    }

    /**
     * BaseCallback variant that treats resultCode 1 as success and keeps the session cookie under
     * "cookieR". Its what values are set only on local Message objects.
     */
    class LoginCallback extends BaseCallback<String> {

        @Override
        public void onBeforeRequest(Request request) {

        }

        @Override
        public void onFailure(Request request, Exception e) {
            Message msg = new Message();
            msg.what = 2;
        }

        @Override
        public void onSuccess(Response response, String body) {
            Message msg = new Message();
            JSONObject resultJson;
            try {

                resultJson = new JSONObject(body);
                // The cast requires resultCode to be a JSON integer. Any other type throws and
                // lands in the catch below, which only logs.
                int resultCode = (int) resultJson.get("resultCode");
                if (resultCode == 1) {
                    List<String> cookies = response.headers("Set-Cookie");
                    if (cookies.size() > 0) {
                        String session = cookies.get(0);

                        // Keeps only the name=value part before the first ';'. Example: "SID=abc;
                        // Path=/" becomes "SID=abc". An empty or null header is stored unchanged.
                        String cookie = !TextUtils.isEmpty(session)
                                ? session.contains(";") ? session.split(";")[0] : session : session;
                        SPUtils.put(LoginActivity.this, "cookieR", cookie);
                    }
                    msg.what = 0;
                } else {
                    msg.what = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            Message msg = new Message();
            msg.what = 3;
            // Dismisses the login progress dialog only when one exists and is still showing.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the thread that created the
     * activity. what=0 is a transport failure, 1 a successful login, and 3 a rejected phone or
     * code.
     */
    Handler loginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.showToast("登录失败");
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    break;
                case 1:
                    CustomToast.showToast("登录成功");
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    // "type" names the screen that sent the user to log in. Each value in the
                    // outer case list has its own branch in the inner switch, so adding a route
                    // means adding it to both. An unlisted value falls to default and leaves the
                    // login screen open.
                    String type = getIntent().getStringExtra("type");
                    if (type != null) {
                        switch (type) {
                            case "JpushServiceMessage":
                            case "shopPoints":
                            case "setlogn":
                            case "setfeedback":
                            case "setaddress":
                            case "shopRecharge":
                            case "mimeMessage":
                            case "mimeBill":
                            case "mimeMenberCenter":
                            case "mimeMovieList":
                            case "mimeGoodsOrder":
                            case "mimeFilmOrder":
                            case "mimeBalance":
                            case "mimePoints":
                            case "mimeCoupons":
                            case "activityBirthday":
                            case "activityCinemaBooking":
                            case "activitySign":
                            case "activityInvite":
                            case "shopSearch":
                            case "shopBuyGoods":
                            case "mimeVipMessage":
                            case "mimeHeadPicture":
                            case "mimeAccount":
                            case "indexCapture":
                            case "indexQR":

                            case "buyticket":
                            case "filmDetails":
                            case "shopConformOrder":
                            case "isWannesee":
                            case "searchGood":
                            case "cinemaDetails":
                            case "cineRechrarge":
                            case "VFlogn":
                            case "selectSeat":
                                Intent intent;
                                // Most branches follow one pattern: build a page URL from an
                                // encrypted member payload plus the token from SPUtils.getToken,
                                // start the target activity, then finish(). If building the
                                // payload throws, the activity starts without its url extra unless
                                // startActivity sits inside the try.
                                switch (type) {
                                    // Opens the goods page for the stored cinema with the afterRsa
                                    // payload, passing on the caller's "VFtype" extra as "type"
                                    // along with the stored cinemaName.
                                    case "VFlogn":
                                        intent = new Intent(LoginActivity.this, CinemaVFActivity.class);
                                        try {
                                            intent.putExtra("vfUrl", "https://api.ticketing.example/hm-api/goods/index" + "?params=" + afterRsa());
                                            String vftype = mContext.getIntent().getStringExtra("VFtype");
                                            intent.putExtra("type", vftype);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        intent.putExtra("cinemaName", (String) SPUtils.get(LoginActivity.this, "cinemaName", ""));
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Opens the recharge page with the wrapped getMemberId payload
                                    // and marks the source with type "cine"; shopRecharge uses the
                                    // same URL without that extra.
                                    case "cineRechrarge":
                                        intent = new Intent(LoginActivity.this, RechargeActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api//balance/needToken/goRechargePageByApp?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                            intent.putExtra("type", "cine");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // The caller was waiting on login, so finishing simply returns
                                    // to it.
                                    case "isWannesee":
                                        finish();
                                        break;
                                    case "searchGood":
                                        intent = new Intent(LoginActivity.this, ConfirmSpecialActivity.class);
                                        String searchtype = getIntent().getStringExtra("goodid");
                                        // The stored int id becomes a String by concatenation. It
                                        // is the default 0 ("0") only if no login has stored an
                                        // id.
                                        String id = SPUtils.get(LoginActivity.this, "id", 0) + "";
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/specialgood/needToken/goSpecialGoodOrder?rsa=" + searchRsa(id, "1", searchtype) + "&token=" + SPUtils.getToken(mContext));
                                            // startActivity sits inside the try, so a payload
                                            // error skips navigation, though finish() still closes
                                            // this screen.
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "shopConformOrder":
                                        intent = new Intent(LoginActivity.this, ConfirmSpecialActivity.class);
                                        String goodid = getIntent().getStringExtra("goodid");
                                        try {
                                            // The good id comes from the launching intent's
                                            // "goodid" extra, the same extra searchGood reads.
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/specialgood/needToken/goSpecialGoodOrder?rsa=" + shopRsa(SPUtils.get(LoginActivity.this, "id", 0) + "", goodid, "1") + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "filmDetails":
                                        try {
                                            // filmMessageHttp starts MovieDetiailActivity itself.
                                            // Only finish() is left here, and it also runs if
                                            // building the URL throws.
                                            filmMessageHttp();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "buyticket":
                                        finish();
                                        break;
                                    case "selectSeat":
                                        // Opens seat selection with no extras, so the target must
                                        // rely on its own state.
                                        intent = new Intent(LoginActivity.this, RecommendedSeatActivity.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "indexQR":
                                        intent = new Intent(LoginActivity.this, ShowQRActivity.class);
                                        // Payment QR page, built from the member id and cinema id
                                        // payload plus the token.
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api//payment/needToken/viewPayment.do?params=" + getMemberIdWithData() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "indexCapture":
                                        // Opens the scanner with no extras after login.
                                        intent = new Intent(LoginActivity.this, CaptureActivity.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "shopSearch":
                                        // Search page with rsa= from getMemberIdWithData and no
                                        // token; the animation and finish() run even if the start
                                        // was skipped.
                                        intent = new Intent(LoginActivity.this, ShopSearchGoodActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/specialgood/goSearchGoodH5?rsa=" + getMemberIdWithData());
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        finish();
                                        break;
                                    case "shopBuyGoods":
                                        // Returns to FilmIndexActivity on tab id 2, while the
                                        // mime* profile routes use 3.
                                        intent = new Intent(LoginActivity.this, FilmIndexActivity.class);
                                        intent.putExtra("id", 2);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        finish();
                                        break;
                                    case "mimeHeadPicture":
                                        intent = new Intent(LoginActivity.this, FilmIndexActivity.class);
                                        intent.putExtra("id", 3);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        finish();
                                        break;
                                    case "mimeAccount":
                                        // Account page; startActivity is inside the try, as in
                                        // searchGood.
                                        intent = new Intent(LoginActivity.this, SetNickNameActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/account/needToken/goAccountPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        //需要登录的接口
                                        finish();
                                        break;
                                    case "mimeVipMessage":
                                        intent = new Intent(LoginActivity.this, FilmIndexActivity.class);
                                        intent.putExtra("id", 3);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                        finish();
                                        break;
                                    case "mimePoints":
                                        // The same points URL as shopPoints, told apart only by
                                        // the "type" extra ("mine" here, "shop" there).
                                        intent = new Intent(LoginActivity.this, PersonalPointActivity.class);
                                        intent.putExtra("type", "mine");
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/points/needToken/index?info=" + getPointsRsa() + "&type=0&token=" + SPUtils.getToken(mContext));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "mimeCoupons":
                                        // The coupon list uses the same info= payload as the
                                        // points page.
                                        intent = new Intent(LoginActivity.this, CouponsActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/points/needToken/couponsList?info=" + getPointsRsa() + "&token=" + SPUtils.getToken(mContext));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "mimeBalance":
                                        intent = new Intent(LoginActivity.this, BalanceActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/balance/needToken/goBalancePage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "mimeFilmOrder":
                                        intent = new Intent(LoginActivity.this, FilmOrderActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/filmOrder/needToken/goFilmOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "mimeGoodsOrder":
                                        intent = new Intent(LoginActivity.this, GoodsOrderActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/goodsOrder/needToken/goGoodsOrderPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "mimeMovieList":
                                        // The only route that uses the cinema-scoped payload from
                                        // getMemberIdWithCinemaNum.
                                        intent = new Intent(LoginActivity.this, FilmOrderListActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/mine/needToken/goMyMovieListPage?params=" + getMemberIdWithCinemaNum() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "mimeMenberCenter":
                                        intent = new Intent(LoginActivity.this, MemberCenterActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/memberCentre/needToken/goMemberCentrePage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "mimeBill":
                                        intent = new Intent(LoginActivity.this, BillActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/bill/needToken/goBillPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "mimeMessage":
                                        // System notice page with rsa= and no token, marked with
                                        // type "sys".
                                        intent = new Intent(LoginActivity.this, MessageH5Activity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/mine/notice/goNotice?rsa=" + getMemberIdwithPhoneType());
                                            intent.putExtra("type", "sys");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "shopRecharge":
                                        intent = new Intent(LoginActivity.this, RechargeActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api//balance/needToken/goRechargePageByApp?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "setaddress":
                                        // Address and feedback pages use getMemberID (key
                                        // "memberID", bare cipher) under the rsa= name.
                                        intent = new Intent(LoginActivity.this, ShoppingAdressActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/api/member/needToken/goReceiveAddress?rsa=" + getMemberID() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "setfeedback":
                                        intent = new Intent(LoginActivity.this, FeedBackActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/mine/advice/needToken/goAdvice?rsa=" + getMemberID() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "setlogn":
                                        intent = new Intent(LoginActivity.this, SecurityCenterActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/securityCenter/needToken/goPage?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "activitySign":
                                        intent = new Intent(LoginActivity.this, SignInActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/signIn/needToken/goSignInPage.do?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "shopPoints":
                                        // Points page tagged "shop"; both a successful start and
                                        // the fallback path end in finish().
                                        intent = new Intent(LoginActivity.this, PersonalPointActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/points/needToken/index?info=" + getPointsRsa() + "&type=0&token=" + SPUtils.getToken(mContext));
                                            intent.putExtra("type", "shop");
                                            startActivity(intent);
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "activityInvite":
                                        intent = new Intent(LoginActivity.this, InviteActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/invite/needToken/goInvitePage.do?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "activityBirthday":
                                        intent = new Intent(LoginActivity.this, BirthdayActivity.class);
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/activity/needToken/birthDay?params=" + getMemberId() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "activityCinemaBooking":
                                        intent = new Intent(LoginActivity.this, CinemaBookingActivity.class);
                                        // Booking page with the memberID-plus-phoneType payload.
                                        try {
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/booking/needToken/goBookingPage?params=" + getMemberIdwithPhoneType() + "&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case "cinemaDetails":
                                        // Inline form of cinemaRsa using the stored cinemaNumber
                                        // and phoneNumber. Tabs and line breaks are removed and
                                        // the result is URL-encoded before going into the detail
                                        // URL, which carries no token.
                                        Map<String, String> jsonMapcinemaDetails = new HashMap<>();
                                        jsonMapcinemaDetails.put("cinemaNumber", (String) SPUtils.get(LoginActivity.this, "cinemaNumber", ""));
                                        jsonMapcinemaDetails.put("phoneNumber", (String) SPUtils.get(LoginActivity.this, "phoneNumber", ""));
                                        jsonMapcinemaDetails.put("phoneType", "1");
                                        Gson gson = new Gson();
                                        String jsonRequest = gson.toJson(jsonMapcinemaDetails);
                                        String jsonafterRsa = null;
                                        try {
                                            jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        String paramswithoutn = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
                                        try {
                                            String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
                                            Intent msgdetailIntent = new Intent(LoginActivity.this, CinemaDetailActivity.class);
                                            msgdetailIntent.putExtra("url", "https://api.ticketing.example/hm-api/film/getCinemaDetail.do?params=" + enparams);
                                            msgdetailIntent.putExtra("cinemaName", (String) SPUtils.get(LoginActivity.this, "cinemaName", ""));
                                            startActivity(msgdetailIntent);
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        finish();
                                        break;
                                    case "JpushServiceMessage":
                                        intent = new Intent(LoginActivity.this, MessageH5Activity.class);
                                        // Builds the service-message payload inline (memberId plus
                                        // phoneType "1") and stores 1 under
                                        // "jpush_service_message_state" before passing the URL
                                        // with type "Jpush" to MessageH5Activity.
                                        try {
                                            int memberid = (int) SPUtils.get(LoginActivity.this, "id", 0);
                                            Map<String, String> jsonMap = new HashMap<>();
                                            jsonMap.put("memberId", String.valueOf(memberid));
                                            jsonMap.put("phoneType", "1");
                                            Gson gsonJpushSysMessage = new Gson();
                                            String jsonRequestJpushSysMessage = gsonJpushSysMessage.toJson(jsonMap);
                                            String jsonafterRsaJpushSysMessage = RSAUtils.encrypt(jsonRequestJpushSysMessage, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
                                            String paramswithoutnJpushSysMessage = jsonafterRsaJpushSysMessage.replaceAll("[\\t\\n\\r]", "");
                                            String enparams = URLEncoder.encode(paramswithoutnJpushSysMessage, "utf-8");
                                            SPUtils.put(LoginActivity.this, "jpush_service_message_state", 1);
                                            intent.putExtra("type", "Jpush");
                                            intent.putExtra("url", "https://api.ticketing.example/hm-api/mine/notice/needToken/goServiceList?rsa=" + enparams + "&type=phone&token=" + SPUtils.getToken(mContext));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                                break;

                            default:
                                break;
                        }
                    } else {
                        // Without a "type" extra the user lands on FilmIndexActivity with no tab
                        // id. This branch does not call finish(), so the login screen stays in the
                        // back stack.
                        Intent intent1 = new Intent(LoginActivity.this, FilmIndexActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case 3:
                    // Server rejected the credentials, per the resultCode check in onNetSucess.
                    CustomToast.showToast("手机号或者验证码错误");
                    if (null != mDialog) {
                        mDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * what=0 is an SMS transport failure, 1 means the code was sent, 2 is a server refusal with
     * its own text, 3 is a third-party login failure, and 4 means the third-party account is not
     * yet bound to a phone.
     */
    Handler idenHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.showToast("发送短信失败");
                    break;
                case 1:
                    CustomToast.showToast("发送短信成功");
                    break;
                case 2:
                    // Shows the server's resultDesc when a response was parsed, and a generic text
                    // otherwise.
                    if (null != loginSmsIdentifyBean) {
                        CustomToast.showToast(loginSmsIdentifyBean.getResultDesc());
                    } else {
                        CustomToast.showToast("发送短信失败");
                    }
                    break;
                case 3:
                    CustomToast.showToast("第三方登录失败");
                    break;
                case 4:
                    // Clearing both fields fires the watchers, which reset the buttons to
                    // unclickable before the user starts entering the phone to bind.
                    edPhone.setText("");
                    edIdentify.setText("");
                    //隐藏登录input
                    lineLoginText.setVisibility(View.GONE);
                    thirdloginText.setVisibility(View.VISIBLE);
                    // loginMode, still set after the unbound result, picks which platform's prompt
                    // string to show. Any other value leaves the previous text.
                    if (loginMode.equals("1")) {
                        thirdloginText.setText(getResources().getString(R.string.login_qqnextmessage));
                    } else if (loginMode.equals("2")) {
                        thirdloginText.setText(getResources().getString(R.string.login_wxnextmessage));
                    } else if (loginMode.equals("3")) {
                        thirdloginText.setText(getResources().getString(R.string.login_wbnextmessage));
                    }
                    break;
            }
        }
    };

    /**
     * Countdown rebuilt in every onStart and read in onStop. It also receives btnIdentify and
     * edPhone, so it can act on the same button as mCodeTimerReceiver.
     */
    private TimeCount time;
    /**
     * Binding prompt shown in place of lineLoginText while a third-party login waits to be bound.
     */
    @Bind(R.id.thirdloginText)
    TextView thirdloginText;

    /**
     * Keeps both buttons in step with the two fields. The phone watcher allows the code button at
     * exactly 11 characters, and each watcher allows login only when the phone has 11 and the code
     * has 6. Example: with a 6-character code already typed, entering the 11th phone digit makes
     * both buttons clickable.
     */
    public void editChange() {
        edPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // beforeTextChanged sees the text as it was before the edit, so this block acts
                // only when the field was empty just before.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword) || keyword.equals("") || keyword == null) {
                    ivClear.setVisibility(View.GONE);
                    btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnIdentify.setClickable(false);
                    ivIdentifyClear.setVisibility(View.GONE);
                    btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnLogin.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged sees the new text. Empty text disables both buttons and hides both
                // clear icons, which also covers the clear icon's setText("").
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword) || keyword.equals("") || keyword == null) {
                    ivClear.setVisibility(View.GONE);
                    btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnIdentify.setClickable(false);
                    ivIdentifyClear.setVisibility(View.GONE);
                    btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnLogin.setClickable(false);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    // Any length other than 11 also disables login, since a partial phone number
                    // can never log in even with a full code.
                    if (keyword.length() == 11) {
                        btnIdentify.setClickable(true);
                        btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.button_phone_identify));
                    } else {
                        btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                        btnIdentify.setClickable(false);
                        ivIdentifyClear.setVisibility(View.GONE);
                        btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                        btnLogin.setClickable(false);
                    }
                    String identifyText = edIdentify.getText().toString();
                    // The login check reads the other field's current text, so the order in which
                    // the two fields are filled does not matter.
                    if (keyword.length() == 11 && identifyText.length() == 6) {
                        btnLogin.setClickable(true);
                        btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.button_phone_identify));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same before/after scheme as the phone watcher, limited to the code's clear icon
                // and the login button.
                String keyword = charSequence.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivIdentifyClear.setVisibility(View.GONE);
                    btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnLogin.setClickable(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String keyword = charSequence.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivIdentifyClear.setVisibility(View.GONE);
                    btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                    btnLogin.setClickable(false);
                } else {
                    ivIdentifyClear.setVisibility(View.VISIBLE);

                    String phoneText = edPhone.getText().toString();
                    // A full code together with a full phone enables login. Anything else keeps
                    // login off, and the code field stays enabled so it can still be edited.
                    if (keyword.length() == 6 && phoneText.length() == 11) {
                        btnLogin.setClickable(true);
                        btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.button_phone_identify));
                    } else {
                        edIdentify.setEnabled(true);
                        btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                        btnLogin.setClickable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Toggles the code button by enabled state and color backgrounds, 11 characters or not.
     * View.setBackground needs API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void identifyState() {
        String phone = edPhone.getText().toString().trim();
        if (phone.length() == 11) {
            btnIdentify.setEnabled(true);
            btnIdentify.setBackground(ContextCompat.getDrawable(this, R.color.button_login_unpress));
        } else {
            btnIdentify.setBackground(ContextCompat.getDrawable(this, R.color.gray));
            btnIdentify.setEnabled(false);
        }
    }

    /**
     * Sends only the trimmed phone number, inside the same {"data": cipher} envelope as
     * checkLogin, tagged TAG_GET_IDENTIFY so the result goes to idenHandler.
     */
    private void getServiceIdentify() throws Exception {
        String phone = edPhone.getText().toString().trim();

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("phoneNumber", phone);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = GetRsaUtils.rsaResult(jsonRequest);
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString()
                .id(TAG_GET_IDENTIFY)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://api.ticketing.example/hm-api/sms/sendRegOrLogSms.do")
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    /**
     * Authorizes SHARE_MEDIA.WEIXIN and fetches the profile; onActivityResult must pass results
     * back to UMShareAPI for these callbacks to fire. onError shows the platform name in a toast.
     */
    public void wechatLogin() {
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {

            private String name;
            private String userHead;
            private String openid;

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(getApplicationContext(), platform.toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Each key is visited once, and null values are skipped. If "openid" is absent or
                // null, openid stays null and that is what gets stored and sent.
                Set<String> set = data.keySet();
                for (String string : set) {
                    String value = data.get(string);
                    if (value != null) {
                        if (string.equals("profile_image_url")) {
                            // 微信 用户头像
                            userHead = value;
                        }
                        if (string.equals("screen_name")) {
                            // 用户昵称
                            name = value;
                        }
                        if (string.equals("openid")) {
                            openid = value;
                        }

                    }
                }
                try {
                    // loginMode and currentOpenid are set before the request, so an unbound reply
                    // can keep them for binding while any failure clears them in
                    // ThirdLoginCallBack.
                    loginMode = "2";
                    currentOpenid = openid;
                    initHttpOfThirdLogin(openid, "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel(SHARE_MEDIA arg0, int arg1) {

            }
        });
    }

    /**
     * Same flow for SHARE_MEDIA.QQ with loginMode "1". Errors and cancels show nothing.
     */
    private void qqLogin() {
        SHARE_MEDIA qq_Platform = SHARE_MEDIA.QQ;
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, qq_Platform, new UMAuthListener() {

            private String name;
            private String userHead;
            private String openid;

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Set<String> set = data.keySet();
                for (String string : set) {
                    String value = data.get(string);
                    if (value != null) {
                        if (string.equals("profile_image_url")) {
                            // qq 用户头像
                            userHead = value;
                        }
                        if (string.equals("screen_name")) {
                            // 用户昵称
                            name = value;
                        }
                        if (string.equals("openid")) {
                            openid = value;
                        }

                    }
                }
                try {
                    loginMode = "1";
                    currentOpenid = openid;
                    initHttpOfThirdLogin(openid, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA arg0, int arg1) {
            }
        });
    }


    /**
     * Same flow for SHARE_MEDIA.SINA with loginMode "3", except that the identity is read from the
     * "uid" key rather than "openid".
     */
    private void weiboLogin() {
        SHARE_MEDIA wb_Platform = SHARE_MEDIA.SINA;
        UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, wb_Platform, new UMAuthListener() {

            private String name;
            private String userHead;
            private String openid;

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onStart(SHARE_MEDIA arg0) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Set<String> set = data.keySet();
                for (String string : set) {
                    String value = data.get(string);
                    if (value != null) {
                        if (string.equals("profile_image_url")) {
                            // 微博 用户头像
                            userHead = value;
                        }
                        if (string.equals("screen_name")) {
                            // 用户昵称
                            name = value;
                        }
                        if (string.equals("uid")) {
                            openid = value;
                        }

                    }
                }
                try {
                    loginMode = "3";
                    currentOpenid = openid;
                    initHttpOfThirdLogin(openid, "3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA arg0, int arg1) {
            }
        });
    }


    /*三方登录*/
    public void initHttpOfThirdLogin(String openId, String loginMode) throws Exception {
        // Payload: openId, loginMode and a token built like checkLogin's. It is encrypted with
        // RSAUtils and the embedded key rather than GetRsaUtils, then wrapped as {"data": cipher}.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("openId", openId);
        jsonMap.put("loginMode", loginMode);
        String token = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + StringTools.buildRandomString(6);
        jsonMap.put("token", token);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        // No request id is set, so this reply goes to ThirdLoginCallBack and not to the onNet*
        // overrides.
        OkHttpUtils.postString()
                .url("https://api.ticketing.example/hm-api/member/thirdPartyLogin.do")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new ThirdLoginCallBack());

    }

    /**
     * Last parsed third-party response. getThirdVipInfo reads the member data from it.
     */
    private ThirdLoginBean thirdLoginBean;

    /**
     * Shows loadingDialog while the third-party request runs. A reply with resultCode 0 is then
     * split by "binded": "0" asks for phone binding and "1" logs in directly. Any other result
     * becomes idenHandler what=3.
     */
    private class ThirdLoginCallBack extends StringCallback {
        @Override
        public void onBefore(Request request, int id) {
            super.onBefore(request, id);
            if (loadingDialog != null) {
                loadingDialog.show();
            }

        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Message msgIden = new Message();
            msgIden.what = 3;
            idenHandler.sendMessage(msgIden);
            currentOpenid = "";
            loginMode = "";
        }

        @Override
        public void onResponse(String response, int id) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            thirdLoginBean = new Gson().fromJson(response, ThirdLoginBean.class);
            if (thirdLoginBean != null && thirdLoginBean.getResultCode() == 0) {
                //绑定状态0：未绑定；1：已绑定，登录并存储用户信息
                String binded = thirdLoginBean.getData().getBinded();
                if (binded.equals("0")) {
                    Message msgIden = new Message();
                    msgIden.what = 4;
                    idenHandler.sendMessage(msgIden);
                } else if (binded.equals("1")) {
                    Message msgLogin = new Message();
                    msgLogin.what = 1;
                    // Sent before getThirdVipInfo writes the member fields, the same ordering as
                    // the phone-login success branch.
                    loginHandler.sendMessage(msgLogin);
                    getThirdVipInfo(thirdLoginBean);
                    currentOpenid = "";
                    loginMode = "";
                }
            } else {
                Message msgIden = new Message();
                msgIden.what = 3;
                idenHandler.sendMessage(msgIden);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        unregisterReceiver(mCodeTimerReceiver);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes authorization results from the platform apps back to the SDK, which then calls
        // the UMAuthListener given to getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 接收验证码倒计时广播，更新获取验证码按钮
    private BroadcastReceiver mCodeTimerReceiver = new BroadcastReceiver() {
        // Each countdown tick carries "is_enable" and "message". While disabled, the button shows
        // the message, cannot be clicked and uses the grey background. When enabled, it is
        // clickable again with the active background.
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if ("com.action.count".equals(intentAction)) {
                boolean isEnable = intent.getBooleanExtra("is_enable", false);
                String message = intent.getStringExtra("message");
                if (!isEnable) {
                    btnIdentify.setClickable(false);
                    btnIdentify.setText(message);
                    btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_iden));
                } else {
                    btnIdentify.setClickable(true);
                    btnIdentify.setText(message);
                    btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.drawable.button_phone_identify));
                }
            }

        }
    };
}
