/*
 * Shows the seat images in a RecyclerView, one ImageView per SeatBean. The image is the drawable
 * id returned by getImgtext. The list is not copied, so size and content are read live on each
 * count and bind.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.SeatBean;

import java.util.List;

/**
 * Shows one image per SeatBean entry.
 */
public class SeatSelectAdapter extends RecyclerView.Adapter<SeatSelectAdapter.ViewHolder> {
    private Context context;
    private List<SeatBean> seatBeanList;

    public SeatSelectAdapter(Context context, List<SeatBean> seatBeanList) {
        this.context = context;
        this.seatBeanList = seatBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the RecyclerView's layout
        // params without attaching the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The image view is looked up once per holder, at creation, rather than on each bind.
        viewHolder.img_recyclerimg = (ImageView) view.findViewById(R.id.img_recyclerimg);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getImgtext must return a drawable resource id, because it is passed straight to
        // setImageResource.
        holder.img_recyclerimg.setImageResource(seatBeanList.get(position).getImgtext());
    }


    @Override
    public int getItemCount() {
        // Item count follows the list size at the moment of the call.
        return seatBeanList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_recyclerimg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
