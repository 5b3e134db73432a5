/*
 * Builds a two-row cinema screen. Row 0 is a header with the cinema's name, address, phone, a
 * feature list and action buttons. Row 1 is a cover-flow pager of the cinema's films, with the
 * current film's name, runtime, type, actors and a list of showings. The row opens on the film
 * whose code matches filmCode, and each swipe re-renders those texts and swaps in a new
 * CinemaNormalAdapter for the page under the swipe. Several buttons, and a tap on a poster, first
 * build a small JSON map from SPUtils values, RSA-encrypt it under a fixed public key, strip line
 * breaks and URL-encode it into a query parameter before starting another activity. Address taps
 * geocode the address asynchronously before the map opens, and phone taps pass through a confirm
 * dialog that dims the window.
 */
package cn.midelor.hmcinema.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.CinemaDetailActivity;
import cn.midelor.hmcinema.activity.CinemaVFActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MapLocationActivity;
import cn.midelor.hmcinema.activity.MovieDetiailActivity;
import cn.midelor.hmcinema.activity.RechargeActivity;
import cn.midelor.hmcinema.bean.CinemaSelectBean;
import cn.midelor.hmcinema.bean.FilmSelectBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.dialog.PromptDialog;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.DecoratorViewPager;
import cn.midelor.hmcinema.view.RoundImageView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @描述: 影院选片Adapter.
 */

