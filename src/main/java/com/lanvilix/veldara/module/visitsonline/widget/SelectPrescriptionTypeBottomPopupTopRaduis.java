/*
 * Bottom popup for choosing between two prescription title tabs (tab0 and tab1) above a
 * four-column grid whose adapter the caller supplies. Every tab change goes through showTab, which
 * keeps both tab views' selected flags and indicator colours in step. It then informs the
 * OnChangeTabListener and the adapter, and writes the choice into the shared OpenPerscriptionBean
 * singleton. Moving off the initPharmacyTitle tab while that singleton holds medicines first asks
 * for confirmation and clears them. The constructor binds views before wiring clicks, because
 * bindEvent uses tv_tab0 and tv_tab1.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.TitlePerscriptionTextAdapter2;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 处方药类型选择toppopupwindow
 */
public class SelectPrescriptionTypeBottomPopupTopRaduis extends BasePopupWindow {
    private RecyclerView tabRecyclerView;
    Context mContext;
    List<String> arrayList = new ArrayList<>();
    TitlePerscriptionTextAdapter2 mAdapter;
    private OnChangeTabListener onChangeTabListener;
    private StateSelectListener selectListener;
    private View popupView;

    private LinearLayout ll_tab;
    private TextView tv_tab0;
    private View v_tab0;
    private TextView tv_tab1;
    private View v_tab1;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type_top_radius);
    }

    public SelectPrescriptionTypeBottomPopupTopRaduis(Context context) {
        super(context);
        mContext = context;
        bindView();
        bindEvent();
    }

    private void bindView(){
        ll_tab = findViewById(R.id.ll_tab);

        tv_tab0 = findViewById(R.id.tv_tab0);
        v_tab0 = findViewById(R.id.v_tab0);

        tv_tab1 = findViewById(R.id.tv_tab1);
        v_tab1 = findViewById(R.id.v_tab1);
    }

    /**
     * Baseline tab for the medicine-clearing check, true meaning tab0; in this class only initTab
     * changes it, so plain tab clicks leave it as it was.
     */
    boolean initPharmacyTitle = false;
    /**
     * Stores the baseline before calling showTab, so this call never trips the confirmation guard.
     */
    public void initTab(boolean initPharmacyTitle){
        this.initPharmacyTitle = initPharmacyTitle;
        showTab(initPharmacyTitle);
    }

    /*
    * 显示tab 是否切换不同类型处方抬头
    * selectTab0 是显示索引为0的tab ， 为假 selectTab1
    * 切换药房或诊所类型
    * */
    public void showTab(boolean selectTab0){
        // Example: baseline true, user taps tab1 while medicines are held: the dialog opens and
        // nothing changes; on OK, initTab(false) moves the baseline to the target, so the retry
        // passes this guard.
        if (initPharmacyTitle != selectTab0 && !OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()){
            //切换会药品规则不一致  切换提示清空签方的处方药品
            APPUtil.getConfirmDialog(mContext, "注意", "切换药房药品将被清空，你确定要切换吗？",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (which.equals(DialogAction.POSITIVE)) {
                                //能切换抬头 药品清空 OpenPerscriptionBean
                                OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                                APPUtil.post(new EventCenter(C.CODE.MED_CLEAN_PAGE_UPDATE));
                                //重新判断切换的tab
                                initTab(!initPharmacyTitle);
                            }
                        }
                    }).show();
            return;
        }
        if (selectTab0){
            // A tap on the tab already shown only refreshes the grid and returns, so the listener
            // and the singleton flag are not written again.
            if (tv_tab0.isSelected()){
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            tv_tab0.setSelected(true);
            v_tab0.setBackgroundResource(R.color.main_color);
            tv_tab1.setSelected(false);
            v_tab1.setBackgroundResource(R.color.white);

            if (onChangeTabListener != null){
                onChangeTabListener.changeTabListener(true);
            }// true选中tab0
        }else {
            if (tv_tab1.isSelected()){
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }
            tv_tab1.setSelected(true);
            v_tab1.setBackgroundResource(R.color.main_color);
            tv_tab0.setSelected(false);
            v_tab0.setBackgroundResource(R.color.white);
            if (onChangeTabListener != null){
                onChangeTabListener.changeTabListener(false);
            }//false选中 tab1

        }
        // Runs only after a real switch; until setRVAdapter is called there is no adapter to tell.
        if (mAdapter != null){
            mAdapter.changePharmacyTitleType(selectTab0);
        }
        // The flag is the inverse of tab0: tab1 shown means true.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!selectTab0);
    }

    /*
    * 用户机构信息显示对应的 开药规则类型
    * */
    public void showSelectRoom(){
        // Tab row is shown only when the user data has the center room clinic; pharmacy == 1
        // starts on tab0, any other value on tab1. showTab may stop at the confirmation dialog, so
        // the next step copies the flag from the tab actually selected.
        if(UserDataUtils.getInstance().hasMedicineCenterRoomClinic()){
            ll_tab.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1){
                showTab(true);
            }else {
                showTab(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
        }else {
            // showTab(false) writes true when it switches to tab1; the line after it then forces
            // the flag back to false while the row is hidden.
            ll_tab.setVisibility(View.GONE);
            showTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    private void bindEvent() {
        tabRecyclerView = findViewById(R.id.recyclerView);
        // Four columns, vertical; nested scrolling off so the list does not take part in nested
        // scrolling with its parent.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
        tabRecyclerView.setLayoutManager(manager);
        tabRecyclerView.setNestedScrollingEnabled(false);

        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-syncs the flag from the tab1 view before calling selectListener, so the
                // listener reads the tab actually shown.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
                if (selectListener != null) {
                    selectListener.SelectedOnClick();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_tab0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        tv_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
    }

    /**
     * Attaching here is what lets showTab's refresh and changePharmacyTitleType calls reach the
     * grid.
     */
    public void setRVAdapter(TitlePerscriptionTextAdapter2 mAdapter) {
        this.mAdapter = mAdapter;
        tabRecyclerView.setAdapter(this.mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface StateSelectListener {
        void SelectedOnClick();
    }

    public OnChangeTabListener getOnChangeTabListener() {
        return onChangeTabListener;
    }

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from 1 to 0 over 500 ms; the dismiss animation runs the same path
        // in reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }


    /**
     * Called with true for tab0 and false for tab1, only when the shown tab actually changes.
     */
    public interface OnChangeTabListener {
        void changeTabListener(boolean isTab0Selected);
    }

}
