/*
 * Bottom popup that shows a caller-given list of prescription titles in a four-column grid, under
 * two tabs whose choice is written to the shared OpenPerscriptionBean singleton. The constructor
 * copies the list and builds the adapter itself, so the grid has content without setRVAdapter.
 * showTab is the one path for tab changes: it updates the baseline, the tab views, the listener,
 * the adapter and the singleton flag. Leaving the baseline tab while medicines are held goes
 * through a dialog that resets the singleton on OK.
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
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.TitlePerscriptionTextAdapter2;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectTypeOfPrescriptionPopup extends BasePopupWindow {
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
    /**
     * Own copy filled in the constructor; the adapter reads this list, so later changes to the
     * caller's list are not shown.
     */
    List<TitlePrescriptionBean> canShoTtitlePrescriptionList = new ArrayList<>();

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type_top_radius);
    }

    /**
     * The list must be copied before bindEvent, since bindEvent builds the adapter from it.
     */
    public SelectTypeOfPrescriptionPopup(Context context, List<TitlePrescriptionBean> titlePrescriptionList) {
        super(context);
        mContext = context;
        canShoTtitlePrescriptionList.clear();
        canShoTtitlePrescriptionList.addAll(titlePrescriptionList);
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
     * Updated by initTab and by every showTab call that passes the guard, so it tracks the tab
     * currently shown.
     */
    boolean initPharmacyTitle = false;
    public void initTab(boolean initPharmacyTitle){
        this.initPharmacyTitle = initPharmacyTitle;
        showTab(initPharmacyTitle);
    }

    /*
     * 显示tab 是否切换不同类型处方抬头
     * selectTab0 是显示索引为0的tab ， 为假 selectTab1
     * */
    public void showTab(boolean selectTab0){
        // Leaving the current title while medicines are picked needs confirmation, because the
        // rules differ; until confirmed, no tab changes.
        if (initPharmacyTitle != selectTab0 && !OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()){
            //切换会药品规则不一致  切换提示清空签方的处方药品
            APPUtil.getConfirmDialog(mContext, "注意", "切换药房药品将被清空，你确定要切换吗？",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // On OK, the singleton is reset with init() and given open type 1, the
                            // clean event is posted, then initTab applies the target tab; since
                            // the guard only fires when the target differs from the baseline, the
                            // flipped baseline equals the target.
                            if (which.equals(DialogAction.POSITIVE)) {
                                //能切换抬头 药品清空 OpenPerscriptionBean
                                OpenPerscriptionBean.getInstance().init();
                                OpenPerscriptionBean.getInstance().setOpenType(1);
                                APPUtil.post(new EventCenter(C.CODE.MED_CLEAN_PAGE_UPDATE));
                                //重新判断切换的tab
                                initTab(!initPharmacyTitle);
                            }
                        }
                    }).show();
            return;
        }
        // Set before the already-selected check, so even a repeat tap leaves it equal to the tab
        // on screen. Example: baseline false, empty medicine map, tap tab0: baseline becomes true,
        // tab0 is selected, the listener gets true and the flag becomes false.
        this.initPharmacyTitle = selectTab0;
        if (selectTab0){
            // Repeat tap: only the grid is refreshed. mAdapter is set in bindEvent, so it exists
            // here unless setRVAdapter replaced it.
            if (tv_tab0.isSelected()){
                mAdapter.notifyDataSetChanged();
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
                mAdapter.notifyDataSetChanged();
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
        // Reached only after a real switch; the adapter is told which title type to show.
        if (mAdapter != null){
            mAdapter.changePharmacyTitleType(selectTab0);
        }
        // tab1 shown means the flag is true.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!selectTab0);
    }

    /**
     * Tab row is shown only when the user data has the center room clinic; pharmacy == 1 picks
     * tab0, anything else tab1. The flag is then copied from the tab view, since showTab may have
     * stopped at the dialog.
     */
    private void showSelectRoom(){
        if(UserDataUtils.getInstance().hasMedicineCenterRoomClinic()){
            ll_tab.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1){
                showTab(true);
            }else {
                showTab(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
        }else {
            // showTab(false) may set the flag to true; the next line forces false while the row is
            // hidden.
            ll_tab.setVisibility(View.GONE);
            showTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    private void bindEvent() {
        tabRecyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false);
        tabRecyclerView.setLayoutManager(manager);
        tabRecyclerView.setNestedScrollingEnabled(false);
        // Default adapter over the copied list using the item_textview_select row layout;
        // setRVAdapter can replace it.
        mAdapter = new TitlePerscriptionTextAdapter2(R.layout.item_textview_select, canShoTtitlePrescriptionList);
        tabRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag is re-synced from the tab1 view before the listener runs.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
                if (selectListener != null)
                    selectListener.SelectedOnClick();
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
     * Replaces the adapter built in bindEvent; later refreshes and title-type calls go to the new
     * one.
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

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from 1 to 0 over 500 ms; dismissal reverses it.
        return getTranslateVerticalAnimation(1, 0, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }


    /**
     * Receives true for tab0 and false for tab1, only on a real change.
     */
    public interface OnChangeTabListener {
        void changeTabListener(boolean isTab0Selected);
    }

}