public class FilmSelectRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * call() casts this to Activity for the window and the dialog, so the adapter must be built
     * with an Activity context.
     */
    private Context context;
    private List<FilmSelectBean.CinemaHead> cinemaHeadList;
    private static int filmNum = 0;
    private static int dateNum = 0;
    /**
     * getItemViewType returns CINEMA_HEAD for position 0 and CINEMA_FILM for every other position.
     */
    private static final int CINEMA_HEAD = 0;
    private static final int CINEMA_FILM = 1;
    private static final int CINEMA_BOTTOM = 2;
    /**
     * These hold the holder most recently made by onCreateViewHolder. The bind code works on the
     * holder passed in, not on these fields.
     */
    private CinemaHeadViewHolder cinemaHeadViewHolder;
    private CinemaFilmViewHolder cinemaFilmViewHolder;
    private CinemaBottomViewHolder cinemaBottomViewHolder;
    private List<FilmSelectBean.CinemaDate> cinemaDatelist;
    private List<FilmSelectBean.CinemaVip> cinemaViplist;
    /**
     * Source of everything shown: the cinema record feeds the header, and the film list is indexed
     * by position in the pager, the texts and the showing adapters.
     */
    private CinemaSelectBean cinemaBean;
    /**
     * Replaced in the constructor, on every bind of the film row and on each scroll refresh, so it
     * belongs to the film rendered last.
     */
    private CinemaNormalAdapter cinemaNormalAdapter;
    private static List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean> filmData;
    private static List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> seatData;
    /**
     * Code of the film to open on; getPosition turns it into an index in the film list.
     */
    private String filmCode;
    /**
     * Bound to the thread that creates the adapter. Page-scroll refreshes are posted through it
     * instead of running inside the scroll callback.
     */
    private Handler mhandler = new Handler();

    public FilmSelectRecyAdapter(Context context, List<FilmSelectBean.CinemaHead> cinemaHeadList, CinemaSelectBean cinemaBean, List<FilmSelectBean.CinemaDate> cinemaDatelist, List<FilmSelectBean.CinemaVip> cinemaViplist, String filmCode) {
        this.context = context;
        this.cinemaHeadList = cinemaHeadList;
        this.cinemaBean = cinemaBean;
        this.cinemaDatelist = cinemaDatelist;
        this.cinemaViplist = cinemaViplist;
        this.filmCode = filmCode;
        // Builds a first showings adapter for the film matching filmCode before any row is bound.
        initData(getPosition(filmCode, cinemaBean));
    }

    /**
     * The parameter hides the static filmNum field; the value goes only to the new
     * CinemaNormalAdapter.
     */
    void initData(int filmNum) {
        cinemaNormalAdapter = new CinemaNormalAdapter(context, cinemaBean, filmNum);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount returns 2, so position 1 is the only film row.
        if (position == 0) {
            return CINEMA_HEAD;
        } else {
            return CINEMA_FILM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CINEMA_HEAD) {
            // Both layouts are inflated through getView, which attaches nothing, so the
            // RecyclerView adds the views itself.
            View view = getView(R.layout.item_filmselect_head, parent);
            cinemaHeadViewHolder = new CinemaHeadViewHolder(view);
            return cinemaHeadViewHolder;
        } else {
            View view = getView(R.layout.item_filmselect_mid, parent);
            cinemaFilmViewHolder = new CinemaFilmViewHolder(view);
            return cinemaFilmViewHolder;
        }
    }

    // 根据filmCode得到影片在影片列表里面的position
    int getPosition(String filmCode, CinemaSelectBean cinemaBean) {
        // The loop does not stop at a match, so the last matching index wins: codes [A, B, A] with
        // filmCode A give 2. An empty list or no match leaves -1.
        int position = -1;
        for (int i = 0; i < cinemaBean.getData().getFilmList().size(); i++) {
            if (filmCode.equals(cinemaBean.getData().getFilmList().get(i).getFilmCode())) {
                position = i;
            }
        }
        return position;
    }

    //   解析itemview
    private View getView(int layoutId, ViewGroup parent) {
        // attachToRoot is false, so the parent supplies layout params but the RecyclerView still
        // adds the view when it needs it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return itemView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CinemaHeadViewHolder) {
            CinemaHeadViewHolder cinemaHeadViewHolder = (CinemaHeadViewHolder) holder;
            setHead(cinemaHeadViewHolder);
        } else if (holder instanceof CinemaFilmViewHolder) {
            final CinemaFilmViewHolder cinemaFilmViewHolder = (CinemaFilmViewHolder) holder;
            // rl_show is declared as a PagerContainer, and the pager inside it is cast to
            // DecoratorViewPager.
            final PagerContainer container = (PagerContainer) cinemaFilmViewHolder.rl_show;
            DecoratorViewPager pager = ((DecoratorViewPager) container.getViewPager());
            // A new pager adapter is made on every bind, with one page per film in cinemaBean.
            MyPagerAdapter adapter = new MyPagerAdapter();
            pager.setAdapter(adapter);
            // The offscreen limit equals the film count, so every poster page stays instantiated
            // and the side pages of the cover flow are already there while sliding.
            pager.setOffscreenPageLimit(adapter.getCount());
            //      clipchildren = false,即为不剪切子视图，这样就能完成左右两个item可见
            pager.setClipChildren(false);
            // CoverFlow scales the side pages by 0.3, with no margin, spacing or Y rotation.
            new CoverFlow.Builder()
                    .with(pager)
                    .scale(0.3f)
                    .pagerMargin(0f)
                    .spaceSize(0f)
                    .rotationY(0f)
                    .build();
            // Each bind replaces the listener that an earlier bind of the same holder registered
            // on this pager.
            if (cinemaFilmViewHolder.pageChangeListener != null) {
                pager.removeOnPageChangeListener(cinemaFilmViewHolder.pageChangeListener);
            }
            cinemaFilmViewHolder.pageChangeListener = new ViewPager.OnPageChangeListener() {
                private int index = 0;

                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Actors are shown as the first two space-separated names joined by a
                            // comma. "A B C" becomes "A,B"; "A " splits into one element and shows
                            // "A"; null, or a value with no space, shows an empty string.
                            String actor = cinemaBean.getData().getFilmList().get(position).getActorInfo();
                            StringBuffer sb = new StringBuffer();
                            if (actor != null && actor.contains(" ")) {
                                String actorArray[] = actor.split(" ");
                                if (actorArray.length >= 2) {
                                    sb.append(actorArray[0]).append(",").append(actorArray[1]);
                                } else {
                                    sb.append(actorArray[0]);
                                }
                            }
                            String actorShow = sb.toString();
                            cinemaFilmViewHolder.tv_recyfilmname.setText(cinemaBean.getData().getFilmList().get(position).getFilmName());
                            cinemaFilmViewHolder.tv_recyfilmmessage.setText(cinemaBean.getData().getFilmList().get(position).getRunning_time() + "分钟 | " + cinemaBean.getData().getFilmList().get(position).getFilm_type());
                            cinemaFilmViewHolder.tv_recyautor.setText(actorShow);
                            // A new adapter for this position replaces the showing list, so the
                            // tickets shown match the film now under the swipe.
                            cinemaNormalAdapter = new CinemaNormalAdapter(context, cinemaBean, position);
                            cinemaFilmViewHolder.recy_tickets.setAdapter(cinemaNormalAdapter);
                        }
                    });
                }

                @Override
                public void onPageSelected(int position) {
                    index = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            // The listener is added before setCurrentItem, so the animated jump to the starting
            // film also runs the scroll refresh.
            pager.addOnPageChangeListener(cinemaFilmViewHolder.pageChangeListener);
            // The index comes from filmCode, not from the pager's current page, so each rebind
            // goes back to the starting film.
            int position1 = getPosition(filmCode, cinemaBean);
            pager.setCurrentItem(position1, true);
            // Fills the texts at once for the starting film, with the same actor formatting as the
            // scroll refresh, so the row shows content before any scroll event.
            String actor = cinemaBean.getData().getFilmList().get(getPosition(filmCode, cinemaBean)).getActorInfo();
            StringBuffer sb = new StringBuffer();
            if (actor != null && actor.contains(" ")) {
                String actorArray[] = actor.split(" ");
                if (actorArray.length >= 2) {
                    sb.append(actorArray[0]).append(",").append(actorArray[1]);
                } else {
                    sb.append(actorArray[0]);
                }
            }
            String actorShow = sb.toString();
            cinemaFilmViewHolder.tv_recyfilmname.setText(cinemaBean.getData().getFilmList().get(getPosition(filmCode, cinemaBean)).getFilmName());
            cinemaFilmViewHolder.tv_recyfilmmessage.setText(cinemaBean.getData().getFilmList().get(getPosition(filmCode, cinemaBean)).getRunning_time() + "分钟 | " + cinemaBean.getData().getFilmList().get(getPosition(filmCode, cinemaBean)).getFilm_type());
            cinemaFilmViewHolder.tv_recyautor.setText(actorShow);
            // Vertical layout manager for the showings list. It is set only here; the scroll
            // refresh swaps only the adapter.
            LinearLayoutManager ms = new LinearLayoutManager(context);
            ms.setOrientation(LinearLayoutManager.VERTICAL);
            cinemaFilmViewHolder.recy_tickets.setLayoutManager(ms);
            cinemaNormalAdapter = new CinemaNormalAdapter(context, cinemaBean, getPosition(filmCode, cinemaBean));
            cinemaFilmViewHolder.recy_tickets.setAdapter(cinemaNormalAdapter);
        }
    }

    //    打开影片详情页
    private void filmMessageHttp(int position) throws Exception {
        // Builds the film-detail request: the stored member id (0 when absent), fixed saled and
        // phoneType values of "1", and the tapped film's id, serialised by Gson.
        Gson gson;
        int id = (int) SPUtils.get(context, "id", 0);
        String filmID = String.valueOf(cinemaBean.getData().getFilmList().get(position).getFilmId());
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("saled", String.valueOf(1));
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("filmID", filmID);
        jsonMap.put("phoneType", "1");

        gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String pKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        PublicKey publicKey = RSAUtils.getPublicKey(pKey);
        // RSA with PKCS#1 padding. Tabs and line breaks in the encrypted text are removed so it
        // forms one token, which is then URL-encoded as UTF-8 for the query string.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, publicKey, "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        String wbURL = "https://api.cinema.example/hm-api/film/getFilmDetail.do?params=" + enparams;
        // The detail activity gets the finished request address plus the tapped film's poster
        // address, name and actor info.
        Intent movieIntent = new Intent(context, MovieDetiailActivity.class);
        movieIntent.putExtra("url", wbURL);
        movieIntent.putExtra("picurl", cinemaBean.getData().getFilmList().get(position).getPicture_url());
        movieIntent.putExtra("filmname", cinemaBean.getData().getFilmList().get(position).getFilmName());
        movieIntent.putExtra("description", cinemaBean.getData().getFilmList().get(position).getActorInfo());
        context.startActivity(movieIntent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setVip(CinemaVipViewHolder cinemaVipViewHolder) {
        // Only the first entry of cinemaViplist is read. The VIP drawable is used as background
        // when isVip equals "是"; otherwise a color resource is loaded as the background drawable.
        cinemaVipViewHolder.tv_limit.setText(cinemaViplist.get(0).getLimits());
        if (cinemaViplist.get(0).getIsVip().equals("是")) {
            cinemaVipViewHolder.tv_filmvip.setBackground(ContextCompat.getDrawable(context, R.drawable.filmselect_vip));
        } else {
            cinemaVipViewHolder.tv_filmvip.setBackground(ContextCompat.getDrawable(context, R.color.activity_filmselect_vip));
        }
    }

    // IsLogin
    private boolean checkIsLogin() {
        // Logged in means all three stored values are present: a non-empty phone number, a
        // non-empty member id string and a non-zero numeric id. The empty string and 0 are the
        // defaults passed in for missing keys.
        String phoneNumber = (String) SPUtils.get(context, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(context, "memberID", "");
        int memberId = (int) SPUtils.get(context, "id", 0);
        return (!phoneNumber.equals("") && phoneNumber != null) &&
                (!vipmemberID.equals("") && vipmemberID != null) &&
                (memberId != 0);
    }

    private void setHead(CinemaHeadViewHolder cinemaHeadViewHolder) {
        final String cinemaName = cinemaBean.getData().getCinema().getCinemaName();
        cinemaHeadViewHolder.tv_cinemaname.setText(cinemaName);

        // Horizontal list of the cinema's feature entries. Vertical scrolling is turned off so it
        // does not compete with the outer vertical list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Declared final so the phone click listener can capture it.
        final String phone = cinemaBean.getData().getCinema().getCinemaTel();
        cinemaHeadViewHolder.recy_cinemoode.setLayoutManager(linearLayoutManager);
        CinemaModeAdapter cinemaModeAdapter = new CinemaModeAdapter(context, cinemaBean.getData().getCinema());
        cinemaHeadViewHolder.recy_cinemoode.setAdapter(cinemaModeAdapter);
        cinemaHeadViewHolder.tv_cinemaaddress.setText(cinemaBean.getData().getCinema().getCinemaAddress());
        cinemaHeadViewHolder.tv_cinemaphone.setText(phone);
        // 去往高德地图
        cinemaHeadViewHolder.rl_cinemaAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read again at click time and geocoded. The map opens only after
                // the asynchronous lookup returns a match.
                String address = cinemaBean.getData().getCinema().getCinemaAddress();
                GeocodeSearch(address);
            }
        });
        cinemaHeadViewHolder.rl_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the recharge page with encrypted member params and the
                // stored token. Others go to login with type "shopRecharge". If building the
                // params throws, the trace is printed and the recharge activity still starts,
                // without a url extra.
                if(checkIsLogin()){
                    Intent rechargeIntent = new Intent(context, RechargeActivity.class);
                    try {
                        rechargeIntent.putExtra("url", "https://api.cinema.example/hm-api//balance/needToken/goRechargePageByApp?params="+ getMemberId()+"&token="+SPUtils.getToken(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    context.startActivity(rechargeIntent);
                }else{
                    Intent shopRechargeIntent =new Intent(context, LoginActivity.class);
                    shopRechargeIntent.putExtra("type","shopRecharge");
                    context.startActivity(shopRechargeIntent);
                }

            }
        });
        cinemaHeadViewHolder.rl_cinemavf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // afterRsa and the whole intent setup share one try, so any failure in encryption
                // or encoding prints the trace and skips opening the goods page.
                try {
                    Intent vfIntent = new Intent(context, CinemaVFActivity.class);
                    vfIntent.putExtra("vfUrl", "https://api.cinema.example/hm-api/goods/index?params=" + afterRsa());
                    vfIntent.putExtra("type", "goods");
                    vfIntent.putExtra("cinemaName", cinemaName);
                    context.startActivity(vfIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //拨打电话
        cinemaHeadViewHolder.rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call(phone);

            }
        });
        cinemaHeadViewHolder.rl_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request uses the stored cinema number and phone number, which are empty
                // strings when missing, plus phoneType "1".
                Map<String, String> jsonMap = new HashMap<>();
                Gson gson = new Gson();
                jsonMap.put("cinemaNumber", (String) SPUtils.get(context, "cinemaNumber", ""));
                jsonMap.put("phoneNumber", (String) SPUtils.get(context, "phoneNumber", ""));
                jsonMap.put("phoneType", "1");
                String jsonRequest = gson.toJson(jsonMap);
                String jsonafterRsa = null;
                try {
                    jsonafterRsa = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Line breaks are stripped before URL-encoding, as with the other encrypted
                // parameters.
                String s = jsonafterRsa.replaceAll("[\\t\\n\\r]", "");
                try {
                    String enparams = URLEncoder.encode(s, "utf-8");
                    Intent msgdetailIntent = new Intent(context, CinemaDetailActivity.class);
                    msgdetailIntent.putExtra("url", "https://api.cinema.example/hm-api/film/getCinemaDetail.do?params=" + enparams);
                    // The cinema name is saved to SPUtils as well as passed as an extra to the
                    // detail page.
                    SPUtils.put(context, "cinemaName", cinemaBean.getData().getCinema().getCinemaName());
                    msgdetailIntent.putExtra("cinemaName", cinemaBean.getData().getCinema().getCinemaName());
                    context.startActivity(msgdetailIntent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Geocodes the given address with the AMap geocoder and, on a match, opens MapLocationActivity
     * with its coordinates. The same text serves as both the address and the city that limits the
     * search.
     */
    public void GeocodeSearch(final String city) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Only result code 0 with a non-empty address list goes on; any other outcome
                // leaves the screen unchanged.
                if (i == 0) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        String s = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:" + address.getFormatAddress();
                        // Only the first match is used. The coordinates are narrowed to float,
                        // which keeps about seven significant digits, and are sent as one
                        // "lat,lon" string along with the original address text.
                        LatLonPoint latLongPoint = address.getLatLonPoint();

                        float Lat = (float) latLongPoint.getLatitude();
                        float Lon = (float) latLongPoint.getLongitude();
                        Log.d("111", Double.toString(Lat));

                        Intent intent = new Intent(context, MapLocationActivity.class);
                        intent.putExtra("address", Lat + "," + Lon);
                        intent.putExtra("realAddress", city);
                        context.startActivity(intent);
                    }
                }
            }
        });
