/*
 * Collects a filter in three steps. setFunction builds the status grid and resets the form. The
 * date fields open a shared bottom-sheet wheel picker whose result goes to whichever field was
 * tapped. Confirm or reset then hands the result to the listener if one is set, and to the event
 * bus otherwise. The form lives only in the views: a date still showing its placeholder means no
 * bound, and adapter index -1 means no status.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.adapter.StringSelectAdapter;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;

/**
 * 筛选下拉：状态和起止日期。确定时发出 EventCenter(515, 筛选条件)，重置时发出 EventCenter(515, null)。
 * function -1 为历史处方（状态 购药/开药，发送 1/2，未选为 -1），10 为盘点记录（状态按位置发送，未选为 -1）。
 */
public class ShaixuanMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    private Context mContext;
    private int function;
    private RecyclerView recyclerView;
    private TextView tv_start_date, tv_end_date;
    private StringSelectAdapter selectAdapter;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Set before the picker opens, so onSubmit knows which date field receives the picked time.
     */
    private boolean isStartData;
    /**
     * When set, confirm and reset report only to this listener and no event is posted.
     */
    private onConfimClickListener onConfimClickListener;

    /** Takes the chosen filter (null on reset) in place of event 515. */
    public interface onConfimClickListener {
        void onSelectConfimClick(ReqBodyHistoryPrescriptionState data);
    }

    public void setOnConfimClickListener(onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    public ShaixuanMenuPopup(Context context) {
        super(context);
        mContext = context;
        // Views are found here, after super(context) built the content view; the status grid has
        // no adapter until setFunction is called.
        recyclerView = findViewById(R.id.recyclerView);
        tv_start_date = findViewById(R.id.tv_start_date);
        tv_end_date = findViewById(R.id.tv_end_date);
        tv_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan_my);
    }

    public void setFunction(int function) {
        this.function = function;
        // Function 10 gets three statuses; every other value gets the two prescription statuses.
        String[] types = function == 10 ? new String[]{"已完成", "已作废", "盘点中"} : new String[]{"购药", "开药"};
        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, Arrays.asList(types));
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    // Tapping the selected item again clears it, so at most one status is chosen,
                    // and -1 means none.
                    selectAdapter.setIndex(selectAdapter.getIndex() == position ? -1 : position);
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(selectAdapter);
        // Each call replaces the adapter and resets the dates and the selection.
        initData();
    }

    /**
     * Restores the placeholder texts that confirm later reads as empty dates; the adapter check
     * covers calls made before setFunction.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        if (selectAdapter != null) {
            selectAdapter.setIndex(-1);
        }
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
            case R.id.tv_clean://重置
                // Reset clears the form before reporting null, so the next open starts blank.
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(null);
                } else {
                    APPUtil.post(new EventCenter<ReqBodyHistoryPrescriptionState>(515, null));
                }
                dismiss();
                break;
            case R.id.tv_confirm://确定
                String startTime = tv_start_date.getText().toString();
                String endTime = tv_end_date.getText().toString();
                ReqBodyHistoryPrescriptionState state = new ReqBodyHistoryPrescriptionState();
                // Without setFunction there is no adapter, so the status is -1.
                int index = selectAdapter == null ? -1 : selectAdapter.getIndex();
                // Prescription statuses shift by one: 购药 at 0 sends 1 and 开药 at 1 sends 2.
                // Function 10 sends the position as it is, and no choice stays -1 in both cases.
                state.status = function == 10 || index < 0 ? index : index + 1;
                // A date still showing its placeholder becomes null, meaning no bound.
                state.startTime = "开始时间".equals(startTime) ? null : startTime;
                state.endTime = "结束时间".equals(endTime) ? null : endTime;
                if (onConfimClickListener != null) {
                    onConfimClickListener.onSelectConfimClick(state);
                } else {
                    APPUtil.post(new EventCenter<>(515, state));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void showBottomDialog(String title) {
        // The sheet and the picker are built once and reused; later opens call reCover instead of
        // building a new picker.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);
            String formatTime = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            // The selectable range ends at the time of first creation, and reuse keeps that upper
            // bound for later opens.
            mView.setPickerTime("2010-01-01 00:00", formatTime, formatTime, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTitle(title);
        // Every open starts the wheels at the current time.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", System.currentTimeMillis()));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Reached only from the picker, which exists only after showBottomDialog has created the
        // sheet.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        (isStartData ? tv_start_date : tv_end_date).setText(APPUtil.formatLongStringTime(date + ""));
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
