/*
 * Lets a rider rate a finished taxi order and then share an invite to claim a coupon. The order id
 * arrives in the intent built by getIntent, and the submit button works in two phases keyed on
 * mIsEvaluation. The first phase posts the star rating and text, and after the server accepts it
 * the same button opens the share panel. A completed share, reported to this activity as the
 * UMShareListener, then requests the coupon. The four option texts only toggle their paired icons.
 */
package com.lanvilix.veldara.user.taxi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.ShareUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.StarLayout;

public class EvaluationActivity extends BaseActivity implements UMShareListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.iv_select_one)
    ImageView mIvSelectOne;
    @BindView(R.id.tv_text_one)
    TextView mTvTextOne;
    @BindView(R.id.iv_select_three)
    ImageView mIvSelectThree;
    @BindView(R.id.tv_text_three)
    TextView mTvTextThree;
    @BindView(R.id.iv_select_two)
    ImageView mIvSelectTwo;
    @BindView(R.id.tv_text_two)
    TextView mTvTextTwo;
    @BindView(R.id.iv_select_four)
    ImageView mIvSelectFour;
    @BindView(R.id.tv_text_four)
    TextView mTvTextFour;
    @BindView(R.id.sl_star)
    StarLayout mSlStar;
    @BindView(R.id.et_evaluation)
    EditText mEtEvaluation;
    @BindView(R.id.bt_submit)
    Button mBtSubmit;
    /**
     * Read from the "order_id" extra in init and sent with both the rating and the coupon request;
     * it stays null if the extra is absent.
     */
    private String mOrderId;


    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    /**
     * Called by the share SDK when a share goes through, and only here is the coupon requested for
     * this order; onError and onCancel are empty, so a failed or cancelled share claims nothing.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        HttpUtils.getInstance().getShareCoupon(mOrderId, new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                ToastUtils.showShort(EvaluationActivity.this, R.string.receive_coupon_success);
                AdminUserutilKt.onTimeFinsh(500L, mActivity);
            }
        });

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from the app it launched; without it the
        // listener callbacks such as onResult may never arrive.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getView() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void init() {
        mTvTitle.setText(APPUtil.getString(this, R.string.order_evaluation));
        // Each option text stores its icon as its tag, which onViewClicked(View) reads back; a
        // click handled before these lines would find a null tag.
        mTvTextOne.setTag(mIvSelectOne);
        mTvTextTwo.setTag(mIvSelectTwo);
        mTvTextThree.setTag(mIvSelectThree);
        mTvTextFour.setTag(mIvSelectFour);
        // The key must match the one written by getIntent(Context, String).
        mOrderId = getIntent().getStringExtra("order_id");
    }

    /**
     * False until the server accepts the rating; it switches both the submit button and the
     * back-press hint to the invite phase.
     */
    private boolean mIsEvaluation;


    @OnClick({R.id.tv_text_one, R.id.tv_text_three, R.id.tv_text_two, R.id.tv_text_four})
    public void onViewClicked(View view) {
        // each option text carries its selection icon as tag; toggle that icon
        View imageView = (View) view.getTag();
        imageView.setEnabled(!imageView.isEnabled());
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Once rated, the button, now labelled for inviting, opens the share panel with the
        // passengers' invite link; a share sent claims the coupon in onResult.
        if (!mIsEvaluation) {
            MaterialDialog dialog = APPUtil.getLoadingDialog(this, R.string.conform_ing, R.string.confirm_ing_wait);
            String evaluation = mEtEvaluation.getText().toString().trim();
            int starNumber = mSlStar.getStarNumber();
            // The score sent is the star count times 20, so 4 stars give 80.
            HttpUtils.getInstance().evaluateCarOrder(mOrderId, starNumber * 20, evaluation, false, new BaseObserver<String>(this) {
                @Override
                protected void onEndNetwork() {
                    // Runs when the request ends, whether it succeeded or failed, so the loading
                    // dialog is not left open.
                    dialog.dismiss();
                }

                @Override
                protected void onHandleSuccess(String s) {
                    // Locking the text box and relabelling the button mark the rating as final; a
                    // failed request leaves both as they were and mIsEvaluation false, so the user
                    // can retry.
                    EvaluationActivity.this.mEtEvaluation.setEnabled(false);
                    EvaluationActivity.this.mBtSubmit.setText(R.string.invite_coupon);
                    ToastUtils.showShort(EvaluationActivity.this, R.string.evaluate_success);
                    mIsEvaluation = true;
                }
            });
            dialog.show();
        } else {
            ShareUtils.share(this, Config.SHARE_USER_LINK, APPUtil.getAppName(), getString(R.string.invite_coupon),
                    R.drawable.icon_share, Config.SHARE_DISPLAYS, this);
        }
    }

    @Override
    protected boolean onBackEvent() {
        // Double-press guard: a press at t=10000 ms stores the time, shows a hint and returns
        // true; a second press at t=11500 is within 2000 ms and returns false. The hint shown
        // depends on whether the rating was already accepted.
        if (System.currentTimeMillis() - mLastBackTime < 2000L) {
            return false;
        } else {
            mLastBackTime = System.currentTimeMillis();
            ToastUtils.showShort(this, mIsEvaluation ? R.string.hint_invite_coupon : R.string.hint_invite_evalution_coupon);
            return true;
        }
    }

    /**
     * Builds the launch intent; the order id travels under "order_id", which init reads back.
     */
    public static Intent getIntent(Context context, String orderId) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("order_id", orderId);
        return intent;
    }
}
