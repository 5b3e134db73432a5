/*
 * Shows a horizontal row of session dates for one film of a CinemaSelectBean and tracks which date
 * is selected. isClick holds one selection flag per position. Binding colours the selected date
 * and shows its underline. A tap clears every flag, sets its own, calls the registered
 * MyOnItemClickListener with the position and then redraws the whole list.
 * setMyOnItemClickListener must be called before the first tap, because the click handler calls
 * the listener without a check.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.CinemaSelectBean;
import cn.midelor.hmcinema.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FilmSelectDateAdapter extends RecyclerView.Adapter<FilmSelectDateAdapter.ViewHolder> {
    private Context context;
    private CinemaSelectBean cinemaBean;
    /**
     * Selection flags indexed by adapter position; the click handler keeps exactly one of them
     * true.
     */
    private List<Boolean> isClick = new ArrayList<>();
    private int filmNum;
    private List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean> sessionList;
    private MyOnItemClickListener myOnItemClickListener;
    private List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> seatData;

    public FilmSelectDateAdapter(Context context, CinemaSelectBean cinemaBean, final int filmNum) {
        this.context = context;
        this.cinemaBean = cinemaBean;
        this.filmNum=filmNum;
        // filmNum picks which film's sessions this adapter lists; the same sessionList drives the
        // count, the binding and the initial flags.
        sessionList = cinemaBean.getData().getFilmList().get(filmNum).getSessionList();
        // The loop leaves index 0 as the only true flag, so the first date starts out selected.
        for (int i = 0; i < sessionList.size(); i++) {
            if (i == 0) {
                isClick.add(true);
            }
            isClick.add(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filmselectdate, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.img_hui = (ImageView) view.findViewById(R.id.img_hui);
        viewHolder.tv_filmtoday = (TextView) view.findViewById(R.id.tv_filmtoday);
        viewHolder.view_filmtoday = (View) view.findViewById(R.id.view_filmtoday);
        viewHolder.rl_filmtoday = (RelativeLayout) view.findViewById(R.id.rl_filmtoday);

        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The selected date gets the highlight colour and a visible underline, and every other
        // date gets the plain colour with the underline hidden.
        if (isClick.get(position)) {
            holder.tv_filmtoday.setTextColor(context.getResources().getColor(R.color.fragment_film_measure_press));
            holder.view_filmtoday.setVisibility(View.VISIBLE);
        } else {
            holder.tv_filmtoday.setTextColor(context.getResources().getColor(R.color.activity_filmselect_filmdate));
            holder.view_filmtoday.setVisibility(View.GONE);
        }

        // sessionDate is read by fixed positions: the year from characters 0 to 3, the month from
        // 5 to 6 and the day from 8 to the end. A shorter or non-numeric string throws here, and
        // nothing in this method catches it.
        int getYear = Integer.valueOf(sessionList.get(position).getSessionDate().substring(0, 4));
        int getMonth = Integer.valueOf(sessionList.get(position).getSessionDate().substring(5, 7));
        int getDay = Integer.valueOf(sessionList.get(position).getSessionDate().substring(8));

        // DateUtils.judgeDate gets the parsed year, month and day; its result is placed in front
        // of the raw date text.
        String today = DateUtils.judgeDate(getYear, getMonth, getDay) + sessionList.get(position).getSessionDate();
        holder.tv_filmtoday.setText(today);
        holder.rl_filmtoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All flags are cleared before the tapped one is set, so only one date is
                // highlighted at a time.
                for (int i = 0; i < isClick.size(); i++) {
                    isClick.set(i, false);
                }
                isClick.set(position, true);
                myOnItemClickListener.clicked(position);
                // notifyDataSetChanged rebinds every row, which clears the old highlight as well
                // as drawing the new one.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener myOnItemClickListener) {
        this.myOnItemClickListener = myOnItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_hui;
        public TextView tv_filmtoday;
        public View view_filmtoday;
        public RelativeLayout rl_filmtoday;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MyOnItemClickListener {
        public void clicked(int position);
    }

    /**
     * seatData is only stored and returned; nothing else in this adapter reads it.
     */
    public List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> getSeatData() {
        return seatData;
    }

    public void setSeatData(List<CinemaSelectBean.DataBean.FilmListBean.SessionListBean.ListBeanX> seatData) {
        this.seatData = seatData;
    }
}
