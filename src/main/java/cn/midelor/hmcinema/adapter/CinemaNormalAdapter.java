/*
 * Shows one film's sessions at a cinema as a two-row list. Row 0 holds a horizontal date strip and
 * a member-card recharge entry, and row 1 holds a vertical ticket list for one date. The
 * constructor picks the film by filmNum and the date by dateNum from the shared CinemaSelectBean.
 * Tapping a date in the strip swaps row 1's ticket adapter for one built with that date's
 * position, reaching row 1 through the holder field saved when it was created or bound. The
 * recharge tap checks the stored login values, then opens either the recharge page with encrypted
 * member params and a token, or the login screen.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.RechargeActivity;
import cn.midelor.hmcinema.bean.CinemaSelectBean;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemaNormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 gets CINEMA_DATE and every other position gets CINEMA_TICKETS.
     */
    private final static int CINEMA_DATE = 0;
    private final static int CINEMA_TICKETS = 1;
    private CinemaSelectBean cinemaBean;
    private Context context;
    private int filmNum;
    /**
     * Static, so every instance of this adapter shares the most recently bound date adapter and
     * seat list.
     */
    private static FilmSelectDateAdapter filmSelectDateAdapter;
    private static List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> seatData;
    /**
     * Nothing in this class assigns it, so it stays 0 and the first session date is used for the
     * initial seat list and ticket list.
     */
    private static int dateNum = 0;
    private List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean> dateBean;
    /**
     * The date click listener reaches row 1 through cinemaNormalViewHolder, so it only works once
     * the ticket row has been created or bound.
     */
    private CinemaDateViewHolder cinemaDateViewHolder;
    private CinemaNViewHolder cinemaNormalViewHolder;
    private TicketAdapter ticketAdapter;

    public CinemaNormalAdapter(Context context, CinemaSelectBean cinemaBean, int filmNum) {
            this.context = context;
            this.filmNum = filmNum;
            this.cinemaBean = cinemaBean;
            // filmNum must index an existing film, and that film must have at least one session
            // date, or these get calls throw.
            dateBean = cinemaBean.getData().getFilmList().get(filmNum).getSessionList();
            seatData = dateBean.get(dateNum).getList();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CINEMA_DATE : CINEMA_TICKETS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == CINEMA_DATE) {
            View view = getView(R.layout.item_filmselect_date, parent);
            cinemaDateViewHolder = new CinemaDateViewHolder(view);
            holder = cinemaDateViewHolder;
        } else {
            View view = getView(R.layout.item_normal, parent);
            // Kept in a field so the date strip's listener in row 0 can replace this row's
            // adapter.
            cinemaNormalViewHolder = new CinemaNViewHolder(view);
            holder = cinemaNormalViewHolder;
        }
        return holder;
    }

    private View getView(int layoutId, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return itemView;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CinemaDateViewHolder) {
            cinemaDateViewHolder = (CinemaDateViewHolder) holder;
            //定义横向线性布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            cinemaDateViewHolder.recy_date.setLayoutManager(layoutManager);
            // A new date adapter is built on every bind of row 0, so any click listener has to be
            // set again after it, as the next lines do.
            filmSelectDateAdapter = new FilmSelectDateAdapter(context, cinemaBean, filmNum);
            cinemaDateViewHolder.recy_date.setAdapter(filmSelectDateAdapter);
            //设置接口的点击事件
            filmSelectDateAdapter.setMyOnItemClickListener(new FilmSelectDateAdapter.MyOnItemClickListener() {
                @Override
                public void clicked(int position) {
                    // The clicked position is used as the session index, so tapping the third date
                    // builds a TicketAdapter for index 2.
                    ticketAdapter = new TicketAdapter(context, cinemaBean, filmNum, position);
                    cinemaNormalViewHolder.recy_nor.setAdapter(ticketAdapter);
                }
            });
            //点击会员卡充值
            cinemaDateViewHolder.rl_recharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a user with stored login values goes to recharge; anyone else is sent
                    // to login.
                    if (checkIsLogin()){
                        Intent shopRechargeIntent=new Intent(context,RechargeActivity.class);
                        // If building the params throws, the stack trace is printed and the
                        // recharge screen still starts, but without a url extra.
                        try {
                            // The url carries the encrypted member id from getMemberId and the
                            // stored token as query values.
                            shopRechargeIntent.putExtra("url","https://api.cinema.example/hm-api//balance/needToken/goRechargePageByApp?params="+getMemberId()+"&token="+ SPUtils.getToken(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        context.startActivity(shopRechargeIntent);
                    }else {
                        Intent shopRechargeIntent=new Intent(context,LoginActivity.class);
                        shopRechargeIntent.putExtra("type","cineRechrarge");
                        context.startActivity(shopRechargeIntent);
                    }
                }
            });

        } else {
            cinemaNormalViewHolder = (CinemaNViewHolder) holder;
            final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            //设置manager的方向，如果是横向相当于参照线是水平的
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cinemaNormalViewHolder.recy_nor.setLayoutManager(layoutManager);
            // The first bind shows tickets for dateNum; later date taps replace this adapter.
            ticketAdapter = new TicketAdapter(context, cinemaBean, filmNum, dateNum);
            cinemaNormalViewHolder.recy_nor.setAdapter(ticketAdapter);
        }
    }
    //点击跳转到充值流程,通过判断是否有会员信息，即是否登录
    private boolean checkIsLogin(){
        // Reads phone number, member id and numeric id with empty or zero defaults.
        String phoneNumber=(String)SPUtils.get(context,"phoneNumber","");
        String vipmemberID=(String)SPUtils.get(context,"memberID","");
        int id=(int) SPUtils.get(context,"id",0);
        // Login counts only when both strings are non-empty and id is non-zero, so a stored id of
        // 0 alone gives false.
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null||id==0){
            return false;
        }else {
            return true;
        }
    }

    /**
     * 获取用户id
     */
    private String getMemberId() throws Exception {
        // Falls back to 0 when no id is stored.
        int id=(int) SPUtils.get(context,"id",0);
        Map<String, String> json = new HashMap<String, String>();
        json.put("memberId", String.valueOf(id));
        Gson gson = new Gson();
        // An id of 42 gives {"memberId":"42"}.
        String jsonRequest = gson.toJson(json);
        // Encrypts the JSON with the embedded RSA public key using PKCS1 padding.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");
        // Strips tab, newline and carriage return characters from the encrypted text so it stays
        // on one line in the query.
        paramswithoutn = paramswithoutn.replaceAll("[\\t\\n\\r]", "");
        Map<String, String> json2 = new HashMap<String, String>();
        json2.put("data", paramswithoutn);
        String JSON_jsonForRequset = gson.toJson(json2);
        // Wraps the ciphertext as {"data": ...}, then URL-encodes it in UTF-8 so it can sit in the
        // params query value.
        final String enparams = URLEncoder.encode(JSON_jsonForRequset, "utf-8");
        return enparams;
    }

    @Override
    public int getItemCount() {
        // Always two rows: the date row and the ticket row.
        int count = 2;
        return count;
    }

    class CinemaDateViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recy_date;
        public RelativeLayout rl_recharge;
        public CinemaDateViewHolder(View itemView) {
            super(itemView);
            recy_date = (RecyclerView) itemView.findViewById(R.id.recy_date);
            rl_recharge = (RelativeLayout) itemView.findViewById(R.id.rl_recharge);
        }
    }

    class CinemaNViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recy_nor;

        public CinemaNViewHolder(View itemView) {
            super(itemView);
            recy_nor = (RecyclerView) itemView.findViewById(R.id.recy_nor);
        }
    }

}
