/*
 * Lets the user choose one of a fixed list of cities and saves the choice. onCreate binds the list
 * so that a tap calls pick. pick stores the city and, when the intent carries a nonzero "type",
 * builds the cinema-page URL with cinemaUrl and opens it. It then returns RESULT_OK. None of the
 * network hooks are used.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * City picker. The picked name (without "市") is stored as SP "picked_city". Opened with int
 * extra "type" 1/2/3 (film tab, cinema page, main screen) it then opens the cinema page of that
 * city, as the film tab's centre button does; without "type" it just returns.
 */
public class CityPickerActivity extends BaseActivity {
    /**
     * The row position equals the array index, so the click listener can map a tapped row straight
     * to its name.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "成都", "杭州",
            "南京", "武汉", "西安", "郑州", "长沙", "沈阳", "青岛", "苏州", "济南", "合肥", "福州", "厦门",
            "昆明", "南宁", "哈尔滨", "长春", "石家庄", "太原", "南昌", "贵阳", "大连", "宁波"};

    @Override
    protected void onCreate() {
        setContentView(R.layout.new_activity_citypicker);
        TextView tvCurrent = (TextView) findViewById(R.id.tv_city_current);
        // Before any city has been picked, the stored value defaults to "", so only the label
        // shows.
        tvCurrent.setText("当前城市：" + SPUtils.get(this, "picked_city", ""));
        findViewById(R.id.tv_city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvCity = (ListView) findViewById(R.id.lv_city);
        lvCity.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CITIES));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(CITIES[position]);
            }
        });
    }

    private void pick(String city) {
        SPUtils.put(this, "picked_city", city);
        // Any nonzero value opens the cinema page, not only 1, 2 or 3. A missing extra reads as 0,
        // the same as an explicit 0.
        if (getIntent().getIntExtra("type", 0) != 0) {
            // If encryption or encoding throws, the failure is only printed. The city stays saved
            // and the screen still finishes with RESULT_OK, so the caller cannot tell that the
            // cinema page did not open.
            try {
                Intent intent = new Intent(this, CinemaLocationActivity.class);
                intent.putExtra("url", cinemaUrl(city));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This runs on both paths, after the optional startActivity.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The cinema list page of a city: info = URL-encoded RSA({"location": SP coordinates,
     * "city", "flag": "1"}).
     */
    private String cinemaUrl(String city) throws Exception {
        Map<String, String> jsonMap = new HashMap<String, String>();
        // If no "coordinates" value has been stored, the location is sent as "".
        jsonMap.put("location", (String) SPUtils.get(this, "coordinates", ""));
        jsonMap.put("city", city);
        jsonMap.put("flag", "1");
        // Any tabs or line breaks in the encrypted text are stripped before it goes into a query
        // string.
        String cipher = RSAUtils.encrypt(new Gson().toJson(jsonMap), RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");
        // URL-encoding escapes characters such as '+', '/' and '=' in the cipher text, so the
        // server does not misread them as query syntax.
        return "https://movie.cinema-portal.example/cinema-api/cinema/index?info=" + URLEncoder.encode(cipher, "utf-8");
    }

    /**
     * This screen makes no requests, so the network hooks stay empty and parseleFileResponse
     * returns null.
     */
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
}
