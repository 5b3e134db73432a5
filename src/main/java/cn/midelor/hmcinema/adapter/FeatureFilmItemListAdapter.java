/*
 * Binds one session's film list into RecyclerView rows, each showing poster, name, thumbnail text,
 * actors, want-to-see count, a strip of mode tags and an action button whose role follows the
 * film's salable code. Tapping the poster or the info block builds an encrypted detail URL and
 * opens it in MovieDetiailActivity. For salable films coded 2, a logged-in user can toggle
 * want-to-see. The toggle updates the row text and the bean, rebinds the row, then sends an
 * encrypted POST whose callback can undo the bean change by film id. The session bean's film list
 * is changed in place and is shared by binding, click handlers and network callbacks.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.CineSelect;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.MovieDetiailActivity;
import cn.midelor.hmcinema.bean.FeatureFilmBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.utils.CheckLoginUtils;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The row count and every bound value come from featureFilmBean.getFilmList(), indexed by adapter
 * position, so that list is the adapter's only data source.
 */
public class FeatureFilmItemListAdapter extends RecyclerView.Adapter<FeatureFilmItemListAdapter.ViewHolder> {

    private Context context;
    /**
     * Click handlers and MyWanerSeeStringCallBack write isWannaSee and wannaSeeNumber back into
     * this session's films, so later rebinds show the changed values.
     */
    private FeatureFilmBean.DataBean.SessionListBean featureFilmBean;

    public FeatureFilmItemListAdapter(Context context, FeatureFilmBean.DataBean.SessionListBean featureFilmBean) {
        this.context = context;
        this.featureFilmBean = featureFilmBean;
    }

