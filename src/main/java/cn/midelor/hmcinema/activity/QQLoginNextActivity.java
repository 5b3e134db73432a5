/*
 * Runs the second step of a QQ sign-in: it shows the QQ name and avatar passed in the intent,
 * takes a phone number and an SMS code, asks the server to send that code, and posts an
 * RSA-encrypted login. onCreate binds the views, puts the custom keyboard on the code field, adds
 * text watchers, and then fills the header. Every click arrives at onViewClicked. The SMS request
 * and the login request both run off the main thread and report back by posting numbered messages
 * to smsHandler and loginHandler, which show toasts. A successful login stores the first
 * Set-Cookie value under "cookieR".
 */
package cn.midelor.hmcinema.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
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
import android.widget.RelativeLayout;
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

import com.bumptech.glide.Glide;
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

public class QQLoginNextActivity extends BaseActivity {


    @Bind(R.id.img_loginback)
    ImageView imgLoginback;
    @Bind(R.id.img_qquserpicture)
    ImageView imgQquserpicture;
    @Bind(R.id.tv_qqusername)
    TextView tvQqusername;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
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
    @Bind(R.id.left_clear_btn)
    Button leftClearBtn;
    @Bind(R.id.ritht_ok_btn)
    Button rithtOkBtn;
    @Bind(R.id.relativeLayoutBoardTitle)
    RelativeLayout relativeLayoutBoardTitle;
    @Bind(R.id.keyboard_view)
    KeyboardView keyboardView;
    /**
     * Both values come from the "username" and "userpicture" intent extras in initData and are
     * only displayed.
     */
    private String name;
    private String userpictureurl;
    /**
     * Replaced by a new 60000 ms countdown, ticking each 1000 ms, every time btnIdentify is
     * clicked; it is given btnIdentify and etPhone.
     */
    private TimeCount time;
    /**
     * Created and shown in isSuccess; loginHandler dismisses it when any login result arrives.
     */
    private Dialog mDialog;
    /**
     * Built in openAllKeyBoard; checkLogin sends its getPsw() value as the SMS code.
     */
    private AllKeyBoard allKeyBoard;
    /**
     * Encrypted like the user's input and sent as the registerSource form field.
     */
    private static final String QQ_LOGINCODE = "registCode";

    /**
     * One client is shared by the SMS request and the login request.
     */
    private OkHttpClient loginClient = new OkHttpClient();

    /**
     * BaseActivity's network hooks are left empty here because this screen makes its own requests
     * through loginClient and the two handlers.
     */
    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @Override
    protected void onCreate() {
        // The layout must be set before ButterKnife.bind can find views, and the keyboard and
        // watcher setup that follow use the bound fields.
        setContentView(R.layout.avtivity_qqloginnext);
        ButterKnife.bind(this);
        openAllKeyBoard();
        editChange();
        initData();
    }

    private void initData() {
        name = getIntent().getStringExtra("username");
        userpictureurl = getIntent().getStringExtra("userpicture");
        tvQqusername.setText(name);
        Glide.with(this).load(userpictureurl).into(imgQquserpicture);
    }


