/*
 * Lets the user pick a reason and cancel a car order, paying a fee first when the server asks for
 * one. init links each reason TextView to its ImageView through setTag, preselects the first
 * reason, and reads the order id from the intent built by getIntent. Confirm calls
 * preCancelCarOrder; a zero amount cancels at once, and any other amount is shown in a confirm
 * dialog before cancelCarOrder runs. If the cancelled order comes back with payStatus 1, a
 * bottom-sheet picker starts payment, and onPayEvent finishes the flow. Success posts a
 * CancelEvent and closes the screen after 500 ms.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.lanvilix.veldara.utils.http.WebActivity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CancelOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.iv_one)
    ImageView ivOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.iv_two)
    ImageView ivTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.iv_three)
    ImageView ivThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_five)
    TextView tvFive;
    @BindView(R.id.iv_five)
    ImageView ivFive;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_cancel_rules)
    TextView tvCancelRules;
    /**
     * The five indicator images in iv_one to iv_five order. onViewClicked disables them all before
     * enabling the chosen one.
     */
    @BindViews({R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five})
    List<ImageView> views;

    private TextView tvHint;

    /**
     * Loading dialog created in onConfirmClicked and shown again by onCancelOrder. onCancelOrder
     * is only reached after confirm, so the field is set by then.
     */
    private MaterialDialog mDialog;
    private String mOrderId;
    /**
     * Trimmed text of the selected reason, sent as the cancel cause. init selects the first
     * reason, so it holds a value before any tap.
     */
    private String mReason;
    /**
     * Built on first need and then reused. Later shows keep the holder made from the first
     * OrderInfo passed in.
     */
    private BottomSheetDialog mPayDialog;
    /**
     * Set when a payment starts and cleared by the first PayEvent after it, so pay events that
     * arrive while no payment from this screen is running are ignored.
     */
    private boolean mIsPay;

    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_cancel_order;
    }

    @Override
    public void init() {
        tvTitle.setText(R.string.cancel_travel);
        // Each reason text carries its own indicator image as its tag. onViewClicked reads the tag
        // back to enable that image.
        tvOne.setTag(ivOne);
        tvTwo.setTag(ivTwo);
        tvThree.setTag(ivThree);
        tvFour.setTag(ivFour);
        tvFive.setTag(ivFive);

        // Runs the click handler by hand, so the first reason starts selected and mReason is
        // filled.
        onViewClicked(tvOne);
        mOrderId = getIntent().getStringExtra("order_id");
    }

    @OnClick({R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five})
    public void onViewClicked(View view) {
        // Disabling all five images and then enabling only the tapped one gives single-choice
        // behaviour.
        for (ImageView imageView : views) {
            imageView.setEnabled(false);
        }

        TextView textView = (TextView) view;
        mReason = textView.getText().toString().trim();
        // The tag set in init; a view without a tag would make this null and fail on setEnabled.
        View tag = (View) view.getTag();
        tag.setEnabled(true);
        tvHint = textView;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClicked() {
        mDialog = APPUtil.getLoadingDialog(this, R.string.cancel_order, R.string.cancel_order_ing_wait);
        mDialog.show();
        // The success value is the amount to pay before cancelling, as a string. onEndNetwork
        // hides the loading dialog whether or not the call succeeds.
        HttpUtils.getInstance().preCancelCarOrder(mOrderId, new BaseObserver<String>(this) {

            @Override
            protected void onEndNetwork() {
                mDialog.dismiss();
            }

            @Override
            protected void onHandleSuccess(String s) {
                onCheckMoney(s);
            }
        });
    }

    @OnClick(R.id.tv_cancel_rules)
    public void onCancelRules() {
        Intent intent = WebActivity.getIntent(this, 1);
        startActivity(intent);
    }

    private void onCheckMoney(String earnest) {
        //  给多少元，要支付多少定金；不用给的话直接取消
        if (0.0d == APPUtil.add(earnest)) {
            onCancelOrder(mReason);
        } else {
            String messageFormat = String.format(getString(R.string.cancel_order_dialog_money_content),
                    earnest);
            MaterialDialog dialog = APPUtil.getConfirmDialog(this, getString(R.string.money_hint),
                    messageFormat,
                    new BaseDialogListener() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The cause is read from mReason when the dialog is confirmed, so it
                            // reflects the reason selected at that moment.
                            onCancelOrder(mReason);
                        }
                    });
            dialog.show();
        }
    }

    private void onCancelOrder(String cause) {
        // Reuses the loading dialog from onConfirmClicked, which was dismissed when the pre-cancel
        // request ended.
        mDialog.show();
        HttpUtils.getInstance().cancelCarOrder(mOrderId, cause, new BaseObserver<OrderInfo>(this) {
            @Override
            protected void onEndNetwork() {
                mDialog.dismiss();
            }

            @Override
            protected void onHandleSuccess(OrderInfo s) {
                // payStatus 1 leads to the payment sheet; any other value is treated as a finished
                // cancellation.
                if (1 == s.getPayStatus()) {
                    onPayCancelFree(s);
                } else {
                    cancelOrderSuccess();
                }
            }
        });
    }

    private void onPayCancelFree(OrderInfo driverDetailInfo) {
        if (mPayDialog == null) {
            mPayDialog = new BottomSheetDialog(this);
            CancelPayHolder holder =
                    new CancelPayHolder(driverDetailInfo, new CancelPayHolder.OnPayListener() {
                        @Override
                        public void onSelectPay(int type) {
                            onStartPay(type);
                        }
                    });
            holder.init(this, null);
            View view = holder.getView();
            mPayDialog.setContentView(view);
            // The user cannot dismiss the sheet by pressing back or touching outside it.
            mPayDialog.setCancelable(false);
        }

        mPayDialog.show();
    }

    private void onStartPay(int payType) {
        // Set before the request, so onPayEvent accepts the PayEvent from whichever channel
        // completes.
        mIsPay = true;
        final MaterialDialog dialog =
                APPUtil.getLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // The pay request uses the order id from the stored user token, not mOrderId.
        String orderId = UserDataUtils.getInstance().getUserTokenBean().getOrderId();
        // PayObserver hands the result to one of the three overrides below, according to the
        // channel.
        HttpUtils.getInstance().getPaySign(payType, orderId, -1, -1, 1, new PayObserver(this) {
            @Override
            protected void onEndNetwork() {
                dialog.dismiss();
            }

            @Override
            protected void onBalance(PayInfo payInfo) {
                // A null PayInfo posts nothing and leaves mIsPay set, so a later PayEvent would
                // still be handled.
                if (payInfo != null) {
                    APPUtil.post(new PayEvent(payInfo.getYaobaPayStatus()));
                }
            }

            @Override
            protected void onWeiXinPay(PayInfo payInfo) {
                APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {

                });
            }

            @Override
            protected void onAliPay(PayInfo payInfo) {
                APPUtil.onStartAliPay(CancelOrderActivity.this, payInfo,
                        new AbstractNextObserver<Map<String, String>>() {
                            @Override
                            public void onNext(Map<String, String> response) {
                                // The Alipay result map is wrapped in a PayEvent, so it reaches
                                // onPayEvent the same way as the other channels.
                                APPUtil.post(new PayEvent(response));
                            }
                        });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        // Only the first event after onStartPay is handled. A failure also clears the flag, so a
        // retry needs a new pay type to be picked.
        if (mIsPay) {
            mIsPay = false;

            if (payEvent.isSuccess()) {
                ToastUtils.showShort(this, R.string.pay_success);
                cancelOrderSuccess();
            } else {
                ToastUtils.showShort(this, R.string.pay_failed);
            }
        }
    }

    private void cancelOrderSuccess() {
        // Tells other subscribers the order is cancelled and resets the stored order status to -1
        // before the screen closes.
        APPUtil.post(new CancelEvent(true));
        UserDataUtils.getInstance().getUserTokenBean().setOrderStatus(-1);
        ToastUtils.showShort(this, R.string.cancel_success);
        // finish is called once the 500 ms timer emits, after the toast has been shown.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribe(new AbstractNextObserver<Long>() {
                    @Override
                    public void onNext(Long response) {
                        finish();
                    }
                });
    }

    /**
     * Callers should start the screen through this method, because init reads the order id from
     * the order_id extra.
     */
    public static Intent getIntent(Context context, String orderId) {
        Intent intent = new Intent(context, CancelOrderActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
