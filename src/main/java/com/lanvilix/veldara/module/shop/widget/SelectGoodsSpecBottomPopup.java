/*
 * Bottom popup for choosing a product SKU and quantity, then adding to the cart, buying directly,
 * or buying with V币 points. setPopupView supplies the product and fills the spec list;
 * setBuyRightAway then picks the mode and shows the first SKU's prices; tapping a spec updates the
 * image, prices and button visibility. The quantity lives both in num and in the text field, and
 * bugNumCheck clamps it to the product's stock and purchase quota before any choice is confirmed.
 * A confirmed choice dismisses the popup and posts SHOP_CAR_ADD_SPEC_GOODS on the event bus with
 * the buy type, quantity and selected SKU index.
 */
package com.lanvilix.veldara.module.shop.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.shop.adapter.SelectSpecAdapter;
import com.lanvilix.veldara.module.shop.bean.AddCarBuyEventBean;
import com.lanvilix.veldara.module.shop.bean.ShopRootBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.event.BusProvider;

import razerdp.basepopup.BasePopupWindow;

public class SelectGoodsSpecBottomPopup extends BasePopupWindow implements View.OnClickListener {
    private View popupView;
    SelectSpecAdapter selectSpecAdapter;
    private RecyclerView recyclerView;// popupview
    private TextView tv_price;// popupview
    private TextView tv_vip_price;// popupview
    private TextView tv_stock;// popupview
    private ImageView iv_thumb;// popupview
    private TextView tv_title;// popupview
    private TextView tv_check, tv_check2;// popupview
    private TextView tv_quota_count;// popupview
    private TextView tv_buy_integral_lack;// popupview
    private TextView tv_buy_integral;// popupview
    private TextView tv_integral;// popupview
    private EditText tv_num;// popupview
    private TextView tv_sub, tv_add;// popupview
    ShopRootBean.ListBean shopListBean;
    Context mContext;
    /**
     * Current quantity, starting at 1. tv_sub never takes it below 1, and bugNumCheck may
     * overwrite it from the text field or clamp it.
     */
    int num = 1;

    /**
     * When true, the buttons read as direct purchase and the points-buy button may show; when
     * false, they read as add to cart and points-buy stays hidden.
     */
    boolean buyRightAway = false;

    /**
     * Backing list shared with selectSpecAdapter; setPopupView refills it in place so the adapter
     * keeps the same list object.
     */
    List<ShopRootBean.ListBean.TproductSkuListBean> mList = new ArrayList<>();

