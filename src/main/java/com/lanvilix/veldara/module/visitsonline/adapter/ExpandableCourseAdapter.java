/*
 * Two-level expandable list adapter. Level-0 rows are Level0Item headers with a title and an arrow
 * that reflects their expanded state; level-1 rows are OnlineInquiryQuestionsBean questions
 * showing their display name. The constructor maps each view type to its layout, and convert
 * chooses the binding by the row's view type.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.visitsonline.bean.Level0Item;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import java.util.List;

public class ExpandableCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableCourseAdapter.class.getSimpleName();
    /**
     * The item types the entities report; they are the keys for the layouts registered in the
     * constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Flag held for callers through the getter and setter; convert does not read it.
     */
    private boolean isOnlyExpandOne = false;

    public ExpandableCourseAdapter(List<MultiItemEntity> list) {
        super(list);

        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Switching on the holder's view type depends on each item's type matching its class,
        // because the casts below fail otherwise.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.title, lv0.title);
                // The arrow icon is chosen again on each bind, so it follows expanding and
                // collapsing whenever the row is rebound.
                helper.setImageResource(R.id.iv_head, lv0.isExpanded() ?
                        R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                // Taps on the function text and on the title area go to the item-child click
                // listener.
                helper.addOnClickListener(R.id.tv_function);
                helper.addOnClickListener(R.id.ll_item_title);
                break;
            case TYPE_LEVEL_1:
                final OnlineInquiryQuestionsBean lv1 = (OnlineInquiryQuestionsBean) item;
                helper.setText(R.id.tv_question_name, lv1.getAppShowName());
                RecyclerView rvOptions = helper.getView(R.id.rv_options);
                break;

            default:
                break;
        }
    }

    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }


}
