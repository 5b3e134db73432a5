/*
 * Lists chosen seats in a grid. Each entry of seatList is a "row,column" string shown as a "排/座"
 * label. getView reuses a recycled view through a ViewHolder stored in its tag. The constructor
 * also keeps a SeatMovie and maxCol, and a click listener can be registered.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.seatmovie.SeatMovie;

import java.util.List;

public class SeatGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> seatList;
    private SeatMovie rxSeat;   //选中的座位
    private int maxCol;

    public SeatGridAdapter(Context context, List<String> seatList, SeatMovie rxSeat, int maxCol) {
        this.context = context;
        this.seatList = seatList;
        this.rxSeat = rxSeat;
        this.maxCol = maxCol;
    }

    @Override
    public int getCount() {
        // One grid cell per string in seatList.
        return seatList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Inflates a view only when none is recycled, then caches its child views in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_gridseat, null);
            holder.tv_seatone = (TextView) view.findViewById(R.id.tv_seatone);
            holder.img_cleanone = (ImageView) view.findViewById(R.id.img_cleanone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // 座位以"排,座"的格式保存
        String indexRow = "";
        String indexCol = "";
        // Splits at the first comma, so "5,12" shows as "5排12座". An entry without a comma makes
        // indexOf return -1 and substring throw.
        int index = seatList.get(position).indexOf(",");
        indexRow = seatList.get(position).substring(0, index);
        indexCol = seatList.get(position).substring(index + 1);
        holder.tv_seatone.setText(indexRow + "排" + indexCol + "座");
        return view;
    }

    class ViewHolder {
        public TextView tv_seatone;
        private ImageView img_cleanone;
    }

    private OnGridItemClickListener onGridItemClickListener;

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.onGridItemClickListener = onGridItemClickListener;
    }

    /**
     * Callback that receives the position of a clicked grid cell.
     */
    public interface OnGridItemClickListener {
        void click(int position);
    }

}