    public SelectGoodsSpecBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        // Views are bound once here; every later method uses these fields without null checks.
        bindEvent();
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from 1.0 to 0.0 over 500 ms; the dismiss animation runs the same
        // path in reverse.
        return getTranslateVerticalAnimation(1.0f, 0.0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0.0f, 1.0f, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_select_goods_spec);
    }


    private void bindEvent() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_price = findViewById(R.id.tv_price);
        tv_vip_price = findViewById(R.id.tv_vip_price);
        tv_stock = findViewById(R.id.tv_stock);
        iv_thumb = findViewById(R.id.iv_thumb);
        tv_title = findViewById(R.id.tv_title);
        tv_check = findViewById(R.id.tv_check);
        tv_check2 = findViewById(R.id.tv_check2);
        tv_quota_count = findViewById(R.id.tv_quota_count);
        tv_buy_integral_lack = findViewById(R.id.tv_buy_integral_lack);
        tv_buy_integral = findViewById(R.id.tv_buy_integral);
        tv_integral = findViewById(R.id.tv_integral);
        tv_num = findViewById(R.id.tv_num);
        tv_sub = findViewById(R.id.tv_sub);
        tv_add = findViewById(R.id.tv_add);
        tv_sub.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
        findViewById(R.id.tv_check2).setOnClickListener(this);
        findViewById(R.id.tv_buy_integral).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        selectSpecAdapter = new SelectSpecAdapter(R.layout.item_popup_select_spec, mList);
        selectSpecAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The selection is stored first because setIntegralBuy reads the selected index
                // back from the adapter.
                selectSpecAdapter.setSelectIndex(position);
                showGoodsSkuImg(position);
                setPrice(selectSpecAdapter.getItem(position));
                setIntegralBuy();
            }
        });
        // A flow layout wraps the spec items across lines.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recyclerView.setLayoutManager(flowLayoutManager);
        recyclerView.setAdapter(selectSpecAdapter);
    }


    /**
     * Must be called before setBuyRightAway, which needs shopListBean. A quota of 0 means no limit
     * and clears the text; a quota of 5 with 2 already bought shows "限购5件,已购2件".
     */
    public void setPopupView(ShopRootBean.ListBean data) {

        this.shopListBean = data;
        showGoodsSkuImg(0);
        if (data.getQuotaCount() != 0) {
            if (data.getOldPayCount() != 0) {
                tv_quota_count.setText(String.format("限购%s件,已购%s件", data.getQuotaCount(), data.getOldPayCount()));
            } else {
                tv_quota_count.setText(String.format("限购%s件", data.getQuotaCount()));
            }
        } else {
            tv_quota_count.setText("");
        }
        tv_title.setText(data.getProductName());

        mList.clear();
        mList.addAll(data.getTproductSkuList());
        selectSpecAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the first URL of the SKU's comma-separated picture list, so "a.jpg,b.jpg" gives
     * "a.jpg". It falls back to the product's own pictures when the SKU list is null, the index is
     * out of range or the SKU has no pictures. When both lists are empty, no new image is loaded.
     */
    private void showGoodsSkuImg(int index) {
        if (shopListBean.getTproductSkuList() != null && index < shopListBean.getTproductSkuList().size() && shopListBean.getTproductSkuList().get(index).getPicList().length() > 0) {
            APPUtil.onLoadUrlImage(iv_thumb, shopListBean.getTproductSkuList().get(index).getPicList().split(",")[0]);
        } else if (!TextUtils.isEmpty(shopListBean.getPicList())) {
            APPUtil.onLoadUrlImage(iv_thumb, shopListBean.getPicList().split(",")[0]);
        }
    }

    /**
     * A points price of 0 hides the points label and the points-buy button. Otherwise the label
     * shows, and the points-buy button shows only in buy-right-away mode.
     */
    private void setPrice(ShopRootBean.ListBean.TproductSkuListBean data) {
        tv_price.setText("￥ " + data.getPrice());
        tv_vip_price.setText("VIP ￥ " + data.getVipPrice());
        tv_stock.setText("库存：" + data.getStock());
        if (data.getPayIntegral() != 0) {
            tv_integral.setVisibility(View.VISIBLE);
            tv_integral.setText(data.getPayIntegral() + "V币");
            if (buyRightAway) {
                tv_buy_integral.setVisibility(View.VISIBLE);
            } else {
                tv_buy_integral.setVisibility(View.GONE);
            }

        } else {
            tv_integral.setVisibility(View.GONE);
            tv_integral.setText("");
            tv_buy_integral.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_check:
            case R.id.tv_check2:
                // The quantity is validated before dismissing; a failed check keeps the popup open
                // with the clamped value in num. Type 0 marks a normal add or buy, while the
                // points button below posts type 1.
                if (bugNumCheck()) {
                    dismiss();
                    AddCarBuyEventBean bean = new AddCarBuyEventBean(0, num, selectSpecAdapter.getSelectIndex());
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_ADD_SPEC_GOODS, bean));
                }
                break;
            case R.id.tv_buy_integral:
                if (bugNumCheck()) {
                    dismiss();
                    BusProvider.getBus().post(new EventCenter(C.CODE.SHOP_CAR_ADD_SPEC_GOODS, new AddCarBuyEventBean(1, num, selectSpecAdapter.getSelectIndex())));
                }
                break;
            case R.id.tv_add:
                // num is written to the field before bugNumCheck because the check reads the
                // field. The check may clamp num, so the field is written again. With stock 3 and
                // num 3, add makes 4, the check clamps to 3 with a toast, and 3 is shown.
                num++;
                tv_num.setText("" + num);
                bugNumCheck();
                tv_num.setText("" + num);
                setIntegralBuy();
                break;
            case R.id.tv_sub:
                // Decreasing stops at 1 and skips the button refresh.
                if (num == 1) {
                    return;
                }
                num--;
                tv_num.setText("" + num);
                setIntegralBuy();
                break;
        }
    }

    /**
     * Parses the field into num, then checks it against the product's stock and quota rather than
     * the selected SKU's stock; a stock or quota of 0 skips that check. On a failure, num is
     * clamped to the limit, a toast explains it and false is returned.
     */
    private boolean bugNumCheck() {
        String sNum = tv_num.getText().toString();
        // An empty field is rejected. A number too long for an int is taken as above the limits.
        if ("".equals(sNum)) {
            ToastUtils.showLong(mContext, "请输入购买数量！");
            return false;
        } else {
            try {
                num = Integer.parseInt(sNum);
            } catch (NumberFormatException e) {
                num = Integer.MAX_VALUE;
            }

            if (shopListBean.getStock() != 0 && num > shopListBean.getStock()) {
                num = shopListBean.getStock();
                ToastUtils.showLong(mContext, String.format("库存不足，最多只能购买%s件", shopListBean.getStock()));
                return false;
            }
            // The quota limit is what remains after earlier purchases: a quota of 5 with 2 bought
            // and num 4 sets num to 3 and returns false.
            if (shopListBean.getQuotaCount() != 0 && num > (shopListBean.getQuotaCount() - shopListBean.getOldPayCount())) {
                num = shopListBean.getQuotaCount() - shopListBean.getOldPayCount();
                if (shopListBean.getOldPayCount() != 0) {
                    ToastUtils.showLong(mContext, String.format("本商品限购%s件,您之前已购买%s件", shopListBean.getQuotaCount(), shopListBean.getOldPayCount()));
                } else {
                    ToastUtils.showLong(mContext, String.format("本商品限购%s件", shopListBean.getQuotaCount()));
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Chooses which buttons show for the selected SKU. With a points price, the cost payIntegral ×
     * num is compared with the user's points. In buy-right-away mode, tv_check shows together with
     * either the points-buy button when affordable or the lack notice when not; in cart mode only
     * tv_check2 shows. For example, payIntegral 100, num 3 and 250 points gives 300 > 250, so the
     * lack notice shows. Without a points price, only tv_check2 shows.
     */
    private void setIntegralBuy() {
        ShopRootBean.ListBean.TproductSkuListBean data = selectSpecAdapter.getItem(selectSpecAdapter.getSelectIndex());

        if (data.getPayIntegral() != 0) {
            tv_check.setVisibility(View.VISIBLE);
            tv_check2.setVisibility(View.GONE);
            if ((data.getPayIntegral() * num) <= UserDataUtils.getInstance().getUserInfo().getIntegral()) {
                if (buyRightAway) {
                    tv_buy_integral.setVisibility(View.VISIBLE);
                    tv_check.setVisibility(View.VISIBLE);
                    tv_check2.setVisibility(View.GONE);
                } else {
                    tv_buy_integral.setVisibility(View.GONE);
                    tv_check.setVisibility(View.GONE);
                    tv_check2.setVisibility(View.VISIBLE);
                }
                tv_buy_integral_lack.setVisibility(View.GONE);
            } else {
                if (buyRightAway) {
                    tv_buy_integral_lack.setVisibility(View.VISIBLE);
                    tv_check.setVisibility(View.VISIBLE);
                    tv_check2.setVisibility(View.GONE);
                } else {
                    tv_buy_integral_lack.setVisibility(View.GONE);
                    tv_check.setVisibility(View.GONE);
                    tv_check2.setVisibility(View.VISIBLE);
                }
                tv_buy_integral.setVisibility(View.GONE);
            }
        } else {
            tv_buy_integral_lack.setVisibility(View.GONE);
            tv_buy_integral.setVisibility(View.GONE);
            tv_check.setVisibility(View.GONE);
            tv_check2.setVisibility(View.VISIBLE);
        }
    }


    public boolean isBuyRightAway() {
        return buyRightAway;
    }


    public void setBuyRightAway(boolean isBuyRightAway) {
        // Before setPopupView has supplied a product, the popup tells the user to wait and closes
        // instead of switching mode.
        if (shopListBean == null) {
            ToastUtils.showLong(mContext, "请稍等！");
            dismiss();
            return;
        }
        this.buyRightAway = isBuyRightAway;
        tv_check.setVisibility(View.GONE);
        tv_check2.setVisibility(View.VISIBLE);
        // Both confirm buttons get the same label, since setIntegralBuy decides which one is
        // visible.
        if (isBuyRightAway) {
            tv_check.setText("直接购买");
            tv_check2.setText("直接购买");
        } else {
            tv_check.setText("加入购物车");
            tv_check2.setText("加入购物车");
        }
        // Prices and buttons are reset to the first SKU after the mode change.
        setPrice(shopListBean.getTproductSkuList().get(0));
        setIntegralBuy();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

}
