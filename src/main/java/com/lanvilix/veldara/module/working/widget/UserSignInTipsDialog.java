/*
 * Dialog that shows a task's sign-in progress out of seven and its reward, with a button that
 * posts an event and closes the dialog. Construction also requests the consecutive sign-in count
 * and stores it in userSignInDay.
 */
package com.lanvilix.veldara.module.working.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.bean.MakeMoneyResultBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.BaseDialog;

public class UserSignInTipsDialog extends BaseDialog {


    TextView tv_sign_in;
    TextView tv_day;
    Context mContext;
    Integer userSignInDay;

    /**
     * The context is cast to Activity for the request observer, so it must be an Activity.
     */
    public UserSignInTipsDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.custom_dialog_signin);
        this.mContext = context;
        setCanceledOnTouchOutside(false);
        initView();
        initData();
    }

    private void initData() {
        HttpUtils.getInstance().userSignInContinuousCountForShow(new BaseObserver<Integer>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(Integer result) {
                userSignInDay = result;
            }
        });
    }

    public void setData(MakeMoneyResultBean.TaskMoneyBean entity) {
        // Shows extendValue1 as progress over a fixed 7 and extendValue4 as the coin reward.
        tv_day.setText(String.format("%s/7\n恭喜获得%sV币", entity.getExtendValue1(), entity.getExtendValue4()));
    }

    /**
     * Makes no request itself. It posts an EventCenter carrying C.CODE.PRESCRIPTION through
     * APPUtil.post, leaving the handling to whatever receives that event, then dismisses.
     */
    public void signIn() {
        APPUtil.post(new EventCenter(C.CODE.PRESCRIPTION));
        dismiss();
    }

    private void initView() {
        View ivClose = findViewById(R.id.iv_close);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_sign_in = (TextView) findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
