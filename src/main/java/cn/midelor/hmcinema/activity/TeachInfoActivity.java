/*
 * Shows teachinfo_layout and nothing more: onCreate(Bundle) calls the superclass and then sets the
 * layout, while every BaseActivity hook is empty and parseleFileResponse returns null.
 */
package cn.midelor.hmcinema.activity;

import android.os.Bundle;

import cn.midelor.hmcinema.R;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class TeachInfoActivity extends BaseActivity {
    @Override
    protected void onCreate() {

    }

    @Override
    protected void fillData() {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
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
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teachinfo_layout);
    }
}
