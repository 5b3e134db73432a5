/*
 * Lets the user log in with a phone number and an SMS code. The code button posts the phone number
 * to request an SMS and starts a TimeCount. The login button checks the fields, then posts the
 * RSA-encrypted phone number, code and a fixed source string. Both requests share one OkHttpClient
 * and report back through callbacks that turn each outcome into a numbered Message for smsHandler
 * or loginHandler, which show a toast. The code field is driven by an AllKeyBoard instead of the
 * system keyboard, and a successful login stores the session cookie through SPUtils under
 * "cookieR".
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.application.BaseApplication;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.AllKeyBoard;
import cn.midelor.hmcinema.utils.BaseCallback;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.L;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.RsaUtil;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.TimeCount;
import cn.midelor.hmcinema.utils.ZhengzeUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @ClassName: WBLoginNextActivity
 * @Description: 微博登录页面
 */
public class WBLoginNextActivity extends BaseActivity {
    @Bind(R.id.img_loginback)
    ImageView imgLoginback;
    @Bind(R.id.img_wbuserpicture)
    ImageView imgWbuserpicture;
    @Bind(R.id.tv_wbusername)
    TextView tvWbusername;
    @Bind(R.id.et_identify)
    EditText etIdentify;
    @Bind(R.id.iv_identify_clear)
    ImageView ivIdentifyClear;
    @Bind(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @Bind(R.id.btn_identify)
    TextView btnIdentify;
    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_phone_clear)
    ImageView ivPhoneClear;

    /**
     * Replaced with a new instance on every tap of the code button; the previous instance is not
     * stopped here.
     */
    private TimeCount time;
    /**
     * Assigned in isSuccess before the login request is sent, and dismissed by loginHandler and
     * onError.
     */
    private Dialog mDialog;