    @Override
    public FeatureFilmItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView can attach the view itself; the
        // child views are looked up once here and reused on every rebind of this holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comfilmlist, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.im_film = (RoundImageView) view.findViewById(R.id.im_film);
        viewHolder.tv_filmname = (TextView) view.findViewById(R.id.tv_filmname);
        viewHolder.tv_filmmessage = (TextView) view.findViewById(R.id.tv_filmmessage);
        viewHolder.tv_filmplayer = (TextView) view.findViewById(R.id.tv_filmplayer);
        viewHolder.tv_wts = (TextView) view.findViewById(R.id.tv_wts);
        viewHolder.btn_presell = (TextView) view.findViewById(R.id.btn_presell);
        viewHolder.recy_modehon = (RecyclerView) view.findViewById(R.id.recy_modehon);
        viewHolder.ll_filmmessage = (LinearLayout) view.findViewById(R.id.ll_filmmessage);
        viewHolder.img_wantsee = (ImageView) view.findViewById(R.id.img_wantsee);
        return viewHolder;
    }

    /**
     * API 16 is required because View.setBackground, used on btn_presell below, first appeared at
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final FeatureFilmItemListAdapter.ViewHolder holder, final int position) {
        //根据图片的url获取图片
        Glide.with(context)
                .load(featureFilmBean.getFilmList().get(position).getPictureUrl())
                .placeholder(R.mipmap.img_empty_home_film)
                .error(R.mipmap.img_empty_home_film)
                .into(holder.im_film);
        // The poster and ll_filmmessage both go through filmMessageHttp. If encryption or encoding
        // throws, the exception is printed and no page opens.
        holder.im_film.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //对敏感数据进行加密
                try {
                    filmMessageHttp(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.tv_filmname.setText(featureFilmBean.getFilmList().get(position).getName());
        // getThumbnail is cast to String. A null value shows an empty line, and a non-null value
        // is trimmed of surrounding whitespace.
        if (((String) featureFilmBean.getFilmList().get(position).getThumbnail()) != null) {
            holder.tv_filmmessage.setText(((String) featureFilmBean.getFilmList().get(position).getThumbnail()).trim());
        } else {
            holder.tv_filmmessage.setText("");
        }
        //获取演员列表
        holder.tv_filmplayer.setText("主演：" + featureFilmBean.getFilmList().get(position).getActorInfo());
        // If building the count text throws, the exception is printed and tv_wts keeps the text it
        // had from the holder's previous bind.
        try {
            holder.tv_wts.setText(String.valueOf(featureFilmBean.getFilmList().get(position).getWannaSeeNumber()) + "人想看");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The salable code picks the button: 0 shows 购票 and 1 shows 预售, and both open CineSelect
        // with the film's filmCode; 2 shows the want-to-see toggle. For any other value no branch
        // runs, so the button keeps the text, style and listener of its previous bind.
        if (featureFilmBean.getFilmList().get(position).getSalable() == 0) {
            holder.btn_presell.setText("购票");
            holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_film_measure_press));
            holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_buytickets));
            holder.btn_presell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cineIntent = new Intent(context, CineSelect.class);
                    cineIntent.putExtra("filmCode", featureFilmBean.getFilmList().get(position).getFilmCode());
                    context.startActivity(cineIntent);
                }
            });
        } else if (featureFilmBean.getFilmList().get(position).getSalable() == 1) {
            holder.btn_presell.setText("预售");
            holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_filmcomming_presell));
            holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmfrg_presellbtn));
            holder.btn_presell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cineIntent = new Intent(context, CineSelect.class);
                    cineIntent.putExtra("filmCode", featureFilmBean.getFilmList().get(position).getFilmCode());
                    context.startActivity(cineIntent);
                }
            });
        } else if (featureFilmBean.getFilmList().get(position).getSalable() == 2) {
            // 0 means the user has not marked the film; any other value is shown as marked (已想看).
            if (featureFilmBean.getFilmList().get(position).getIsWannaSee() == 0) {
                holder.btn_presell.setText("想看");
                holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_film_wannasee_press));
                holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_wannasee));
            } else {
                holder.btn_presell.setText("已想看");
                holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_film_measure_unpress));
                holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_wannasee_no));
            }
            holder.btn_presell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state is read from the button text rather than the bean, so 已想看
                    // and 想看 are the only labels the toggle acts on.
                    if (CheckLoginUtils.checkIsLogin(context)) {
                        if (String.valueOf(holder.btn_presell.getText().toString()).equals("已想看")) {
                            holder.btn_presell.setText("想看");
                            holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_film_measure_unpress));
                            holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_wannasee_no));
                            String number = holder.tv_wts.getText().toString();
                            // The count is parsed from the text before 人想. For example, 120人想看
                            // gives index 3, the prefix 120 and the new text 119人想看. Requiring an
                            // index above 0 needs at least one character before the marker. The
                            // bean fields change only when this parse runs.
                            if (number != null && !(number.equals("")) && number.indexOf("人想") > 0) {
                                int wantNumber = Integer.parseInt(number.substring(0, number.indexOf("人想")));
                                holder.tv_wts.setText(String.valueOf(wantNumber - 1) + "人想看");
                                featureFilmBean.getFilmList().get(position).setIsWannaSee(0);
                                featureFilmBean.getFilmList().get(position).setWannaSeeNumber(wantNumber - 1);
                            }
                            // This adapter overrides only the two-argument onBindViewHolder, so
                            // the payload call still rebinds the whole row from the bean values
                            // set above.
                            notifyItemChanged(position, 0);
                            try {
                                // The request goes out after the local change.
                                // MyWanerSeeStringCallBack ignores the response and reverts the
                                // local change when the request fails.
                                initHttpWanner(featureFilmBean.getFilmList().get(position).getId(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (String.valueOf(holder.btn_presell.getText().toString()).equals("想看")) {
                            holder.btn_presell.setText("已想看");
                            holder.btn_presell.setTextColor(context.getResources().getColor(R.color.fragment_film_wannasee_press));
                            holder.btn_presell.setBackground(ContextCompat.getDrawable(context, R.drawable.filmhotlist_wannasee));
                            String number = holder.tv_wts.getText().toString();
                            if (number != null && !(number.equals("")) && number.indexOf("人想") > 0) {
                                int wantNumber = Integer.parseInt(number.substring(0, number.indexOf("人想")));
                                holder.tv_wts.setText(String.valueOf(wantNumber + 1) + "人想看");
                                featureFilmBean.getFilmList().get(position).setIsWannaSee(1);
                                featureFilmBean.getFilmList().get(position).setWannaSeeNumber(wantNumber + 1);
                            }
                            notifyItemChanged(position, 0);
                            try {
                                // isSee 1 asks the server to mark the film. A failure reverts the
                                // change only if the film still has isWannaSee 1 when the error
                                // arrives.
                                initHttpWanner(featureFilmBean.getFilmList().get(position).getId(), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Without a login nothing changes locally, and LoginActivity is told the
                        // request came from the want-to-see button through the type extra.
                        Intent jumpToLoginIntent = new Intent(context, LoginActivity.class);
                        jumpToLoginIntent.putExtra("type", "isWannesee");
                        context.startActivity(jumpToLoginIntent);
                    }

                }
            });
        }
        // The mode tags form a horizontal strip. Vertical scrolling is disabled on it so that
        // vertical drags are handled by the outer list. Each bind creates a new
        // FeatureFilmModeAdapter from the film's label.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recy_modehon.setLayoutManager(linearLayoutManager);
        holder.recy_modehon.setAdapter(new FeatureFilmModeAdapter(context, featureFilmBean.getFilmList().get(position)));
        holder.ll_filmmessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    filmMessageHttp(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 如果用户登录的话就进行网络请求
     *
     * @param filmId id
     */
    private void initHttpWanner(int filmId, int isSee) throws Exception {
        //这里的userd是会员的id
        Map<String, String> jsonMap = new HashMap<String, String>();
        // memberId is the stored id, or 0 when none is stored. The JSON object {memberId, filmId,
        // isWannaSee} is RSA-encrypted with PKCS1 padding, and tabs, carriage returns and line
        // feeds are stripped so the ciphertext is a single line.
        jsonMap.put("memberId", String.valueOf((int) SPUtils.get(context, "id", 0)));
        jsonMap.put("filmId", String.valueOf(filmId));
        jsonMap.put("isWannaSee", String.valueOf(isSee));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils
                .encrypt(jsonRequest,
                        RSAUtils.getPublicKey(
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                        "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        //封装成key：value形式的map集合
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        // The ciphertext is wrapped as {"data": ...} and posted as the raw body, with the stored
        // token as a URL query parameter.
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        // The shared OkHttpUtils client is initialised again from GetOkHttpClient on every call,
        // before the request is built.
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils
                .postString()
                .url("https://movie.cinema.example/hm-api/comment/needToken/wanaSeeFilm.do?token=" + SPUtils.getToken(context))
                .content(params)
                .build()
                .execute(new MyWanerSeeStringCallBack(filmId, isSee));

    }

    @Override
    public int getItemCount() {
        return featureFilmBean.getFilmList().size();
    }

    //创建Viholder对象
    class ViewHolder extends RecyclerView.ViewHolder {
        //电影图片
        public RoundImageView im_film;
        public ImageView img_wantsee;
        public TextView tv_filmname;
        public TextView tv_filmmessage;
        public TextView tv_filmplayer;
        public TextView tv_wts;
        public TextView btn_presell;
        public RecyclerView recy_modehon;
        public LinearLayout ll_filmmessage;

        public ViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * On error the local want-to-see change of the film is reverted; the response is ignored.
     */
    private class MyWanerSeeStringCallBack extends StringCallback {
        /**
         * filmId and isSee are captured when the request is sent, so the callback looks the film
         * up by id instead of relying on a row position.
         */
        private final int filmId;
        private final int isSee;

        MyWanerSeeStringCallBack(int filmId, int isSee) {
            this.filmId = filmId;
            this.isSee = isSee;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // The loop finds the first film with the same id that is still in the requested state;
            // if the user has toggled it back since, nothing is reverted. For example, isSee 1
            // with a count of 121 becomes isWannaSee 0 and 120, and that row is rebound.
            for (int index = 0; index < featureFilmBean.getFilmList().size(); index++) {
                if (featureFilmBean.getFilmList().get(index).getId() == filmId
                        && featureFilmBean.getFilmList().get(index).getIsWannaSee() == isSee) {
                    featureFilmBean.getFilmList().get(index).setIsWannaSee(isSee == 1 ? 0 : 1);
                    featureFilmBean.getFilmList().get(index).setWannaSeeNumber(
                            featureFilmBean.getFilmList().get(index).getWannaSeeNumber() + (isSee == 1 ? -1 : 1));
                    notifyItemChanged(index);
                    break;
                }
            }
        }

        /**
         * On success nothing is done, because the list already holds the new state.
         */
        @Override
        public void onResponse(String s, int i) {

        }
    }

    //获取网页的url
    private void filmMessageHttp(int position) throws Exception {
        //这里的userd是会员的id
        int id = (int) SPUtils.get(context, "id", 0);
        // The selected film's salable code, id and name are saved through SPUtils before the URL
        // is built.
        String filmID = String.valueOf(featureFilmBean.getFilmList().get(position).getId());
        SPUtils.put(context, "saled", String.valueOf(featureFilmBean.getFilmList().get(position).getSalable()));
        SPUtils.put(context, "filmID", filmID);
        SPUtils.put(context, "filmname", featureFilmBean.getFilmList().get(position).getName());
        // The parameters are the salable code, the member id (0 when none is stored), the film id
        // and phoneType 1. They are encrypted the same way as the want-to-see body, then
        // URL-encoded as UTF-8 because the result travels as the params query value.
        Map<String, String> jsonMap = new HashMap<String, String>();
        jsonMap.put("saled", String.valueOf(featureFilmBean.getFilmList().get(position).getSalable()));
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("filmID", filmID);
        jsonMap.put("phoneType", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils
                .encrypt(jsonRequest,
                        RSAUtils.getPublicKey(
                                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"),
                        "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        String wbURL = "https://movie.cinema.example/hm-api/film/getFilmDetail.do?" + "params=" + enparams;
        // The detail page is not fetched here. The activity gets the URL, plus the name, the
        // poster URL and the actor info as its description.
        Intent movieIntent = new Intent(context, MovieDetiailActivity.class);
        movieIntent.putExtra("url", wbURL);
        movieIntent.putExtra("filmname", featureFilmBean.getFilmList().get(position).getName());
        movieIntent.putExtra("picurl", featureFilmBean.getFilmList().get(position).getPictureUrl());
        movieIntent.putExtra("description", featureFilmBean.getFilmList().get(position).getActorInfo());
        context.startActivity(movieIntent);
    }
}
