/*
 * Phone verification step of password recovery. onCreate binds the views, sets the title and,
 * through initData, stores the fixed code "123456" in forgetBean. The next button reads the
 * entered code and compares it with the stored one through getIdentify and compareIdentify; only
 * on a match does it open ForgetPasswordNextActivity. The BaseActivity network hooks are empty, so
 * no code is sent or checked remotely.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.ForgetBean;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_86)
    TextView tv86;
    @Bind(R.id.ed_phonenumber)
    EditText edPhonenumber;
    @Bind(R.id.ed_identify)
    EditText edIdentify;
    @Bind(R.id.tv_getidentify)
    TextView tvGetidentify;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Holds the expected code. initData fills it in onCreate, so the click handler relies on
     * onCreate having run first.
     */
    private ForgetBean forgetBean = new ForgetBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword_layout);
        ButterKnife.bind(this);
        tvTitle.setText("手机验证");
        initData();
    }

    @Override
    protected void onCreate() {

    }


    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int httpWhat) {

    }

    @Override
    protected void onNetSucess(String result, int httpWhat) {

    }

    @Override
    protected void onNetAfter(int httpWhat) {

    }

    @Override
    protected void onNetError(Call call, int httpWhat) {

    }

    @Override
    protected File parseleFileResponse(Response cancache) {
        return null;
    }


    @OnClick({R.id.img_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                String UserIdentify=edIdentify.getText().toString();
                // Example: entering "123456" matches and moves on; entering "12345" fails and
                // shows the wrong-code toast; an empty field also fails the comparison and then
                // gets the separate empty-field toast.
                if (compareIdentify(UserIdentify,getIdentify())){
                    startActivity(new Intent(ForgetPasswordActivity.this, ForgetPasswordNextActivity.class));
                    // Clearing the field means that returning to this screen does not show the
                    // code typed before.
                    edIdentify.setText("");
                }else {
                    if (UserIdentify.equals("")){
                        Toast.makeText(ForgetPasswordActivity.this,"验证码不能为空!",Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(ForgetPasswordActivity.this,"验证码错误!",Toast.LENGTH_LONG).show();
                    }
                }

                break;
        }
    }

    /**
     * 获取存储的验证码
     *
     * @return 返回获取的验证码
     */
    public String getIdentify() {
        return forgetBean.getIndetify();
    }

    /**
     * 比较两个验证码是否相同
     *
     * @param UserIndentify 用户输入的验证码
     * @param getIdentify   存储的验证码
     * @return true  false
     */
    public Boolean compareIdentify(String UserIndentify, String getIdentify) {
        // The entered text is the receiver, so a null stored code compares as unequal rather than
        // throwing.
        if (UserIndentify.equals(getIdentify)) {
            return true;
        }
        return false;
    }

    public void initData() {
        forgetBean.setIndetify("123456");
    }
}
