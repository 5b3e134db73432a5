/*
 * Runs the first registration step: it requests an SMS code for the entered phone number and, when
 * the typed code matches the expected one, opens RegisterNextActivity. The request goes out
 * asynchronously through OkHttp, and its outcome comes back as a toast through a main-thread
 * Handler. Meanwhile a TimeCount drives the get-code view for 60 seconds. initData stores the
 * expected code in registerBean during onCreate, and getIdentify reads it back when the next
 * button is pressed.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.RegisterBean;
import cn.midelor.hmcinema.utils.CustomToast;
import cn.midelor.hmcinema.utils.TimeCount;
import cn.midelor.hmcinema.utils.ZhengzeUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.ed_phonenumber)
    EditText edPhonenumber;
    @Bind(R.id.ed_identify)
    EditText edIdentify;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_getidentify)
    TextView tvGetidentify;
    TimeCount timeCount;
    private OkHttpClient client = new OkHttpClient();
    private RegisterBean registerBean = new RegisterBean();

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_layout);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @OnClick({R.id.tv_getidentify, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getidentify:
                // A blank number and one rejected by ZhengzeUtils.isPhone each stop here with a
                // toast, before any request is sent.
                String phonenumber = edPhonenumber.getText().toString().trim();
                if (phonenumber != null && !"".equals(phonenumber)) {
                    if (ZhengzeUtils.isPhone(phonenumber)) {
                        //调用发送短信接口
                        RequestBody formBody = new FormBody.Builder()
                                .add("phone", phonenumber)
                                .add("tag", "QUICK_LOGIN")
                                .build();
                        Request request = new Request.Builder()
                                .url("https://cinema.example/hm-api/sendPhoneMsg")
                                .post(formBody)
                                .build();
                        Call call = client.newCall(request);
                        // OkHttp runs these callbacks on a background thread, so each one only
                        // posts a Message, and the Handler shows the toast on the main thread.
                        call.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Message message = new Message();
                                message.obj = "短信发送失败";
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // string() reads and closes the body; a non-2xx reply still
                                // arrives here and is reported as a failed send.
                                String str = response.body().string().toString();
                                Message message = new Message();
                                message.obj = response.isSuccessful() ? "短信发送成功" : "短信发送失败";
                                handler.sendMessage(message);
                            }
                        });

                        // The countdown starts as soon as the request is queued, whether or not it
                        // succeeds: 60000 ms in 1000 ms ticks gives 60 ticks.
                        timeCount = new TimeCount(60000L, 1000L, (Button) tvGetidentify, edPhonenumber);
                        timeCount.start();
                    } else {
                        CustomToast.showToast("手机号格式不对");
                    }
                } else {
                    CustomToast.showToast("手机号不能为空");
                }
                break;
            case R.id.btn_next:
                String str = edIdentify.getText().toString();
                // The match check comes first, so empty input reaches the second branch only
                // because it does not match the expected code. The field is cleared after a
                // successful move to the next screen.
                if (compareIdentify(str, getIdentify())) {
                    startActivity(new Intent(this, RegisterNextActivity.class));
                    edIdentify.setText("");
                } else if (str.equals("")) {
                    Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(this, "验证码错误!", Toast.LENGTH_LONG).show();


                break;
        }
    }

    /**
     * Created with the activity on the main thread. Every message must carry a non-null obj,
     * because its text is shown as a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomToast.showToast(msg.obj.toString());
        }
    };

    public String getIdentify() {
        String identify = registerBean.getIndetify();
        return identify;
    }

    public Boolean compareIdentify(String userIdentify, String getIdentify) {
        // userIdentify must not be null; the ternary returns the equals result unchanged.
        return userIdentify.equals(getIdentify) ? true : false;
    }

    public void initData() {
        // This is the value that btn_next compares the typed code against.
        registerBean.setIndetify("123456");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from ticking against the views of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