//      地址,城市,限制地址就城市.
        GeocodeQuery query = new GeocodeQuery(city, city);
//      异步
        geocodeSearch.getFromLocationNameAsyn(query);
    }

    /**
     * Encrypts {"memberId": id}, with id 0 when none is stored. Unlike afterRsa, it wraps the
     * encrypted text as {"data": ...} and URL-encodes that whole JSON object, giving the params
     * value for the recharge page.
     */
    private String getMemberId() throws Exception {
        Gson gson;
        int id = (int) SPUtils.get(context, "id", 0);

        Map<String, String> jsonMap = new HashMap<>();
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(id));
        gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String pKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        PublicKey publicKey = RSAUtils.getPublicKey(pKey);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, publicKey, "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        jsonforRequset.put("data", paramswithoutn);
        String enparams = URLEncoder.encode((gson.toJson(jsonforRequset)), "utf-8");
        return enparams;
    }

    /**
     * Encrypts the stored cinema id (an empty string when absent) with flag "1". Only the
     * encrypted text is URL-encoded, with no data wrapper.
     */
    private String afterRsa() throws Exception {
        Gson gson;
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaId", (String) SPUtils.get(context, "cinemaID", ""));
        jsonMap.put("flag", "1");
        gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String pKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        PublicKey publicKey = RSAUtils.getPublicKey(pKey);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, publicKey, "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    //异步请求http
    private void initOkHttp(String session_no, String pSession_no, String url, int Tag) throws Exception {
        // Sends a one-entry map {pSession_no: session_no}, encrypted and wrapped as {"data": ...},
        // as a JSON POST body. Tag becomes the request id that MyStringCallBack switches on.
        Gson gson;
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put(pSession_no, session_no);
        gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
//      公钥加密
        String pKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB";
        PublicKey publicKey = RSAUtils.getPublicKey(pKey);
        String paramswithoutn = RSAUtils.encrypt((jsonRequest), publicKey, "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        // The shared client is set before the request is built, so the POST goes through
        // GetOkHttpClient's client.
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
//      异步post
        OkHttpUtils
                .postString()
                .url(url)
                .id(Tag)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params)
                .build()
                .execute(new FilmSelectRecyAdapter.MyStringCallBack());
    }

    /**
     * Turns network results into sessionHandler messages: what=0 for any error, and what=1 only
     * for a response whose request id is 1. Responses with other ids send nothing.
     */
    public class MyStringCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
//      请求异常回调
            Message msg = new Message();
            msg.what = 0;
            sessionHandler.sendMessage(msg);
        }

        @Override
        public void onResponse(String response, int id) {
            switch (id) {
                case 1:
                    Message msg = new Message();
                    msg.what = 1;
                    sessionHandler.sendMessage(msg);
                    break;
            }
        }

    }

    Handler sessionHandler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }
    };

    private void call(String phone) {
        // Dims the host window to half opacity while the dialog is up. Each dialog button
        // dismisses it and sets alpha back to 1, so the dimming lasts only as long as the dialog.
        WindowManager.LayoutParams lp2 = ((Activity) context).getWindow().getAttributes();
        lp2.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp2);
        final PromptDialog oneDialog = new PromptDialog((Activity) context,
                "是否拨打电话", phone, "确认", "取消");
        oneDialog.setCanceledOnTouchOutside(false);
        oneDialog.show();
        oneDialog.setClicklistener(new PromptDialog.ClickListenerInterface() {
            @Override
            public void doCancle() {
                oneDialog.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission. The number comes from the outer method's parameter.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ((Activity) context).startActivity(intent);
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }

            @Override
            public void doConfirm() {
                oneDialog.dismiss();
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        // With no cancel by back key or outside touch, only the two buttons can close the dialog,
        // and both restore the window alpha.
        oneDialog.setCancelable(false);
    }

    @Override
    public int getItemCount() {
        // Always two rows: the header and the film row.
        return 2;
    }

    public void setPixelsColor(int resourceId, RecyclerView recyclerView) {
    }

    //    头部holder
    static class CinemaHeadViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cinemaname;
        public TextView tv_filmmodeone;
        public TextView tv_filmmodetwo;
        public TextView tv_filmmodethree;
        public TextView tv_cinemaaddress;
        public TextView tv_cinemaphone;
        public TextView tv_promote;
        public TextView tv_promotefilm;
        public RecyclerView recy_cinemoode;
        public RelativeLayout rl_cinemavf;
        public RelativeLayout rl_phone;
        public RelativeLayout rl_arrow;
        public FrameLayout rl_vip;
        public RelativeLayout rl_cinemaAddress;

        /**
         * Every header view is looked up once here, so setHead only sets values and listeners.
         */
        public CinemaHeadViewHolder(View itemView) {
            super(itemView);
            tv_cinemaname = (TextView) itemView.findViewById(R.id.tv_cinemaname);
            tv_filmmodeone = (TextView) itemView.findViewById(R.id.tv_filmmodeone);
            tv_filmmodetwo = (TextView) itemView.findViewById(R.id.tv_filmmodetwo);
            tv_filmmodethree = (TextView) itemView.findViewById(R.id.tv_filmmodethree);
            tv_cinemaaddress = (TextView) itemView.findViewById(R.id.tv_cinemaaddress);
            tv_cinemaphone = (TextView) itemView.findViewById(R.id.tv_cinemaphone);
            tv_promote = (TextView) itemView.findViewById(R.id.tv_promote);
            tv_promotefilm = (TextView) itemView.findViewById(R.id.tv_promotefilm);
            recy_cinemoode = (RecyclerView) itemView.findViewById(R.id.recy_cinemoode);
            rl_cinemavf = (RelativeLayout) itemView.findViewById(R.id.rl_cinemavf);
            rl_phone = (RelativeLayout) itemView.findViewById(R.id.rl_phone);
            rl_arrow = (RelativeLayout) itemView.findViewById(R.id.rl_arrow);
            rl_vip = (FrameLayout) itemView.findViewById(R.id.rl_vip);
            rl_cinemaAddress = (RelativeLayout) itemView.findViewById(R.id.rl_cinemaAddress);
        }
    }

    //    vip holder
    class CinemaVipViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_filmvip;
        public TextView tv_limit;
        public TextView handlevip;
        public TextView handlevip2;
        public ImageView img_arrowtoright;

        /**
         * Holds the views that setVip fills from the first VIP entry.
         */
        public CinemaVipViewHolder(View itemView) {
            super(itemView);
            tv_filmvip = (TextView) itemView.findViewById(R.id.tv_filmvip);
            tv_limit = (TextView) itemView.findViewById(R.id.tv_limit);
            handlevip = (TextView) itemView.findViewById(R.id.handlevip);
            handlevip2 = (TextView) itemView.findViewById(R.id.handlevip2);
            img_arrowtoright = (ImageView) itemView.findViewById(R.id.img_arrowtoright);
        }
    }

    //    影片holder
    class CinemaFilmViewHolder extends RecyclerView.ViewHolder {
        public PagerContainer rl_show;
        public TextView tv_recyfilmname;
        public TextView tv_recyfilmmessage;
        public TextView tv_recyautor;
        public RecyclerView recy_tickets;
        /**
         * Remembers the listener this holder last added, so the next bind can remove it from the
         * pager before adding a new one.
         */
        public ViewPager.OnPageChangeListener pageChangeListener;

        public CinemaFilmViewHolder(View itemView) {
            super(itemView);
            rl_show = (PagerContainer) itemView.findViewById(R.id.rl_show);
            tv_recyfilmname = (TextView) itemView.findViewById(R.id.tv_recyfilmname);
            tv_recyfilmmessage = (TextView) itemView.findViewById(R.id.tv_recyfilmmessage);
            tv_recyautor = (TextView) itemView.findViewById(R.id.tv_recyautor);
            recy_tickets = (RecyclerView) itemView.findViewById(R.id.recy_tickets);
        }
    }

    //    底部holder
    class CinemaBottomViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recy_tickets;

        public CinemaBottomViewHolder(View itemView) {
            super(itemView);
            recy_tickets = (RecyclerView) itemView.findViewById(R.id.recy_tickets);
        }
    }

    //    场次holder
    class CinemaNormalViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_timestart;
        public TextView tv_timeend;
        public TextView tv_filmmode;
        public TextView tv_filmhall;
        public TextView tv_odds;
        public TextView tv_newprice;
        public TextView tv_oldprice;
        public LinearLayout btn_buytickets;

        public CinemaNormalViewHolder(View itemView) {
            super(itemView);
            tv_timestart = (TextView) itemView.findViewById(R.id.tv_timestart);
            tv_timeend = (TextView) itemView.findViewById(R.id.tv_timeend);
            tv_filmmode = (TextView) itemView.findViewById(R.id.tv_filmmode);
            tv_filmhall = (TextView) itemView.findViewById(R.id.tv_filmhall);
            tv_odds = (TextView) itemView.findViewById(R.id.tv_odds);
            tv_newprice = (TextView) itemView.findViewById(R.id.tv_newprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            btn_buytickets = (LinearLayout) itemView.findViewById(R.id.btn_buytickets);
        }
    }

    //    viewpager适配器
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per film, in film-list order, matching the indices that the scroll refresh
            // and getPosition use.
            return cinemaBean.getData().getFilmList().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view as its key, so identity comparison
            // finds the page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated with a null parent, so the container's default layout params apply instead
            // of those in the layout's root.
            View view = LayoutInflater.from(context).inflate(R.layout.padapter_main_banner, null);
            RoundImageView imageView = (RoundImageView) view.findViewById(R.id.img_main_banner_content);
//       加载网络图片
            Glide.with(((Context) context)).load(cinemaBean.getData().getFilmList().get(position).getPicture_url()).placeholder(R.mipmap.img_empty_film_select).error(R.mipmap.img_empty_film_select).into(imageView);
            // Each page gets its own click handler holding its index; a tap opens the film detail
            // page through filmMessageHttp.
            imageView.setOnClickListener(new ImageClick(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added, keyed by the same object.
            container.removeView((View) object);
        }

        public class ImageClick implements View.OnClickListener {
            /**
             * Fixed when the page is built, so a tap always refers to the film this page shows.
             */
            private int position;

            public ImageClick(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Encryption or encoding failures are printed, and the detail page is not opened.
                try {
                    filmMessageHttp(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
