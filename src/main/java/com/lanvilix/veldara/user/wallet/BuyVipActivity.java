/*
 * Lets the user pick one of two VIP options and a payment channel, then asks the server for
 * payment details and hands them to the Alipay or WeChat pay helpers in APPUtil. Clicks set
 * mVipType and mPayType; the buy button sets isPay and calls getPaySign. The Alipay result is
 * posted as a PayEvent, which onPayEvent acts on only while isPay is set. The rule text is built
 * with an appended clickable part that opens WebActivity.
 */
package com.lanvilix.veldara.user.wallet;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.AbstractNextObserver;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.PayObserver;
import com.lanvilix.veldara.user.wallet.bean.PayInfo;
import com.lanvilix.veldara.user.wallet.event.PayEvent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.WebActivity;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseActivity {

    public static final int TWO = 2;
    public static final int ONE = 1;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_vip_one)
    TextView tvVipOne;
    @BindView(R.id.tv_vip_two)
    TextView tvVipTwo;
    @BindView(R.id.iv_ali)
    ImageView ivAli;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.buy_rule)
    TextView tvBuyRule;
    @BindView(R.id.rl_ali)
    RelativeLayout rlAli;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;

    private HttpUtils httpUtils;

    /**
     * Either ONE or TWO, set by the two option views; getPaySign sends it and also derives the
     * amount from it.
     */
    private int mVipType = 1;
    //支付类型
    private int mPayType = 2;

    /**
     * Set when buy is pressed and cleared by the first PayEvent handled, so events that arrive
     * when no purchase was started here are ignored. It stays true until such an event comes, even
     * if the request fails.
     */
    private boolean isPay = false;


    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_buy_vip;
    }


    @Override
    protected void init() {
        initText();
        this.httpUtils = HttpUtils.getInstance();
        setOnTouchListener(tvVipOne);
        setOnTouchListener(tvVipTwo);
    }


    @OnClick({R.id.tv_vip_one, R.id.tv_vip_two,R.id.rl_ali,
            R.id.rl_weixin,R.id.btn_buy_vip})
    public void onViewClicked(View view
    ) {
        switch (view.getId()) {
            case R.id.tv_vip_one:
                mVipType = ONE;
                break;
            case R.id.tv_vip_two:
                mVipType = TWO;
                break;
            // 2 and 3 are the pay-type codes sent to getPaySign for the Alipay and WeChat rows;
            // setSelected takes the same codes to switch the check icons.
            case R.id.rl_ali: {
                mPayType = 2;
                setSelected(2);
                break;
            }
            case R.id.rl_weixin: {
                mPayType = 3;
                setSelected(3);
                break;
            }
            case R.id.btn_buy_vip:
                isPay = true;
                getPaySign();
                break;
        }
    }

    /**
     * 获取支付信息
     */
    public void getPaySign() {
        // Dismissed in onEndNetwork when the request ends.
        final MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.pay_ing, R.string.get_pay_info);
        dialog.show();
        // Sends the pay type, an empty string, the amount, the VIP type and a constant 2; the
        // amount is 5000 when mVipType is ONE and 999 for TWO.
        HttpUtils.getInstance().getPaySign(mPayType, ""
                , mVipType==ONE?5000:999, mVipType ,2,
                new PayObserver(this) {
                    @Override
                    protected void onEndNetwork() {
                        dialog.dismiss();
                    }

                    @Override
                    protected void onBalance(PayInfo payInfo) {
                    }

                    @Override
                    protected void onWeiXinPay(PayInfo payInfo) {
                        APPUtil.onStarWeiXinPay(payInfo, new AbstractNextObserver() {
                        });
                    }

                    @Override
                    protected void onAliPay(PayInfo payInfo) {
                        APPUtil.onStartAliPay(BuyVipActivity.this, payInfo,
                                new AbstractNextObserver<Map<String, String>>() {
                                    @Override
                                    public void onNext(Map<String, String> result) {
                                        // The Alipay result map is wrapped in a PayEvent and
                                        // posted, so success or failure is handled in onPayEvent
                                        // on the main thread rather than here.
                                        APPUtil.post(new PayEvent(result));
                                    }
                                });
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        if (isPay) {
            // Cleared before checking the result, so a second event for the same purchase is
            // ignored.
            isPay = false;
            if (payEvent.isSuccess()) {
                ToastUtils.showShort(this, R.string.pay_success);
                UserDataUtils.getInstance();
                AdminUserutilKt.onTimeFinsh(1000L, mActivity);
            } else {
                ToastUtils.showShort(this, R.string.pay_failed);
            }
        }
    }
    /**
     * 设置背景
     *
     * @param type
     */
    public void setSelected(int type){
        // Each icon is set both ways, so type 2 selects only Alipay, 3 selects only WeChat, and
        // any other value clears both.
        if (type == 2) {
            ivAli.setImageResource(R.drawable.select_pay);
        } else {
            ivAli.setImageResource(R.drawable.un_select_pay);
        }
        if (type == 3) {
            ivWeixin.setImageResource(R.drawable.select_pay);
        } else {
            ivWeixin.setImageResource(R.drawable.un_select_pay);
        }

    }

    /**
     * The plain hint is set first and the clickable hint appended after it, so only the second
     * part acts as a link.
     */
    public void initText() {
        tvBuyRule.setText(APPUtil.getString(this, R.string.buy_vip_hint));
        SpannableString spannableString = new SpannableString(APPUtil.getString(this, R.string.buy_vip_hint2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(APPUtil.getColor(BuyVipActivity.this, R.color.default_content_color));
                //显示字体是否有下划线，true为有，false反之
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                //点击跳转自定义界面
                startActivity(WebActivity.getIntent(BuyVipActivity.this, 0));
            }
        };
        // Both spans cover the whole second string, so all of the appended text is clickable and
        // drawn at 12 dp, since the AbsoluteSizeSpan is built with dip set to true.
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //字体大小状态
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //需要设置setHighlightColor为透明色，否则会有一个文字选中高亮的状态
        tvBuyRule.setHighlightColor(Color.TRANSPARENT);
        //在TextView显示
        tvBuyRule.append(spannableString);
        //一定要设置这个，否则点击无效
        tvBuyRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Calls performClick on ACTION_UP and returns false, so the view's own touch handling still
     * runs after this listener.
     */
    protected void setOnTouchListener(final View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 有用户点击屏幕
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        v.performClick();
                        break;
                }
                return false;
            }
        });
    }
}
