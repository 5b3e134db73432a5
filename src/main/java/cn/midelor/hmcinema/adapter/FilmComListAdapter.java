/*
 * Fills a ListView with film rows from a list of FilmComListBean, using the same item_comfilmlist
 * layout as the RecyclerView adapter. Row views are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a new row is inflated.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.FilmComListBean;
import cn.midelor.hmcinema.view.RoundImageView;

import java.util.List;

public class FilmComListAdapter extends BaseAdapter {
    private Context context;
    private List<FilmComListBean> filmList;

    public FilmComListAdapter(List<FilmComListBean> filmList, Context context) {
        this.filmList = filmList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return filmList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. The new holder is stored with
        // setTag so later calls that reuse this view skip the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_comfilmlist, null);
            holder.im_film = (RoundImageView) view.findViewById(R.id.im_film);
            holder.tv_filmname = (TextView) view.findViewById(R.id.tv_filmname);
            holder.tv_filmmessage = (TextView) view.findViewById(R.id.tv_filmmessage);
            holder.tv_filmplayer = (TextView) view.findViewById(R.id.tv_filmplayer);
            holder.tv_wts = (TextView) view.findViewById(R.id.tv_wts);
            holder.btn_presell = (TextView) view.findViewById(R.id.btn_presell);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //数据的赋值
        holder.im_film.setImageResource(filmList.get(i).getFilmimg());
        holder.tv_filmname.setText(filmList.get(i).getFilmname());
        holder.tv_filmmessage.setText(filmList.get(i).getFilmmessage());
        holder.tv_filmplayer.setText(filmList.get(i).getFilmplayer());
        holder.tv_wts.setText(filmList.get(i).getFilmwts());

        return view;
    }

    /**
     * Holds the row's looked-up views so that a recycled row can be refilled without searching the
     * view tree again.
     */
    class ViewHolder {
        //电影图片
        public RoundImageView im_film;
        public TextView tv_filmname;
        public TextView tv_filmmessage;
        public TextView tv_filmplayer;
        //想看人数
        public TextView tv_wts;
        //预售
        public TextView btn_presell;
    }
}
