/*
 * Shows the special goods in a RecyclerView, reading ShopBean.data.specialGood. It uses the same
 * item_shop_goodslist card as the mall grid. Each bind loads the picture with Glide, using loading
 * and failure drawables. It also shows the name, the selling price, and the market price with a
 * strike-through. Nothing is copied, so each call reads the bean again.
 */
package cn.midelor.hmcinema.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.ShopBean;

import com.bumptech.glide.Glide;

public class ShopRecyclerAdapter extends RecyclerView.Adapter<ShopRecyclerAdapter.MyViewHolder> {
    private Context context;
    private ShopBean shopBean;

    public ShopRecyclerAdapter(Context context, ShopBean shopBean) {
        this.context = context;
        this.shopBean = shopBean;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_goodslist, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        // Requires getData() and its specialGood list to be non-null; the count is read on every
        // call.
        return shopBean.getData().getSpecialGood().size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The picture field is appended to the file path as it stands, with no JSON parsing.
        Glide.with(context).load("https://cinema.example/api/member/viewFile?file=" + shopBean.getData().getSpecialGood().get(position).getGoods_picture())
                .placeholder(R.drawable.pic_loading).
                error(R.drawable.pic_loading_f).into(holder.img_goods1);
        holder.tv_goodsmessage.setText(shopBean.getData().getSpecialGood().get(position).getGoods_name());
        // Both prices are shown as String.valueOf produces them, with no fixed decimals or
        // currency sign.
        holder.tv_newprice.setText(String.valueOf(shopBean.getData().getSpecialGood().get(position).getSelling_price()));
        holder.tv_oldprice.setText(String.valueOf(shopBean.getData().getSpecialGood().get(position).getMarket_price()));
        //画横线
        holder.tv_oldprice.getPaint().setFlags(holder.tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_buygoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_goods1;
        public TextView tv_goodsmessage;
        public TextView tv_newprice;
        public TextView tv_oldprice;
        public TextView tv_buygoods;

        /**
         * Child views are looked up once per holder, so binding only sets content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            img_goods1 = (ImageView) itemView.findViewById(R.id.img_goods1);
            tv_goodsmessage = (TextView) itemView.findViewById(R.id.tv_goodsmessage);
            tv_newprice = (TextView) itemView.findViewById(R.id.tv_newprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_buygoods = (TextView) itemView.findViewById(R.id.tv_buygoods);
        }
    }

}
