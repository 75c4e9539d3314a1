/*
 * Bottom popup that takes a branch count, shows the count times the seat price and runs a two-step
 * purchase. The count lives only in et_num: getNum parses it each time, typing and the +/- buttons
 * rewrite or re-read it, and showPrice recomputes the total from it. Confirm checks the count and
 * calls createOrder, which creates the order and passes its id to pay. pay either settles at once
 * with 0.00 and posts the success event, or parses the WeChat payment data, tells the listener and
 * starts the payment; both paths close the popup.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionOrderResultBean;
import com.lanvilix.veldara.module.my.bean.OrgVersionResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Buys more branch seats of the chain version: the count (at least 1) times the seat price is
 * shown; paying creates the upgrade order for that count and pays it by WeChat (a free order is
 * settled at once and posts event 642).
 */
public class SelectAddSubbranchBottomPopup extends BasePopupWindow {

    public interface onItemSelectListener {
        void onWechatPay();
    }

    /**
     * Optional, and told just before a WeChat payment starts.
     */
    private onItemSelectListener onItemSelectListener;
    /**
     * Supplies the version and the seat price for both the total and the order; it is read in the
     * constructor, so it must not be null.
     */
    private final OrgVersionResultBean mOrgVersionResultBean;
    private EditText et_num;
    private TextView tv_price;

    public SelectAddSubbranchBottomPopup(Context context, OrgVersionResultBean orgVersionResultBean) {
        super(context);
        this.mOrgVersionResultBean = orgVersionResultBean;
        setAllowDismissWhenTouchOutside(true);
        et_num = findViewById(R.id.et_num);
        tv_price = findViewById(R.id.tv_price);
        // Starting at 1 makes the first total equal to one seat price.
        et_num.setText("1");
        showPrice();
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing updates the total at once; text that is not a whole number counts as 0.
                showPrice();
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From an unreadable entry the + button gives 1, because getNum reads that entry
                // as 0.
                et_num.setText(String.valueOf(getNum() + 1));
                showPrice();
            }
        });
        findViewById(R.id.tv_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The - button never goes below 1; from 1 or from an unreadable entry it leaves
                // the text as it is.
                if (getNum() > 1) {
                    et_num.setText(String.valueOf(getNum() - 1));
                }
                showPrice();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (APPUtil.isDoubleClick()) return;
                // A count of 0, a negative count or unreadable text stops here with a toast
                // instead of creating an order.
                if (getNum() < 1) {
                    ToastUtils.showShort(getContext(), "请输入分店数量");
                    return;
                }
                createOrder();
            }
        });
    }

    /**
     * Parses the trimmed text; anything that is not an int, including empty text, gives 0.
     */
    private int getNum() {
        try {
            return Integer.parseInt(et_num.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showPrice() {
        // Example: 3 branches at a seat price of 199.5 give 598.5, formatted to 2 decimal places
        // after a ￥ sign.
        tv_price.setText("￥" + APPUtil.formatDouble(getNum() * mOrgVersionResultBean.getSeatPrice(), 2));
    }

    private void createOrder() {
        // getContext() is cast to Activity, so the popup must be created from an Activity.
        HttpUtils.getInstance().createVersionUpDataOrder(mOrgVersionResultBean.getVersion(), getNum(), new BaseObserver<OrgVersionOrderBean>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderBean orgVersionOrderBean) {
                // Payment goes ahead only when the order has an order number; the pay call then
                // uses the order's id.
                if (orgVersionOrderBean != null && !TextUtils.isEmpty(orgVersionOrderBean.getOrderNo())) {
                    pay(orgVersionOrderBean.getId());
                }
            }
        });
    }

    private void pay(final int id) {
        HttpUtils.getInstance().createVersionOrderPay("WECHAT", "WECHAT_APP", id, null, new BaseObserver<OrgVersionOrderResultBean>((Activity) getContext()) {
            @Override
            protected void onHandleSuccess(OrgVersionOrderResultBean result) {
                // A null result does nothing and leaves the popup open.
                if (result == null) {
                    return;
                }
                // Codes 1 and 2 take the settle-at-once path: the order is paid with 0.00, and on
                // success the pay-success event is posted and the popup closes.
                if (result.getCode() == 1 || result.getCode() == 2) {
                    HttpUtils.getInstance().payVersionOrder(id, 0.00, new BaseObserver<String>((Activity) getContext()) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            APPUtil.post(new EventCenter(C.CODE.ORG_VERSION__PAY_SUCCESS));
                            dismiss();
                        }
                    });
                } else if (!TextUtils.isEmpty(result.getData())) {
                    // Reached for any other code when data is not empty; data is JSON for PayInfo.
                    // The listener hears of the payment before WeChat starts, and any other code
                    // with empty data does nothing.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onWechatPay();
                    }
                    PayInfo payInfo = JSON.parseObject(result.getData(), PayInfo.class);
                    // The empty observer means the payment's outcome is not handled here.
                    APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                    });
                    dismiss();
                }
            }
        });
    }

    public void setOnItemClickListener(onItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getTranslateVerticalAnimation(1, 0, 300);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 300);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_add_subbranch);
    }
}
