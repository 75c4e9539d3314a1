/*
 * A filter popup that drops down below an anchor view and collects a date range, one stock-in
 * status and one supplier, then hands them to a listener as a ReqBodyHistoryPrescriptionState. The
 * constructor finds the views, builds the status grid and the supplier grid, then clears both
 * selections; suppliers arrive later through setDate. Tapping either date opens one shared
 * bottom-sheet wheel picker, and isStartData records which date text onSubmit writes the picked
 * value to. Confirm builds the filter from the current selections, reset passes null instead, and
 * both dismiss the popup.
 */
package com.lanvilix.veldara.module.working.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.adapter.StringSelectAdapter;
import com.lanvilix.veldara.module.my.bean.ReqBodyHistoryPrescriptionState;
import com.lanvilix.veldara.module.my.bean.SupplierBean;
import com.lanvilix.veldara.module.working.adapter.SupplierSelectAdapter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 筛选
 *
 */

public class ShaixuanStockMenuPopup extends BasePopupWindow implements View.OnClickListener, WheelPickerLayout.PickerClickListener {
    private TextView tv_confirm;
    private TextView tv_start_date;
    private TextView tv_end_date;
    /**
     * Set just before the picker opens, so onSubmit writes into the start text when true and into
     * the end text when false.
     */
    private boolean isStartData = false;

    onConfimClickListener onConfimClickListener;//确定按钮
    Context mContext;
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    SupplierSelectAdapter docAdapter;//供应商

    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;

    StringSelectAdapter selectAdapter;//状态
    List<SupplierBean> mList = new ArrayList<>();//供应商
    List<String> typeList = new ArrayList<>();//状态

    private TextView tv_select_1;
    private TextView tv_select_2;
    private TextView tv_select_0;
    /**
     * findView reads this once, during construction; with 2 it hides both grids, their titles and
     * the divider line.
     */
    int func = 1;//为2时隐藏状态和供应商筛选

    /**
     * func is stored before findView so the hiding check sees it, and both adapters are built
     * before initData because initData resets their selected index. The popup takes the full
     * screen width and closes on an outside touch.
     */
    public ShaixuanStockMenuPopup(Context mContext, int func) {
        super(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        this.mContext = mContext;
        this.func = func;
        findView();
        initRV1();
        initRV();
        initData();
    }

    /**
     * Changes only the field; the visibility that findView set during construction is not
     * revisited.
     */
    public void setFunc(int func) {
        this.func = func;
    }

    public void setOnConfimClickListener(onConfimClickListener onConfimClickListener) {
        this.onConfimClickListener = onConfimClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_menu_shaixuan);
    }

    public ShaixuanStockMenuPopup(Context mContext) {
        this(mContext, 1);
    }

    /**
     * Puts the placeholder texts back into both date views and sets both adapters to index -1,
     * meaning nothing selected. The confirm branch relies on these exact placeholder strings to
     * tell that no date was picked.
     */
    public void initData() {
        tv_start_date.setText("开始时间");
        tv_end_date.setText("结束时间");
        selectAdapter.setIndex(-1);
        docAdapter.setIndex(-1);
    }

    private void findView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        tv_select_1 = findViewById(R.id.tv_select_1);//状态
        tv_select_1.setText("状态");
        tv_select_2 = findViewById(R.id.tv_select_2);//供应商
        tv_select_2.setText("供应商");
        tv_select_0 = findViewById(R.id.tv_select_0);//入库日期
        tv_select_0.setText("入库日期");

        tv_confirm = findViewById(R.id.tv_confirm);//确定