    /**
     * Fixed value that isSuccess encrypts and sends as registerSource.
     */
    private static final String QQ_LOGINCODE = "registCode";

    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    /**
     * The BaseActivity network hooks are left as no-ops because this screen sends its requests
     * itself through loginClient and WBLoginCallback.
     */
    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        // Returns null because this screen never parses a file response.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbloginnext);
        // Binding must come before openAllKeyBoard and editChange, which both use the bound views.
        ButterKnife.bind(this);
        openAllKeyBoard();
        editChange();
    }

    private void openAllKeyBoard() {
        // Must be created before the touch listener runs, since the listener calls clearPsw and
        // showKeyboard on it.
        allKeyBoard = new AllKeyBoard(this, etIdentify, false, 1);
        etIdentify.setOnTouchListener(new View.OnTouchListener() {
            // onTouch runs for every touch event, including down, move and up, so each one empties
            // the field and restarts the custom keyboard's input.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etIdentify.requestFocus();
                etIdentify.setCursorVisible(true);
                etIdentify.setText("");
                hideSoftInputMethod(etIdentify);
                // The text and the keyboard's buffer are cleared together so that what is shown
                // and what getPsw later returns start out matching.
                allKeyBoard.clearPsw();
                allKeyBoard.showKeyboard();
                // The text was just emptied, so this puts the cursor at position 0.
                etIdentify.setSelection(etIdentify.getText()
                        .toString().length());
                InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软件盘
                im.hideSoftInputFromWindow(v.getWindowToken(),0);
                // Returning true consumes the event, so EditText's own touch handling does not
                // open the system keyboard.
                return true;
            }
        });
    }

    /**
     * Shared by sendSMS and the login post.
     */
    private OkHttpClient loginClient = new OkHttpClient();

    @OnClick({R.id.iv_identify_clear, R.id.btn_identify, R.id.btn_login,R.id.tv_right,R.id.img_loginback,R.id.iv_phone_clear})
    public void onViewClicked(View view) {
        // The ids match the six views given click listeners in the binder.
        switch (view.getId()) {
            case R.id.img_loginback:
                finish();
                break;
            case R.id.iv_identify_clear:
                //清空
                etIdentify.setText("");
                break;
            case R.id.btn_identify:
                //请求验证码
                sendSMS();
                // Created with 60000 and 1000 plus the code button and the phone field. It is
                // started right after the SMS request is queued, whatever that request returns.
                time = new TimeCount(60000, 1000, btnIdentify,etPhone);
                time.start();
                break;
            case R.id.btn_login:
                // Any exception from the checks or from encryption is only printed, so a failed
                // login attempt shows no message here.
                try {
                    //登录
                    checkLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_right:
                //服务协议
                Intent qqIntent = new Intent();
                qqIntent.setClass(WBLoginNextActivity.this, HMAgreement.class);
                startActivity(qqIntent);
                break;
            case R.id.iv_phone_clear:
                //清空
                etPhone.setText("");
                break;
        }
    }

    /**
     * The checks run in order and only the first that fails shows a toast: empty phone, then empty
     * code field, then phone format. Passing all three sends the login request.
     */
    private void checkLogin() throws Exception {
        String phone = etPhone.getText().toString().trim();
        String identify = etIdentify.getText().toString().trim();
        if (phone == null || phone.equals("")) {
            CustomToast.showToast("手机号不能为空");
        } else if (identify == null || identify.equals("")) {
            CustomToast.showToast("验证码不能为空");
        } else if (!ZhengzeUtils.isPhone(phone)) {
            CustomToast.showToast("手机号格式不正确");
        }else{
            // The code sent is the AllKeyBoard buffer from getPsw(); the field text read above
            // only decides whether the code counts as empty.
            isSuccess(phone, allKeyBoard.getPsw());
        }



    }

    /**
     * Shows a loading dialog, RSA-encrypts phone, code and source with one public key, wraps each
     * ciphertext as the JSON {"data": ...} and posts the three JSON strings as form parameters.
     * Exceptions propagate to the caller in onViewClicked.
     */
    private void isSuccess(String phone, String identify) throws Exception {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "登录中...");
        mDialog.show();
        new RsaUtil(this);
        String pubKey =
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/"
                        + "J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5"
                        + "Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar"
                        + "6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        // PKCS#1 v1.5 padding is randomized, so the same phone number gives different ciphertext
        // on each attempt.
        String afterRsaPhone = RSAUtils.encrypt(phone,
                RSAUtils.getPublicKey(pubKey),"RSA/None/PKCS1Padding");
        String afterRsaIdentify = RSAUtils.encrypt(identify,
                RSAUtils.getPublicKey(pubKey),"RSA/None/PKCS1Padding");
        String afterRsaCode = RSAUtils.encrypt(QQ_LOGINCODE,
                RSAUtils.getPublicKey(pubKey),"RSA/None/PKCS1Padding");

        L.v(afterRsaPhone);
        // Each value gets its own single-key map, so every parameter is a separate JSON object
        // rather than one combined document.
        Map<String, String> jsonMapP = new HashMap<>();
        jsonMapP.put("data", afterRsaPhone);
        Gson gson = new Gson();
        String jsonMapPhone = gson.toJson(jsonMapP);
        L.v(jsonMapPhone);

        Map<String, String> jsonMapI = new HashMap<>();
        jsonMapI.put("data", afterRsaIdentify);
        String jsonMapIdentify = gson.toJson(jsonMapI);
        L.v(jsonMapIdentify);

        Map<String, String> jsonMapC = new HashMap<>();
        jsonMapC.put("data", afterRsaCode);
        String jsonMapCode = gson.toJson(jsonMapC);
        L.v(jsonMapCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", jsonMapPhone);
        params.put("smsValCode", jsonMapIdentify);
        params.put("registerSource", jsonMapCode);
        // The result comes back only through WBLoginCallback, which hands it to loginHandler.
        new WBLoginCallback().post(loginClient, "https://api.ticketing.example/hm-api/member/login.do", params);
    }
    public void editChange() {

        // 输入框监听事件
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Empty text hides the clear icon; any text shows it.
                    String keyword = s.toString();

                    if (TextUtils.isEmpty(keyword)) {
                        ivPhoneClear.setVisibility(View.GONE);

                    } else {
                        ivPhoneClear.setVisibility(View.VISIBLE);
                        // At exactly 11 characters the code button is enabled and both buttons get
                        // the button_login_unpress background. Lengths of 10 or 12 change neither.
                        if (keyword.length() == 11){
                            btnLogin.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.color.button_login_unpress));
                            btnIdentify.setEnabled(true);
                            btnIdentify.setBackgroundDrawable(BaseApplication.getInstance().getResources().getDrawable(R.color.button_login_unpress));
                        }
                    }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etIdentify.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The clear icon follows the same empty/non-empty rule as the phone field.
                String keyword = s.toString();


                if (TextUtils.isEmpty(keyword)) {
                    ivIdentifyClear.setVisibility(View.GONE);
                    etIdentify.setEnabled(true);
                } else {
                    ivIdentifyClear.setVisibility(View.VISIBLE);
                    // A fifth character disables the field, so at most five characters are
                    // accepted. Tapping the clear icon empties the text, which runs the branch
                    // above and enables the field again.
                    if (keyword.length() > 4) {
                        etIdentify.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Turns login outcomes into Message codes for loginHandler: 0 request failure, 1 success, 2
     * rejected phone or code, 3 error or unreadable reply.
     */
    class WBLoginCallback extends BaseCallback<String>{

        @Override
        public void onBeforeRequest(Request request) {

        }

        @Override
        public void onFailure(Request request, Exception e) {
            Message message = new Message();
            message.what = 0;
            loginHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Response response, String body) {
            Message msg = new Message();
            try {
                JSONObject json = new JSONObject(body);
                // If resultCode is missing or is not an int, the exception is caught below and
                // reported as a failed login.
                int resultCode = (int) json.get("resultCode");
                if (resultCode == 0) {
                    // Only the first Set-Cookie header is kept; without one, success is still
                    // reported and nothing is stored.
                    List<String> headers = response.headers("Set-Cookie");
                    if (headers.size() > 0) {
                        String setCookie = headers.get(0);
                        String cookie;
                        if (!TextUtils.isEmpty(setCookie) && setCookie.contains(";")) {
                            // Keeps just the name=value part: "SID=ab12; Path=/; HttpOnly" becomes
                            // "SID=ab12". A header with no ';' is stored whole.
                            cookie = setCookie.split(";")[0];
                        }else{
                            cookie = setCookie;
                        }
                        SPUtils.put(WBLoginNextActivity.this, "cookieR", cookie);
                    }
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
                loginHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                msg.what = 3;
                loginHandler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            // Reported with the same code as an unreadable reply.
            Message message = new Message();
            message.what = 3;
            loginHandler.sendMessage(message);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Posts the trimmed phone number as a form field without checking its format first. OkHttp
     * runs the callback on a background thread, so the results are passed to smsHandler as
     * Messages.
     */
    public void sendSMS(){
        String phone = etPhone.getText().toString().trim();
        RequestBody formBody = new FormBody.Builder()
                .add("phoneNumber", phone)
                .build();
        Request request = new Request.Builder()
                .url("https://api.cinema-app.example/hm-api/sms/sendRegOrLogSms.do")
                .post(formBody)
                .build();
        Call call = loginClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 0;
                // Code 0 covers both a network failure and a non-2xx reply.
                smsHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it, and the text is discarded. Only a response with a
                // successful HTTP status is reported as sent.
                response.body().string().toString();
                Message msg = new Message();
                msg.what = response.isSuccessful() ? 1 : 0;
                smsHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor during construction of the activity, so its
     * messages are handled on that thread's looper, the main thread, where toasts can be shown.
     */
    Handler smsHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 0 and 1 are sent, and each shows a toast.
            switch (msg.what){
                case 0:
                    CustomToast.showToast( "短信发送失败" );
                    break;
                case 1:
                    CustomToast.showToast( "短信发送成功" );
                    break;
            }
        }
    };
    Handler loginHandler = new  Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismisses for every code, so it relies on isSuccess having assigned and shown
            // mDialog before the request went out.
            mDialog.dismiss();
            switch (msg.what) {
                case 0:
                    CustomToast.showToast("网络连接失败");
                    break;
                case 1:
                    CustomToast.showToast("登录成功");
                    break;
                case 2:
                    CustomToast.showToast("手机号或者验证码错误");
                    break;
                case 3:
                    CustomToast.showToast("登录失败");
                    break;
            }
        }
    };

    /**
     * Assigned in openAllKeyBoard during onCreate.
     */
    private AllKeyBoard allKeyBoard;

    @Override
    protected void hideSoftInputMethod(EditText ed) {
        // API 11 is Android 3.0, the first level where setShowSoftInputOnFocus can be reached.
        int currentVersion = Build.VERSION.SDK_INT;
        if(currentVersion >= 11){
            // 3.0
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // Looked up by reflection and with any failure only printed. If the lookup fails,
                // the window flag above still applies.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(ed, false);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // On older levels the field gets no input type, so the system keyboard is not shown
            // for it.
            ed.setInputType(InputType.TYPE_NULL);
        }
    }
}
