/*
 * Centered popup that explains an activity's rules under a fixed title. The setters write a
 * numbered line each for the time span, the usage threshold and the notes. Both the close text and
 * the action button only dismiss the popup.
 */
package com.lanvilix.veldara.module.medstore.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lanvilix.veldara.R;

import razerdp.basepopup.BasePopupWindow;

public class MedOnSellRuleTipsPopup extends BasePopupWindow implements View.OnClickListener {


    TextView tv_limit;
    TextView tv_time;
    TextView tv_tips;
    TextView tv_title;

    public MedOnSellRuleTipsPopup(Context context) {
        super(context);
        // 居中显示
        setPopupGravity(Gravity.CENTER);
        // The views looked up here come from the layout that onCreateContentView supplies.
        bindEvent();
        initData();
    }


    private void bindEvent() {
        tv_title=findViewById(R.id.tv_title);
        tv_time=findViewById(R.id.tv_time);
        tv_limit=findViewById(R.id.tv_limit);
        tv_tips=findViewById(R.id.tv_tips);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.btn_go2aut).setOnClickListener(this);
        tv_title.setText("活动说明");


    }

    /**
     * For example, "9:00" and "18:00" give "1、活动时间：9:00~18:00". The text views are bound in the
     * constructor, so these setters work on any constructed instance.
     */
    public   void setTime(String startTime,String endTime){
        tv_time.setText(String.format("1、活动时间：%s~%s",startTime,endTime));

    }
    public   void setLimit(String lim){
        tv_limit.setText(String.format("2、使用门槛：%s",lim));
    }
    public   void setTips(String tips){
        tv_tips.setText(String.format("3、说明：%s",tips));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both ids fall through to the same dismiss; the action button performs no other
            // action.
            case R.id.btn_go2aut:
            case R.id.tv_close:
                MedOnSellRuleTipsPopup.this.dismiss();
                break;
            default:
                break;
        }
    }
    /**
     * 加载你想展示的布局
     */
    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.custom_dialog_med_store_act_rule);

    }

    /**
     * 显示动画
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    /**
     * 消失动画
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }


    private void initData() {


    }


}
