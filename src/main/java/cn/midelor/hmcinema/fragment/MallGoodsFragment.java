/*
 * Shows a paged, two-column grid of goods for the category passed to newInstance. loadData builds
 * the adapter only when the parent is a MallFragment, then requests page 0. The adapter's
 * load-more listener advances pageId and requests the next page. A success with resultCode 0
 * replaces the data on page 0 and appends it on later pages, and an empty later page stops
 * load-more. A failed later page rolls pageId back and marks load-more failed, so the same page is
 * requested again.
 */
package cn.midelor.hmcinema.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.adapter.MallGoodsAdapter2;
import cn.midelor.hmcinema.bean.MallBean;
import cn.midelor.hmcinema.dialog.CustomProgressDialog;
import cn.midelor.hmcinema.utils.LogUtil;
import cn.midelor.hmcinema.utils.RSAUtils;
import cn.midelor.hmcinema.utils.SPUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MallGoodsFragment extends BaseFragment {
    @Bind(R.id.rv_mall_goods_list)
    RecyclerView rvMallGoodsList;
    private List<MallBean.DataBean.GoodsListBean> goodList;
    private MallGoodsAdapter2 mAdapter;
    private Dialog loadingDialog;
    private int categoryId;
    /**
     * Zero-based page index; it is sent as "start" and is kept one step back after any failure or
     * empty page.
     */
    private int pageId = 0;

    private MallBean mallBean;

    /**
     * The category id travels in the arguments bundle so loadData can read it back; getInt returns
     * 0 if it was never set.
     */
    public static MallGoodsFragment newInstance(int categoryId) {
        MallGoodsFragment fragment = new MallGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_goods, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The dialog is created in loadData, so the null check covers responses that arrive before it
     * exists.
     */
    @Override
    protected void onNetAfter(int id) {
        switch (id) {
            default:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }

    @Override
    protected void onNetBefore(int id) {
        switch (id) {
            default:
                loadingDialog.show();
                break;
        }
    }

    /**
     * Example: if the request for page 2 fails, pageId drops back to 1, so the next load-more asks
     * for page 2 again. A failure on page 0 only closes the dialog.
     */
    @Override
    protected void onNetError(Call call, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (pageId > 0 && mAdapter != null) {
            pageId--;
            mAdapter.loadMoreFail();
        }
    }

    /**
     * The dialog is closed here as well as in onNetAfter. When the stored "id" is non-zero, it is
     * copied onto the parsed data as the member id before the grid is filled.
     */
    @Override
    protected void onNetSucess(String response, int id) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (id) {
            default:
                LogUtil.e("MallGoodsFragment", response);
                mallBean = new Gson().fromJson(response, MallBean.class);
                if (mallBean.getResultCode() == 0) {
                    int memberid = (int) SPUtils.get(getContext(), "id", 0);
                    if (memberid != 0) {
                        mallBean.getData().setMemberID(String.valueOf(memberid));
                    }
                    initGoodsData();
                } else if (pageId > 0 && mAdapter != null) {
                    pageId--;
                    mAdapter.loadMoreFail();
                }
                break;
        }
    }

    /**
     * Example: pageId 3 returns an empty list. The list is appended, load-more completes, pageId
     * returns to 2, and load-more is disabled so no further pages are requested.
     */
    private void initGoodsData() {
        if (pageId == 0) {
            mAdapter.setNewData(mallBean.getData().getGoodsList2());
        } else {
            mAdapter.addData(mallBean.getData().getGoodsList2());
        }
        mAdapter.loadMoreComplete();
        if (pageId > 0 && (mallBean.getData().getGoodsList2() == null || mallBean.getData().getGoodsList2().size() == 0)) {
            pageId--;
            mAdapter.setEnableLoadMore(false);
            mAdapter.loadMoreComplete();
        }
    }


    /**
     * The dialog, list and layout manager are built here, not in onCreateView, so the network
     * hooks rely on loadData having run.
     */
    @Override
    protected void loadData() {
        categoryId = getArguments().getInt("categoryId");
        loadingDialog = CustomProgressDialog.createLoadingDialog(getContext(), "");
        goodList = new ArrayList<>();
        rvMallGoodsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // The adapter takes the parent MallFragment's shopping icon position and circle. Without
        // that parent, no adapter is set and no request is sent.
        if (getParentFragment() != null && getParentFragment() instanceof MallFragment) {
            MallFragment mallFragment = (MallFragment) getParentFragment();
            mAdapter = new MallGoodsAdapter2(getActivity(), goodList, mallFragment.shopping_icon_x, mallFragment.shopping_icon_y, mallFragment.shoppingIconCircle);
            rvMallGoodsList.setAdapter(mAdapter);
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageId = ++pageId;
                    try {
                        getGoods4Category(String.valueOf(pageId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, rvMallGoodsList);

            // Resetting to 0 makes a repeated loadData start again from the first page and replace
            // the data.
            pageId = 0;
            try {
                getGoods4Category(String.valueOf(pageId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends start, the saved cinemaId and memberID (0 when unset) and goodsCategoryId. The JSON is
     * RSA-encrypted the same way as the hot-film request and wrapped as {"data": ...}. "start" is
     * written twice and the value of count wins; both callers pass the current pageId.
     */
    private void getGoods4Category(String count) throws Exception {
        int id = (int) SPUtils.get(getContext(), "id", 0);
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("start", String.valueOf(pageId));
        jsonMap.put("cinemaId", String.valueOf((int)SPUtils.get(getContext(), "cinemaID", 0)));
        jsonMap.put("memberID", String.valueOf(id));
        jsonMap.put("goodsCategoryId", String.valueOf(categoryId));
        jsonMap.put("start", count);
        Gson gson = new Gson();
        String jsonRequest = gson.toJson(jsonMap);
        LogUtil.e("MallGoodsFragment", "params = " + jsonRequest);
        String paramswithoutn = RSAUtils.encrypt(jsonRequest, RSAUtils.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDme/UEu4VXs740hggIQP/J8fTjRGJZCDGQ+pRkDPDAmBTLao680cL+1hP5Ms+Ln4mbEQGlPkJmE/s/Fd4rG7IrTERwoadptMlImSbI4cUar6jmqrf5vZeZVbHzoDpGP++gAuAyt4fBR3gWdPfHR+i/hDsUCb1qdyWykokasogSJQIDAQAB"), "RSA/None/PKCS1Padding").replaceAll("[\\t\\n\\r]", "");
        Map<String, String> jsonforRequset = new HashMap<>();
        jsonforRequset.put("data",paramswithoutn);
        String params = gson.toJson(jsonforRequset);
        initOKHttp();
        OkHttpUtils.postString()
                .url("https://api.cinema.example/hm-api/specialgood/specialGoodsListByCategory ")
                .content(params)
                .build()
                .execute(new MyStringCallBack());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
