/*
 * Shows a popup as wide as the screen that slides down from above and lists category strings in a
 * three-column grid. Tapping a cell highlights it, reports its index through the callback and
 * closes the popup. The constructor finds the views and builds the adapter before setData or
 * setSelectItem can run, because both methods use that adapter. The adapter reads typeList
 * directly, so setData refills that same list instead of replacing it.
 */
package com.lanvilix.veldara.module.study.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CourseCategoryPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    private RecyclerView recyclerView1;
    private TextView tv_confirm;
    /**
     * The adapter holds this exact list object. Reassigning the field would leave the grid showing
     * the old contents, so always refill it in place.
     */
    List<String> typeList = new ArrayList<>();
    BaseAdapter selectAdapter;
    /**
     * Index of the highlighted cell. The starting value of -1 matches no bound cell, so nothing is
     * highlighted until a tap or a call to setSelectItem.
     */
    int selectPosition = -1;
    OnCompeleteCallBack mOnCompeleteCallBack;
    /**
     * Set this before the popup can be tapped, because the item click handler calls it without a
     * null check.
     */
    public void setmOnCompeleteCallBack(OnCompeleteCallBack onCompeleteCallBack) {
        mOnCompeleteCallBack = onCompeleteCallBack;
    }
    public interface OnCompeleteCallBack {
        /**
         * Receives the tapped cell's adapter position, which is an index into the list passed to
         * setData.
         */
        void onSelectResult(int id);
    }
    public CourseCategoryPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        // findView must run before initRV1, because initRV1 attaches the layout manager and
        // adapter to recyclerView1.
        findView();
        initRV1();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_course_category_type);
    }

    /**
     * Copies list into the adapter's backing list and redraws it. A null list throws from addAll.
     * selectPosition is not reset, so the old index stays highlighted if the new list is long
     * enough.
     */
    public void setData(List<String> list){
        typeList.clear();
        typeList.addAll(list);
        selectAdapter.notifyDataSetChanged();
    }

    public void initData(){
    }

    /**
     * Highlights a cell without calling the callback or dismissing. A value of -1 or an index past
     * the end highlights nothing.
     */
    public void setSelectItem(int position){
        selectPosition = position;
        selectAdapter.notifyDataSetChanged();
    }

    private void findView() {
        recyclerView1 = findViewById(R.id.recyclerView1);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initRV1() {
        (selectAdapter = new BaseAdapter<String, BaseViewHolder>(
                R.layout.item_medknow_deal_type, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tvNum =  helper.getView(R.id.tv_num);
                ImageView ivSelect =  helper.getView(R.id.iv_select);
                tvNum.setText(item);
                // The two branches differ only in text colour and background. ivSelect is hidden
                // in both.
                if(helper.getAdapterPosition()==selectPosition){
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                    ivSelect.setVisibility(View.GONE);
                } else {
                    tvNum.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tvNum.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    ivSelect.setVisibility(View.GONE);
                }
                // Clicks on ll_item_root are sent to onItemChildClick below, with the cell's
                // position.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that isDoubleClick(500L) reports as a repeat is dropped, so a fast double
                // tap cannot fire the callback twice.
                if(APPUtil.isDoubleClick(500L)){
                    return;
                }
                switch (view.getId()){
                    case R.id.ll_item_root:
                        // The highlight updates first, then the callback gets the index, then the
                        // popup closes.
                        selectPosition = position;
                        selectAdapter.notifyDataSetChanged();
                        mOnCompeleteCallBack.onSelectResult(position);
                        dismiss();
                        break;
                }
            }
        });
        // GridLayoutManager extends LinearLayoutManager, so this variable type works. Three
        // columns fill row by row downward.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(mContext,3);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        //弹窗的动画
        TranslateAnimation showAnimation =  new TranslateAnimation(0,0,-APPUtil.dip2px(getContext(),350),0);
        // The popup starts 350dp above its final place and slides down over 450 ms. Overshoot
        // tension 1 carries it slightly past the end before it settles.
        showAnimation.setDuration(450);
        showAnimation.setInterpolator( new OvershootInterpolator(1f));
        return showAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0,0, 0, -APPUtil.dip2px(getContext(),350));
        animation.setDuration(450);
        // With tension -4 the curve dips below zero early, at about -0.05 when t is 0.1. The popup
        // therefore moves slightly down before sliding 350dp up.
        animation.setInterpolator( new OvershootInterpolator(-4f));
        return  animation;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }
}
