/*
 * Shows the result of a balance withdrawal. A caller launches it through open with an account
 * name, a time string and an amount, and initData reads those extras back into three text views.
 * Both the back control and the withdraw button close it with RESULT_OK, which goes back to the
 * activity that started it for a result.
 */
package com.lanvilix.veldara.module.medknowledge.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.utils.UMengUtil;

import lib.itkr.comm.mvp.XActivity;

@SuppressWarnings("all")
public class MedKnowBalanceOutSuccessActivity extends XActivity implements View.OnClickListener{
    TextView tv_price;
    TextView tv_account;
    TextView tv_time;

    /**
     * Starts the screen for a result with request code 9999. The amount goes under the key
     * "balance", the key initData reads, so the two places must change together.
     */
    public static void open(Activity activity,String name,String time,double price){
        Intent intent = new Intent(activity,MedKnowBalanceOutSuccessActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("time",time);
        intent.putExtra("balance",price);
        activity.startActivityForResult(intent,9999);
    }

    @Override
    protected boolean onImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .keyboardEnable(true)
                .init();

        return false;
    }
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(this.mContext, MedKnowBalanceOutSuccessActivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(this.mContext, MedKnowBalanceOutSuccessActivity.class.getCanonicalName());
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_account = (TextView) findViewById(R.id.tv_account);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       // A missing extra shows as 0.0. String.valueOf on a double always prints a decimal part, so
       // 12.5 shows as "12.5" and 10 as "10.0".
       double price = getIntent().getDoubleExtra("balance",0.0);
       String name = getIntent().getStringExtra("name");
       String time = getIntent().getStringExtra("time");
       tv_price.setText(String.valueOf(price));
       // String.format prints a null name as "null", so a missing extra shows as 微信[null].
       tv_account.setText(String.format("微信[%s]",name));
       tv_time.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish2Home();
                break;
            case R.id.tv_withdraw:
                finish2Home();
                break;
        }
    }

    /**
     * The result is set before finish so that it reaches the caller's onActivityResult. Both
     * clickable views route here, so the caller sees the same result either way.
     */
    private void finish2Home() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_medknow_balance_out_success;
    }

    @Override
    public Object newP() {
        return null;
    }
}
