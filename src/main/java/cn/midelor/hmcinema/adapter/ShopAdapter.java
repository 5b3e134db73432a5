/*
 * Drives the shop screen's list. Position 0 is a full-width header with an ad banner and entry
 * points for meals, points and recharge, and every later position shows one special good from
 * goodList. Most clicks first check login state held in preferences. They then build parameters by
 * turning a small map into JSON with Gson, RSA-encrypting it with a fixed public key, stripping
 * line breaks and URL-encoding it, and either open an activity with a URL carrying those
 * parameters and the stored token or post them. A successful add-to-cart updates ShopFragment's
 * corner count and flies shopping_icon_circle along a quadratic Bezier curve to the cart icon
 * coordinates passed to the constructor. The header's layout params are cast to
 * StaggeredGridLayoutManager's type, so the list must use that layout manager.
 */
package cn.midelor.hmcinema.adapter;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.activity.BannerInfoActivity;
import cn.midelor.hmcinema.activity.CinemaVFActivity;
import cn.midelor.hmcinema.activity.ConfirmSpecialActivity;
import cn.midelor.hmcinema.activity.LoginActivity;
import cn.midelor.hmcinema.activity.PersonalPointActivity;
import cn.midelor.hmcinema.activity.RechargeActivity;
import cn.midelor.hmcinema.activity.SpecialGoodsDetailActivity;
import cn.midelor.hmcinema.activity.WelcomeActivity;
import cn.midelor.hmcinema.bean.ShopBean;
import cn.midelor.hmcinema.common.GetOkHttpClient;
import cn.midelor.hmcinema.fragment.ShopFragment;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;
import cn.midelor.hmcinema.utils.ToastUtils;
import cn.midelor.hmcinema.view.MyImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. getItemViewType returns them and onCreateViewHolder branches on SHOP_TOP,
     * so any two distinct values would work.
     */
    private static final int SHOP_TOP = 1; //头部类型
    private static final int SHOP_LIST = 2; //item类型
    private Context context;
    /**
     * Supplies the banner advertisements and, for the goods detail link, the member id. Its data
     * must be non-null whenever the header or a goods image click is handled.
     */
    private ShopBean shopBean; //头部图片
    /**
     * Both holder fields are overwritten on every create and bind, so they point only at the
     * holder most recently handled, not at any particular row.
     */
    private ShopHeadHolder shopHeadHolder;
    private ShopGoodsHolder shopGoodsHolder;
    /**
     * Element i of this list is shown at adapter position i + 1, because position 0 is taken by
     * the header.
     */
    private List<ShopBean.DataBean.SpecialGoodBean> goodList; //特产列表集合
    /**
     * End point of the add-to-cart flight, in the same coordinates that setX and setY use on
     * shopping_icon_circle.
     */
    private float shopping_icon_x;
    private float shopping_icon_y;
    private ImageView shopping_icon_circle;
    /**
     * Read once in the constructor, so the Bezier control point keeps the screen size from that
     * moment.
     */
    private int screenwidth;
    private int screenheight;

    public ShopAdapter(Context context, ShopBean shopBean, List<ShopBean.DataBean.SpecialGoodBean> goodList,
                       float shopping_icon_x, float shopping_icon_y, ImageView shopping_icon_circle) {

        this.context = context;
        this.shopBean = shopBean;
        this.goodList = goodList;
        this.shopping_icon_x = shopping_icon_x;
        this.shopping_icon_y = shopping_icon_y;
        this.shopping_icon_circle = shopping_icon_circle;
        screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        screenheight = context.getResources().getDisplayMetrics().heightPixels;
    }

    /*判断item的类型，头部或列表*/
    @Override
    public int getItemViewType(int position) {

        // Only position 0 is the header; every other position maps to goodList[position - 1].
        if (position == 0) {
            return SHOP_TOP;
        } else {
            return SHOP_LIST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both branches inflate through getView, which keeps the row unattached so RecyclerView
        // can add it itself.
        if (viewType == SHOP_TOP) {
            View view = getView(R.layout.item_shophead, parent);
            shopHeadHolder = new ShopHeadHolder(view);
            return shopHeadHolder;
        } else {
            View view = getView(R.layout.item_shop_goodslist, parent);
            shopGoodsHolder = new ShopGoodsHolder(view);
            return shopGoodsHolder;
        }
    }

    private View getView(int view, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent's
        // layout manager; setFullColum later casts those params.
        View view1 = LayoutInflater.from(context).inflate(view, parent, false);
        return view1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ShopHeadHolder) {
            shopHeadHolder = (ShopHeadHolder) holder;
            setHead((ShopHeadHolder) holder);
        }
        if (holder instanceof ShopGoodsHolder) {
            shopGoodsHolder = (ShopGoodsHolder) holder;
            // Converts the adapter position to a list index: position 3 reads goodList[2].
            String pictureArray = goodList.get(position - 1).getGoods_picture();
            try {
                // goods_picture holds a JSON array as text, and only the first element's "url" is
                // shown. An empty array or malformed text throws, is printed, and the row shows the
                // empty-mall picture.
                String goodsPicture = new JSONArray(pictureArray).getJSONObject(0).getString("url");
                // The relative file path from the JSON goes after the view-file endpoint. The
                // empty-mall image shows while loading and again if the load fails.
                Glide.with(context).load("https://shop.example/hm-api/member/viewFile?file=/" + goodsPicture).
                        placeholder(R.mipmap.img_empty_mall).error(R.mipmap.img_empty_mall).into(shopGoodsHolder.img_goods1);
            } catch (Exception e2) {
                e2.printStackTrace();
                Glide.with(context).load(R.mipmap.img_empty_mall).into(shopGoodsHolder.img_goods1);
            }
            shopGoodsHolder.tv_goodsmessage.setText(goodList.get(position - 1).getGoods_name());
            // The selling price is shown without a currency sign; the market price gets "￥" and a
            // strike-through.
            shopGoodsHolder.tv_newprice.setText(String.valueOf(goodList.get(position - 1).getSelling_price()));
            shopGoodsHolder.tv_oldprice.setText("￥" + String.valueOf(goodList.get(position - 1).getMarket_price()));
            // ORing the flag in keeps the paint's other flags. Because only this view receives it,
            // the strike-through stays on when the row is recycled.
            shopGoodsHolder.tv_oldprice.getPaint().setFlags(shopGoodsHolder.tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Listeners are set again on every bind and replace the earlier ones, so a recycled
            // row acts on the goods at its new position, captured through the final position
            // parameter.
            shopGoodsHolder.tv_buygoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When logged in, this opens the order page with encrypted member id (the
                    // stored "id"), goods id and phoneType "1", plus the token. An encryption
                    // failure is printed and nothing opens. Otherwise login opens with type
                    // "shopBuyGoods".
                    if (checkIsLogin()) {
                        Intent specialOrderIntent = new Intent(context, ConfirmSpecialActivity.class);
                        try {
                            specialOrderIntent.putExtra("url", "https://shop.example/hm-api/specialgood/needToken/goSpecialGoodOrder?rsa=" + shopRsa(String.valueOf(SPUtils.get(context, "id", 0)),
                                    String.valueOf(goodList.get(position - 1).getId()), "1") + "&token=" + SPUtils.getToken(context));
                            context.startActivity(specialOrderIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent integralIntent = new Intent(context, LoginActivity.class);
                        integralIntent.putExtra("type", "shopBuyGoods");
                        context.startActivity(integralIntent);
                    }
                }
            });
            shopGoodsHolder.im_add_shopping_cert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Encryption or request-building failures inside addToShoppingCart are caught
                    // here and only printed.
                    if (checkIsLogin()) {
                        try {
                            addToShoppingCart(String.valueOf(goodList.get(position - 1).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent integralIntent = new Intent(context, LoginActivity.class);
                        integralIntent.putExtra("type", "shopBuyGoods");
                        context.startActivity(integralIntent);
                    }
                }
            });
            shopGoodsHolder.img_goods1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the buy button, the member id encrypted here comes from shopBean's
                    // data rather than from preferences.
                    if (checkIsLogin()) {
                        Intent specialGoodsIntent = new Intent(context, SpecialGoodsDetailActivity.class);
                        try {
                            specialGoodsIntent.putExtra("url", "https://shop.example/hm-api/specialgood/needToken/goSpecialGoodDetail?rsa=" + shopRsa(String.valueOf(shopBean.getData().getMemberID()),
                                    String.valueOf(goodList.get(position - 1).getId()), "1") + "&token=" + SPUtils.getToken(context));
                            context.startActivity(specialGoodsIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent integralIntent = new Intent(context, LoginActivity.class);
                        integralIntent.putExtra("type", "shopBuyGoods");
                        context.startActivity(integralIntent);
                    }
                }
            });
            // The discount block appears only for a strictly positive discount price. Setting GONE
            // otherwise stops a recycled row from keeping a previous goods item's discount.
            if (goodList.get(position - 1).getDiscount_price() > 0) {
                shopGoodsHolder.tv_discount_price.setText("￥" + goodList.get(position - 1).getDiscount_price());
                shopGoodsHolder.ly_discount.setVisibility(View.VISIBLE);
            } else {
                shopGoodsHolder.ly_discount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the JSON {memberID, goodId, phoneType}, encrypts it with RSA and PKCS1 padding,
     * removes any tabs and line breaks from the output, and URL-encodes it so it can sit directly
     * in a query string. Key order comes from the HashMap and is not fixed. Any failure is thrown
     * to the click handler.
     */
    private String shopRsa(String id, String goodID, String phoneType) throws Exception {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberID", id);
        jsonMap.put("goodId", goodID);
        jsonMap.put("phoneType", phoneType);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");
        return enparams;
    }

    /**
     * Makes the header span every column of the staggered grid. The cast throws ClassCastException
     * if the RecyclerView uses another layout manager.
     */
    private void setFullColum(RecyclerView.ViewHolder viewHolder) {

        //获取 瀑布流布局的 LayoutParams
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams();

        layoutParams.setFullSpan(true);

    }

    /**
     * Runs on every bind of position 0. It resets the banner pages and all header listeners each
     * time.
     */
    private void setHead(ShopHeadHolder viewholder) {

        setFullColum(viewholder);
        // ConvenientBanner calls the creator for each page and hands each page one
        // AdvertisementsBean from the list given here.
        viewholder.cb_film.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, shopBean.getData().getAdvertisements());
        // With one ad or none there is no indicator and no auto-turning. With two or more, dots
        // are centred and the pages turn every 2000 ms.
        if (shopBean.getData().getAdvertisements().size() > 1) {
            viewholder.cb_film.setPageIndicator(new int[]{R.drawable.icon_dot, R.drawable.icon_dot_white})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            viewholder.cb_film.startTurning(2000);
        }

        viewholder.cb_film.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click is reported first through adTotal with type "1". A failure there is
                // only printed and navigation still goes ahead.
                int type = shopBean.getData().getAdvertisements().get(position).getDetailShowType();
                try {
                    adTotal(String.valueOf(shopBean.getData().getAdvertisements().get(position).getId()), "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, BannerInfoActivity.class);
                // Type 0 sends a picture URL built from relationUrl, and type 1 sends relationUrl
                // itself as a web URL. Any other type sends only the type extra.
                switch (type) {
                    case 0:
                        String pictureurl = "https://shop.example/hm-api/member/viewFile?file=/" + shopBean.getData().getAdvertisements().get(position).getRelationUrl();
                        intent.putExtra("pictureUrl", pictureurl);
                        break;
                    case 1:
                        String url = shopBean.getData().getAdvertisements().get(position).getRelationUrl();
                        intent.putExtra("url", url);
                        break;
                }
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });
        viewholder.ll_meal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The meal page needs no login; its parameters carry only the stored cinemaID and
                // flag "1", from afterRsa.
                try {
                    Intent vfIntent = new Intent(context, CinemaVFActivity.class);
                    vfIntent.putExtra("vfUrl", "https://shop.example/hm-api/goods/index?params=" + afterRsa());
                    vfIntent.putExtra("cinemaName", (String) SPUtils.get(context, "cinemaName", ""));
                    vfIntent.putExtra("type", "shopFragment");
                    context.startActivity(vfIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        viewholder.ll_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The points page URL adds type=0 and the token after the encrypted info; without
                // login, login opens with type "shopPoints".
                if (checkIsLogin()) {

                    Intent pointIntent = new Intent(context, PersonalPointActivity.class);
                    try {
                        pointIntent.putExtra("url", "https://shop.example/hm-api/points/needToken/index?info=" + getPointsRsa() + "&type=0&token=" + SPUtils.getToken(context));
                        pointIntent.putExtra("type", "shop");
                        context.startActivity(pointIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent integralIntent = new Intent(context, LoginActivity.class);
                    integralIntent.putExtra("type", "shopPoints");
                    context.startActivity(integralIntent);
                }
            }
        });
        viewholder.ll_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If encryption fails the error is printed but RechargeActivity still starts,
                // without a "url" extra.
                if (checkIsLogin()) {
                    Intent rechargeIntent = new Intent(context, RechargeActivity.class);
                    try {
                        rechargeIntent.putExtra("url", "https://shop.example/hm-api//balance/needToken/goRechargePageByApp?params=" + getMemberId() + "&token="
                                + SPUtils.getToken(context));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    context.startActivity(rechargeIntent);
                } else {
                    Intent shopRechargeIntent = new Intent(context, LoginActivity.class);
                    shopRechargeIntent.putExtra("type", "shopRecharge");
                    context.startActivity(shopRechargeIntent);
                }
            }
        });
        viewholder.rl_prorecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as ll_recharge, so both header views lead to the same recharge
                // flow.
                if (checkIsLogin()) {
                    Intent rechargeIntent = new Intent(context, RechargeActivity.class);
                    try {
                        rechargeIntent.putExtra("url", "https://shop.example/hm-api//balance/needToken/goRechargePageByApp?params=" + getMemberId() + "&token="
                                + SPUtils.getToken(context));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    context.startActivity(rechargeIntent);
                } else {
                    Intent shopRechargeIntent = new Intent(context, LoginActivity.class);
                    shopRechargeIntent.putExtra("type", "shopRecharge");
                    context.startActivity(shopRechargeIntent);
                }
            }
        });
    }

    /*获取积分rsa数据*/
    private String getPointsRsa() throws Exception {

        // Encrypts JSON of the stored phone number and flag "1", then strips line breaks and
        // URL-encodes it in a single expression.
        int id = (int) SPUtils.get(context, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("phoneNumber", (String) SPUtils.get(context, "phoneNumber", ""));
        jsonMap.put("flag", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    private boolean checkIsLogin() {

        // Counts as logged in only when the stored phoneNumber and memberID strings are both
        // non-empty and the stored id is non-zero. The casts assume those preferences hold a
        // String, a String and an int.
        String phoneNumber = (String) SPUtils.get(context, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(context, "memberID", "");
        int memberId = (int) SPUtils.get(context, "id", 0);
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Encrypts {memberId} from the stored id. Unlike shopRsa and afterRsa, it wraps the ciphertext
     * in a {"data": ...} JSON object before URL-encoding, and the recharge URL takes that wrapped
     * form.
     */
    private String getMemberId() throws Exception {

        int id = (int) SPUtils.get(context, "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf(id));
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = URLEncoder.encode(gson.toJson(jsonforRequset), "utf-8");
        return enparams;
    }

    private String afterRsa() throws Exception {

        // cinemaID falls back to an empty string when it has never been stored, and that value is
        // still encrypted and sent.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("cinemaId", (String) SPUtils.get(context, "cinemaID", ""));
        jsonMap.put("flag", "1");
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String enparams = URLEncoder.encode(RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", ""), "utf-8");
        return enparams;
    }

    @Override
    public int getItemCount() {

        // One extra slot for the header, so an empty goodList still shows the header.
        return goodList.size() + 1;
    }

    class ShopHeadHolder extends RecyclerView.ViewHolder {

        /**
         * Views of the header row, looked up once per created holder so setHead can reuse them on
         * every bind.
         */
        public ConvenientBanner cb_film;
        public LinearLayout ll_meal;
        public LinearLayout ll_point;
        public LinearLayout ll_recharge;
        public RelativeLayout rl_prorecharge;

        public ShopHeadHolder(View itemView) {
            super(itemView);

            cb_film = (ConvenientBanner) itemView.findViewById(R.id.cb_film);
            ll_meal = (LinearLayout) itemView.findViewById(R.id.ll_meal);
            ll_point = (LinearLayout) itemView.findViewById(R.id.ll_point);
            ll_recharge = (LinearLayout) itemView.findViewById(R.id.ll_recharge);
            rl_prorecharge = (RelativeLayout) itemView.findViewById(R.id.rl_prorecharge);
        }
    }

    class ShopGoodsHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one goods row; onBindViewHolder fills them and sets their listeners on every
         * bind.
         */
        public ImageView img_goods1;
        public TextView tv_goodsmessage;
        public TextView tv_newprice;
        public TextView tv_oldprice;
        public TextView tv_buygoods;
        public MyImageView im_add_shopping_cert;
        public LinearLayout ly_discount;
        public TextView tv_discount_price;

        public ShopGoodsHolder(View itemView) {
            super(itemView);

            img_goods1 = (ImageView) itemView.findViewById(R.id.img_goods1);
            tv_goodsmessage = (TextView) itemView.findViewById(R.id.tv_goodsmessage);
            tv_newprice = (TextView) itemView.findViewById(R.id.tv_newprice);
            tv_oldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tv_buygoods = (TextView) itemView.findViewById(R.id.tv_buygoods);
            im_add_shopping_cert = (MyImageView) itemView.findViewById(R.id.im_add_shopping_cart);
            ly_discount = (LinearLayout) itemView.findViewById(R.id.ly_discount);
            tv_discount_price = (TextView) itemView.findViewById(R.id.tv_discount_price);
        }
    }

    /**
     * ConvenientBanner uses one instance per banner page. createView builds a stretched ImageView
     * once, and UpdateUI loads that page's picture into it, with the empty-banner image while
     * loading and on failure.
     */
    public class LocalImageHolderView implements Holder<ShopBean.DataBean.AdvertisementsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ShopBean.DataBean.AdvertisementsBean banner) {
            Glide.with(context).load("https://shop.example/hm-api/member/viewFile?file=/" + banner.getPictureUrl())
                    .placeholder(R.mipmap.img_empty_banner).error(R.mipmap.img_empty_banner).into(imageView);
        }
    }

    /**
     * Posts {"data": ciphertext of {memberId, goodId}} as a JSON body with the token in the query.
     * The shared OkHttpUtils client is initialised again before each post. A resultCode of 0
     * writes data.count into the static ShopFragment.cornerMark, shows the circle and starts its
     * flight. Any other code shows resultDesc in a toast.
     */
    private void addToShoppingCart(final String goodId) throws Exception {

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("memberId", String.valueOf((int) SPUtils.get(context, "id", 0)));
        jsonMap.put("goodId", goodId);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://shop.example/hm-api/specialgood/needToken/insertShoppingCart.do?token=" + SPUtils.getToken(context))
                .content(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e("====", response);
                        // The response body is parsed with fastjson; a body that is not JSON
                        // throws inside this callback.
                        JSONObject data = JSON.parseObject(response);
                        if (data.getIntValue("resultCode") == 0) {
                            ShopFragment.cornerMark.setText(data.getJSONObject("data").getString("count"));
                            shopping_icon_circle.setVisibility(View.VISIBLE);
                            BezierAnimation(shopping_icon_circle);
                        } else {
                            ToastUtils.showToast(context, data.getString("resultDesc"));
                        }
                    }
                });
    }

    /*Banner接口统计*/

    private class MyActiveCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String s, int i) {

        }
    }

    /**
     * Reports a banner click by posting the encrypted {clickId, type} wrapped in {"data": ...},
     * with no token. MyActiveCallBack leaves both the response and any error unhandled, so this is
     * fire-and-forget.
     */
    private void adTotal(String clickId, String type) throws Exception {

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("clickId", clickId);
        jsonMap.put("type", type);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils
                .getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding"
        ).replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://shop.example/hm-api//advert/saveClickNum.do")
                .content(params)
                .build()
                .execute(new MyActiveCallBack());
    }

    /*点击添加至购物车*/
    private void BezierAnimation(final ImageView view) {

        // Places the circle at the static coordinates held by MyImageView. The animation's start
        // point is that position raised by WelcomeActivity.statusBarHeight.
        view.setX(MyImageView.x);
        view.setY(MyImageView.y);
        // 获取贝塞尔曲线上的点
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(MyImageView.x, MyImageView.y - WelcomeActivity.statusBarHeight),
                new PointF(shopping_icon_x, shopping_icon_y));
        // The flight lasts 500 ms using ValueAnimator's default interpolator; each frame's
        // fraction goes to BezierEvaluator.
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                final PointF pointF = (PointF) valueAnimator.getAnimatedValue();
                // 监听动画执行的位置
                if (pointF.x == shopping_icon_x && pointF.y == shopping_icon_y) {
                    view.setX(shopping_icon_x);
                    view.setY(shopping_icon_y);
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
     * 贝塞尔二阶曲线方程式
     * t:0-1,决定是一个点
     * 控制点固定在屏幕宽的1/3、高的2/3处
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {

            // Quadratic Bezier B(t) = (1-t)²·start + 2(1-t)t·control + t²·end. The control point
            // uses integer division: a 1080×1920 screen gives (360, 1280). With start (100,200)
            // and end (900,100), t = 0.5 gives x = 25+180+225 = 430 and y = 50+640+25 = 715, so
            // the curve dips toward the lower part of the screen.
            float oneMinusT = 1 - t;
            PointF point = new PointF();
            PointF middle = new PointF();
            middle.set(screenwidth / 3, screenheight / 3 * 2);
            point.x = oneMinusT * oneMinusT * start.x + 2 * oneMinusT * t * middle.x + t * t * end.x;
            point.y = oneMinusT * oneMinusT * start.y + 2 * oneMinusT * t * middle.y + t * t * end.y;
            return point;

        }
    }
}
