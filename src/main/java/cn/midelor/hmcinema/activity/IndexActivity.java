/*
 * Home screen activity: onCreate(Bundle) inflates index_layout, binds the views, then runs
 * initData and initView, while the BaseActivity network and data hooks are left empty. Every
 * button click arrives at onViewClicked, which switches on the view id and either starts another
 * activity or shows one of two dialogs. Both dialog helpers dim the window to half alpha before
 * showing. They restore full alpha from the dialog's button callbacks, the only way out because
 * the dialogs ignore back and outside touches. The back key is turned into a double-press exit
 * timed by firstTime, and banner item clicks read bannerList by position.
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.IndexBean;
import cn.midelor.hmcinema.dialog.OpenPermissionsDialog;
import cn.midelor.hmcinema.dialog.PromptDialog;
import cn.midelor.hmcinema.entity.BannerDto;
import cn.midelor.hmcinema.entity.HomeDto;
import com.valbedor.mobilepayment.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 主页 活动
 */

public class IndexActivity extends BaseActivity implements Runnable {
    private IndexBean indexBean; //首页实体类

    @Bind(R.id.btn_showdialog)
    Button btnShowdialog;
    @Bind(R.id.btn_openpermissions)
    Button btnOpenpermissions;
    @Bind(R.id.btn_baidumap)
    Button btnBaidumap;
    @Bind(R.id.banner_guide_content)
    BGABanner banner_guide_content;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_location)
    Button btnLocation;
    @Bind(R.id.btn_maplocation)
    Button btnMaplocation;
    @Bind(R.id.btn_recyhon)
    Button btnRecyhon;
    @Bind(R.id.btn_text1)
    Button btnText1;
    @Bind(R.id.btn_text2)
    Button btnText2;
    @Bind(R.id.btn_text3)
    Button btnText3;
    @Bind(R.id.lv_film)
    ListView lvFilm;

    private List<String> images; //轮播图图片地址

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
     * the first press always takes the toast branch, as the current time is far more than 2000
     * past it.
     */
    long firstTime = 0;

    /**
     * Read by the banner click listener at the clicked position, so it must hold at least as many
     * entries as the banner shows.
     */
    private List<BannerDto> bannerList = new ArrayList<>();
    /**
     * Passed to initData during onCreate(Bundle).
     */
    private HomeDto homeDto = new HomeDto();

    /**
     * The no-argument BaseActivity hooks below do nothing here; all setup happens in
     * onCreate(Bundle).
     */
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

    /**
     * 重写返回键，两秒内点击两次返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as consumed, so the default back handling that would
        // finish the activity does not run.
        boolean flag = true;
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms shows the toast and sets firstTime to 10000; a press at
            // 11500 gives 1500 < 2000 and closes all activities, while one at 12500 gives 2500,
            // shows the toast again and restarts the window.
            if (secondTime - firstTime < 2000) {
                removeALLActivity();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
        } else {
            // Keys other than back fall through to the default handling, and its result is
            // returned.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_layout);
        // Must follow setContentView so the ids resolve in the inflated layout, and precede
        // initView, which uses banner_guide_content.
        ButterKnife.bind(this);
        initData(homeDto);
        initView();
    }

    /**
     * Shows a PromptDialog with the given title, message and cancel and confirm labels; cancel
     * only closes it, while confirm also opens LoginActivity.
     */
    public void showDialog(String title, String message, String cancle, String ok) {
        //设置透明背景
        final WindowManager.LayoutParams lp = IndexActivity.this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        // lp is the window's attribute object, and the alpha change only takes effect once it is
        // written back with setAttributes.
        IndexActivity.this.getWindow().setAttributes(lp);
        final PromptDialog oneDialog = new PromptDialog(IndexActivity.this, title, message, cancle, ok);
        // With this and setCancelable(false) below, doCancle and doConfirm are the only exits, so
        // the alpha must be restored in both.
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doCancle() {
                oneDialog.dismiss();
                // Restores full opacity; skipping this would leave the activity dimmed after the
                // dialog closes.
                WindowManager.LayoutParams lp = IndexActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                IndexActivity.this.getWindow().setAttributes(lp);
            }

            @Override
            public void doConfirm() {
                oneDialog.dismiss();
                // LoginActivity is started before the alpha is restored, so the restore applies to
                // this activity's window as the new screen opens.
                startActivity(new Intent(IndexActivity.this, LoginActivity.class));
                WindowManager.LayoutParams lp = IndexActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                IndexActivity.this.getWindow().setAttributes(lp);
            }
        });
        oneDialog.setCancelable(false);
    }

    /**
     * Shows an OpenPermissionsDialog with a title, a next-step label and three drawable ids for
     * its images, dimming the window the same way as showDialog.
     */
    public void showPermissionsDialog(String title, String nextstep, int imgposition, int imgkeep, int imgdevice) {
        //设置透明背景
        final WindowManager.LayoutParams lp = IndexActivity.this.getWindow().getAttributes();
        lp.alpha = 0.5f;
        IndexActivity.this.getWindow().setAttributes(lp);
        final OpenPermissionsDialog permissionsDialog = new OpenPermissionsDialog(title, nextstep, imgposition, imgkeep, imgdevice, IndexActivity.this);
        permissionsDialog.setCanceledOnTouchOutside(false);
        permissionsDialog.show();
        permissionsDialog.setClicklistener(new OpenPermissionsDialog.PermissionsClickListenerInterface() {
            // This dialog has only a confirm callback, so it is the single path that dismisses it
            // and undims the window.
            @Override
            public void doConfirm() {
                permissionsDialog.dismiss();
                WindowManager.LayoutParams lp = IndexActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                IndexActivity.this.getWindow().setAttributes(lp);
            }

        });
        permissionsDialog.setCancelable(false);
    }

    /**
     * The ids listed here must match the ones given listeners in the binder; a button missing from
     * either list does nothing when clicked.
     */
    @OnClick({R.id.btn_login, R.id.btn_showdialog, R.id.btn_openpermissions, R.id.btn_baidumap,
            R.id.btn_register, R.id.btn_location, R.id.btn_maplocation,
            R.id.btn_recyhon, R.id.btn_text1, R.id.btn_text2, R.id.btn_text3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(IndexActivity.this, LoginActivity.class));
                break;
            case R.id.btn_showdialog:
                showDialog("提示", "发现小主穿越到上海,约吗？", "不约", "约");
                break;
            case R.id.btn_openpermissions:
                // All three image slots use the same ic_finish drawable.
                showPermissionsDialog("开启权限", "下一步", R.drawable.ic_finish, R.drawable.ic_finish, R.drawable.ic_finish);
                break;
            case R.id.btn_baidumap:
                startActivity(new Intent(IndexActivity.this, ChanceSeatActivity.class));
                break;
            case R.id.btn_maplocation:
                startActivity(new Intent(IndexActivity.this, MapActivity.class));
                break;
            case R.id.btn_recyhon:
                startActivity(new Intent(IndexActivity.this, FilmSelectActivity.class));
                break;
            case R.id.btn_text1:
                startActivity(new Intent(IndexActivity.this,FilmIndexActivity.class));
                break;
            case R.id.btn_text2:
                startActivity(new Intent(IndexActivity.this,CineSelect.class));
                  break;
            case R.id.btn_text3:
                startActivity(new Intent(IndexActivity.this,MainActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(IndexActivity.this, RegisterActivity.class));
                break;
            // The last case has no break, which is harmless only while no case follows it.
            case R.id.btn_location:
                Intent cityIntent = new Intent(IndexActivity.this, CityPickerActivity.class);
                startActivity(cityIntent);


        }

    }

    /**
     * Banner items open FilmInfoActivity, passing the url and title of the bannerList entry at the
     * clicked position as the extras bookurl and bookname.
     */
    public void initView() {
        //首页轮播图设置
        banner_guide_content.setOnItemClickListener(new BGABanner.OnItemClickListener() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                Intent intent = new Intent(IndexActivity.this, FilmInfoActivity.class);
                // position indexes bannerList directly, so a banner showing more items than
                // bannerList holds makes get throw IndexOutOfBoundsException.
                intent.putExtra("bookurl", bannerList.get(position).getUrl());
                intent.putExtra("bookname", bannerList.get(position).getBannerTitle());
                startActivity(intent);
            }
        });


    }

    public void initData(HomeDto data) {


    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            startActivity(new Intent(IndexActivity.this, CityPickerActivity.class));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
