/*
 * Binds a list of mall goods to RecyclerView rows, each showing the first picture, name, selling
 * price, a struck-through market price and an optional discount price. Buy, picture and cart taps
 * first check the login fields stored through SPUtils; without them the user is sent to
 * LoginActivity with type "shopBuyGoods". Buy and picture taps open an activity whose url carries
 * an RSA-encrypted, URL-encoded JSON of cinema, member, good and phone type plus the stored token.
 * The cart tap posts an encrypted body; on resultCode 0 it updates MallFragment.cornerMark and
 * flies shopping_icon_circle along a quadratic Bézier curve to the cart icon position passed to
 * the constructor.
 */
package cn.midelor.hmcinema.adapter;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.ConfirmSpecialActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.SpecialGoodsDetailActivity;
import cn.midelor.hmcinema.activity.WelcomeActivity;
import cn.midelor.hmcinema.bean.MallBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.fragment.MallFragment;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.ToastUtils;
import cn.midelor.hmcinema.view.MyImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;

public class MallGoodsAdapter extends RecyclerView.Adapter<MallGoodsAdapter.GoodsViewHolder>{
    private Context context;
    private List<MallBean.DataBean.GoodsListBean> goodList;
    /**
     * End point of the fly animation, in the same setX/setY coordinates as shopping_icon_circle;
     * the evaluator returns exactly this point when t reaches 1.
     */
    private float shopping_icon_x;
    private float shopping_icon_y;
    private ImageView shopping_icon_circle;
    /**
     * Screen size is read once in the constructor and used only to place the Bézier control point.
     */
    private int screenwidth;
    private int screenheight;

