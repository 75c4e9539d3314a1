/*
 * Collects a product review (star count, text and an anonymity switch) and submits it to one of
 * two endpoints, depending on the function value passed in. open packs function, orderNo and
 * productId into the Intent, and init reads them back. The save button triggers commentOrder,
 * which validates the text, fills a ReqBodyOrderComment and sends it through HttpUtils. The
 * activity closes itself only when the server reply is the string true.
 */
package com.lanvilix.veldara.module.medstore.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.medstore.bean.ReqBodyOrderComment;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.StarLayout;

/**
 * 说明：评价
 */
public class MedStoreMedEvaluateActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sl_star)
    StarLayout sl_star;
    @BindView(R.id.etLoginPassword1)
    EditText etLoginPassword1;
    @BindView(R.id.s_anonymous)
    Switch s_anonymous;
    long productId;
    String orderNo;
    int function;


    public static void open(int function, Activity activity,String orderNo,Long productId) {
        Intent intent = new Intent(activity, MedStoreMedEvaluateActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("productId", productId);
        intent.putExtra("orderNo", orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected boolean onImmersionBar() {
        // Green status bar with dark icons and a white navigation bar; keyboardEnable lets the
        // layout adjust when the soft keyboard opens so the review text box is not covered.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.green_bg_t)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        return false;
    }

    @Override
    protected void onResume() {
        UMengUtil.onPageStart(mContext, "MedStoreMedEvaluateActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        UMengUtil.onPageEnd(mContext, "MedStoreMedEvaluateActivity");
        super.onPause();
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        mTvTitle.setText("评价");
        mToolBar.setBackgroundResource(R.color.green_bg_t);
        // Missing extras fall back to productId 0 and function 0, and function 0 sends the review
        // down the store-goods branch of commentOrder; orderNo stays null when absent.
        productId=getIntent().getLongExtra("productId",0);
        orderNo=getIntent().getStringExtra("orderNo");
        function=getIntent().getIntExtra("function",0);
    }


    @OnClick({R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                commentOrder();
                break;
        }
    }

    private void commentOrder() {
        String content = etLoginPassword1.getText().toString().trim();
        // Whitespace-only text trims to empty here, so it is rejected with a toast and no request
        // is sent.
        if ("".equals(content)) {
            Toast.makeText(MedStoreMedEvaluateActivity.this, "请输入您的好评！", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseObserver<String> baseObserver = new BaseObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String message) {
                // Any reply other than exactly true leaves the screen open with no message shown.
                if ("true".equals(message)) {
                    Toast.makeText(MedStoreMedEvaluateActivity.this.mContext, "感谢您的好评！", Toast.LENGTH_SHORT).show();
                    MedStoreMedEvaluateActivity.this.finish();
                }
            }
        };
        ReqBodyOrderComment comment = new ReqBodyOrderComment();
        comment.content = content;
        comment.star = sl_star.getStarNumber();
        comment.goodsId = productId;
        comment.parentId = 0L;
        comment.isAnonymity = s_anonymous.isChecked() ? 1 : 0;
        //需要区分我的订单 还是 商家订单评论
        if (function==1) {
            // Only function 1 takes this path. Any other value, including the default 0, stores
            // the same order string as detailOrderId with commentType 1 and posts to
            // commentStoreGoodsOrder instead.
            comment.orderNo = orderNo;
            comment.commentType = "4";
            HttpUtils.getInstance().commentOrder(comment, baseObserver);
        } else {
            comment.detailOrderId = orderNo;
            comment.commentType = "1";
            HttpUtils.getInstance().commentStoreGoodsOrder(comment, baseObserver);
        }
    }


    @Override
    protected int getView() {
        return R.layout.activity_medstore_med_evaluate;
    }


}
