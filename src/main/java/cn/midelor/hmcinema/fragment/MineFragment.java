/*
 * Shows a member's profile page, with card count, points, balance, name, level badge and avatar,
 * and opens the feature page behind each row. loadData calls initPersonalHttp, which RSA-encrypts
 * the stored member id and posts it with the stored token. onNetSucess parses a response into a
 * PersonalBean and either fills the views or resets them to a signed-out look. Taps arrive in
 * onViewClicked, where checkIsLogin tests three stored values from SPUtils. A failed check opens
 * the login screen tagged with a type string; otherwise a page opens with a URL carrying an
 * encrypted, URL-encoded payload from one of the helper builders plus the token. The bound views
 * and loadingDialog are set up in onCreateView, and the bound views are cleared in onDestroyView,
 * so view work depends on that window.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.BalanceActivity;
import cn.midelor.hmcinema.activity.BillActivity;
import cn.midelor.hmcinema.activity.CouponsActivity;
import cn.midelor.hmcinema.activity.FilmOrderActivity;
import cn.midelor.hmcinema.activity.FilmOrderListActivity;
import cn.midelor.hmcinema.activity.GoodsOrderActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MemberCenterActivity;
import cn.midelor.hmcinema.activity.MessageH5Activity;
import cn.midelor.hmcinema.activity.PersonalPointActivity;
import cn.midelor.hmcinema.activity.SetNickNameActivity;
import cn.midelor.hmcinema.activity.SettingsActivity;
import cn.midelor.hmcinema.bean.PersonalBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.dialog.PermissionsGetAnswerDialog;
import cn.midelor.hmcinema.dialog.PromptDialog;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The bound fields are package-private so the ButterKnife binder in this package can assign them.
 * They hold views only between ButterKnife.bind in onCreateView and unbind in onDestroyView.
 */
