/*
 * Pops up a full-width list of strings, marks the one equal to the current selection and reports
 * the next tap. The adapter works on the shared purchaseHomeBeans list, which setDate replaces and
 * getPurchaseHomeBean exposes. A tap stores the tapped string as the selection, redraws the rows,
 * then either calls the registered listener or, when none is set, posts an EventCenter event with
 * MANUFACTURER_SELECTED, and closes the popup.
 */
package com.lanvilix.veldara.module.my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ManufacturerSelectPopup extends BasePopupWindow {
    private RecyclerView recyclerView;
    /**
     * This list is the adapter's data, so the list returned by getPurchaseHomeBean is the one
     * shown on screen.
     */
    List<String> purchaseHomeBeans = new ArrayList<>();
    BaseAdapter buyerAdapter;
    /**
     * Compared with equals against each row's displayed text to decide which row is highlighted.
     */
    private String selectStr;
    Context mContext;
    ManufacturerSelectListener manufacturerSelectListener;

    public ManufacturerSelectPopup(Context context) {
        super(context);
        setAlignBackground(true);
        setBackgroundColor(APPUtil.getColor(context, R.color.view_transparent_white_100));
        setClipToScreen(true);
        setPopupGravity(Gravity.RIGHT);
        setAllowDismissWhenTouchOutside(true);
        // The popup spans the whole screen width, so its right gravity does not shift it sideways.
        setWidth(getScreenWidth());
        // mContext must be set before bindEvent, which uses it for the layout manager, the divider
        // colour and the row colours.
        mContext = context;
        bindEvent();
    }

    /**
     * Can be called right after construction because bindEvent has already created buyerAdapter.
     */
    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
        buyerAdapter.notifyDataSetChanged();
    }

    public void setManufacturerSelectListener(ManufacturerSelectListener manufacturerSelectListener) {
        this.manufacturerSelectListener = manufacturerSelectListener;
    }

    /**
     * Replaces the whole contents; null simply empties the list and redraws it.
     */
    public void setDate(List<String> strings) {
        if (strings == null) {
            purchaseHomeBeans.clear();
            buyerAdapter.notifyDataSetChanged();
            return;
        } else {
            purchaseHomeBeans.clear();
            purchaseHomeBeans.addAll(strings);
            buyerAdapter.notifyDataSetChanged();
        }
    }

    public List<String> getPurchaseHomeBean() {
        return purchaseHomeBeans;
    }

    private void bindEvent() {
        buyerAdapter = new BaseAdapter<String, com.lanvilix.veldara.base.BaseViewHolder>(R.layout.item_select, purchaseHomeBeans) {
            @Override
            protected void convert(com.lanvilix.veldara.base.BaseViewHolder helper, String item) {
                if (TextUtils.isEmpty(item)) {
                    // Empty or null entries show a placeholder, and that placeholder, not the raw
                    // entry, is what gets compared with selectStr.
                    item = "未知";
                }
                TextView tv_num = ((TextView) helper.getView(R.id.tv_num));
                tv_num.setText(item);
                // At most one visible text is colored and shown the check icon, unless the list
                // holds duplicates, which all match.
                if (item.equals(selectStr)) {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.main_color));
                    helper.getView(R.id.iv_chose).setVisibility(View.VISIBLE);
                } else {
                    tv_num.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
                    helper.getView(R.id.iv_chose).setVisibility(View.INVISIBLE);
                }
                helper.addOnClickListener(R.id.ll_item_root);
            }
        };
        buyerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_item_root:
                        // Stores the raw item, so picking an empty entry sets selectStr to that
                        // empty value rather than to the shown placeholder.
                        selectStr = (String) adapter.getItem(position);
                        adapter.notifyDataSetChanged();
                        // The listener takes priority, and the event is posted only when no
                        // listener is set, so exactly one of the two receives each pick.
                        if (manufacturerSelectListener != null) {
                            manufacturerSelectListener.manufacturerSelectClick(selectStr);
                        } else {
                            APPUtil.post(new EventCenter(C.CODE.MANUFACTURER_SELECTED, selectStr));
                        }
                        // Dismisses only after the selection has been reported.
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // This id is looked up in the content view, so the layout given in onCreateContentView
        // must contain it.
        recyclerView = findViewById(R.id.recyclerView);
        APPUtil.onBindEmptyView(mContext, buyerAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeflateItemDecoration(
                1, 1, APPUtil.getColor(mContext, R.color.gray_bg_t)));
        recyclerView.setAdapter(buyerAdapter);
        buyerAdapter.notifyDataSetChanged();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content down from 350 dp above its place over 450 ms, with a slight overshoot
        // at the end.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -APPUtil.dip2px(getContext(), 350), 0);
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(1f));
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Moves the content back up by 350 dp over the same 450 ms as the show animation.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -APPUtil.dip2px(getContext(), 350));
        animation.setDuration(450);
        animation.setInterpolator(new OvershootInterpolator(-4f));
        return animation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_popup_located_select_manutacturer);
    }

    /**
     * Set it through setManufacturerSelectListener to receive the tapped string directly instead
     * of the posted event.
     */
    public interface ManufacturerSelectListener {
        void manufacturerSelectClick(String select);
    }
}
