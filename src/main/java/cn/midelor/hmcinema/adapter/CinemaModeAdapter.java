/*
 * Shows up to four service names from one cinema entry as RecyclerView rows. The constructor trims
 * the list it receives in place, so the caller's list shrinks too. For example, with six entries,
 * indices 5 and then 4 are removed, leaving four. The count and the bind both call size() on that
 * trimmed list, so it must be non-null once the adapter is in use.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.CinemaSelectBean;

public class CinemaModeAdapter extends RecyclerView.Adapter<CinemaModeAdapter.ViewHolder> {

    private Context context;
    private CinemaSelectBean.DataBean.CinemaBean cinemaModeList;

    public CinemaModeAdapter(Context context, CinemaSelectBean.DataBean.CinemaBean cinemaModeList){
        this.context = context;
        this.cinemaModeList = cinemaModeList;
        // keep at most the first four entries
        if ( cinemaModeList.getList() != null && cinemaModeList.getList().size() > 4) {
            // Removes from the tail toward index 4, so earlier indices never shift while the loop
            // runs.
            int index = cinemaModeList.getList().size() - 1;
            int stop = 4;
            while (index >= stop) {
                cinemaModeList.getList().remove(index);
                index--;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cinemamode, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The TextView is looked up here rather than in the holder's constructor.
        viewHolder.tv_filmmode = (TextView)view.findViewById(R.id.tv_filmmode);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (cinemaModeList.getList().size() > 0) {
            holder.tv_filmmode.setText(cinemaModeList.getList().get(position).getServiceName());
        }
    }

    @Override
    public int getItemCount() {
        // Gives the list size, or 0 for an empty list.
        return cinemaModeList.getList().size() > 0 ? cinemaModeList.getList().size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_filmmode;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
