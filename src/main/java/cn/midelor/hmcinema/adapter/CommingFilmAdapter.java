/*
 * Builds the coming-soon list: row 0 is a horizontal film strip from FilmComRecyAdapter, and each
 * later row is one session date with a heading and a vertical list of that date's films. Rows from
 * 1 on map to session list entries at position - 1, which is why the item count is the session
 * list size plus one.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.FeatureFilmBean;
import cn.midelor.hmcinema.utils.DateUtils;

/**
 * 即将上映界面的适配器
 */
public class CommingFilmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private FeatureFilmBean featureFilmBean;
    /**
     * Position 0 uses FILM_NOW_HON for the strip, and every other position uses FILM_NOW_VER for a
     * date row.
     */
    private final int FILM_NOW_HON = 0;
    private final int FILM_NOW_VER = 1;

    public CommingFilmAdapter(Context context, FeatureFilmBean featureFilmBean) {
        this.context = context;
        this.featureFilmBean = featureFilmBean;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? FILM_NOW_HON : FILM_NOW_VER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == FILM_NOW_HON) {
            View view = getView(R.layout.item_fimnow_hon, parent);
            FilmHonViewHolder nowHonViewHolder = new FilmHonViewHolder(view);
            holder = nowHonViewHolder;
        } else {
            View view = getView(R.layout.item_filmcomminglist, parent);
            FilmVerViewHolder filmVerViewHolder = new FilmVerViewHolder(view);
            holder = filmVerViewHolder;

        }
        return holder;
    }

    private View getView(int layoutId, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return itemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FilmHonViewHolder) {
            FilmHonViewHolder honViewHolder = (FilmHonViewHolder) holder;
            //定义横向线性布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            honViewHolder.comfilm_recyhon.setLayoutManager(layoutManager);
            // The strip gets the whole FeatureFilmBean and builds its own items from it.
            FilmComRecyAdapter filmComRecyAdapter = new FilmComRecyAdapter(context, featureFilmBean);
            honViewHolder.comfilm_recyhon.setAdapter(filmComRecyAdapter);
        } else if (holder instanceof FilmVerViewHolder) {
            FilmVerViewHolder filmVerViewHolder = (FilmVerViewHolder) holder;
            // Subtracts 1 because row 0 is the strip, so position 1 reads session 0 and position 3
            // reads session 2.
            String date = featureFilmBean.getData().getSessionList().get(position - 1).getDate();
            //将后台的日期格式转换成为显示的日期和星期
            filmVerViewHolder.tv_date.setText(DateUtils.getDateWithYear(date) + DateUtils.getWeekday(date));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            filmVerViewHolder.comfilm_recyhon.setLayoutManager(linearLayoutManager);
            // Each date row nests its own vertical list, fed only with that date's session entry.
            filmVerViewHolder.comfilm_recyhon.setAdapter(new FeatureFilmItemListAdapter(context, featureFilmBean.getData().getSessionList().get(position - 1)));
        }
    }

    @Override
    public int getItemCount() {

        // Three session dates give four rows, and an empty session list leaves only the strip row.
        return featureFilmBean.getData().getSessionList().size() + 1;
    }

    /**
     * Holder for row 0, holding only the horizontal strip.
     */
    class FilmHonViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView comfilm_recyhon;

        public FilmHonViewHolder(View itemView) {
            super(itemView);
            comfilm_recyhon = (RecyclerView) itemView.findViewById(R.id.comfilm_recyhon);
        }
    }

    /**
     * Holder for date rows; its list uses the same view id as the strip, comfilm_recyhon, but
     * inside a different layout.
     */
    class FilmVerViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date;
        public RecyclerView comfilm_recyhon;

        public FilmVerViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            comfilm_recyhon = (RecyclerView) itemView.findViewById(R.id.comfilm_recyhon);
        }
    }
}