    public MallGoodsAdapter(Context context, List<MallBean.DataBean.GoodsListBean> goods,float shopping_icon_x,float shopping_icon_y,ImageView shopping_icon_circle) {
        this.context = context;
        this.goodList = goods;
        this.shopping_icon_x = shopping_icon_x;
        this.shopping_icon_y = shopping_icon_y;
        this.shopping_icon_circle = shopping_icon_circle;

        screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        screenheight = context.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Replaces the list reference and redraws every row; a null list simply yields zero items
     * through getItemCount.
     */
    public void setData(List<MallBean.DataBean.GoodsListBean> goods) {
        this.goodList = goods;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list given earlier to the constructor or setData is itself
     * modified; null or empty input returns before any redraw, and with no list yet the given one
     * is adopted.
     */
    public void addData(List<MallBean.DataBean.GoodsListBean> goods) {
        if (goods == null || goods.size() == 0) {
            return;
        }
        if (this.goodList == null) {
            this.goodList = goods;
        } else {
            this.goodList.addAll(goods);
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row inflates the same layout; viewType is not consulted.
        View view = getView(R.layout.item_shop_goodslist, parent);
        GoodsViewHolder holder = new GoodsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, final int position) {
        // goods_picture is a JSON array string, and only the first element's "url" is loaded. An
        // empty array, a missing key or bad JSON throws, is logged, and the placeholder is shown.
        String pictureArray = goodList.get(position).getGoods_picture();
        try {
            JSONArray jsonArray = new JSONArray(pictureArray);
            String goodsPicture = jsonArray.getJSONObject(0).getString("url");
            // The picture path is appended to a fixed file-view endpoint; Glide shows the
            // placeholder while loading and when the load fails.
            Glide.with(context).load("https://movie.cinema.example/hm-api/member/viewFile?file=/" +goodsPicture)
                    .placeholder(R.mipmap.img_empty_mall)
                    .error(R.mipmap.img_empty_mall).into(holder.img_goods1);
        } catch (Exception e1) {
            e1.printStackTrace();
            // Clearing cancels any pending Glide load on this recycled view, so a late result from
            // an earlier row cannot replace the placeholder.
            Glide.clear(holder.img_goods1);
            holder.img_goods1.setImageResource(R.mipmap.img_empty_mall);
        }
        holder.tv_goodsmessage.setText(goodList.get(position).getGoods_name());
        holder.tv_newprice.setText(String.valueOf(goodList.get(position).getSelling_price()));
        // A market price of 0 hides the old-price text entirely instead of showing a zero.
        if (goodList.get(position).getMarket_price() == 0){
            holder.tv_oldprice.setVisibility(View.GONE);
        }else {
            holder.tv_oldprice.setVisibility(View.VISIBLE);
            holder.tv_oldprice.setText("￥" + goodList.get(position).getMarket_price());
        }
        // The strike-through flag is OR-ed in on every bind; once set, repeating it changes
        // nothing.
        holder.tv_oldprice.getPaint().setFlags(holder.tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_buygoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are recreated on every bind and read the list at the position
                // captured here when tapped.
                if (checkIsLogin()){
                    Intent specialOrderIntent = new Intent(context, ConfirmSpecialActivity.class);
                    try {
                        // shopRsa gets the stored member id, this good's id and phone type "1";
                        // the token is appended as is. Any exception while encrypting is printed
                        // and the activity is not started.
                        specialOrderIntent.putExtra("url", "https://movie.cinema.example/hm-api/specialgood/needToken/goSpecialGoodOrder?rsa=" + shopRsa(String.valueOf(SPUtils.get(context, "id", 0)),
                                String.valueOf(goodList.get(position).getId()),"1") + "&token=" + SPUtils.getToken(context));
                        context.startActivity(specialOrderIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Intent integralIntent = new Intent(context, LoginActivity.class);
                    integralIntent.putExtra("type", "shopBuyGoods");
                    context.startActivity(integralIntent);
                }
            }
        });
        holder.im_add_shopping_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()){
                    try {
                        // Errors while building or sending the encrypted request are printed and
                        // no cart update happens.
                        addToShoppingCart(String.valueOf(goodList.get(position).getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Intent integralIntent = new Intent(context, LoginActivity.class);
                    integralIntent.putExtra("type", "shopBuyGoods");
                    context.startActivity(integralIntent);
                }
            }
        });
        holder.img_goods1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()){
                    Intent specialGoodsIntent = new Intent(context, SpecialGoodsDetailActivity.class);
                    try {
                        // SPUtils.get returns an Object, so a stored value that is not an Integer
                        // throws here and is caught below, leaving the detail page unopened.
                        int id = (int) SPUtils.get(context,"id",0);
                        specialGoodsIntent.putExtra("url", "https://movie.cinema.example/hm-api/specialgood/needToken/goSpecialGoodDetail?rsa=" + shopRsa(String.valueOf(id),
                                String.valueOf(goodList.get(position).getId()),"1") + "&token=" + SPUtils.getToken(context));
                        context.startActivity(specialGoodsIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Intent integralIntent = new Intent(context, LoginActivity.class);
                    integralIntent.putExtra("type", "shopBuyGoods");
                    context.startActivity(integralIntent);
                }
            }
        });
        // INVISIBLE, unlike GONE, keeps the discount row's space in the layout when there is no
        // discount.
        if (goodList.get(position).getDiscount_price() > 0){
            holder.tv_discount_price.setText("￥" + goodList.get(position).getDiscount_price());
            holder.ly_discount.setVisibility(View.VISIBLE);
        }else {
            holder.ly_discount.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return goodList == null ? 0 : goodList.size();
    }


    /**
     * Looks up each child view once per inflated row so binding does no findViewById calls.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_goods1;

        public TextView tv_goodsmessage;

        public TextView tv_newprice;

        public TextView tv_oldprice;

        public TextView tv_buygoods;

        public MyImageView im_add_shopping_cert;

        public LinearLayout ly_discount;

        public TextView tv_discount_price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            img_goods1 = (ImageView) itemView.findViewById(R.id.img_goods1);
            tv_goodsmessage = (TextView) itemView.findViewById(R.id.tv_goodsmessage);
            tv_newprice = (TextView) itemView.findViewById(R.id.tv_newprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_buygoods = (TextView) itemView.findViewById(R.id.tv_buygoods);
            // The cart button is a MyImageView; BezierAnimation reads the static MyImageView.x and
            // y as the animation's start point.
            im_add_shopping_cert = (MyImageView) itemView.findViewById(R.id.im_add_shopping_cart);
            ly_discount = (LinearLayout) itemView.findViewById(R.id.ly_discount);
            tv_discount_price = (TextView) itemView.findViewById(R.id.tv_discount_price);
        }

    }

    /*返回View
    *
    * @param resId 布局文件id
    * @param parent parent
    * @return 相应item view
    * */
    private View getView(int resId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return view;
    }
    /**
     * 判断是否登录 VIP
     */
    private boolean checkIsLogin() {
        // Absent keys fall back to "" and 0, which count as logged out; the user counts as logged
        // in only when phoneNumber and memberID are non-empty and id is nonzero.
        String phoneNumber = (String) SPUtils.get(context, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(context, "memberID", "");
        int memberID = (int) SPUtils.get(context, "id", 0);
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberID == 0) {
            return false;
        } else {
            return true;
        }
    }

    private String shopRsa(String id, String goodID, String phoneType) throws Exception {
        // A missing cinemaID gives 0, which is still sent as "0".
        int cinemaId = (int) SPUtils.get(context, "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaId", String.valueOf(cinemaId));
        jsonMap.put("memberId", id);
        jsonMap.put("goodId", goodID);
        jsonMap.put("phoneType", phoneType);
        Log.e("gooddetail", "cinemaId = " + String.valueOf(cinemaId) + " memberId = " + id);
        Gson gson = new Gson();
        // Gson writes the map as a JSON object of string values, e.g.
        // {"cinemaId":"3","memberId":"12","goodId":"7","phoneType":"1"}; HashMap does not fix the
        // key order.
        String jsonRequest = gson.toJson(jsonMap);
        // Encrypts with the embedded public key using PKCS#1 padding, then strips tabs and line
        // breaks so the ciphertext stays a single token.
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        // URL-encoding keeps characters such as +, / and = intact inside the rsa query parameter.
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * Uses the same encryption as shopRsa but without phoneType and not URL-encoded; the
     * ciphertext is sent as the "data" field of a JSON body, with the token in the query string.
     */
    private void addToShoppingCart(String goodId) throws Exception {
        int cinemaId = (int) SPUtils.get(context, "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf((int) SPUtils.get(context, "id", 0)));
        jsonMap.put("goodId", goodId);
        jsonMap.put("cinemaId", String.valueOf(cinemaId));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<String, String>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        // Re-initialises the shared OkHttpUtils client from GetOkHttpClient before each request.
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils.postString().mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://movie.cinema.example/hm-api/specialgood/needToken/insertShoppingCart.do?token=" + SPUtils.getToken(context)).content(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("====", response);
                // resultCode 0 means success: the cart count from data.count goes to the corner
                // mark and the circle is shown and animated; any other code shows resultDesc as a
                // toast.
                JSONObject data = JSON.parseObject(response);
                int resultCode = data.getIntValue("resultCode");
                if (resultCode == 0) {
                    MallFragment.cornerMark.setText(data.getJSONObject("data").getString("count"));
                    shopping_icon_circle.setVisibility(View.VISIBLE);
                    BezierAnimation(shopping_icon_circle);
                } else {
                    ToastUtils.showToast(context, data.getString("resultDesc"));
                }
            }
        });
    }