    /**
     * 安全键盘
     */
    private void openAllKeyBoard() {
        allKeyBoard = new AllKeyBoard(this, etIdentify, false, 1);
        // Runs on every touch event, not only taps: it clears the field, resets the keyboard's
        // stored code and opens the custom keyboard. Returning true consumes the event, so the
        // EditText's own touch handling, including raising the system keyboard, never runs.
        etIdentify.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etIdentify.requestFocus();
                etIdentify.setCursorVisible(true);
                // Clearing the text triggers the code watcher, which hides the clear icon and
                // re-enables a field that a code of more than four characters had locked.
                etIdentify.setText("");
                hideSoftInputMethod(etIdentify);
                allKeyBoard.clearPsw();
                allKeyBoard.showKeyboard();
                // After clearing, the text length is 0, so the cursor goes to the start.
                etIdentify.setSelection(etIdentify.getText().toString().length());
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                return true;
            }

        });

    }


    /**
     * 登录验证
     */
    private void checkLogin() throws Exception {

        // Checks run in a fixed order: empty phone, then empty code, then phone format. An empty
        // phone number gets "手机号不能为空" even when the code is also empty.
        String phone = etPhone.getText().toString().trim();
        String identify = etIdentify.getText().toString().trim();
        if (phone != null && !phone.equals("")) {
            if (identify != null && !identify.equals("")) {
                if (!ZhengzeUtils.isPhone(phone)) {
                    CustomToast.showToast("手机号格式不正确");
                } else {
                    // The code sent is the keyboard's stored value from getPsw(), not the trimmed
                    // etIdentify text checked above.
                    isSuccess(phone, allKeyBoard.getPsw());
                }
            } else {
                CustomToast.showToast("验证码不能为空");
            }
        } else {
            CustomToast.showToast("手机号不能为空");
        }
    }

    /**
     * Exceptions from the encryption calls propagate to onViewClicked's catch, which only prints
     * them.
     */
    private void isSuccess(String phone, String identify) throws Exception {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "登录中...");
        mDialog.show();

        new RsaUtil(this);
        // Phone, code and source literal are each encrypted on their own with the same public key
        // and the "RSA/None/PKCS1Padding" transformation. PKCS#1 v1.5 padding is randomized, so
        // the same input gives a different ciphertext on each call.
        String afterRsaPhone = RSAUtils.encrypt(phone, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        String afterRsaIdentify = RSAUtils.encrypt(identify, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        String afterRsaCode = RSAUtils.encrypt(QQ_LOGINCODE, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");


        // Each ciphertext is wrapped in its own JSON object, so each form value is a JSON string
        // of the form {"data":"<ciphertext>"}, not the bare ciphertext.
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

        // The three wrapped values go out under the field names phoneNumber, smsValCode and
        // registerSource.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", jsonMapPhone);
        params.put("smsValCode", jsonMapIdentify);
        params.put("registerSource", jsonMapCode);
        // The outcome comes back only through QQLoginCallback, which turns it into a message for
        // loginHandler.
        new QQLoginCallback().post(loginClient, "https://api.ticketing.example/hm-api/member/login.do", params);

    }

    public void editChange() {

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
                    if (keyword.length() == 11) {
                        // A color resource read through getDrawable yields a solid color drawable
                        // for the background.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // More than four characters disables the field, so a fifth character locks it. The
                // clear icon and the touch handler can still empty it with setText, and the empty
                // branch then re-enables it.
                String keyword = charSequence.toString();
                if (TextUtils.isEmpty(keyword)) {
                    ivIdentifyClear.setVisibility(View.GONE);
                    etIdentify.setEnabled(true);
                } else {
                    ivIdentifyClear.setVisibility(View.VISIBLE);
                    if (keyword.length() > 4) {
                        etIdentify.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Unlike login, the phone number goes out as plain text in a single form field.
     */
    public void sendSMS() {
        String phone = etPhone.getText().toString().trim();
        RequestBody formBody = new FormBody.Builder()
                .add("phoneNumber", phone)
                .build();

        Request request = new Request.Builder().url("https://movie.cinema.example/hm-api/sms/sendRegOrLogSms.do").post(formBody)
                .build();
        Call call = loginClient.newCall(request);
        // enqueue calls back on an OkHttp worker thread, so results go through smsHandler to reach
        // the thread that owns the views.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.what = 0;
                smsHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read only so the response is consumed; its text is not used. A
                // response without a success status reports failure (0) the same as a network
                // error.
                response.body().string().toString();
                Message msg = new Message();
                msg.what = response.isSuccessful() ? 1 : 0;
                smsHandler.sendMessage(msg);
            }
        });
    }

    @OnClick({R.id.iv_identify_clear, R.id.btn_identify, R.id.btn_login, R.id.tv_right, R.id.img_loginback, R.id.iv_phone_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_identify_clear:
                etIdentify.setText("");
                break;
            case R.id.btn_identify:
                sendSMS();
                // The countdown starts right after the request is queued, whatever the outcome of
                // the send.
                time = new TimeCount(60000, 1000, btnIdentify, etPhone);
                time.start();
                break;
            case R.id.btn_login:
                // Validation problems show toasts inside checkLogin; thrown exceptions, such as
                // encryption errors, are only printed here.
                try {
                    checkLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_right:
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


    /**
     * Its results reach loginHandler as what codes: 1 when resultCode is 0 (member/login.do's
     * success), 2 for any other resultCode, 0 on request failure, 3 on error.
     */
    class QQLoginCallback extends BaseCallback<String> {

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
        public void onSuccess(Response response, String json) {
            Message msg = new Message();
            try {

                JSONObject result = new JSONObject(json);
                // If "resultCode" is missing or not an int, this throws. The catch below logs it
                // and posts an error message.
                int resultCode = (Integer) result.get("resultCode");
                if (resultCode == 0) {

                    // Only the first Set-Cookie header is kept, cut at its first ';'. For example,
                    // "SID=abc; Path=/" is saved as "SID=abc".
                    List<String> headers = response.headers("Set-Cookie");

                    String cookie;
                    // With no Set-Cookie header nothing is stored, but the login still counts as a
                    // success (1).
                    if (headers.size() > 0) {
                        cookie = headers.get(0);
                        if (!TextUtils.isEmpty(cookie) && cookie.contains(";")) {
                            cookie = cookie.split(";")[0];
                        }
                        SPUtils.put(QQLoginNextActivity.this, "cookieR", cookie);
                    }

                    msg.what = 1;
                } else {

                    msg.what = 2;

                }

                loginHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or cast failure, including a missing resultCode, ends up here as code
                // 3.
                loginHandler.sendEmptyMessage(3);

            }
        }

        @Override
        public void onError(Response response, int errorCode, Exception e) {
            // Reports code 3 and also closes the progress dialog; loginHandler will dismiss it
            // once more when the message arrives.
            Message message = new Message();
            message.what = 3;
            loginHandler.sendMessage(message);
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    ;

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper.
     * Codes other than 0 and 1 are ignored.
     */
    Handler smsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    CustomToast.showToast("短信发送失败");
                    break;
                case 1:
                    CustomToast.showToast("短信发送成功");
                    break;
            }
        }

        ;
    };

    /**
     * The progress dialog is dismissed before the switch, so it closes for every code, including
     * codes with no toast.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

        ;
    };

    @Override
    protected void hideSoftInputMethod(EditText ed) {
        int currentVersion = Build.VERSION.SDK_INT;

        if (currentVersion <= 10) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(false);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
