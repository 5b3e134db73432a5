/*
 * Lists the sessions of one film on one date, chosen by index from a CinemaSelectBean. Each row
 * shows the start time, a computed end time, language and mode, hall, the price and a
 * struck-through standard price. Tapping a row's buy button writes that session and its film into
 * thirteen SPUtils keys. It then starts RecommendedSeatActivity with no extras, so every key has
 * to be written before the start call.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.RecommendedSeatActivity;
import cn.midelor.hmcinema.bean.CinemaSelectBean;
import cn.midelor.hmcinema.utils.SPUtils;

import java.util.List;

/**
 * The sessions of one film on one date at the current cinema. "购票" stores the session in SP,
 * where RecommendedSeatActivity reads it, and opens the seat map (which asks for a login when
 * the seats are locked).
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {
    private Context context;
    private CinemaSelectBean.DataBean.FilmListBean film;
    private CinemaSelectBean.DataBean.FilmListBean.SessionListBean session;
    private List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> sessions;

    /**
     * filmNum and dateNum must be valid indexes into the film list and into that film's session
     * list, or the constructor throws. The film, date and session list are resolved once here.
     */
    public TicketAdapter(Context context, CinemaSelectBean cinemaBean, int filmNum, int dateNum) {
        this.context = context;
        film = cinemaBean.getData().getFilmList().get(filmNum);
        session = film.getSessionList().get(dateNum);
        sessions = session.getList();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_item_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is final so the listener can capture it. Because the listener is set again on
        // every bind, a recycled row always buys the session it currently shows.
        final CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX item = sessions.get(position);
        holder.tv_timestart.setText(item.getStartTime());
        holder.tv_timeend.setText(endTime(item.getStartTime()));
        holder.tv_filmmode.setText(item.getLanguage() + " " + item.getFilmMode());
        holder.tv_filmhall.setText(item.getScreenName());
        holder.tv_newprice.setText("¥" + item.getFilmPrice());
        holder.tv_oldprice.setText("¥" + item.getStandartPrice());
        // setFlags replaces all of the paint's flags, so strike-through and anti-aliasing are the
        // only ones left.
        holder.tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.btn_buytickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy(item);
            }
        });
    }

    private void buy(CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX item) {
        SPUtils.put(context, "pSessionID", item.getPSessionID());
        SPUtils.put(context, "standartPrice", item.getStandartPrice());
        SPUtils.put(context, "filmCode", film.getFilmCode());
        SPUtils.put(context, "filmName", film.getFilmName());
        SPUtils.put(context, "sessionDate", session.getSessionDate());
        SPUtils.put(context, "screenNo", item.getScreenNo());
        SPUtils.put(context, "screenName", item.getScreenName());
        SPUtils.put(context, "filmPrice", item.getFilmPrice());
        SPUtils.put(context, "pFree", item.getPFree());
        SPUtils.put(context, "filmTime", item.getStartTime());
        SPUtils.put(context, "filmMode", item.getFilmMode());
        SPUtils.put(context, "filmType", film.getFilm_type());
        SPUtils.put(context, "language", item.getLanguage());
        // The intent carries nothing; the session data travels only through the keys written
        // above.
        context.startActivity(new Intent(context, RecommendedSeatActivity.class));
    }

    /**
     * "HH:mm" start plus the film's running time in minutes, as "HH:mm散场"; "" if either is
     * not a number.
     */
    private String endTime(String start) {
        try {
            // For "19:30" the split gives "19" and "30". Input with no ':' throws, and the catch
            // turns that into "".
            String[] hm = start.split(":");
            // For a start of "19:30" and a running time of 125, the total is 19*60 + 30 + 125 =
            // 1295 minutes.
            int minutes = Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim())
                    + Integer.parseInt(String.valueOf(film.getRunning_time()).trim());
            // 1295 minutes gives 1295/60 = 21 and 1295%60 = 35, so "21:35散场". The % 24 wraps past
            // midnight: "23:10" plus 120 is 1510 minutes, which gives "01:10散场".
            return String.format("%02d:%02d散场", minutes / 60 % 24, minutes % 60);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // A date with no session list shows no rows instead of throwing.
        return sessions == null ? 0 : sessions.size();
    }

    /**
     * Each row's views are looked up once when its holder is created, and bind only sets their
     * contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_timestart;
        TextView tv_timeend;
        TextView tv_filmmode;
        TextView tv_filmhall;
        TextView tv_newprice;
        TextView tv_oldprice;
        LinearLayout btn_buytickets;

        ViewHolder(View itemView) {
            super(itemView);
            tv_timestart = (TextView) itemView.findViewById(R.id.tv_timestart);
            tv_timeend = (TextView) itemView.findViewById(R.id.tv_timeend);
            tv_filmmode = (TextView) itemView.findViewById(R.id.tv_filmmode);
            tv_filmhall = (TextView) itemView.findViewById(R.id.tv_filmhall);
            tv_newprice = (TextView) itemView.findViewById(R.id.tv_newprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            btn_buytickets = (LinearLayout) itemView.findViewById(R.id.btn_buytickets);
        }
    }
}
