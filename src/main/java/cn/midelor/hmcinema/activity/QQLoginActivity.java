/*
 * Shows the QQ account's name and avatar, passed in as intent extras, and routes the login button.
 * initData fills the views after ButterKnife binds them. onViewClicked handles the three bound
 * clicks. When isLogined is false, the login button forwards the same extras to
 * QQLoginNextActivity. When it is true, the button opens FilmIndexActivity. The inherited network
 * hooks are empty.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;

import com.bumptech.glide.Glide;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class QQLoginActivity extends BaseActivity {
    @Bind(R.id.img_loginqqback)
    ImageView imgLoginqqback;
    @Bind(R.id.tv_qqusername)
    TextView tvQqusername;
    @Bind(R.id.img_qquserpicture)
    ImageView imgQquserpicture;
    @Bind(R.id.add_user)
    TextView addUser;
    @Bind(R.id.login_qqauth)
    Button loginQqauth;

    private String name;
    private String userpictureurl;
    /**
     * A boxed Boolean starting at false. isLogined() returns it, and the check in onViewClicked
     * unboxes it.
     */
    private Boolean isLogined = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqlogin);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onNetBefore(int id) {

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

    @Override
    protected void onNetAfter(int id) {

    }

    /**
     * Must run after ButterKnife.bind, because it writes to the bound views. Glide loads the
     * avatar from the "userpicture" URL into the image view.
     */
    private void initData() {
        name = getIntent().getStringExtra("username");
        userpictureurl = getIntent().getStringExtra("userpicture");
        tvQqusername.setText(name);
        Glide.with(this).load(userpictureurl).into(imgQquserpicture);
    }

    /**
     * One handler for three ids, chosen by the tapped view's id.
     */
    @OnClick({R.id.img_loginqqback, R.id.add_user, R.id.login_qqauth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_loginqqback:
                finish();
                break;
            case R.id.add_user:
                break;
            case R.id.login_qqauth:
                // The not-logged-in path passes the same "userpicture" and "username" extras on,
                // so the next screen can show the same account. The logged-in path opens the index
                // without any extras.
                if (!isLogined()) {
                    Intent qqNextIntent = new Intent();
                    qqNextIntent.setClass(this, QQLoginNextActivity.class);
                    qqNextIntent.putExtra("userpicture", userpictureurl);
                    qqNextIntent.putExtra("username", name);
                    startActivity(qqNextIntent);
                } else {
                    Intent indexIntent = new Intent(this, FilmIndexActivity.class);
                    startActivity(indexIntent);
                }
                break;

        }
    }

    public Boolean isLogined() {
        return isLogined;
    }
}
