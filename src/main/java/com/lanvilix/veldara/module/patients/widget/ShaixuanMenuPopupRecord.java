/*
 * Builds the whole filter panel in the constructor. Two date labels open one shared wheel picker,
 * and two three-column grids list departments and doctors, each holding at most one choice as an
 * adapter index. The lists are filled later through setKeshiList and setDoctorsList, which also
 * drop the choice. The date labels double as state: their placeholder text means no date, and
 * getSelect turns it into null. Both buttons build the filter from the current choices and post it
 * before closing.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 病历筛选: department, prescribing doctor and a date range. 确定 posts event 516 with a
 * ReqBodyHistoryPrescriptionState (keshi name, doctor id, dates; null where nothing is picked);
 * 重置 posts it empty.
 */
public class ShaixuanMenuPopupRecord extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    private TextView tv_start_date;
    private TextView tv_end_date;
    private boolean isStartData;
    Context mContext;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;

    List<TypeInfo> keshiList = new ArrayList<>();
    List<DoctorInfo> doctorList = new ArrayList<>();
    AdapterRecordShaixuan keshiAdapter;
    AdapterDoctorShaixuan doctorAdapter;

    public ShaixuanMenuPopupRecord(Context mContext) {
        super(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = mContext;
        ((TextView) findViewById(R.id.tv_select_0)).setText("就诊日期");
        ((TextView) findViewById(R.id.tv_select_1)).setText("科室");
        ((TextView) findViewById(R.id.tv_select_2)).setText("开方医生");
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        keshiAdapter = new AdapterRecordShaixuan(R.layout.item_textview_select, keshiList);
        keshiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected item again clears it (index -1); tapping another item moves
                // the single choice there.
                keshiAdapter.setIndex(keshiAdapter.getIndex() == position ? -1 : position);
            }
        });
        RecyclerView recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView1.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView1.setAdapter(keshiAdapter);

        doctorAdapter = new AdapterDoctorShaixuan(R.layout.item_textview_select, doctorList);
        doctorAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                doctorAdapter.setIndex(doctorAdapter.getIndex() == position ? -1 : position);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(doctorAdapter);
        // Starts with the placeholders and no choice, the same state that 重置 returns to.
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        keshiAdapter.setIndex(-1);
        doctorAdapter.setIndex(-1);
    }

    public void setKeshiList(List<TypeInfo> list) {
        keshiList.clear();
        if (list != null) {
            keshiList.addAll(list);
        }
        // The choice is cleared because an old index could point at another item, or past the end,
        // of the new list.
        keshiAdapter.setIndex(-1);
    }

    public void setDoctorsList(List<DoctorInfo> list) {
        doctorList.clear();
        if (list != null) {
            doctorList.addAll(list);
        }
        doctorAdapter.setIndex(-1);
    }

    /**
     * The choices as the history list's filter; the placeholder labels and -1 indexes mean none.
     */
    ReqBodyHistoryPrescriptionState getSelect() {
        ReqBodyHistoryPrescriptionState body = new ReqBodyHistoryPrescriptionState();
        String startTime = tv_start_date.getText().toString();
        String endTime = tv_end_date.getText().toString();
        // A label still showing its placeholder means no date was picked, so null is sent.
        body.startTime = "开始时间".equals(startTime) ? null : startTime;
        body.endTime = "结束时间".equals(endTime) ? null : endTime;
        // Index -1 sends null; otherwise the department's option name and the doctor's id, as
        // text, are sent.
        body.keshi = keshiAdapter.getIndex() >= 0 ? keshiList.get(keshiAdapter.getIndex()).getOptionName() : null;
        body.createUserId = doctorAdapter.getIndex() >= 0 ? String.valueOf(doctorList.get(doctorAdapter.getIndex()).getId()) : null;
        return body;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                isStartData = true;
                showBottomDialog("请选择开始时间");
                break;
            case R.id.tv_end_date:
                isStartData = false;
                showBottomDialog("请选择结束时间");
                break;
            case R.id.tv_clean:
                // Resetting first makes getSelect return all nulls, so listeners receive an empty
                // filter.
                initData();
                APPUtil.post(new EventCenter(516, getSelect()));
                dismiss();
                break;
            case R.id.tv_confirm:
                APPUtil.post(new EventCenter(516, getSelect()));
                dismiss();
                break;
            default:
                break;
        }
    }

    private void showBottomDialog(String title) {
        // The sheet and the picker are made on first use with 2010-01-01 00:00 and the minute of
        // that first opening; later openings reuse them through reCover.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2010-01-01 00:00", formatTime, formatTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle(title);
        // Every opening starts the wheel at the current minute, not at the date already chosen.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mSheetDialog.show();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from 350dp above its place over 450 ms with a slight overshoot; closing slides
        // it back up without overshoot.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -(APPUtil.dip2px(getContext(), 350)), 0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation dismissAnim = new TranslateAnimation(0, 0, 0, -(APPUtil.dip2px(getContext(), 350)));
        dismissAnim.setDuration(450);
        return dismissAnim;
    }

    @Override
    public void onCancel() {
        // Cancelling closes the picker and leaves both labels as they were.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        // isStartData, set by the label that was tapped, decides which label gets the date; the
        // millisecond value is formatted by APPUtil.formatLongStringTime.
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime(date + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(date + ""));
        }
        mSheetDialog.dismiss();
    }
}
