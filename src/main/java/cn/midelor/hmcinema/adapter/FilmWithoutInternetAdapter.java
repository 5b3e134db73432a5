/*
 * Shows a single list row with a reload button, used in place of the film list. The host registers
 * an ItemOnClickListener with setOnItemClickListener, and the button calls it. The listener must
 * be set before the button is tapped.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.midelor.hmcinema.R;

public class FilmWithoutInternetAdapter extends RecyclerView.Adapter<FilmWithoutInternetAdapter.ViewHolder> {
    private Context context;
    private ItemOnClickListener itemOnClickListener;
    public interface ItemOnClickListener {
        void onClick();
    }
    public void setOnItemClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public FilmWithoutInternetAdapter(Context context) {
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filmnonet,parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.btn_reloading=(Button) view.findViewById(R.id.btn_reloading);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The button calls itemOnClickListener without a null check, so a tap before
        // setOnItemClickListener has been called throws.
        holder.btn_reloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              itemOnClickListener.onClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row: the reload prompt.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public Button btn_reloading;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
