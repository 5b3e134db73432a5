/*
 * Runs the second login step: the user enters a phone number and an SMS code, the code being typed
 * on a custom in-app keyboard. Tapping the identify button posts the phone number asynchronously
 * with OkHttp and starts a 60-second countdown; the outcome reaches smsHandler as message code 0
 * or 1. Tapping login validates the inputs, shows a loading dialog, RSA-encrypts the phone, the
 * keyboard's code and a fixed source tag, wraps each in a JSON object and posts them through
 * WXLoginCallback. That callback turns the response into codes 0 to 3 for loginHandler and stores
 * the first cookie on success. Handlers are used because the network callbacks can arrive off the
 * main thread, while toasts and dialogs belong on it.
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
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Of the abstract hooks inherited from BaseActivity, none is given a body here. All networking is
 * done directly with OkHttp and BaseCallback.
 */
public class WXLoginNextActivity extends BaseActivity {
    @Bind(R.id.img_loginback)
    ImageView imgLoginback;
    @Bind(R.id.img_wxuserpicture)
    ImageView imgWxuserpicture;
    @Bind(R.id.tv_wxusername)
    TextView tvWxusername;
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
    @Bind(R.id.tv_phonetext)
    TextView tvPhonetext;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_phone_clear)
    ImageView ivPhoneClear;


    /**
     * Created in openAllKeyBoard. Its getPsw() supplies the code that is actually sent at login,
     * rather than the text of etIdentify.
     */
    private AllKeyBoard allKeyBoard;
    //网络请求的客户端
    private OkHttpClient loginClient = new OkHttpClient();
    /**
     * This constant is encrypted and sent as the registerSource form field on every login.
     */
    private static final String QQ_LOGINCODE = "registCode";
    /**
     * Assigned in isSuccess before the request. loginHandler and onError dismiss it.
     */
    private Dialog mDialog;
    /**
     * Replaced by a new countdown on every tap of btnIdentify.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife.bind, and both helpers
        // below read bound fields, so they must run after bind.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxloginnext);
        ButterKnife.bind(this);
        //弹出自定义键盘
        openAllKeyBoard();
        //监听手机号和验证码
        editChange();
    }

    /**
     * This is the no-argument hook from BaseActivity. It is left empty because all setup is in the
     * Bundle overload above.
     */
    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int what) {

    }

    @Override
    protected void onNetAfter(int what) {

    }

    @Override
    protected void onNetError(Call call, int what) {

    }

    @Override
    protected void onNetSucess(String jsonString, int what) {

    }

    /**
     * Returns null because this screen downloads no files.
     */
    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    //弹出自定义键盘
    private void openAllKeyBoard() {
        // The keyboard is attached to etIdentify. The boolean and the number are passed through to
        // AllKeyBoard unchanged.
        allKeyBoard = new AllKeyBoard(WXLoginNextActivity.this, etIdentify, false, 1);
        //弹出自定义数字键盘
        etIdentify.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etIdentify.requestFocus();
                etIdentify.setCursorVisible(true);
                // Every touch event, including moves, empties the field and resets the keyboard's
                // buffer with clearPsw. The code is therefore always typed from scratch, and both
                // copies start out matching.
                etIdentify.setText("");
                hideSoftInputMethod(etIdentify);
                allKeyBoard.clearPsw();
                allKeyBoard.showKeyboard();
                etIdentify.setSelection(etIdentify.getText().toString().length());
                // The system input method is hidden again in case it was already showing from an
                // earlier focus.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * These six ids match the six listeners wired in the ViewBinder, and the switch routes each
     * click by id.
     */
    @OnClick({R.id.iv_identify_clear, R.id.btn_identify, R.id.btn_login, R.id.tv_right, R.id.img_loginback, R.id.iv_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_identify_clear:
                etIdentify.setText("");
                break;
            case R.id.btn_identify:
                // The SMS request is queued asynchronously, so the countdown starts at once
                // whether or not the request succeeds: 60000 ms in 1000 ms ticks, giving 60 ticks.
                sendSMS();
                time = new TimeCount(60000, 1000, btnIdentify, etPhone);
                time.start();
                break;
            case R.id.btn_login:
                // Errors from encryption or key parsing inside checkLogin are caught here and only
                // printed.
                try {
                    checkLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_right:
                // Opens the HMAgreement screen.
                Intent qqIntent = new Intent();
                qqIntent.setClass(this, HMAgreement.class);
                startActivity(qqIntent);
                break;
            case R.id.img_loginback:
                finish();
                break;
            case R.id.iv_phone_clear:
                etPhone.setText("");
                break;
        }
    }


    //登录前的各种输入校验和运行Dialog
    private void checkLogin() throws Exception {
        // Both inputs are trimmed, so a value made only of spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String identify = etIdentify.getText().toString().trim();
        // The checks run in order: empty phone, empty code, then phone format. The first one that
        // fails shows a toast and stops the login.
        if (null == phone || phone.equals("")) {
            CustomToast.showToast("手机号不能为空");
            return;
        }
        if (null == identify || identify.equals("")) {
            CustomToast.showToast("验证码不能为空");
            return;
        }
        if (!ZhengzeUtils.isPhone(phone)) {
            CustomToast.showToast("手机号格式不正确");
            return;
        } else {
            // The code passed on is the custom keyboard's buffer, not the etIdentify text that was
            // just checked for emptiness.
            isSuccess(phone, allKeyBoard.getPsw());
        }

    }


    //显示登录对话框并加密登录参数
    private void isSuccess(String phone, String identify) throws Exception {
        // The loading dialog is shown before encryption starts. loginHandler dismisses it with the result.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "登录中...");

        mDialog.show();
        RsaUtil rsaUtil = new RsaUtil(this);
        // Each value is encrypted with RSA/None/PKCS1Padding using a public key parsed from the
        // embedded Base64 text. The same key text is parsed again for each of the three values.
        String afterRsaPhone = RSAUtils.encrypt(phone, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        String afterRsaIdentify = RSAUtils.encrypt(identify, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        String afterRsaCode = RSAUtils.encrypt(QQ_LOGINCODE, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        // Each ciphertext is wrapped in its own single-key object, so a form value has the shape
        // {"data":"<ciphertext>"} rather than being the raw ciphertext.
        Map<String, String> jsonMapP = new HashMap<String, String>();
        jsonMapP.put("data", afterRsaPhone);
        Gson gson = new Gson();
        String jsonMapPhone = gson.toJson(jsonMapP);
        L.v(jsonMapPhone);

        Map<String, String> jsonMapI = new HashMap<String, String>();
        jsonMapI.put("data", afterRsaIdentify);
        String jsonMapIdentify = gson.toJson(jsonMapI);
        L.v(jsonMapIdentify);

        Map<String, String> jsonMapC = new HashMap<String, String>();
        jsonMapC.put("data", afterRsaCode);
        String jsonMapCode = gson.toJson(jsonMapC);
        L.v(jsonMapCode);

        // The three JSON strings become the form fields phoneNumber, smsValCode and
        // registerSource. WXLoginCallback receives the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", jsonMapPhone);
        params.put("smsValCode", jsonMapIdentify);
        params.put("registerSource", jsonMapCode);
        new WXLoginCallback().post(loginClient, "https://api.ticketing.example/hm-api/member/login.do", params);

    }

    //手机号和验证码监听
    public void editChange() {
        // Phone watcher: the clear icon is hidden when the field is empty and shown otherwise.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivPhoneClear.setVisibility(View.GONE);
                } else {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    // Only a length of exactly 11 enables btnIdentify and recolours both buttons.
                    // For example, typing the 11th digit triggers it, while 10 or 12 digits do
                    // not.
                    if (keyword.length() == 11) {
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
        // Code watcher. The clear icon uses the same show and hide rule as the phone field.
        etIdentify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Emptying the field re-enables it. This is how the iv_identify_clear action,
                // which sets the text to "", unlocks a field that was disabled below.
                if (TextUtils.isEmpty(keyword)) {
                    ivIdentifyClear.setVisibility(View.GONE);
                    etIdentify.setEnabled(true);
                } else {
                    ivIdentifyClear.setVisibility(View.VISIBLE);
                    // Once the text is longer than 4 characters, for example when the 5th
                    // character arrives, the field is disabled.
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


    //发送短信
    public void sendSMS() {
        // The phone number is read when the button is tapped and sent as a plain form field,
        // unencrypted, unlike at login.
        final String phone = etPhone.getText().toString().trim();
        RequestBody formBody = new FormBody.Builder().add("phoneNumber", phone).build();
        Request request = new Request.Builder().url("https://cinema.example/api/sms/sendRegOrLogSms.do").post(formBody).build();
        Call call = loginClient.newCall(request);
        // enqueue delivers onFailure and onResponse on an OkHttp worker thread, so the result is
        // passed to smsHandler instead of being shown directly.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 0;
                smsHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it.
                String result = response.body().string().toString();
                Message msg = new Message();
                // what=1 is sent for a successful HTTP status, what=0 otherwise.
                msg.what = response.isSuccessful() ? 1 : 0;
                smsHandler.sendMessage(msg);
            }
        });
    }

    //提示短信发送结果
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 covers both I/O failure and a non-success HTTP status. Any code other than 0
            // or 1 is ignored.
            switch (msg.what) {
                case 0://短信发送失败
                    CustomToast.showToast("短信发送失败");
                    break;
                case 1://短信发送成功
                    CustomToast.showToast("短信发送成功");
                    break;
            }
        }
    };

    //提示登录结果
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message before the toast. Code 0 comes from
            // onFailure, 1 from resultCode 0, 2 from any other resultCode, and 3 from a parse
            // error or onError.
            mDialog.dismiss();
            switch (msg.what) {
                case 0://网络连接失败
                    CustomToast.showToast("网络连接失败");
                    break;
                case 1://登录成功
                    CustomToast.showToast("登录成功");
                    break;
                case 2://手机号或者验证码错误
                    CustomToast.showToast("手机号或者验证码错误");
                    break;
                case 3://登录失败
                    CustomToast.showToast("登录失败");
                    break;
            }
        }
    };

    @Override
    protected void hideSoftInputMethod(EditText ed) {

        // On API 10 and below, input type TYPE_NULL stops the system keyboard. Newer versions keep
        // the input type and suppress the keyboard another way.
        if (Build.VERSION.SDK_INT <= 10) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            // The window flag hides the system keyboard. setShowSoftInputOnFocus(false) is then
            // looked up by reflection. If the lookup or the call fails, the exception is printed
            // and only the window flag stays in effect.
            this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(false);
                setSoftInputShownOnFocus.invoke(ed, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This is an inner class so it can reach loginHandler and mDialog. It translates each
     * BaseCallback outcome into one message code.
     */
    class WXLoginCallback extends BaseCallback<String> {
        @Override
        public void onBeforeRequest(Request request) {
        }

        @Override
        public void onFailure(Request request, Exception e) {
            // A request failure is reported as code 0, which shows the network-failure toast.
            Message message = new Message();
            message.what = 0;
            loginHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(Response response, String s) {
            Message msg = new Message();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(s);
                // A resultCode that is missing or not an Integer throws. The exception is caught
                // below, and the login-failed message is sent.
                int resultCode = (int) jsonObject.get("resultCode");
                // A resultCode of 0 means success. Any other integer value sends code 2.
                if (resultCode == 0) {
                    //获取响应头中的登录凭证
                    List<String> cookies = response.headers("Set-Cookie");
                    // Only the first Set-Cookie header is kept, and only its part before the first
                    // ';', which drops the attributes. For example, "name=value; Path=/" is stored
                    // as "name=value" under the key "cookieR".
                    if (cookies.size() > 0) {
                        String cookieLoginStr = cookies.get(0);
                        String cookieLogin;
                        if (!TextUtils.isEmpty(cookieLoginStr) && cookieLoginStr.contains(";")) {
                            cookieLogin = cookieLoginStr.split(";")[0];
                        } else {
                            cookieLogin = cookieLoginStr;
                        }
                        SPUtils.put(WXLoginNextActivity.this, "cookieR", cookieLogin);
                    }
                    // Success is reported even when the response carried no cookie.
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
            // An error response is reported as code 3. The dialog is dismissed here only if it is
            // still showing.
            Message message = new Message();
            message.what = 3;
            loginHandler.sendMessage(message);
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }

    }


}
