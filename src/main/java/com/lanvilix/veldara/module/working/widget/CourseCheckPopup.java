/*
 * Shows a centered popup that lets the user confirm one course session for a patient record, with
 * a checkbox whose state is reported on confirm. Touches outside do not close it, so it closes
 * through the cancel button or whatever the listener does. setData needs the views bound by the
 * constructor, and setCheckSelectListener must be called before OK is tapped, since onClick calls
 * the listener without a null check.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.working.bean.CourseRecordResultBean;

import razerdp.basepopup.BasePopupWindow;

public class CourseCheckPopup extends BasePopupWindow implements View.OnClickListener {

    checkSelectListener mCheckSelectListener;

    CourseRecordResultBean.ListBean itemBean;
    private TextView mTv_name;
    private TextView mTv_phone;
    private TextView mTv_course_name;
    private TextView mTv_course_count;
    private TextView mTv_course_remain_count;
    private TextView mTv_course_now_count;
    private CheckBox mCheckBox;
    private View mDialog_line1;
    private LinearLayout mLl_dialog_button_bar;
    private TextView mTv_pop_cancel;
    private TextView mTv_pop_ok;
    private View mView_bottom;

    public CourseCheckPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setAllowDismissWhenTouchOutside(false);
        bindViews();
    }

    /**
     * Stores the record and fills every text view at once; a later call overwrites them.
     */
    public void setData(CourseRecordResultBean.ListBean listBean) {
        itemBean = listBean;
        initData();
    }

    public void setCheckSelectListener(checkSelectListener checkSelectListener) {
        this.mCheckSelectListener = checkSelectListener;
    }

    private void initData() {
        mTv_name.setText(itemBean.getPatientUserName());
        mTv_phone.setText(itemBean.getPatientPhone());
        mTv_course_name.setText(itemBean.getCourseName());
        // With courseCount 80 and saleTotal 4 this shows "20x4".
        mTv_course_count.setText(itemBean.getCourseCount() / itemBean.getSaleTotal() + "x" + itemBean.getSaleTotal());//课次   拆分：20X4
        // Counts the session being confirmed as done: courseCount 80 with completeCount 10 shows
        // 69次.
        mTv_course_remain_count.setText(itemBean.getCourseCount() - itemBean.getCompleteCount() - 1 + "次");//剩余课次
        // The same numbers show 11次, the session now being confirmed.
        mTv_course_now_count.setText((itemBean.getCompleteCount() + 1) + "次");//当前上课

    }

    private void bindViews() {
        mTv_name = findViewById(R.id.tv_name);
        mTv_phone = findViewById(R.id.tv_phone);
        mTv_course_name = findViewById(R.id.tv_course_name);
        mTv_course_count = findViewById(R.id.tv_course_count);
        mTv_course_remain_count = findViewById(R.id.tv_course_remain_count);
        mTv_course_now_count = findViewById(R.id.tv_course_now_count);
        mCheckBox = findViewById(R.id.checkBox);
        mDialog_line1 = findViewById(R.id.dialog_line1);
        mLl_dialog_button_bar = findViewById(R.id.ll_dialog_button_bar);
        mTv_pop_cancel = findViewById(R.id.tv_pop_cancel);
        mTv_pop_ok = findViewById(R.id.tv_pop_ok);
        mView_bottom = findViewById(R.id.view_bottom);

        mTv_pop_cancel.setOnClickListener(this);
        mTv_pop_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pop_cancel:
                // Cancel closes directly; checkSelectCancel is not called from here.
                dismiss();
                break;
            case R.id.tv_pop_ok:
                // OK does not dismiss; the listener receives the checkbox state and decides what
                // follows.
                mCheckSelectListener.checkSelectClick(mCheckBox.isChecked());
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_course_check);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    public interface checkSelectListener {
        void checkSelectClick(boolean checked);

        void checkSelectCancel();
    }
}