    /**
     * Places the view at the start point, then moves it over 500 ms to the cart icon. The start y
     * subtracts WelcomeActivity.statusBarHeight while the end point is used unadjusted. At t = 1
     * the evaluator gives 0·P0 + 0·P1 + 1·P2, exactly the end point, so the equality test below
     * matches on the last frame and hides the view.
     */
    private void BezierAnimation(final ImageView view){
        view.setX(MyImageView.x);
        view.setY(MyImageView.y);
        final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(MyImageView.x, MyImageView.y - WelcomeActivity.statusBarHeight), new PointF(shopping_icon_x,shopping_icon_y));
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                if (pointF.x == shopping_icon_x && pointF.y ==  shopping_icon_y) {
                    view.setX(shopping_icon_x);
                    view.setY(shopping_icon_y);
                    // Hiding at the end lets the circle be shown again by the next successful cart
                    // response.
                    view.setVisibility(View.GONE);
                } else {
                    view.setX(pointF.x);
                    view.setY(pointF.y);
                }
            }
        });
        valueAnimator.setTarget(view);
        valueAnimator.start();

    }
    /**
     * Computes a quadratic Bézier point B(t) = (1−t)²·P0 + 2(1−t)t·P1 + t²·P2 between the
     * animator's start and end values. For example, at t = 0.5 the weights are 0.25, 0.5 and 0.25,
     * so the path bends toward the control point without passing through it.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float t, PointF startValue,
                               PointF endValue) {

            float timeLeft = 1.0f - t;
            PointF point = new PointF();//结果

            PointF point0 = startValue;//起点

            PointF point1 = new PointF();//第二个点，根据两个控制点的值自己定
            // Integer division happens before conversion to float; on a 1080×1920 screen the
            // control point is (360, 1280), and a height of 1000 gives 333·2 = 666.
            point1.set(screenwidth / 3, screenheight / 3 * 2);

            PointF point2 = endValue;//终点


            //代入公式
            point.x = timeLeft * timeLeft * point0.x + 2 * timeLeft * t * point1.x + t * t * point2.x;
            point.y = timeLeft * timeLeft * point0.y + 2 * timeLeft * t * point1.y + t * t * point2.y;

            return point;
        }
    }
}
