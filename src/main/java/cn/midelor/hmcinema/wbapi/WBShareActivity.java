package cn.midelor.hmcinema.wbapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博官方分享的回调页面
 *
 */
public class WBShareActivity extends WBShareCallBackActivity {

    //这个activity要继承umeng的WBShareCallBackActivity父类
}
