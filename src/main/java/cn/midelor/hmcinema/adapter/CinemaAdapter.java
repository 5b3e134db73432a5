/*
 * Fills a list view from CinemaBean entries, one row per entry, showing the cinema's name,
 * address, distance and two badge texts. getView reuses rows: a new row is inflated and its five
 * TextViews are cached in a ViewHolder stored as the view's tag, so a recycled row only has its
 * text reset. getItem returns null and getItemId returns 0 for every position.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.CinemaBean;

import java.util.List;

public class CinemaAdapter extends BaseAdapter{

    private Context context;
    private List<CinemaBean> cinemaList;

    public CinemaAdapter(Context context, List<CinemaBean> cinemaList) {
        this.context = context;
        this.cinemaList = cinemaList;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the count follows its current size on each call.
        return cinemaList.size();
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
        ViewHolder viewHolder;
        // A null view means no row is free for reuse, so a new one is inflated and its lookups are
        // cached once. Otherwise the cached holder comes back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_cinemalist, null);
            viewHolder.tv_cinemaname = (TextView) view.findViewById(R.id.tv_cinemaname);
            viewHolder.tv_cinemaaddress = (TextView) view.findViewById(R.id.tv_cinemaaddress);
            viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            viewHolder.img_imax = (TextView) view.findViewById(R.id.img_imax);
            viewHolder.img_vip = (TextView) view.findViewById(R.id.img_vip);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_cinemaname.setText(cinemaList.get(i).getCinemaName());
        viewHolder.tv_cinemaaddress.setText(cinemaList.get(i).getCinemaAddress());
        viewHolder.tv_distance.setText(cinemaList.get(i).getDistance());
        // Although named like images, these are TextViews, so the IMAX and VIP values appear as
        // text.
        viewHolder.img_imax.setText(cinemaList.get(i).getImgimax());
        viewHolder.img_vip.setText(cinemaList.get(i).getImgvip());
        return view;
    }

    class ViewHolder {
        public TextView tv_cinemaname;
        public TextView tv_cinemaaddress;
        public TextView tv_distance;
        public TextView img_imax;
        public TextView img_vip;
    }
}
