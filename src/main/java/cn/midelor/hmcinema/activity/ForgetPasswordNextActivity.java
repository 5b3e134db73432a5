/*
 * Final step of password recovery: after binding the views and setting the title, the success
 * button checks that the two input fields hold the same nonempty text. If they do, it passes that
 * text to changePassword and shows a success toast. Both the back image and the success button end
 * by closing the screen.
 */
package cn.midelor.hmcinema.activity;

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

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ForgetPasswordNextActivity extends BaseActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.ed_password)
    EditText edPassword;
    @Bind(R.id.btn_success)
    Button btnSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newpassword_layout);
        ButterKnife.bind(this);
        tvTitle.setText("设置新密码");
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


    @OnClick({R.id.img_back, R.id.btn_success})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_success:
                // Example: "abc" in both fields leads to changePassword and the toast; "abc" and
                // "abd", or both fields empty, show nothing.
                if (edName.getText().toString().equals(edPassword.getText().toString())){
                    // The empty check sits inside the equality check, so two empty fields count as
                    // equal yet still skip the change.
                    if (!edName.getText().toString().equals("")){
                        changePassword(edName.getText().toString());
                        Toast.makeText(ForgetPasswordNextActivity.this,"密码更改成功!",Toast.LENGTH_LONG).show();
                    }
                }
                // finish runs on every success click, whether or not the password was changed, so
                // the screen always closes.
                finish();
        }
    }

    /**
     *修改密码
     * @param newpassword
     */
    public void changePassword(String newpassword){

    }
}
