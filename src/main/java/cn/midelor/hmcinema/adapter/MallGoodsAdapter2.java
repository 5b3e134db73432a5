/*
 * Binds each mall goods entry into a two-column grid card, adds login-gated actions for buying,
 * adding to the cart and opening details, and animates a dot into the cart icon after a successful
 * add. convert sets margins by position parity and sizes the picture to one column's width. It
 * loads the first URL from the goods' picture JSON and formats the prices. The buy and detail taps
 * build an RSA-encrypted, URL-encoded query parameter through shopRsa and start an activity. The
 * add-to-cart tap posts encrypted JSON; on success it updates the static MallFragment.cornerMark
 * badge and runs BezierAnimation from the static MyImageView.x/y to the cart coordinates given to
 * the constructor.
 */
package cn.midelor.hmcinema.adapter;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallGoodsAdapter2 extends BaseQuickAdapter<MallBean.DataBean.GoodsListBean, BaseViewHolder> {
    /**
     * Used for Glide, SPUtils reads and starting activities; convert also reads resources through
     * the base class's mContext.
     */
    private Context context;

    //购物车图标圆点的位置
    private float shopping_icon_x;
    /**
     * Together with shopping_icon_x, the end point of the fly-to-cart path, in the coordinates
     * that setX/setY use on shopping_icon_circle.
     */
    private float shopping_icon_y;
    //加入购物车时调用的小圆点
    private ImageView shopping_icon_circle;

    /**
     * Screen size is read once at construction; width sets the picture height and both values
     * place the Bezier control point.
     */
    private int screenwidth;
    private int screenheight;

    public MallGoodsAdapter2(Context context, @Nullable List<MallBean.DataBean.GoodsListBean> data, float shopping_icon_x, float shopping_icon_y, ImageView shopping_icon_circle) {
        // Every row inflates item_shop_goodslist, whose view ids convert looks up.
        super(R.layout.item_shop_goodslist, data);
        this.context = context;
        this.shopping_icon_x = shopping_icon_x;
        this.shopping_icon_y = shopping_icon_y;
        this.shopping_icon_circle = shopping_icon_circle;

        screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        screenheight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MallBean.DataBean.GoodsListBean item) {
        LinearLayout ll_container = helper.getView(R.id.ll_container);
        ImageView img_goods1 = helper.getView(R.id.img_goods1);
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions 0 and 1 form the first row and alone get a top margin. Even positions are the
        // left column (x10 outside, x5 inside) and odd ones the right column, so the gap between
        // columns is x5 + x5. Example: position 3 is odd, so it gets right x10, left x5, bottom
        // x10 and no top margin.
        if (helper.getAdapterPosition() == 0) {
            para.topMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            para.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            para.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x5);
            para.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
        } else if (helper.getAdapterPosition() == 1) {
            para.topMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            para.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            para.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x5);
            para.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
        } else {
            if (helper.getAdapterPosition() % 2 == 0) {
                para.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
                para.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x5);
                para.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            } else {
                para.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
                para.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x5);
                para.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.x10);
            }
        }
        ll_container.setLayoutParams(para);
        // Height is one column's width, so the picture is square: the screen width minus the x10
        // outer margins on both sides and the x10 middle gap, halved. Example: a 1080 px screen
        // with x30 at 30 px gives (1080 - 30) / 2 = 525 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenwidth - (int) mContext.getResources().getDimension(R.dimen.x30)) / 2);
        img_goods1.setLayoutParams(params);

        //商品名称
        TextView tv_goodsmessage = helper.getView(R.id.tv_goodsmessage);
        //商品价格
        TextView tv_newprice = helper.getView(R.id.tv_newprice);
        //商品原价
        final TextView tv_oldprice = helper.getView(R.id.tv_oldprice);
        //立即购买
        final TextView tv_buygoods = helper.getView(R.id.tv_buygoods);
        //加入购物车
        final MyImageView im_add_shopping_cert = helper.getView(R.id.im_add_shopping_cart);

        //附加折扣
        LinearLayout ly_discount = helper.getView(R.id.ly_discount);
        //折扣价格
        TextView tv_discount_price = helper.getView(R.id.tv_discount_price);

        //处理图片
        String pictureArray = item.getGoods_picture();
        // goods_picture is a JSON array and only element 0's "url" is used. An unparsable string,
        // an empty array or a missing key all land in the catch.
        try {
            JSONArray json = new JSONArray(pictureArray);
            JSONObject pictureUrl = json.getJSONObject(0);
            String goodsPicture = pictureUrl.getString("url");

            Glide.with(context).load("https://cinema.example/api/member/viewFile?file=/" + goodsPicture)
                    .placeholder(R.mipmap.img_empty_mall).
                    error(R.mipmap.img_empty_mall).into(img_goods1);
        } catch (Exception e) {
            e.printStackTrace();
            // Clears any Glide load still attached to this recycled view, so an earlier item's
            // image cannot replace the placeholder later.
            Glide.clear(img_goods1);
            img_goods1.setImageResource(R.mipmap.img_empty_mall);
        }

        tv_goodsmessage.setText(item.getGoods_name());
        // Locale.US guarantees a "." separator, which textFormat searches for; 12.5 becomes
        // "12.50".
        tv_newprice.setText(textFormat(String.format(Locale.US, "%.2f", item.getSelling_price())));

        // A market price of exactly 0 hides the crossed-out original price; any other value shows
        // it again, because recycled views keep the old visibility.
        if (item.getMarket_price() == 0)
            tv_oldprice.setVisibility(View.GONE);
        else {
            tv_oldprice.setVisibility(View.VISIBLE);
            tv_oldprice.setText("￥" + String.format("%.2f", item.getMarket_price()));
        }

        //画横线
        tv_oldprice.getPaint().setFlags(tv_oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //立即购买
        tv_buygoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without login the user is sent to LoginActivity with type "shopBuyGoods"; the
                // other two click handlers use the same branch.
                if (checkIsLogin()) {
                    Intent specialOrderIntent = new Intent(context, ConfirmSpecialActivity.class);
                    try {
                        // The member id comes from SPUtils and "1" is sent as phoneType. If
                        // encryption fails, the exception is caught and no activity starts.
                        specialOrderIntent.putExtra("url", "https://cinema.example/api/specialgood/needToken/goSpecialGoodOrder?rsa=" + shopRsa(String.valueOf(SPUtils.get(context, "id", 0)), String.valueOf(item.getId()), "1") + "&token=" + SPUtils.getToken(context));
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
        //加入购物车
        im_add_shopping_cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart request runs asynchronously; only exceptions thrown while building it
                // are caught here.
                if (checkIsLogin()) {
                    try {
                        //加入到购物车里面
                        addToShoppingCart(String.valueOf(item.getId()));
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
        // Tapping the picture opens the detail page, with the same rsa parameter and token scheme
        // as the buy button.
        img_goods1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    Intent specialGoodsIntent = new Intent(context, SpecialGoodsDetailActivity.class);
                    try {
                        int id = (int) SPUtils.get(context, "id", 0);
                        specialGoodsIntent.putExtra("url", "https://cinema.example/api/specialgood/needToken/goSpecialGoodDetail?rsa=" + shopRsa(String.valueOf(id), String.valueOf(item.getId()), "1") + "&token=" + SPUtils.getToken(context));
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

        //折扣显示
        if (item.getDiscount_price()>0){
            // The two-decimal format here uses the default locale, unlike the selling price.
            tv_discount_price.setText("￥"+String.format("%.2f", item.getDiscount_price()));
            ly_discount.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the discount row's space in the layout, unlike the GONE used for the
            // original price.
            ly_discount.setVisibility(View.INVISIBLE);
        }
    }

    //整数部分放大显示
    private SpannableString textFormat(String priceNumber) {
        // Scales the text before the first "." to 1.4x and leaves the rest at 1.0x; the input must
        // contain a "." (e.g. "12.50" gives a large "12" and a normal ".50").
        SpannableString spannableString = new SpannableString(priceNumber);
        RelativeSizeSpan bigSizeSpan = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(1.0f);
        SuperscriptSpan superSpan = new SuperscriptSpan();
        superSpan.updateMeasureState(new TextPaint());
        superSpan.updateDrawState(new TextPaint());
        spannableString.setSpan(bigSizeSpan, 0, priceNumber.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSizeSpan, priceNumber.indexOf("."), priceNumber.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //检查是否登录
    private boolean checkIsLogin() {
        // Counts as logged in only when the stored phoneNumber and memberID are non-empty and the
        // stored id is non-zero.
        String phoneNumber = (String) SPUtils.get(context, "phoneNumber", "");
        String vipmemberID = (String) SPUtils.get(context, "memberID", "");
        int memberId = (int) SPUtils.get(context, "id", 0);
        if (phoneNumber.equals("") || phoneNumber == null || vipmemberID.equals("") || vipmemberID == null || memberId == 0)
            return false;
        else return true;
    }

    //生成rsa加密后的参数
    private String shopRsa(String id, String goodID, String phoneType) throws Exception {
        // Puts cinemaId, memberID, goodId and phoneType into a map, serialises it with Gson, and
        // RSA-encrypts it with the embedded public key and PKCS1 padding. It then strips tab, CR
        // and LF and URL-encodes the result for use as a query value. Exceptions from encryption
        // or encoding reach the caller.
        int cinemaId = (int) SPUtils.get(context, "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();// 新建一个Map对象
        jsonMap.put("cinemaId", String.valueOf(cinemaId));// 键值对存储
        jsonMap.put("memberID", id);
        jsonMap.put("goodId", goodID);
        jsonMap.put("phoneType", phoneType);

        Log.e("gooddetail", "cinemaId = " + String.valueOf(cinemaId) + " memberId = " + id);

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);// 键值对转为json格式
        String params = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");// rsa加密
        // A line break inside the value would split the query string.
        String paramswithoutn = params.replaceAll("[\\t\\n\\r]", "");// 去除字符串中的\t \n \r 字符
        Map<String, String> jsonforRequset = new HashMap<>();
        // URL-encoding keeps any reserved characters in the encrypted text intact as a single
        // query value.
        String enparams = URLEncoder.encode(paramswithoutn, "utf-8");  //参数URLEncode转码
        return enparams;
    }

    //加入购物车
    private void addToShoppingCart(String goodId) throws Exception {
        // Encrypts {memberId, goodId, cinemaId} in the same way as shopRsa, but without
        // URL-encoding, because the result goes into a JSON body as {"data": ...}. The token
        // travels in the query string.
        int cinemaId = (int) SPUtils.get(context, "cinemaID", 0);
        Map<String, String> jsonMap = new HashMap<String, String>();// 新建一个Map对象
        jsonMap.put("memberId", String.valueOf(SPUtils.get(context, "id", 0)));// 键值对存储
        jsonMap.put("goodId", goodId);
        jsonMap.put("cinemaId", String.valueOf(cinemaId));

        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);// 键值对转为json格式
        String params = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding");// rsa加密
        String paramswithoutn = params.replaceAll("[\\t\\n\\r]", "");// 去除字符串中的\t \n \r 字符
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data", paramswithoutn);
        String enparams = gson.toJson(jsonforRequset);//转jsonString

        // Re-initialises the shared OkHttpUtils client with GetOkHttpClient's client on every add,
        // before the request is built.
        OkHttpUtils.initClient(GetOkHttpClient.getHttpClient(context));
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .url("https://cinema.example/api/specialgood/needToken/insertShoppingCart.do?token=" + SPUtils.getToken(context))
                .content(enparams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        ToastUtils.showToast(context, "加入购物车失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("====", response);
                        com.alibaba.fastjson.JSONObject data = JSON.parseObject(response);
                        // resultCode 0 means success. data.count then becomes the cart badge text,
                        // and the dot is made visible before it animates; any other code shows
                        // resultDesc as a toast.
                        int result = data.getIntValue("resultCode");    //0 success
                        if (result == 0) {
                            MallFragment.cornerMark.setText(data.getJSONObject("data").getString("count"));
                            shopping_icon_circle.setVisibility(View.VISIBLE);
                            BezierAnimation(shopping_icon_circle);
                        } else ToastUtils.showToast(context, data.getString("resultDesc"));
                    }
                });
    }

    //加入购物车的动画效果
    private void BezierAnimation(ImageView view) {
        // The dot is first placed at the tapped position read from MyImageView's static x/y; the
        // animated path starts at the same x with y reduced by the status bar height.
        view.setX(MyImageView.x);
        view.setY(MyImageView.y);
        // 二阶贝塞尔曲线有三个点一个起点一个终点一个控制点
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(MyImageView.x, MyImageView.y - WelcomeActivity.statusBarHeight), new PointF(shopping_icon_x, shopping_icon_y));
        // The flight lasts 500 ms.
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // On the last frame t is 1, so the evaluator's (1 - t) terms become 0 and it
                // returns exactly the end point. That exact match is what hides the dot.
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
        // The listener moves the view itself; the target is only attached to the animator.
        valueAnimator.setTarget(view);
        valueAnimator.start();
    }

    /**
     * 用bezier算法获取每个时刻的坐标x,y并做移动计算类似二阶方程 t表示时间t∈(0..1)
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {
        /**
         * Quadratic Bezier: B(t) = (1-t)²·start + 2t(1-t)·control + t²·end. At t = 0 it returns
         * the start and at t = 1 the end. At t = 0.5 it weighs start, control and end as 0.25, 0.5
         * and 0.25.
         */
        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            // 获取每个时刻坐标ViewPoint
            float left = (float) (1 - t);
            PointF point = new PointF();// 保存最后点
            PointF point0 = startValue;// 起点坐标
            PointF point1 = new PointF();// 中间控制点
            // The control point is fixed at a third of the screen width and two thirds of the
            // height, using integer division: a 1920 px height gives 1920 / 3 * 2 = 1280.
            point1.set(screenwidth / 3, screenheight / 3 * 2);
            PointF point2 = endValue;// 结束点

            point.x = left * left * point0.x + 2 * t * left * point1.x + t * t * point2.x;
            point.y = left * left * point0.y + 2 * t * left * point1.y + t * t * point2.y;
            return point;
        }

    }

}
