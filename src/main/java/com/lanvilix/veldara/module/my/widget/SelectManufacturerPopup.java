/*
 * Centered popup where one manufacturer is picked from a list of names and passed to a callback
 * set by the caller. The constructor finds the views, attaches the adapter and sets a fixed
 * explanation text. setManufacturerList then fills the rows, and tapping a row only records its
 * index as selected in the adapter. The complete button does not dismiss the popup, so closing it
 * is left to the callback.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.my.adapter.SelectManufacturerAdapter;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SelectManufacturerPopup extends BasePopupWindow implements View.OnClickListener {

    private final TextView tvTipText;
    private Button mCompeleteButton;
    private RecyclerView rv_live;
    SelectManufacturerAdapter mAdapter;
    compeleteCallBack compeleteCallBack;
    /**
     * The popup's own list of names; setManufacturerList copies into it, so later changes to the
     * caller's list do not reach the adapter.
     */
    List<String> list = new ArrayList<>();

    /**
     * The callback may be left unset, and then pressing complete with a row selected does nothing.
     */
    public void setCompeleteCallBack(compeleteCallBack compeleteCallBack) {
        this.compeleteCallBack = compeleteCallBack;


    }

    public void setManufacturerList(List<String> mList) {
        list.clear();
        list.addAll(mList);
        mAdapter.setNewData(list);

    }

    public interface compeleteCallBack {
        void CallBack(String manufacturer);
    }


    public SelectManufacturerPopup(Context activity) {
        super(activity);
        setPopupGravity(Gravity.CENTER);
        /**初始化控件*/
        tvTipText = findViewById(R.id.tv_tip_text);
        mCompeleteButton = findViewById(R.id.btn_Compelete);
        rv_live = findViewById(R.id.rv_live);
        //初始化适配器
        mAdapter = new SelectManufacturerAdapter(R.layout.item_manufacturer_select);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row selects that row's position, and the selection is held
                // in the adapter, not here.
                mAdapter.setSelectIndex(position);
            }
        });
        APPUtil.onBindEmptyView(getContext(),mAdapter);
        rv_live.setLayoutManager(new LinearLayoutManager(activity));
        rv_live.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        bindEvent();
    }




    private void bindEvent() {

        tvTipText.setText("该供应商已开启\"仅允许诊所从单一厂商采购\"设置,检测到该草稿中包含多个生产商,请从下方选择一个厂商进行采购。");
        mCompeleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Compelete:
                // A negative selection index stops here with a toast, and the callback is not
                // called.
                if (mAdapter.getSelectIndex() < 0) {
                    ToastUtils.showShort(getContext(), "请选择登录机构！");
                    return;
                }
                if (compeleteCallBack != null) {
                    // The selected row's name is read from the adapter at its stored index and
                    // passed on.
                    compeleteCallBack.CallBack(mAdapter.getItem(mAdapter.getSelectIndex()));
                }
                break;
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_manufacturer_select);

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
