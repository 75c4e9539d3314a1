/*
 * Bottom popup that shows a single-column list of strings and reports which entry is tapped. The
 * constructor fills arrayList according to type: 0 uses the circle state array resource, 1 uses
 * the two fixed gender labels, and 2 uses the clinic type array resource. bindEvent then builds
 * the adapter over that same list and attaches it to the RecyclerView. Two shared fields,
 * selectStr and selectPos, drive the highlight, and each setter resets the other field. A tap
 * passes the position and text to the listener, clears both fields and dismisses the popup.
 */
package com.lanvilix.veldara.module.message.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.rvhelper.LinearManager;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/*
* 变更状态
* type=0 圈子状态，type=1 性别，type=2 诊所类型
* */

public class ChangeCircleStateBottomPopup extends BasePopupWindow {

    /**
     * The adapter is built over this list, so setArrayList changes it in place instead of
     * replacing it. Any type other than 0, 1 or 2 leaves it empty.
     */
    List<String> arrayList = new ArrayList<>();
    Context mContext;
    BaseAdapter mAdapter;

    private RecyclerView recyclerView;
    private StateSelectListener selectListener;
    private String selectStr;
    private View popupView;
    /**
     * Index of the highlighted row, or -1 for none. As an int field it starts at 0, so the first
     * row is highlighted until a setter or a tap changes it.
     */
    private int selectPos;

    @Override
    protected Animation onCreateShowAnimation() {
        // Moves from offset 1 to offset 0 over 500 ms. The dismiss animation runs the same path in
        // reverse.
        return getTranslateVerticalAnimation(1, 0, 500);
    }


    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0, 1, 500);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_bottom_change_circle_state);
    }


    public ChangeCircleStateBottomPopup(Context context, int type) {
        super(context);
        mContext = context;
        // Types 0 and 2 replace the list with a growable copy of the resource array. Type 1
        // appends the two gender labels to the initial empty list.
        if (type == 0)
            arrayList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.circle_state_string)));
        else if (type == 1) {
            List<String> sexList = new ArrayList<>();
            sexList.add("男");
            sexList.add("女");
            arrayList.addAll(sexList);
        } else if (type == 2) {
            arrayList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.arr_clinic_type)));
        }
        // Runs only after arrayList has its final reference, because the adapter keeps the list it
        // is given here.
        bindEvent();
    }

    private void bindEvent() {

        mAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_select, arrayList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setText(item);
                // A row is highlighted when its text equals selectStr or its position equals
                // selectPos. The matching row writes both fields back, so they stay in step. For
                // example, after setSelectStr(2) the third row stores its own text in selectStr.
                if (item.equals(selectStr) || helper.getLayoutPosition() == selectPos) {
                    selectPos = helper.getLayoutPosition();
                    selectStr = item;
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);

                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }

                helper.addOnClickListener(R.id.ll_item_root);


            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Stores the text and redraws before the callback runs. Afterwards both
                        // fields are cleared to "" and -1, so the popup reopens with no highlight
                        // unless a setter sets one.
                        selectStr = (String) adapter.getItem(position);
                        adapter.notifyDataSetChanged();
                        if (selectListener != null)
                            selectListener.SelectClick(position, selectStr);
                        selectStr = "";
                        selectPos = -1;
                        dismiss();
                    default:
                        break;
                }
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, mAdapter);
        LinearLayoutManager layoutManager = new LinearManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Selects by text. Setting selectPos to -1 means only a text match can highlight a row.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        selectPos = -1;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Selects by position. The empty selectStr stops any text match, except for an entry that is
     * itself empty.
     */
    public void setSelectStr(int selectPos) {
        this.selectPos = selectPos;
        this.selectStr = "";
        mAdapter.notifyDataSetChanged();
    }

    public void setStateSelectListener(StateSelectListener stateSelectListener) {
        this.selectListener = stateSelectListener;
    }

    /**
     * Swaps the contents rather than the reference, so the adapter keeps reading the same list.
     */
    public void setArrayList(List<String> newArrayList) {
        this.arrayList.clear();
        this.arrayList.addAll(newArrayList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's position and text just before the popup closes.
     */
    public interface StateSelectListener {
        /*
        * 回调列表选中角标和文字*/
        void SelectClick(int pos, String text);
    }

}
