/*
 * The same two-level header-and-question list, except that level-1 rows also show the question's
 * options in a nested grid with three columns. OptionsListViewHolder supplies the nested adapter,
 * and each bind hands it the question's type and option list. Questions with no options hide the
 * grid.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.module.visitsonline.bean.Level0Item;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryQuestionsBean;
import com.lanvilix.veldara.rvhelper.FullyGridLayoutManager;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, OptionsListViewHolder> {
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    /**
     * Flag exposed through the getter and setter; convert does not read it.
     */
    private boolean isOnlyExpandOne = false;


    public ExpandableItemAdapter(List<MultiItemEntity> list) {
        super(list);

        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);

    }

    @Override
    protected void convert(OptionsListViewHolder helper, MultiItemEntity item) {
        // The view type must agree with the item's class, because each case casts to that class.
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.title, lv0.title);
                helper.setImageResource(R.id.iv_head, lv0.isExpanded() ?
                        R.drawable.ic_arrows_expend_active : R.drawable.ic_arrows_expend_normal);
                // Taps on the function text and on the title are routed to the item-child click
                // listener.
                helper.addOnClickListener(R.id.tv_function);

                helper.addOnClickListener(R.id.ll_item_title);
                break;
            case TYPE_LEVEL_1:
                final OnlineInquiryQuestionsBean lv1 = (OnlineInquiryQuestionsBean) item;
                helper.setText(R.id.tv_question_name, lv1.getAppShowName());

                RecyclerView rvOptions = helper.getView(R.id.rv_options);
                // The option list must be non-null; an empty list hides the grid.
                if (lv1.getTonlineOptions().size() > 0) {
                    //有选项时显示
                    rvOptions.setVisibility(View.VISIBLE);
                    // Three columns; the default item params of -1 and -2 mean MATCH_PARENT width
                    // and WRAP_CONTENT height.
                    FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 3) {
                        @Override
                        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                            return new RecyclerView.LayoutParams(-1, -2);
                        }
                    };
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rvOptions.setLayoutManager(manager);

                    // A new layout manager is set on every bind, but the adapter comes from the
                    // holder rather than being created here.
                    rvOptions.setAdapter(helper.getTAdapter());

                    // The question type and then its options are handed to the holder, which feeds
                    // them to the nested list.
                    helper.setmOptionType(lv1.getType());
                    helper.setData(lv1.getTonlineOptions());

                } else {
                    //隐藏
                    rvOptions.setVisibility(View.GONE);
                }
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
