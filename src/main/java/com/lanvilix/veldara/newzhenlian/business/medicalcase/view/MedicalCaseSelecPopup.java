/*
 * A full-width popup that shows a list of strings as a three-column grid, highlights one position,
 * and reports the tapped position through a callback before closing. The constructor sets up the
 * window, finds the views and binds the adapter to typeList. Afterwards setData replaces the items
 * and setSelectItem moves the highlight. The popup slides in from above and slides back up when
 * dismissed.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.view;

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

public class MedicalCaseSelecPopup extends BasePopupWindow implements View.OnClickListener {
    private RecyclerView recyclerView1;
    private TextView tv_confirm;
    BaseAdapter selectAdapter;
    OnCompeleteCallBack mOnCompeleteCallBack;
    /**
     * The adapter is built on this list instance, so setData edits it in place rather than
     * replacing the reference.
     */
    List<String> typeList =new ArrayList<>();
    /**
     * -1 matches no adapter position, so nothing is highlighted until a position is set.
     */
    int selectPosition = -1;
    Context mContext;

    public interface OnCompeleteCallBack{
        /**
         * Receives the adapter position of the tapped item.
         */
        void onSelectResult(int position);
    }
    public void setmOnCompeleteCallBack(OnCompeleteCallBack onCompeleteCallBack){
        this.mOnCompeleteCallBack = onCompeleteCallBack;
    }

    /**
     * findView must run before initRV1 because initRV1 attaches the adapter to recyclerView1.
     */
    public MedicalCaseSelecPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setClipToScreen(true);
        setAllowDismissWhenTouchOutside(true);
        setWidth(getScreenWidth());
        mContext = context;
        findView();
        initRV1();
        initData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_course_category_type);
    }

    public void initData() {


    }


    /**
     * Clearing and refilling the same list keeps the adapter pointed at the current data.
     */
    public void setData(List<String> items) {
        typeList.clear();
        typeList.addAll(items);
        selectAdapter.notifyDataSetChanged();
    }

    /**
     * There is no range check; a position outside the list simply highlights nothing.
     */
    public void setSelectItem(int position) {
        selectPosition = position;
        selectAdapter.notifyDataSetChanged();
    }

    private void findView() {
        recyclerView1 = findViewById(R.id.recyclerView1);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void initRV1() {
        selectAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_medknow_deal_type, typeList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                ImageView iv_select = helper.getView(R.id.iv_select);
                tv_num.setText(item);
                // Both branches hide iv_select, so only the text colour and background show which
                // item is selected.
                if (helper.getAdapterPosition() == selectPosition) {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_gray_selected_t);
                    iv_select.setVisibility(View.GONE);
                } else {
                    tv_num.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                    tv_num.setBackgroundResource(R.drawable.bg_shape_white_selected_g);
                    iv_select.setVisibility(View.GONE);
                }
                // Registers the row root as a clickable child; the tap is handled by the child
                // click listener below.
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        selectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When APPUtil.isDoubleClick(500L) returns true, the tap is ignored.
                if (APPUtil.isDoubleClick(500L)){
                    return;
                }
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        selectPosition = position;
                        selectAdapter.notifyDataSetChanged();
                        // The callback is called without a null check, so setmOnCompeleteCallBack
                        // must be set before any item is tapped.
                        mOnCompeleteCallBack.onSelectResult(position);
                        dismiss();
                        break;
                }
            }
        });
        // GridLayoutManager is a LinearLayoutManager, so the vertical orientation setter works
        // with the three-column grid.
        LinearLayoutManager layoutManager1 = new GridLayoutManager(mContext, 3);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerView1.setLayoutManager(layoutManager1);
        recyclerView1.setAdapter(selectAdapter);
        selectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Starts 350dp above its place and moves down to rest over 450ms, with overshoot.
        TranslateAnimation showAnim = new TranslateAnimation(0f, 0,
                -APPUtil.dip2px(getContext(), 350f),
                0f);
        showAnim.setDuration(450);
        showAnim.setInterpolator(new OvershootInterpolator(1f));
        return showAnim;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves from rest to 350dp above over 450ms.
        TranslateAnimation dismissAnim = new TranslateAnimation(0f, 0f,
                0,
                -APPUtil.dip2px(getContext(), 350f));
        dismissAnim.setDuration(450);
        dismissAnim.setInterpolator(new OvershootInterpolator(-4f));
        return dismissAnim;
    }

    @Override
    public void showPopupWindow(View anchorView) {
        super.showPopupWindow(anchorView);
    }
}
