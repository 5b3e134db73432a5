/*
 * Shows one text row per city in the shared list and reports taps to an optional listener. Rows
 * are inflated from item_mallcoty, and the city name goes into textView1. Each bind sets a fresh
 * click listener that passes the row's current adapter position, and callers index their list with
 * that position.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.MallCitykerBean;
import cn.midelor.hmcinema.utils.OnItemClickListener;

import java.util.List;

/**
 * 可选城市列表adapter
 */
public class MallCitykerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MallCitykerBean.DataBean.CitylistBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list instance, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    public MallCitykerAdapter(Context context, List<MallCitykerBean.DataBean.CitylistBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mallcoty, viewGroup, false);
        return new DetaileHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final DetaileHolder detaileHolder = (DetaileHolder) viewHolder;
        detaileHolder.textView1.setText(list.get(i).getCityName());
        detaileHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the field is read at tap time, so a
                // listener set after binding still takes effect.
                if(onItemClickListener != null){
                    onItemClickListener.onItemClickListener(detaileHolder.itemView,detaileHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data does.
        return list == null ? 0 : list.size();
    }

    static class DetaileHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.city_textView)
        TextView textView1;

        public DetaileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
