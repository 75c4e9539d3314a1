/*
 * Shows a centred organisation list in a popup that touching outside cannot dismiss. The adapter
 * tracks one selected row, and the confirm button hands the selected OrgInfo to the registered
 * callback. setOrgBeans refills the shared list and resets the selection to the first row. If no
 * callback is set, the confirm click does nothing.
 */
package com.lanvilix.veldara.module.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.bean.OrgInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 选择机构: after log in the user picks the organisation to enter with (single choice, the first
 * one preselected) and confirms; the choice goes to the callback.
 */
public class OrgSelectPopup extends BasePopupWindow implements View.OnClickListener {

    OrgSelectPopup.compeleteCallBack compeleteCallBack;
    /**
     * The adapter is built on this same list instance, so updates must change it in place.
     * Assigning a new list to the field would leave the adapter showing the old one.
     */
    List<OrgInfo> mOrgList = new ArrayList<>();
    OrgSelectAdapter mAdapter;

    public OrgSelectPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        // Outside touches are ignored so the user has to confirm a choice. The confirm click
        // itself does not dismiss the popup either; that is left to whoever shows it.
        setAllowDismissWhenTouchOutside(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new OrgSelectAdapter(R.layout.item_org_select, mOrgList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mAdapter.setSelectIndex(position);
            }
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.btn_Compelete).setOnClickListener(this);
    }

    public void setOrgBeans(List<OrgInfo> list) {
        mOrgList.clear();
        if (list != null) {
            mOrgList.addAll(list);
        }
        // Index 0 is selected even when the list is empty. In that case the range check in onClick
        // skips the callback, so an empty list never reports a choice.
        mAdapter.setSelectIndex(0);
    }

    public void setCompeleteCallBack(compeleteCallBack instance) {
        compeleteCallBack = instance;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_Compelete) {
            int index = mAdapter.getSelectIndex();
            if (compeleteCallBack != null && index >= 0 && index < mOrgList.size()) {
                compeleteCallBack.CallBack(mOrgList.get(index));
            }
        }
    }

    public interface compeleteCallBack {
        void CallBack(OrgInfo info);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_org_select);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }
}
