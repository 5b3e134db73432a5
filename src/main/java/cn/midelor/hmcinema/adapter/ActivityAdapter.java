/*
 * Drives a RecyclerView whose first row is a header holding a page-turning banner and five
 * shortcut tiles, followed by one picture row per entry of the activity list. Position 0 always
 * maps to the header, and every later position p reads list entry p-1. Banner and list clicks
 * first post an encrypted click record through adTotal, then open BannerInfoActivity with a
 * picture URL or a plain URL, chosen by the entry's detail show type. Four tiles check the login
 * values stored through SPUtils. When logged in, they open a page whose URL carries encrypted
 * member parameters from getMemberIdwithPhoneType plus the stored token; otherwise they open
 * LoginActivity with a type extra naming the tile.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.BirthdayActivity;
import cn.midelor.hmcinema.activity.CinemaBookingActivity;
import cn.midelor.hmcinema.activity.InviteActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MemberDayActivity;
import cn.midelor.hmcinema.activity.SignInActivity;
import cn.midelor.hmcinema.bean.ActivityBannerBean;
import cn.midelor.hmcinema.bean.ActivityBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.RoundImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ActivityAdapter extends RecyclerView.Adapter{

    /**
     * View-type codes: getItemViewType returns ACTIVITY_TOP for position 0 only, and
     * onCreateViewHolder picks the head or film layout from these values.
     */
    private static final int ACTIVITY_TOP = 1;
    private static final int ACTIVITY_LIST = 2;
    private Context context;
    private ActivityBean activityBean;
    private ActivityBannerBean activityBannerBean;
    /**
     * Each of these is overwritten whenever a holder of that kind is created or bound, so it
     * refers to the latest one rather than to a fixed row.
     */
    private ActivityFilmHolder activityFilmHolder;
    private ActivityHeadHolder activityHeadHolder;

    /**
     * Both beans are kept by reference: getItemCount and the film rows read activityBean on every
     * call, and setHead reads activityBannerBean's data list on every header bind.
     */
    public ActivityAdapter(Context context,ActivityBean activityBean,ActivityBannerBean activityBannerBean) {
        this.context = context;
        this.activityBean = activityBean;
        this.activityBannerBean = activityBannerBean;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ACTIVITY_TOP;
        } else {
            return ACTIVITY_LIST;
        }
    }

    /**
     * Counts the user as logged in only when the stored phone number and member ID are non-empty
     * and the stored int id is non-zero. The defaults "" and 0 stand for values never saved. For
     * example, a phone number with an empty member ID gives false.
     */
    private boolean checkIsLogin(){
        String phoneNumber = (String) SPUtils.get(context, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(context, "memberID", "");
        int memberId = (int) SPUtils.get(context, "id", 0);
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") |
                vipmemberID == null || memberId == 0) {
           return false;
        } else {
            return true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type other than ACTIVITY_TOP gets the film layout, so every position after 0 is a
        // picture row.
        if (viewType == ACTIVITY_TOP) {
            View view = getView(R.layout.item_activity_head,parent);
            activityHeadHolder = new ActivityHeadHolder(view);
            return activityHeadHolder;
        } else {
            View view = getView(R.layout.item_activity_film,parent);
            activityFilmHolder = new ActivityFilmHolder(view);
            return activityFilmHolder;
        }
    }

    private View getView(int view, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the item root's layout params come from
        // the parent type, while the RecyclerView still does the attaching itself.
        View view1=  LayoutInflater.from(context).inflate(view, parent,false);
        return view1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ActivityHeadHolder) {
            activityHeadHolder = (ActivityHeadHolder) holder;
            // If setHead throws, the trace is printed and the bind goes on. Listeners after the
            // failing step stay unset, for example all tile listeners when the banner data list is
            // null.
            try {
                setHead(activityHeadHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (holder instanceof ActivityFilmHolder) {
            activityFilmHolder = (ActivityFilmHolder) holder;

            // Uses position-1 because row 0 is the header, so position 3 shows list entry 2.
            // Unlike the detail and banner URLs, the picture path is appended directly after
            // "file=" with no "/". The same empty-activity image serves as placeholder and error
            // image.
            Glide.with(context)
                    .load("https://movie.cinema.example/hm-api/member/viewFile?file="+activityBean.getData().get(position-1).getPictureUrl())
                    .placeholder(R.mipmap.img_empty_activity)
                    .error(R.mipmap.img_empty_activity)
                    .into(activityFilmHolder.im_film);

            activityFilmHolder.im_film.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int type = activityBean.getData().get(position-1).getDetailShowType();
                    // The click record goes out before navigation. If encryption or posting
                    // throws, the trace is printed and the activity still starts.
                    try {
                        adTotal(String.valueOf(activityBean.getData().get(position - 1).getId()),"2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, BannerInfoActivity.class);
                    // Type 0 sends the detail path as a viewFile URL under "pictureUrl", and type
                    // 1 sends the raw detail URL under "url". Any other value adds neither extra,
                    // so only "type" reaches the activity.
                    switch (type) {
                        case 0:
                            String pictureurl = "https://movie.cinema.example/hm-api/member/viewFile?file=" + "/"+ activityBean.getData().get(position-1).getDetailUrl();
                            intent.putExtra("pictureUrl", pictureurl);
                            break;
                        case 1:
                            String url = activityBean.getData().get(position-1).getDetailUrl();
                            intent.putExtra("url", url);
                            break;
                    }
                    // Always added, so BannerInfoActivity receives the show type along with
                    // whichever URL extra was set.
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }
            });

        }

    }

    /**
     * Runs on every header bind. It hands the banner list to ConvenientBanner with
     * LocalImageHolderView as the page factory, then attaches the banner click handler and the
     * five tile listeners.
     */
    private void setHead(ActivityHeadHolder activityHeadHolder) throws Exception {

        //网络加载例子
        activityHeadHolder.cb_banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, activityBannerBean.getData());
        // Dots and 2000 ms auto-turning are set only when there are two or more pages, so a single
        // banner stays still with no indicator.
        if (activityBannerBean.getData().size() > 1) {
            activityHeadHolder.cb_banner.setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_white})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            activityHeadHolder.cb_banner.startTurning(2000);
        }
        activityHeadHolder.cb_banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index the banner list directly, with no header offset, and the
                // click record uses type "1" where list rows use "2".
                int type = activityBannerBean.getData().get(position).getDetailShowType();
                try {
                    adTotal(String.valueOf(activityBannerBean.getData().get(position).getId()),"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, BannerInfoActivity.class);
                switch (type) {
                    case 0:
                        // Banners take their target from the relation URL rather than the detail
                        // URL. It is prefixed with "/" under viewFile for type 0 and passed raw
                        // for type 1.
                        String pictureurl = "https://movie.cinema.example/hm-api/member/viewFile?file=" + "/" +  activityBannerBean.getData().get(position).getRelationUrl();
                        intent.putExtra("pictureUrl", pictureurl);
                        break;
                    case 1:
                        String url = activityBannerBean.getData().get(position).getRelationUrl();
                        intent.putExtra("url", url);
                        break;
                }
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

        // Logged-in users open the sign-in page. Others are sent to login with "activitySign" as
        // the type extra.
        activityHeadHolder.ll_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    Intent activeIntent = new Intent(context, SignInActivity.class);
                    try {
                        // The params value is already URL-encoded by getMemberIdwithPhoneType. If
                        // building it throws, the activity still starts, but without a "url"
                        // extra.
                        activeIntent.putExtra("url", "https://movie.cinema.example/hm-api/signIn"+"/needToken/goSignInPage.do"+"?params="+getMemberIdwithPhoneType()+"&token="+SPUtils.getToken(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(activeIntent);
                } else {
                    Intent headPictureIntent = new Intent(context, LoginActivity.class);
                    headPictureIntent.putExtra("type", "activitySign");
                    context.startActivity(headPictureIntent);
                }
            }
        });

        // Follows the same login check and URL pattern as sign-in, for the invite page, with
        // "activityInvite" as the login type.
        activityHeadHolder.ll_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    Intent intiveIntent = new Intent(context, InviteActivity.class);
                    try {
                        intiveIntent.putExtra("url", "https://movie.cinema.example/hm-api/invite" +"/needToken/goInvitePage.do"+"?params="+getMemberIdwithPhoneType()+"&token="+SPUtils.getToken(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(intiveIntent);
                } else {
                    Intent headPictureIntent = new Intent(context, LoginActivity.class);
                    headPictureIntent.putExtra("type", "activityInvite");
                    context.startActivity(headPictureIntent);
                }

            }
        });

        // The only tile with no login check. Its URL carries no member parameters or token.
        activityHeadHolder.ll_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent memberdayIntent = new Intent(context, MemberDayActivity.class);
                memberdayIntent.putExtra("url", "https://movie.cinema.example/hm-api/activity/memberDay");
                context.startActivity(memberdayIntent);
            }
        });

        // Same login-gated pattern, for the birthday page, with "activityBirthday" as the login
        // type.
        activityHeadHolder.ll_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    Intent birthdayIntent = new Intent(context, BirthdayActivity.class);
                    try {
                        birthdayIntent.putExtra("url", "https://movie.cinema.example/hm-api/activity"+"/needToken/birthDay"+"?params="+getMemberIdwithPhoneType()+"&token="+SPUtils.getToken(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(birthdayIntent);
                } else {
                    Intent headPictureIntent = new Intent(context, LoginActivity.class);
                    headPictureIntent.putExtra("type", "activityBirthday");
                    context.startActivity(headPictureIntent);
                }
            }
        });

        // Same login-gated pattern, for the booking page, with "activityCinemaBooking" as the
        // login type.
        activityHeadHolder.ll_cinema_booking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    Intent cinemaBookingIntent = new Intent(context, CinemaBookingActivity.class);
                    try {
                        cinemaBookingIntent.putExtra("url", "https://movie.cinema.example/hm-api/booking" +"/needToken/goBookingPage"+"?params="+getMemberIdwithPhoneType()+"&token="+SPUtils.getToken(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(cinemaBookingIntent);
                } else {
                    Intent headPictureIntent = new Intent(context, LoginActivity.class);
                    headPictureIntent.putExtra("type", "activityCinemaBooking");
                    context.startActivity(headPictureIntent);
                }

            }
        });
    }

    private void initActiveHttp(int id,String url, int TAG) throws Exception {
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(id));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String,String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data",paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils
                .postString()
                .url(url)
                .id(TAG)
                .content(params)
                .build()
                .execute(new MyActiveCallBack());
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header. Three list entries give 4 rows, and a null bean or null
        // list still gives 1, the header alone.
        return activityBean != null && activityBean.getData() != null ? activityBean.getData().size()+1 : 1;
    }

    /**
     * Holds the single rounded picture view of a list row. Its click listener is replaced on each
     * bind.
     */
    class ActivityFilmHolder extends RecyclerView.ViewHolder {

        public RoundImageView im_film;

        public ActivityFilmHolder(View itemView) {
            super(itemView);
            im_film = (RoundImageView)itemView.findViewById(R.id.im_film);
        }
    }


    /**
     * Caches the banner and the five tile containers that setHead wires up.
     */
    class ActivityHeadHolder extends RecyclerView.ViewHolder {

        public ConvenientBanner cb_banner;
        public RelativeLayout ll_sign_in;
        public RelativeLayout ll_invite;
        public RelativeLayout ll_vip;
        public RelativeLayout ll_birthday;
        public RelativeLayout ll_cinema_booking;

        public ActivityHeadHolder(View itemView) {
            super(itemView);
            cb_banner = (ConvenientBanner)itemView.findViewById(R.id.cb_banner);
            ll_sign_in = (RelativeLayout)itemView.findViewById(R.id.ll_sign_in);
            ll_invite = (RelativeLayout)itemView.findViewById(R.id.ll_invite);
            ll_vip = (RelativeLayout)itemView.findViewById(R.id.ll_vip);
            ll_birthday = (RelativeLayout)itemView.findViewById(R.id.ll_birthday);
            ll_cinema_booking = (RelativeLayout)itemView.findViewById(R.id.ll_cinema_booking);
        }
    }

    class FilmMessageHolder extends RecyclerView.ViewHolder {

        public RoundImageView im_film;

        public FilmMessageHolder(View itemView) {
            super(itemView);
            im_film = (RoundImageView)itemView.findViewById(R.id.im_film);
        }
    }



    /**
     * Result callback for the encrypted posts. Neither method acts on the response or error, so a
     * post's outcome leaves the adapter unchanged.
     */
    private class MyActiveCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

        }
    }


    /**
     * ConvenientBanner gets one instance per page from createHolder. createView builds the
     * ImageView, and UpdateUI later loads that page's picture into it. The field links the two
     * calls, so UpdateUI relies on createView having run on the same instance.
     */
    public class LocalImageHolderView implements Holder<ActivityBannerBean.DataBean> {

        private ImageView imageView;
        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each picture to fill the whole page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, final ActivityBannerBean.DataBean banner){
            // The banner picture path gets a "/" after "file=", unlike list-row pictures. The
            // empty-banner image serves as both placeholder and error image.
            Glide.with(context)
                    .load("https://movie.cinema.example/hm-api/member/viewFile?file="+ "/"+banner.getPictureUrl())
                    .placeholder(R.mipmap.img_empty_banner)
                    .error(R.mipmap.img_empty_banner)
                    .into(imageView);
        }
    }

    /**
     * Builds the JSON {clickId, type}, RSA-encrypts it with PKCS1 padding, and wraps the
     * ciphertext as {"data": ...}. It then posts that as a JSON string. A failure before sending
     * is thrown to the caller, which prints it.
     */
    private void adTotal(String clickId, String type) throws Exception {
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("clickId", clickId);
        jsonMap.put("type", type);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        // Tabs, newlines and carriage returns are stripped from the encrypted text, so the value
        // sits on one line inside the JSON body.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String,String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data",paramswithoutn);
        String params = gson.toJson(jsonforRequset);

        // The shared OkHttpUtils client is reset to the one from GetOkHttpClient before each post.
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils
                .postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://movie.cinema.example/hm-api//advert/saveClickNum.do")
                .content(params)
                .build()
                .execute(new MyActiveCallBack());
    }

    /**
     * Builds {"memberId", "phoneType": "1"} from the stored id and encrypts it the same way
     * adTotal does. It then wraps it as {"data": ...} and URL-encodes the whole JSON as UTF-8. The
     * id falls back to 0 when nothing is stored, but the callers use this only after checkIsLogin
     * has required a non-zero id.
     */
    private String getMemberIdwithPhoneType() throws Exception {
        int id = (int) SPUtils.get(context, "id", 0);
        Map<String,String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(id));
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String,String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data",paramswithoutn);

        // Encoding is needed because the JSON's quotes and braces, and any reserved characters in
        // the ciphertext, would otherwise break the query string after "params=".
        String s =URLEncoder.encode(gson.toJson(jsonforRequset),"utf-8");
        return s;
    }
}
