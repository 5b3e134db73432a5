/*
 * Lists goods category names in a popup and marks one position as the current choice. popuID holds
 * that position, and onBindViewHolder compares each row with it to choose the background and text
 * colour. Each row's click passes its current adapter position to the optional listener, and a
 * null list shows no rows.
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
import cn.midelor.hmcinema.bean.MallBean;
import cn.midelor.hmcinema.utils.OnItemClickListener;

import java.util.List;

public class PopupWindowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MallBean.DataBean.GoodsCategoryListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts at 0, so the first row is marked until setPopuID is called.
     */
    private int popuID;

    /**
     * Only stores the index; rows already on screen keep their look until they are rebound, for
     * example by notifyDataSetChanged.
     */
    public void setPopuID(int popuID) {
        this.popuID = popuID;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupWindowAdapter(Context context, List<MallBean.DataBean.GoodsCategoryListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popupwindow, parent, false);
        return new PopuHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PopuHolder popuHolder = (PopuHolder) holder;
        // Both branches set background and colour because holders are recycled. For example, with
        // popuID 2, row 2 gets radio_circle_bg_normal with white text, and rows 0, 1 and 3 get
        // radio_circle_bg_selected with font_wbblack, even if their holder last showed row 2.
        if (position == popuID) {
            popuHolder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_circle_bg_normal));
            popuHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.white));
        } else {
            popuHolder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.radio_circle_bg_selected));
            popuHolder.textView.setTextColor(context.getResources().getColorStateList(R.color.font_wbblack));
        }

        popuHolder.textView.setText(list.get(position).getName());
        popuHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // follows later inserts and moves.
                    onItemClickListener.onItemClickListener(popuHolder.itemView, popuHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class PopuHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_popup_text)
        TextView textView;

        public PopuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
