/*
 * Shows a start-up advert, then moves on exactly once: when the countdown ends, when the skip
 * label is tapped, or when the advert is tapped, whichever comes first. The shared handler drives
 * a once-a-second countdown. The leaving flag, together with removal of the pending tick, makes
 * sure only one exit opens a screen. An advert tap also posts an encrypted click report, whose
 * result is ignored.
 */
package cn.midelor.hmcinema.startup;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.BaseActivity;
import cn.midelor.hmcinema.activity.FilmIndexActivity;
import cn.midelor.hmcinema.utils.RSAUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Start-up ad. Shows the picture of extra "adUrl" for a few seconds, then the main screen.
 * "跳过" goes on at once; tapping the picture reports the click for "adId" and opens the ad's
 * detail ("adType" 0 = picture of "relationUrl", 1 = page at "relationUrl"), whose back key
 * leads to the main screen because of typeStart "start".
 */
public class StartUpActivity extends BaseActivity {
    /**
     * Prefix to which picture names from the intent are appended for loading.
     */
    private static final String FILE_URL = "https://movie.cinema-portal.example/cinema-api/member/viewFile?file=";
    private TextView tvSkip;
    private Handler handler = new Handler();
    private int secondsLeft = 3;
    /**
     * Set by the first exit taken; later taps or ticks then do nothing.
     */
    private boolean leaving = false;

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Posted once at start, the task shows "跳过 3", "跳过 2" and "跳过 1" a second apart, then
            // finds 0 on the next tick and leaves, about three seconds in all.
            if (secondsLeft <= 0) {
                goIndex();
                return;
            }
            tvSkip.setText("跳过 " + secondsLeft);
            secondsLeft--;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate() {
        setContentView(R.layout.new_activity_startup);
        ImageView imgAd = (ImageView) findViewById(R.id.img_startup_ad);
        tvSkip = (TextView) findViewById(R.id.tv_startup_skip);
        Glide.with(this).load(FILE_URL + getIntent().getStringExtra("adUrl")).into(imgAd);
        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd();
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goIndex();
            }
        });
        handler.post(countDown);
    }

    private void openAd() {
        String type = getIntent().getStringExtra("adType");
        String relationUrl = getIntent().getStringExtra("relationUrl");
        // If there is no advert target, or the screen is already leaving, the tap is ignored and
        // the countdown keeps going.
        if (leaving || relationUrl == null || relationUrl.equals("")) {
            return;
        }
        Intent intent = new Intent(this, BannerInfoActivity.class);
        if ("1".equals(type)) {
            intent.putExtra("url", relationUrl);
        } else if ("0".equals(type)) {
            intent.putExtra("pictureUrl", FILE_URL + "/" + relationUrl);
        } else {
            // Unknown types return before the click is reported or the countdown is stopped.
            return;
        }
        // A failed report must not block opening the advert, so errors are only printed.
        try {
            reportClick(getIntent().getStringExtra("adId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the countdown so that its next tick cannot also open the index.
        leaving = true;
        handler.removeCallbacks(countDown);
        intent.putExtra("typeStart", "start");
        startActivity(intent);
        finish();
    }

    private void goIndex() {
        // A skip tap and the final tick can both arrive; only the first one starts the index.
        if (leaving) {
            return;
        }
        leaving = true;
        handler.removeCallbacks(countDown);
        Intent indexIntent = new Intent(this, FilmIndexActivity.class);
        indexIntent.putExtra("type", "welcome");
        startActivity(indexIntent);
        finish();
    }

    /**
     * Counts the ad click like the film tab's banner: {"data": RSA({"clickId", "type":"1"})};
     * the reply is not used.
     */
    private void reportClick(String adId) throws Exception {
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("clickId", adId);
        jsonMap.put("type", "1");
        Gson gson = new Gson();
        // The Gson JSON of the click is RSA-encrypted with the embedded public key, then stripped
        // of tabs and line breaks so the encrypted text sits on one line inside the JSON body.
        String cipher = RSAUtils.encrypt(gson.toJson(jsonMap), RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding")
                .replaceAll("[\\t\\n\\r]", "");
        Map<String, String> body = new HashMap<String, String>();
        body.put("data", cipher);
        initOKHttp();
        OkHttpUtils.postString()
                .url("https://movie.cinema-portal.example/cinema-api//advert/saveClickNum.do")
                .content(gson.toJson(body))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so it cannot run goIndex after the activity is gone.
        handler.removeCallbacks(countDown);
        super.onDestroy();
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
}