        tv_start_date = findViewById(R.id.tv_start_date);//开始日期
        tv_end_date = findViewById(R.id.tv_end_date);//结束日期
        tv_start_date.setOnClickListener(this);
        findViewById(R.id.tv_clean).setOnClickListener(this);//重置
        tv_end_date.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        if (func == 2) {
            recyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.GONE);
            tv_select_2.setVisibility(View.GONE);
            tv_select_1.setVisibility(View.GONE);
            findViewById(R.id.v_line).setVisibility(View.GONE);
        }
    }


    /**
     * Clears the old suppliers, adds the given ones and redraws the grid; the selected index is
     * left as it was.
     */
    public void setDate(List<SupplierBean> list) {
        mList.clear();
        mList.addAll(list);
        docAdapter.notifyDataSetChanged();
    }

    /**
     * Supplier grid in two vertical columns. Only a child click on the item's root view changes
     * the selection, and that stored index is what confirm later reads the supplier org id from.
     */
    private void initRV() {
        //供应商
        docAdapter = new SupplierSelectAdapter(R.layout.item_textview_select, mList);
        docAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    docAdapter.setIndex(position);
                }
            }
        });
        APPUtil.onBindEmptyView(mContext, docAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(docAdapter);
        docAdapter.notifyDataSetChanged();
    }

    /**
     * Status grid with three fixed options in three columns, so they share one row. The selected
     * position, 0 to 2, is later passed on as the status value, with -1 for none.
     */
    private void initRV1() {
        typeList.add("未入库");
        typeList.add("已入库");
        typeList.add("已撤销");
        selectAdapter = new StringSelectAdapter(R.layout.item_textview_select, typeList);
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_item_root) {
                    selectAdapter.setIndex(position);
                }
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date://选择开始时间
                isStartData = true;
                // Both pickers open at the current time, not at the date already shown in the
                // text.
                showBottomDialog(1, System.currentTimeMillis());
                break;
            case R.id.tv_end_date://选择结束时间
                isStartData = false;
                showBottomDialog(2, System.currentTimeMillis());
                break;
            case R.id.tv_clean://重置
                // Reset clears the popup's own fields, then sends null so the listener can clear
                // its copy of the filter too.
                initData();
                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(null);
                }
                dismiss();
                break;
            case R.id.tv_confirm://确定
                // The date views still hold their placeholders when no date was picked, and those
                // map to null below. Example: picking only an end date gives startTime null and
                // endTime the picked text.
                String startTime = tv_start_date.getText().toString();
                String endTime = tv_end_date.getText().toString();
                Integer orderFrom = null;
                // The supplier id is read only when an item is selected; index -1 leaves
                // orderSource null.
                if (docAdapter.getIndex() >= 0) {
                    orderFrom = docAdapter.getItem(docAdapter.getIndex()).getSupplierOrgId();//供应商
                }
                ReqBodyHistoryPrescriptionState bodyIllnessSelect = new ReqBodyHistoryPrescriptionState();
                bodyIllnessSelect.orderSource = orderFrom;
                // The raw grid position: 0 for the first status, 2 for the third, -1 when none is
                // selected.
                bodyIllnessSelect.status = selectAdapter.getIndex();//状态
                bodyIllnessSelect.startTime = "开始时间".equals(startTime) ? null : startTime;
                bodyIllnessSelect.endTime = "结束时间".equals(endTime) ? null : endTime;

                if (onConfimClickListener != null) {
                    onConfimClickListener.onConfimClick(bodyIllnessSelect);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and wheel view are built on first use and reused afterwards, with reCover called
     * on each reuse. The wheel's range runs from the start of 2010 to the time the dialog was
     * first built. type only picks the title; memory is the time the wheel is set to.
     */
    private void showBottomDialog(int type, long memory) {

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
        mView.setTitle(type == 1 ? "请选择开始时间" : "请选择结束时间");
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", memory));
        mSheetDialog.show();
    }

    @Override
    public void onCancel() {
        // Only closes the sheet; both date texts keep their current values.
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long date) {
        // Formats the picked milliseconds through APPUtil, writes them to whichever date
        // isStartData points at, then closes the sheet.
        if (isStartData) {
            tv_start_date.setText(APPUtil.formatLongStringTime(date + ""));
        } else {
            tv_end_date.setText(APPUtil.formatLongStringTime(date + ""));
        }
        mSheetDialog.dismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from 350dp above its resting place over 450 ms, overshooting slightly at the
        // end.
        TranslateAnimation showAnim = new TranslateAnimation(0, 0, -(APPUtil.dip2px(getContext(), 350)), 0);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Reverses the show animation's distance and duration, with a tension of -4 instead of 1.
        TranslateAnimation dismissAnim = new TranslateAnimation(0, 0, 0, -(APPUtil.dip2px(getContext(), 350)));
        dismissAnim.setDuration(450);
        dismissAnim.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnim;
    }

    @Override
    public void showPopupWindow(View parent) {
        super.showPopupWindow(parent);
    }

    /**
     * Receives the built filter on confirm, or null on reset.
     */
    public interface onConfimClickListener {
        void onConfimClick(ReqBodyHistoryPrescriptionState bodyIllnessSelect);
    }

}
