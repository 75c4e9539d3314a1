/*
 * Shows a bottom popup with a grid of prescription kinds and a two-tab switch between pharmacy
 * items (tab0, isPharmacyTitle true) and room-clinic items (tab1). The grid adapter is supplied
 * from outside through setRVAdapter. Each tab change updates the adapter, writes the room-clinic
 * choice into the shared OpenPerscriptionBean singleton and posts a MED_CLEAN_PAGE_UPDATE event.
 * Switching away from the side last set by initTab while the singleton's medicine-number map has
 * entries first asks for confirmation; accepting resets the singleton and commits the new side.
 * The open-prescription button stores the current tab choice and calls the listener without
 * dismissing.
 */
package com.lanvilix.veldara.module.visitsonline.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectPrescriptionTypeBottomPopup extends BasePopupWindow {
    private View popupView;
    private RecyclerView tabRecyclerView;
    private StateSelectListener selectListener;
    List<String> arrayList = new ArrayList<>();
    Context mContext;
    TitlePerscriptionTextAdapter mAdapter;
    /**
     * The tab side last committed through initTab; showTab compares each requested side with it to
     * decide whether a confirmation is needed.
     */
    boolean initPharmacyTitle = false;

    private LinearLayout ll_tab;
    private TextView tv_tab0, tv_tab1;
    private View v_tab0, v_tab1;

    /**
     * bindView must run first because bindEvent attaches click listeners to tv_tab0 and tv_tab1,
     * which bindView looks up.
     */
    public SelectPrescriptionTypeBottomPopup(Context context) {
        super(context);
        this.mContext = context;
        bindView();
        bindEvent();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_select_per_type);
    }

    private void bindView() {
        ll_tab = findViewById(R.id.ll_tab);
        tv_tab0 = findViewById(R.id.tv_tab0);
        v_tab0 = findViewById(R.id.v_tab0);
        tv_tab1 = findViewById(R.id.tv_tab1);
        v_tab1 = findViewById(R.id.v_tab1);
    }

    /**
     * Records the side as the committed one before showing it, so the showTab call below never
     * triggers the confirmation dialog.
     */
    public void initTab(boolean isPharmacyTitle) {
        initPharmacyTitle = isPharmacyTitle;
        showTab(isPharmacyTitle);
    }

    public void showTab(boolean isPharmacyTitle) {
        // Example: committed side true with medicines in the map, and the user taps tab1 (false).
        // The dialog is shown and the method returns at once, so the tabs do not change unless the
        // positive button is pressed.
        if (initPharmacyTitle != isPharmacyTitle && !OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()) {
            APPUtil.getConfirmDialog(mContext, "注意", "切换药房药品将被清空，你确定要切换吗？",
                    (dialog, action) -> {
                        if (action.equals(DialogAction.POSITIVE)) {
                            OpenPerscriptionBean.getInstance().init();
                            OpenPerscriptionBean.getInstance().setOpenType(1);
                            // Inside this branch initPharmacyTitle differs from the requested
                            // side, so its negation is the side the user asked for; initTab
                            // commits it and redraws without prompting again.
                            initTab(!initPharmacyTitle);
                        }
                    }).show();
            return;
        }
        if (isPharmacyTitle) {
            // Re-selecting the tab already shown only refreshes the grid; this path calls mAdapter
            // directly, so setRVAdapter must have been called before it is reached.
            if (tv_tab0.isSelected()) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            tv_tab0.setSelected(true);
            v_tab0.setBackgroundResource(R.color.main_color);
            tv_tab1.setSelected(false);
            v_tab1.setBackgroundResource(R.color.white);
        } else {
            if (tv_tab1.isSelected()) {
                mAdapter.notifyDataSetChanged();
                return;
            }
            tv_tab1.setSelected(true);
            v_tab1.setBackgroundResource(R.color.main_color);
            tv_tab0.setSelected(false);
            v_tab0.setBackgroundResource(R.color.white);
        }
        if (mAdapter != null) {
            mAdapter.changePharmacyTitleType(isPharmacyTitle);
        }
        // Room clinic is the opposite of the pharmacy tab, so tab1 being chosen stores true.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!isPharmacyTitle);
        APPUtil.post(new EventCenter(C.CODE.MED_CLEAN_PAGE_UPDATE));

    }

    /**
     * Shows the tab bar only when the user has a medicine-centre room clinic. It then starts on
     * the pharmacy tab when the organisation's pharmacy value is 1 and on tab1 otherwise; without
     * a room clinic the bar is hidden and tab1 is chosen.
     */
    private void showSelectRoom() {
        boolean b = UserDataUtils.getInstance().hasMedicineCenterRoomClinic();
        if (b) {
            ll_tab.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1) {
                showTab(true);
            } else {
                showTab(false);
            }
            // Writes the flag again from the selected tab, which also covers showTab's early
            // returns, where no write happens.
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
        } else {
            ll_tab.setVisibility(View.GONE);
            showTab(false);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    private void bindEvent() {
        tabRecyclerView = findViewById(R.id.recyclerView);
        // Four columns, stacked vertically, with nested scrolling off so the grid scrolls with the
        // popup's own container.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        tabRecyclerView.setLayoutManager(manager);
        tabRecyclerView.setNestedScrollingEnabled(false);
        findViewById(R.id.tv_kaiyao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the choice from tab1's selected state at click time, so the listener
                // reads the latest tab even if no showTab call wrote it.
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(tv_tab1.isSelected());
                if (null != selectListener) {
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
     * Requires tabRecyclerView, which bindEvent looks up in the constructor; until this is called
     * mAdapter stays null.
     */
    public void setRVAdapter(TitlePerscriptionTextAdapter mAdapter) {
        this.mAdapter = mAdapter;
        tabRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener listener) {
        this.selectListener = listener;
    }

    public interface StateSelectListener {
        void SelectedOnClick();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from one full height below over 500 ms; the dismiss animation plays the same
        // motion in reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

}
