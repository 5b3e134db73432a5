/*
 * Second step of registration: it reads a name and two password entries, compares the two entries,
 * and on a match opens the film index screen with the name as the "username" extra. onCreate sets
 * the layout, binds the views and then sets the title. The BaseActivity network hooks are left
 * empty here, so this screen never makes a request.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterNextActivity extends BaseActivity {
    @Bind(R.id.ed_name)
    EditText edName;
    @Bind(R.id.ed_password)
    EditText edPassword;
    @Bind(R.id.ed_confirm)
    EditText edConfirm;
    @Bind(R.id.btn_success)
    Button btnSuccess;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Refreshed from the name field on every submit click.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registernext_layout);
        // Binding must follow setContentView, because the ids only resolve once the layout is
        // inflated, and initData needs tvTitle to be bound.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected void onNetSucess(String response, int id) {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }

    @OnClick(R.id.btn_success)
    public void onViewClicked() {
        // The name is read before the comparison, so the field holds the latest entry even when
        // the passwords differ.
        name = edName.getText().toString();
        // The check is an exact text match: "abc" and "abc " differ and show the toast, while two
        // empty entries count as equal and go on to the next screen.
        if (!edPassword.getText().toString().equals(edConfirm.getText().toString())) {
            Toast.makeText(this, "密码不相同!", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, FilmIndexActivity.class);
            intent.putExtra("username", name);
            startActivity(intent);
        }
    }

    public void initData() {
        // Labels the screen as step two of two in the registration flow.
        tvTitle.setText("注册（2/2）");
    }

}
