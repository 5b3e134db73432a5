/*
 * Sets up the cinema-picking screen: a header, a cinema list and the user's city. onCreate sets
 * the layout, binds the views, sets the title, queues an asynchronous city request and then calls
 * fillData to attach a CinemaAdapter over an empty list. The OkHttp callback wraps either the
 * response body or a failure text in a Message and posts it to the handler, which writes the text
 * into both address views. Tapping the address opens CityPickerActivity; tapping cancel closes the
 * screen.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.CinemaAdapter;
import cn.midelor.hmcinema.bean.CinemaBean;
import cn.midelor.hmcinema.bean.CityLoactionBean;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 选择影院
 */

public class CinemaChanceActivity extends BaseActivity {


    private static final int TAG_CINEMACHANCE = 15;
    /**
     * A single client shared by both request methods in this class.
     */
    private OkHttpClient loginClient = new OkHttpClient();
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_cinema)
    ListView lvCinema;
    @Bind(R.id.tv_getaddress)
    TextView tvGetaddress;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private List<CinemaBean> listcinema;
    private CinemaBean cinema;
    /**
     * A Handler created with no arguments attaches to the looper of the thread that builds the
     * activity, which is the UI thread, so handleMessage may touch views while the OkHttp
     * callbacks may not.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the raw response body on success or the fixed failure text on error, and
            // both address views show that same string.
            String cityname = msg.obj.toString();
            tvAddress.setText(cityname);
            tvGetaddress.setText(cityname);

        }
    };

    @Override
    protected void fillData() {
        // The list starts empty, so the ListView shows no rows at first.
        listcinema = new ArrayList<>();
        lvCinema.setAdapter(new CinemaAdapter(CinemaChanceActivity.this, listcinema));

        cinema = new CinemaBean();
    }

    @Override
    protected void onCreate() {

        setContentView(R.layout.activity_cinemachance);
        ButterKnife.bind(this);
        tvTitle.setText("影院");
        // The request is only queued here, so fillData runs before any reply arrives, and the
        // address views can change at any later point.
        getCityLocation();
        fillData();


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

    /**
     * 获取城市信息
     */
    private void getCityLocation() {


        RequestBody formBody = new FormBody.Builder()
                .add("phone", "citylocation")
                .build();
        Request request = new Request.Builder()
                .url("https://movie.example/api/citylocation")
                .post(formBody)
                .build();

        Call call = loginClient.newCall(request);
        // enqueue runs the call on OkHttp's own threads and invokes these callbacks there, which
        // is why both outcomes go through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.obj = "请求失败";
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory; a response body can be read only
                // once.
                String res = response.body().string().toString();
                CityLoactionBean bean = new Gson().fromJson(res, CityLoactionBean.class);
                Message msg = new Message();
                msg.obj = res;
                handler.sendMessage(msg);
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_address})
    public void onViewClicked(View view) {
        // Both bound click targets share this method, and the view id chooses the action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_address://选择地址
                // The picker is started without asking for a result, so no chosen city comes back
                // to this screen through this call.
                startActivity(new Intent(this, CityPickerActivity.class));
                break;
        }
    }

    private List<CinemaBean> getCinemessage() {
        List<CinemaBean> list = new ArrayList<>();

        RequestBody formBody = new FormBody.Builder()
                .add("phone", "citylocation")
                .build();
        Request request = new Request.Builder()
                .url("https://movie.example/api/citylocation")
                .post(formBody)
                .build();

        Call call = loginClient.newCall(request);
        // This uses the same request and callback pairing as getCityLocation, so its outcome also
        // ends up in the two address views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.obj = "请求失败";
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string().toString();
                CityLoactionBean bean = new Gson().fromJson(res, CityLoactionBean.class);
                Message msg = new Message();
                msg.obj = res;
                handler.sendMessage(msg);
            }
        });
        return listcinema;
    }
}