public class MineFragment extends BaseFragment {
    @Bind(R.id.ll_vip_message) //会员信息区域，未登录时点击跳转登录
            LinearLayout llVipMessage;
    @Bind(R.id.img_change)//转换
            ImageView imgChange;
    @Bind(R.id.tv_card)//卡的张数
            TextView tvCard;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.tv_point)//积分
            TextView tvPoint;
    @Bind(R.id.tv_balance)//余额
            TextView tvBalance;
    @Bind(R.id.rl_film)//电子票夹
            RelativeLayout rlFilm;
    @Bind(R.id.rl_commodity)//商品订单
            RelativeLayout rlCommodity;
    @Bind(R.id.rl_myfilm)//我的影视
            RelativeLayout rlMyfilm;
    @Bind(R.id.memeber)//会员中心
            RelativeLayout memeber;
    @Bind(R.id.rl_bill)//账单
            RelativeLayout rlBill;
    @Bind(R.id.rl_message)//我的消息
            RelativeLayout rlMessage;
    @Bind(R.id.rl_set)//设置
            RelativeLayout rlSet;
    @Bind(R.id.rl_customer)//客服
            RelativeLayout rlCustomer;
    @Bind(R.id.rl_coupon)//优惠券
            RelativeLayout rlCoupon;
    @Bind(R.id.rl_integral)//积分明细
            RelativeLayout rlIntegral;
    @Bind(R.id.rl_balance)//余额明细
            RelativeLayout rlBalance;
    @Bind(R.id.rl_headpicture)//头像区域，未登录时点击跳转登录
            RelativeLayout rlHeadpicture;
    @Bind(R.id.img_headpicture)//头像
            CircleImageView imgHeadpicture;
    @Bind(R.id.tv_memebername)//会员的名字
            TextView tvMemebername;
    @Bind(R.id.img_memebercon)//会员等级名称
            TextView imgMemebercon;
    @Bind(R.id.img_memeberconn)// 具体等级
            TextView imgMemeberconn;
    /**
     * Created in onCreateView. The onNetBefore, onNetAfter and onNetError hooks call it without a
     * null check, so they assume the view has been created.
     */
    private Dialog loadingDialog;

    @Bind(R.id.rl_account)
    RelativeLayout rlAccount;
    @Bind(R.id.textView2)
    TextView textView2;
    /**
     * Set from the profile data in initMemberData and overwritten by the hotline response in
     * MyPhoneStringCallBack.
     */
    private String customerPhone;

    /**
     * onRequestPermissionsResult acts only on results that carry this request code.
     */
    private  int REQUEST_CODE_PERMISSION = 0x00099;
    private final int REQUESTCODE = 101;
    @Bind(R.id.img_memeberlevel)
    ImageView imgMemeberlevel;
    /**
     * Keeps the most recently parsed profile response.
     */
    private PersonalBean personalBean;

    /**
     * Hides the loading dialog that onNetBefore showed.
     */
    @Override
    protected void onNetAfter(int action) {

        loadingDialog.dismiss();
    }

    /**
     * Shows the loading dialog for the length of a request, and onNetAfter or onNetError hides it.
     */
    @Override
    protected void onNetBefore(int action) {
        loadingDialog.show();
    }

    /**
     * A failed request only hides the dialog, and the views keep whatever they showed before.
     */
    @Override
    protected void onNetError(Call call, int action) {

        loadingDialog.dismiss();
    }

    /**
     * Parses the profile response and routes it either to the data display or to the signed-out
     * display.
     */
    @Override
    protected void onNetSucess(String result, int action) {

        // Prints the current time in milliseconds. Set against the print in initPersonalHttp, this
        // gives the time a request took.
        System.out.println(System.currentTimeMillis());
        // Returns early when the fragment is not attached, so getContext and the bound views are
        // not used after detachment.
        if (!isAdded()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Gson leaves any fields missing from the JSON at their default values. A body that is not
        // valid JSON throws out of this method.
        personalBean = new Gson().fromJson(result, PersonalBean.class);
        // A result code of 0 means the server returned member data. Any other code clears the
        // stats and shows the signed-out label.
        int code = personalBean.getResultCode();
        if (code == 0) {
            //数据赋值
            initMemberData(personalBean);
        } else {
            uiWithoutLoad();
        }

    }

    /**
     * Any exception from building or encrypting the request is printed and swallowed, so the page
     * keeps its current contents.
     */
    @Override
    protected void loadData() {
        try {
            //获取个人信息数据
            initPersonalHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //点击跳转登录。优惠券、账单、积分、余额、商品、我的影视、修改昵称，修改头像
    private boolean checkIsLogin() {
        // Returns true only when the stored phoneNumber and memberID are non-empty and the stored
        // id is non-zero. For example, phoneNumber "12345", memberID "" and id 7 gives false, so
        // the row opens the login screen.
        String type = (String) SPUtils.get(getContext(), "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(getContext(), "memberID", "");
        // The stored id is read as an Integer, so a value stored under "id" with another type
        // would throw a ClassCastException here.
        int memberID = (Integer) SPUtils.get(getContext(), "id", 0);
        return !(type.equals("") || type == null || vipmemberID.equals("") || vipmemberID == null || memberID == 0);
    }

    //登录拉不到mine数据

    private  void  uiWithoutLoad(){

        // Resets the header to the signed-out look: a "未登录" label, a hidden level icon and blank
        // card, points, balance and level texts.
        tvMemebername.setText("未登录");
        imgMemeberlevel.setVisibility(View.GONE);
        tvCard.setText("");
        tvPoint.setText("");
        tvBalance.setText("");
        imgMemebercon.setText("");
        imgMemeberconn.setText("");

    }


    //登录数据赋值
    private void initMemberData(PersonalBean personalBean) {

        // Only code 0 fills the views, and any other code falls back to the signed-out display.
        if (personalBean.getResultCode() == 0) {//正常返回的数据
                            /*会员卡张数*/
            tvCard.setText(String.valueOf(personalBean.getData().getNum()));
                            /*会员积分数量*/
            tvPoint.setText(String.valueOf(personalBean.getData().getPointsAccount()));
                            /*会员余额*/
            tvBalance.setText(personalBean.getData().getBalance());

                        /*客服电话*/
            customerPhone = personalBean.getData().getCustomerServicePhone();

            // Errors while starting the avatar load are printed and do not stop the rest of the
            // header from being filled.
            try {
                String orderUrl = personalBean.getData().getHeadPortraitUrl();
                // When there is no portrait URL, the avatar view keeps the image it already shows.
                if (orderUrl != null){
                    // The stored file name is appended to the view-file endpoint exactly as the
                    // server returned it.
                    String url="https://cinema.example/api/member/viewFile?file="+personalBean.getData().getHeadPortraitUrl();
                    // The loaded drawable is delivered to the SimpleTarget, whose onResourceReady
                    // puts it into imgHeadpicture.
                    Glide.with(getContext()).load(url)
                            .placeholder(R.drawable.icon_portrait)
                            .error(R.drawable.icon_portrait)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    imgHeadpicture.setImageDrawable(resource);
                                }
                            });

                }
            }catch (Exception e){
                e.printStackTrace();

            }


            // The name fallback uses the phone number from local storage, not a value from the
            // response.
            String phoneNum = (String) SPUtils.get(getContext(), "phoneNumber", "");
            // When the nickname is null or empty, the stored phone is shown with the fan label.
            if (personalBean.getData().getNickname() == null || personalBean.getData().getNickname().equals("")) {
                // For example, an empty nickname with stored phone "12345" displays "影迷 12345".
                tvMemebername.setText("影迷 " + phoneNum);
            } else {
                tvMemebername.setText(personalBean.getData().getNickname());
            }

            // The level name from the response is shown word for word, and the same value drives
            // the badge switch below.
            imgMemebercon.setText(personalBean.getData().getRechargeName());

            String memb = personalBean.getData().getRechargeName();
            // A null level name is mapped to "" because switching on a null String would throw a
            // NullPointerException. "" falls through to default.
            switch (memb == null ? "" : memb) {
                // A one-star member gets the one-star badge and has the club label hidden. Two to
                // five stars show the "(俱乐部会员)" label and the badge for that level.
                case "一星会员"://一星会员
                    imgMemeberconn.setVisibility(View.GONE);
                    imgMemeberlevel.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_one));
                    break;
                case "二星会员"://二星会员
                    imgMemeberconn.setText("(俱乐部会员)");
                    imgMemeberconn.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_two));
                    break;
                case "三星会员"://三星会员
                    imgMemeberconn.setText("(俱乐部会员)");
                    imgMemeberconn.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_three));
                    break;
                case "四星会员"://四星会员
                    imgMemeberconn.setText("(俱乐部会员)");
                    imgMemeberconn.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_four));
                    break;
                case "五星会员"://五星会员
                    imgMemeberconn.setText("(俱乐部会员)");
                    imgMemeberconn.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setVisibility(View.VISIBLE);
                    imgMemeberlevel.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_profile_fives));
                    break;
                // An unrecognised level name changes neither the badge nor the club label, so both
                // keep their previous visibility and content.
                default:
                    break;
            }

        } else {
            uiWithoutLoad();
        }

    }

    /**
     * Inflates the page, binds the views and creates the loading dialog. Views must be bound
     * before any network hook or click handler touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // A new loading dialog is made for each created view, with an empty message.
        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field, so code that runs after this point sees null views.
        ButterKnife.unbind(this);
    }



    /**
     * Dims the host window to half opacity and asks whether to call the given number. Both buttons
     * dismiss the prompt and restore full opacity. doCancle also opens the dialer with a tel: URI,
     * which fills in the number without placing the call.
     */
    public    void callMethods(final String phone) {
        WindowManager.LayoutParams lp111 = getActivity().getWindow().getAttributes();
        lp111.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp111);
        final PromptDialog oneDialog = new PromptDialog(getActivity(), "是否拨打电话", phone, "确认", "取消");
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new PromptDialog.ClickListenerInterface() {

            @Override
            public void doCancle() {
                oneDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }

            @Override
            public void doConfirm() {
                oneDialog.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
        // Together with setCanceledOnTouchOutside(false), this stops the back key and outside taps
        // from closing the dialog. Full opacity is therefore restored only through the two
        // buttons.
        oneDialog.setCancelable(false);
    }

    /**
     * Dims the window and explains that a permission is missing. doCancel restores opacity and
     * opens this app's system settings, while doUpdate only restores opacity.
     */
    @Override
    public void showTipsDialog() {
        WindowManager.LayoutParams lp111 = getActivity().getWindow().getAttributes();
        lp111.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp111);
        final PermissionsGetAnswerDialog twoAnswerDialog = new PermissionsGetAnswerDialog(getActivity(),
                "应用程序缺少必要的权限，所以这个功能暂时不可用。如果需要，请点击“OK”按钮在“设置”中给予许可", "OK", "Cancel");
        twoAnswerDialog.setCanceledOnTouchOutside(false);
        twoAnswerDialog.show();

        twoAnswerDialog.setClicklistener(new PermissionsGetAnswerDialog.ClickListenerInterface() {

            @Override
            public void doCancel() {
                twoAnswerDialog.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
                startAppSettings();

            }

            @Override
            public void doUpdate() {
                twoAnswerDialog.dismiss();
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);

            }
        });
        // Blocks the back key for the same reason as in callMethods: full opacity is restored only
        // through the button callbacks.
        twoAnswerDialog.setCancelable(false);
    }

    /**
     * Opens the system application-details screen for this app's package, where the user can grant
     * permissions.
     */
    @Override
    public void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }

    //加密会员信息
    private String getMemberId() throws Exception{

        // Builds {"memberId":"<id>"}, RSA-encrypts it, wraps the ciphertext as {"data":...} and
        // URL-encodes the whole JSON. For example, id 42 is encrypted and wrapped, and the braces,
        // quotes and colon then become %7B, %22 and %3A, giving a string that starts with
        // %7B%22data%22%3A.
        int memberID = (Integer) SPUtils.get(getContext(), "id", 0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("memberId", String.valueOf(memberID));
        Gson gson = new Gson();
        String json1=gson.toJson(map1);

        // Tabs, newlines and carriage returns are removed from the encrypted text so it stays one
        // unbroken value inside the JSON and the query string.
        String paramswithoutn = RSAUtils.encrypt(json1,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]","");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("data", paramswithoutn);
        String json2=gson.toJson(map2);
        // URL-encoding turns Base64-style characters such as +, / and = into %2B, %2F and %3D, so
        // they survive as a query parameter.
        String  enparams=URLEncoder.encode(json2, "utf-8");
        return  enparams;

    }

    //带手机类型的会员信息
    private String getMemberIdwithPhoneType() throws Exception {
        // Unlike getMemberId, the key here is "memberID", the payload adds phoneType "1", and the
        // ciphertext is URL-encoded directly without a {"data":...} wrapper.
        int memberID = (Integer) SPUtils.get(getContext(), "id", 0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("memberID", String.valueOf(memberID));
        map1.put("phoneType", "1");
        Gson gson = new Gson();
        String json1 = gson.toJson(map1);
        String paramswithoutn = RSAUtils.encrypt(json1,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }


    //带有影院编号的会员信息
    private String getMemberIdWithCinemaNum() throws  Exception{
        // Same wrapping as getMemberId, with the stored cinemaNumber added, or "" when none is
        // stored.
        int memberID=(Integer)SPUtils.get(getContext(),"id",0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("memberId", String.valueOf(memberID));
        map1.put("cinemaNumber", (String) SPUtils.get(getContext(),"cinemaNumber", ""));
        Gson gson = new Gson();
        String json1=gson.toJson(map1);

        String  paramswithoutn=RSAUtils.encrypt(json1,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]","");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("data", paramswithoutn);
        String json2=gson.toJson(map2);
        String enparams=URLEncoder.encode(json2, "utf-8");
        return  enparams;

    }

    //获取积分转码
    private String  getPointsRsa()throws  Exception{
        // The encrypted payload carries the stored phoneNumber and flag "1", not the member id,
        // and it is URL-encoded without a data wrapper.
        int memberID=(Integer)SPUtils.get(getContext(),"id",0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("phoneNumber", (String) SPUtils.get(getContext(),"phoneNumber", ""));
        map1.put("flag", "1");
        Gson gson = new Gson();
        String json1=gson.toJson(map1);
        String  paramswithoutn=RSAUtils.encrypt(json1,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]","");
        String  enparams=URLEncoder.encode(paramswithoutn, "utf-8");
        return  enparams;
    }


    //编码
    private String   getOrderStatus(String string)throws  Exception{
        // Encrypts the caller's string exactly as given, wraps it as {"data":...} and URL-encodes
        // it.
        Gson gson = new Gson();
        String paramswithoutn = RSAUtils.encrypt(string,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("data", paramswithoutn);
        String json2 = gson.toJson(map2);
        String enorderStatus = URLEncoder.encode(json2, "utf-8");
        return enorderStatus;
    }


    /**
     * Single handler for every tappable row. Most rows check sign-in, then either open the login
     * screen with a type tag naming the origin, or open a page whose "url" extra carries an
     * encrypted payload and the token.
     */
    @OnClick({R.id.rl_film, R.id.ll_vip_message, R.id.rl_myfilm, R.id.rl_headpicture, R.id.rl_account, R.id.memeber, R.id.rl_bill, R.id.rl_message, R.id.rl_set, R.id.rl_customer, R.id.rl_coupon, R.id.rl_integral, R.id.rl_balance, R.id.rl_commodity, R.id.img_headpicture})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()){
            // If building the parameter throws in this branch, the activity still starts, because
            // startActivity sits outside the try, but without a "url" extra.
            case R.id.rl_film://电子票夹(电影订单)
                //获取会员信息转码
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), FilmOrderActivity.class);
                    try {
                        intent.putExtra("url", "https://cinema.example/api/filmOrder/needToken/goFilmOrderPage?params="+getMemberId()+
                                "&token="+ SPUtils.getToken(getContext()));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeFilmOrder");

                    startActivity(intent);
                }

                break;

            // A tap on the avatar or its row only leads to login while signed out, and does
            // nothing when signed in.
            case R.id.rl_headpicture:
            case R.id.img_headpicture:
                if (!checkIsLogin()){
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeHeadPicture");
                    startActivity(intent);
                }

                break;
            // Like the avatar case, a tap here does something only while signed out.
            case R.id.ll_vip_message://未登录时跳转登录
                //判断是否登录
                if (!checkIsLogin()){
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeVipMessage");
                    startActivity(intent);
                }

                break;

            // Here startActivity is inside the try, so a failure to build the parameter opens
            // nothing. The coupon, points and balance branches follow the same pattern.
            case R.id.rl_account:
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), SetNickNameActivity.class);
                    try {
                        intent.putExtra("url","https://cinema.example/api/account/needToken/goAccountPage?params="+getMemberId()+
                                "&token="+SPUtils.getToken(getContext()));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeAccount");

                    startActivity(intent);
                }
                break;
            // Coupons use the phone-number payload from getPointsRsa, passed as the info
            // parameter.
            case R.id.rl_coupon://优惠券
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), CouponsActivity.class);
                    try {
                        intent.putExtra("url","https://cinema.example/api/points/needToken/couponsList?info="+getPointsRsa()+
                                "&token="+SPUtils.getToken(getContext()));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeCoupons");

                    startActivity(intent);
                }
                break;
            // The points page gets the same info payload as coupons plus type=0 in the URL, and a
            // "type" extra of "mine".
            case R.id.rl_integral://积分明细
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), PersonalPointActivity.class);
                    try {
                        intent.putExtra("url","https://cinema.example/api/points/needToken/index?info="+getPointsRsa()+"&type=0"
                                +"&token="+SPUtils.getToken(getContext()));
                        intent.putExtra("type", "mine");
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimePoints");

                    startActivity(intent);
                }
                break;
            case R.id.rl_balance://余额明细
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), BalanceActivity.class);
                    try {
                        intent.putExtra("url","https://cinema.example/api/balance/needToken/goBalancePage?params="+getMemberId()+
                                "&token="+SPUtils.getToken(getContext()));
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeBalance");

                    startActivity(intent);
                }
                break;
            // Like the film branch, the goods-order page opens even if building the parameter
            // failed, in which case it has no "url" extra.
            case R.id.rl_commodity://商品订单
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), GoodsOrderActivity.class);
                    try {
                        intent.putExtra("url", "https://cinema.example/api/goodsOrder/needToken/goGoodsOrderPage?params="+getMemberId()+
                                "&token="+ SPUtils.getToken(getContext()));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeGoodsOrder");

                    startActivity(intent);
                }

                break;



            // The movie list payload includes the stored cinema number, which
            // getMemberIdWithCinemaNum adds.
            case R.id.rl_myfilm://我的影视
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), FilmOrderListActivity.class);
                    try {
                        intent.putExtra("url", "https://cinema.example/api/mine/needToken/goMyMovieListPage?params="+getMemberIdWithCinemaNum()+
                                "&token="+ SPUtils.getToken(getContext()));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeMovieList");

                    startActivity(intent);
                }

                break;



            case R.id.memeber://会员中心
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), MemberCenterActivity.class);
                    try {
                        intent.putExtra("url", "https://cinema.example/api/memberCentre/needToken/goMemberCentrePage?params="+getMemberId()+
                                "&token="+ SPUtils.getToken(getContext()));
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeMenberCenter");

                    startActivity(intent);
                }
                break;
            case R.id.rl_bill://账单
                //判断是否登录
                if (checkIsLogin()) {
                    intent = new Intent(getContext(), BillActivity.class);
                    try {
                        intent.putExtra("url","https://cinema.example/api/bill/needToken/goBillPage?params="+getMemberId()+
                                "&token="+SPUtils.getToken(getContext()));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    intent.putExtra("type", "mimeBill");

                    startActivity(intent);
                }
                break;
            // Messages open without a sign-in check or token. When signed out, the stored id
            // defaults to 0, and that id is what gets encrypted and sent.
            case R.id.rl_message://我的消息
                intent= new Intent(getContext(),MessageH5Activity.class);
                try {
                    intent.putExtra("url", "https://cinema.example/api/mine/notice/goNotice?rsa="+getMemberIdwithPhoneType());
                    intent.putExtra("type", "mine");
                }catch (Exception e){
                    e.printStackTrace();
                }

                startActivity(intent);
                break;
            // Settings opens directly, with no sign-in check and no extras.
            case R.id.rl_set://设置
                intent = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(intent);
                break;
            // The hotline number is fetched from the server, and MyPhoneStringCallBack shows the
            // call prompt once it arrives.
            case R.id.rl_customer:
                //联系客服接口
                try {
                    initCustPhone();
                }catch (Exception e){
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles the hotline request. Errors are ignored, so a failed request shows nothing, and the
     * whole response body is treated as the phone number.
     */
    private class MyPhoneStringCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // The number is stored before the attachment check, but the prompt is shown only while
            // the fragment is still attached.
            customerPhone=response;
            if (!isAdded()) {
                return;
            }
            callMethods(customerPhone);
        }
    }
    //联系客服网络请求
    private   void initCustPhone()throws Exception{
        // The hotline request is posted with no further parameters.
        String url="https://cinema.example/api/mine/index/consumerHotline?rsa=";

        OkHttpUtils.post().url(url)
                .build().execute(new MyPhoneStringCallBack());

    }

    //我的信息网络请求
    private void initPersonalHttp() throws Exception {
        System.out.println(System.currentTimeMillis());

        // Same {"memberId":...} then {"data":...} steps as getMemberId, except the JSON is sent as
        // the request body without URL encoding, and the token goes in the query string.
        int memberID = (Integer) SPUtils.get(getContext(), "id", 0);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("memberId", String.valueOf(memberID));
        Gson gson = new Gson();
        String json1 = gson.toJson(map1);
        String paramswithoutn = RSAUtils.encrypt(json1,
                RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("data", paramswithoutn);
        String json2 = gson.toJson(map2);
        String url = "https://cinema.example/api/mine/index/needToken/getData?token="+SPUtils.getToken(getContext());
        // initOKHttp runs before every profile request.
        initOKHttp();

        // The encrypted JSON body is posted, and a new MyStringCallBack receives the outcome of
        // this request.
        OkHttpUtils.postString().url(url).content(json2).build().execute(new MyStringCallBack());
    }

    /**
     * Android 6.0 动态权限回调
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results with REQUEST_CODE_PERMISSION are acted on. verifyPermissions decides
        // between the success and failure hooks, and other request codes get only the base-class
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_CODE_PERMISSION) {
                if (verifyPermissions(grantResults)) {
                    permissionSuccess(REQUEST_CODE_PERMISSION);
                } else {
                    permissionFail(REQUEST_CODE_PERMISSION);

                }
            }

    }


    /**
     * Public entry that refetches the profile through the same path as loadData.
     */
    public void update() {

        loadData();
    }
}
