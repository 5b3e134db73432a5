/*
 * Shows a login screen whose clicks all arrive in onViewClicked(View). The login button opens
 * WBLoginNextActivity while isLogined() returns false and FilmIndexActivity otherwise. The back
 * image finishes the activity. The BaseActivity network hooks are empty here, so any such
 * callbacks do nothing on this screen.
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

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class WBLoginActivity extends BaseActivity {
    @Bind(R.id.img_loginqqback)
    ImageView imgLoginqqback;
    @Bind(R.id.img_wblogin)
    ImageView imgWblogin;
    @Bind(R.id.img_wblogin2)
    ImageView imgWblogin2;
    @Bind(R.id.img_userpicture)
    ImageView imgUserpicture;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_chanceuser)
    TextView tvChanceuser;
    @Bind(R.id.login_wbauth)
    Button loginWbauth;
    /**
     * Boxed flag read through isLogined(); it starts false and nothing in this class assigns it.
     */
    private Boolean isLogined = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wblogin);
        ButterKnife.bind(this);
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetBefore(int flag) {

    }

    @Override
    protected void onNetAfter(int flag) {

    }

    @Override
    protected void onNetSucess(String result, int flag) {

    }

    @Override
    protected void onNetError(Call call, int flag) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    /**
     * Dispatches by view id; tv_chanceuser is routed here too but falls to the default branch.
     */
    @OnClick({R.id.login_wbauth, R.id.img_loginqqback, R.id.tv_chanceuser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_wbauth:
                if (!isLogined()) {
                    startActivity(new Intent(this, WBLoginNextActivity.class));
                } else {
                    startActivity(new Intent(this, FilmIndexActivity.class));
                }
                break;
            case R.id.img_loginqqback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the boxed field, which is unboxed in the !isLogined() check; it is never null here
     * because it is initialised to false and never reassigned.
     */
    public Boolean isLogined() {
        return isLogined;
    }
}
