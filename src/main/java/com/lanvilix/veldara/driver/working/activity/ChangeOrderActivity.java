/*
 * Lets the user pick one of three cancel reasons and cancel an order, paying a cancellation fee
 * first when the server asks for one. Confirming first asks the server for the fee. A zero fee
 * cancels at once; otherwise a confirm dialog must be accepted first. If the cancel response
 * reports payStatus 1, a payment sheet appears, and the payment outcome arrives later as a
 * PayEvent. mIsPay makes sure that only an event following this screen's own payment is acted on.
 * A completed cancel posts a CancelEvent, marks the stored order status as -1 and closes the
 * screen after half a second.
 */
package com.lanvilix.veldara.driver.working.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.PayObserver;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.user.taxi.event.CancelEvent;
import com.lanvilix.veldara.user.taxi.holder.CancelPayHolder;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeOrderActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    /**
     * The three reason icons; exactly one is enabled at a time, and that marks the selected
     * reason.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three})
    List<ImageView> views;

    /**
     * 订单id
     */
    private String mOrderId;

    /**
     * 原因
     */
    private String mReason;

    /**
     * 提示对话框
     */
    private MaterialDialog mDialog;

    /**
     * 支付的弹出框
     */
    private BottomSheetDialog mPayDialog;

    /**
     * 是否已经去支付
     */
    private boolean mIsPay;

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mOrderId = getIntent().getStringExtra("order_id");
        mTvTitle.setText(R.string.request_change_order);
        // Each reason text carries its icon as its tag, so onViewClicked(View) can find the icon
        // from the tapped text.
        mTvOne.setTag(mIvOne);
        mTvTwo.setTag(mIvTwo);
        mTvThree.setTag(mIvThree);

        // Selects the first reason by default, so mReason is set before the confirm button can be
        // pressed.
        onViewClicked(mTvOne);
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three})
    public void onViewClicked(View view) {
        // Disables every icon, then enables only the tag icon of the tapped text; the trimmed text
        // becomes the reason sent with the cancel request.
        for (ImageView imageView : views) {
            imageView.setEnabled(false);
        }
        mReason = ((TextView) view).getText().toString().trim();
        ((View) view.getTag()).setEnabled(true);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // 查询是否需要支付费用
        mDialog = APPUtil.getLoadingDialog(this, R.string.cancel_ing, R.string.cancel_ing_wait);
        mDialog.show();
        // The pre-cancel call returns the fee as a string, and onCheckMoney decides what happens
        // next. The loading dialog is dismissed when the request ends, whether it succeeds or
        // fails.
        HttpUtils.getInstance().preCancelCarOrder(mOrderId, new BaseObserver<String>(this) {

            @Override
            protected void onHandleSuccess(String data) {
                onCheckMoney(data);
            }

            @Override
            protected void onEndNetwork() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 检查费用
     */
    private void onCheckMoney(String money) {
        // When APPUtil.add yields exactly 0.0 for the fee string, the order is cancelled without
        // asking. Any other value is formatted into a confirm dialog, and the cancel runs only on
        // its positive button.
        if (0d == APPUtil.add(money)) {
            onCancelOrder(mReason);
        } else {
            String content = String.format(getString(R.string.cancel_order_dialog_money_content), money);
            APPUtil.getConfirmDialog(this, getString(R.string.money_hint), content, new BaseDialogListener() {

                @Override
                public void onPositive(MaterialDialog dialog) {
                    onCancelOrder(mReason);
                }

            }).show();
        }
    }

    /**
     * 取消订单
     */
    private void onCancelOrder(String reason) {
        mDialog.show();
        HttpUtils.getInstance().cancelCarOrder(mOrderId, reason, new BaseObserver<OrderInfo>(this) {

            @Override
            protected void onEndNetwork() {
                mDialog.dismiss();
            }

            @Override
            protected void onHandleSuccess(OrderInfo data) {
                // 判断是否需要支付费用
                if (data.getPayStatus() == 1) {
                    onPayCancelFree(data);
                } else {
                    cancelOrderSuccess();
                }
            }
        });
    }

    /**
     * 支付取消费用
     */
    private void onPayCancelFree(OrderInfo data) {
        // The sheet and its holder are built once, from the first OrderInfo; later calls only show
        // the same sheet again.
        if (mPayDialog == null) {
            mPayDialog = new BottomSheetDialog(this);
            CancelPayHolder holder = new CancelPayHolder(data, new CancelPayHolder.OnPayListener() {

                @Override
                public void onSelectPay(int payType) {
                    onStartPay(payType);
                }
            });
            holder.init(this, null);
            View view = holder.getView();
            mPayDialog.setContentView(view);
            // Not cancelable, so back or an outside tap cannot dismiss the sheet; it stays up
            // while a payment option is chosen.
            mPayDialog.setCancelable(false);
        }
        mPayDialog.show();
    }

    /**
     * 开始支付
     */
    private void onStartPay(int payType) {
        // Set before the request, so onPayEvent accepts the PayEvent that this payment produces.
        mIsPay = true;
        MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // The order id for the payment comes from the stored user token bean, not from the
        // order_id extra.
        String orderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
        HttpUtils.getInstance().getPaySign(payType, orderId, -1, -1, 1, new PayObserver(this) {

            /**
             * 请求结束
             */
            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }

            /**
             * 余额支付
             */
            @Override
            protected void onBalance(PayInfo data) {
                if (data != null) {
                    // A balance payment posts its own PayEvent here, so it reaches onPayEvent the
                    // same way the Alipay result does.
                    APPUtil.post(new PayEvent(data.getYaobaPayStatus()));
                }
            }

            /**
             * 微信支付
             */
            @Override
            protected void onWeiXinPay(PayInfo data) {
                APPUtil.onStarWeiXinPay(data, new AbstractNextObserver() {});
            }

            /**
             * 支付宝支付
             */
            @Override
            protected void onAliPay(PayInfo data) {
                // The Alipay result map is wrapped in a PayEvent and posted, and onPayEvent
                // handles it on the main thread.
                APPUtil.onStartAliPay(ChangeOrderActivity.this, data, new AbstractNextObserver<Map<String, String>>() {

                    @Override
                    public void onNext(Map<String, String> t) {
                        APPUtil.post(new PayEvent(t));
                    }

                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Events that arrive while no payment from this screen is pending are ignored. The flag is
        // reset first, so a second event for the same payment is not handled.
        if (mIsPay) {
            mIsPay = false;
            // 支付成功
            if (event.isSuccess()) {
                ToastUtils.showShort(this, R.string.pay_success);
                // A successful payment completes the cancel; a failed one only shows a toast and
                // leaves the screen open.
                cancelOrderSuccess();
            } else {
                ToastUtils.showShort(this, R.string.pay_failed);
            }
        }
    }

    private void cancelOrderSuccess() {
        // Other screens learn of the cancel through the posted CancelEvent. The stored order
        // status -1 records locally that no order is active.
        APPUtil.post(new CancelEvent(true));
        UserDataUtils.getInstance().getUserTokenBean().setOrderStatus(-1);
        ToastUtils.showShort(this, R.string.cancel_success);
        // 0.5 秒后关闭页面
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new AbstractNextObserver<Long>() {

            @Override
            public void onNext(Long t) {
                ChangeOrderActivity.this.finish();
            }
        });
    }

    /**
     * 获取意图
     *
     * @param context
     *            上下文
     * @param orderId
     *            订单id
     * @return 意图
     */
    public static Intent getIntent(Context context, String orderId) {
        Intent intent = new Intent(context, ChangeOrderActivity.class);
        // The key must match the "order_id" read in init.
        intent.putExtra("order_id", orderId);
        return intent;
    }

    @Override
    protected int getView() {
        return R.layout.activity_change_order;
    }
}
