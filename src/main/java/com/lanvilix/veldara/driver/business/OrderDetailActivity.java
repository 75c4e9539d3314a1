/*
 * Rider-side screen for a finished trip. It shows the start and end places, lets the rider pick
 * stars and write a comment, toggle anonymity, and submit an evaluation. The order arrives as the
 * Parcelable extra "order_id", which the static getIntent helper packs. init reads that extra, and
 * onSubmit turns the stars into a score and posts it through HttpUtils, closing the screen on
 * success.
 */
package com.lanvilix.veldara.driver.business;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.user.taxi.bean.OrderInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.StarLayout;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_end)
    TextView mTvEnd;
    @BindView(R.id.et_cntent)
    EditText mEtCntent;
    @BindView(R.id.iv_rename)
    ImageView ivRename;
    @BindView(R.id.sl_star)
    StarLayout mSlStar;

    /**
     * Comes from the intent in init. When the activity is started without the "order_id" extra
     * this is null, and init fails on the next line, so callers should build the intent with
     * getIntent(Context, OrderInfo).
     */
    private OrderInfo mOrderInfo;
    /**
     * Starts as true, is flipped by the iv_rename click, and is sent with the evaluation.
     */
    private boolean mAnonymous = true;
    @Override
    protected Toolbar getToolbar() {
        return toolBar;
    }

    @Override
    protected int getView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void init() {
        tvTitle.setText(R.string.order_detail);
        mOrderInfo = getIntent().getParcelableExtra("order_id");
        mTvStart.setText(mOrderInfo.getPlaceStart());
        mTvEnd.setText(mOrderInfo.getPlaceEnd());

    }

    @OnClick(R.id.tv_phone)
    public void onViewClicked() {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent phone =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" +
                "13800000000"));

        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//注意设置FLAG_ACTIVITY_NEW_TASK
        startActivity(phone);
    }

    @OnClick({R.id.iv_rename, R.id.continue_business})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rename:
                // The icon is chosen from the state before the flip: when anonymous is on it
                // switches to un_select_pay and the flag becomes false, so select_pay always pairs
                // with anonymous true.
                if (mAnonymous) {
                    ivRename.setImageResource(R.drawable.un_select_pay);
                } else {
                    ivRename.setImageResource(R.drawable.select_pay);
                }
                mAnonymous = !mAnonymous;
                break;
            case R.id.continue_business:
                onSubmit();
                break;
        }
    }

    private void onSubmit() {
        // The loading dialog is closed only in onEndNetwork below.
        MaterialDialog materialDialog = APPUtil.getLoadingDialog(this, R.string.conform_ing, R.string.confirm_ing_wait);
        int star = mSlStar.getStarNumber();
        // Stars scale to a score by 20 each; for example, 4 stars gives 80.
        int score = star*20;
        String evaluate = mEtCntent.getText().toString().trim();
        HttpUtils
                .getInstance()
                .evaluateCarOrder(mOrderInfo.getOrderId(), score, evaluate, mAnonymous, new BaseObserver<String>(this) {
                    @Override
                    protected void onEndNetwork() {
                        materialDialog.dismiss();
                    }
                    @Override
                    protected void onHandleSuccess(String url) {

                        ToastUtils.showShort(OrderDetailActivity.this, R.string.evaluate_success);
                        // The screen finishes only after the server reports success, so after a
                        // failure the rider stays on the form and can submit again.
                        finish();
                    }
                });
    }

    public static Intent getIntent(Context context, OrderInfo orderInfo){
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_id", orderInfo);
        return intent;
    }
}
