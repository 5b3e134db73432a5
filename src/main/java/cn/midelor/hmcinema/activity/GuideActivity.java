/*
 * Shows a four-page swipeable guide built from drawable images. It leaves from the last page,
 * either by a tap on the experience button, which is visible only there, or by a further drag on
 * that page. If the adUrl extra is non-empty it goes to StartUpActivity with all four ad extras;
 * otherwise it goes to FilmIndexActivity with type "welcome".
 */
package cn.midelor.hmcinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.ViewPageAdapter;
import cn.midelor.hmcinema.startup.StartUpActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang.StringUtils;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPageAdapter vpAdapter;
    private int currentPosition = 0;
    private ArrayList<View> views;
    private ImageView immediate_experience;
    private String adUrl;
    private String adType;
    private String relationUrl;
    private String adId;
    /**
     * One guide page per drawable; the position 3 checks below assume four entries.
     */
    private static final int[] pics = {R.drawable.img01, R.drawable.img02, R.drawable.img03, R.drawable.img04};

    /**
     * Latest ViewPager scroll state; 1 is SCROLL_STATE_DRAGGING, which the exit check in
     * onPageScrolled requires.
     */
    private int positionChange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initView();
        initData();

        // The click listener and onPageScrolled read these fields only when the user acts, so
        // reading them after initView still gives them the values.
        adUrl = getIntent().getStringExtra("adUrl");
        relationUrl = getIntent().getStringExtra("relationUrl");
        adType = getIntent().getStringExtra("adType");
        adId = getIntent().getStringExtra("adId");
    }

    @Override
    protected void fillData() {

    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onNetBefore(int id) {

    }

    @Override
    protected void onNetAfter(int id) {

    }

    @Override
    protected void onNetSucess(String tag, int id) {

    }

    @Override
    protected void onNetError(Call call, int id) {

    }

    @Override
    protected File parseleFileResponse(Response response) {
        return null;
    }


    private void initView() {
        views = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        vpAdapter = new ViewPageAdapter(views);
        immediate_experience = (ImageView) findViewById(R.id.immediate_experience);
        immediate_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //   第一次进入引导页，点击体验，会跳到广告页面 ，广告页面点击跳入首页，和第一屏有广告时候走的步骤一样
                if (!StringUtils.isEmpty(adUrl)) {
                    Intent stepIntent = new Intent();
                    stepIntent.setClass(GuideActivity.this, StartUpActivity.class);
                    stepIntent.putExtra("adUrl", adUrl);
                    stepIntent.putExtra("relationUrl", relationUrl);
                    stepIntent.putExtra("adType", adType);
                    stepIntent.putExtra("adId", adId);
                    startActivity(stepIntent);
                    finish();
                } else {

                    Intent intent = new Intent(GuideActivity.this, FilmIndexActivity.class);
                    intent.putExtra("type", "welcome");
                    startActivity(intent);
                    finish();


                }
            }
        });
    }

    private void initData() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        LayoutInflater mLi = LayoutInflater.from(this);
        // All pages are added to the list before the adapter is attached to the pager.
        for (int i = 0; i < pics.length; i++) {
            views.add(getView(i));
        }

        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) GuideActivity.this);
    }

    private View getView(int i) {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Inflating with no parent drops the layout root's params, so full-width params are set on
        // the view below.
        View v = LayoutInflater.from(this).inflate(R.layout.guide, null);
        ImageView mIv = (ImageView) v.findViewById(R.id.iv);
        mIv.setBackgroundResource(pics[i]);
        mIv.setScaleType(ImageView.ScaleType.FIT_XY);

        v.setLayoutParams(mParams);
        return v;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // position is the leftmost visible page during a scroll, so the button hides as soon as a
        // drag from page 3 back towards page 2 begins.
        if(position==3){
            immediate_experience.setVisibility(View.VISIBLE);
        }else{
            immediate_experience.setVisibility(View.GONE);
        }

        // currentPosition only grows, so the exit check runs unless the user is scrolling back
        // below the furthest page reached. A drag reported at position 3 while the state is 1
        // leaves the guide, as when the user keeps swiping left on the last page. isFinishing
        // stops the repeated scroll callbacks from starting a second activity.
        if(position>=currentPosition){
            currentPosition = position;
            if (position == 3 && positionChange == 1 && !isFinishing()) {
                if (!StringUtils.isEmpty(adUrl)) {
                    Intent stepIntent = new Intent();
                    stepIntent.setClass(GuideActivity.this, StartUpActivity.class);
                    stepIntent.putExtra("adUrl", adUrl);
                    stepIntent.putExtra("relationUrl", relationUrl);
                    stepIntent.putExtra("adType", adType);
                    stepIntent.putExtra("adId", adId);
                    startActivity(stepIntent);
                    finish();
                } else {
                    Intent intent = new Intent(GuideActivity.this, FilmIndexActivity.class);
                    intent.putExtra("type", "welcome");
                    startActivity(intent);

                    finish();
                }
            }


        }

    }

    //监听当前view的状态 SCROLL_STATE_IDLE为非滑动状态 SCROLL_STATE_DRAGGING为滑动状态
    @Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageScrolled can tell a user drag from settling or idle scrolling.
        positionChange = state;
    }


    @Override
    public void onPageSelected(int position) {

    }


}
