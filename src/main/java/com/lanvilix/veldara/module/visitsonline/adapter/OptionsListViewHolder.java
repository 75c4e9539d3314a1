/*
 * Shows a question's answer options as radio rows in a nested list: each row prints the option's
 * content and an active or normal radio icon from its selected flag. setData pushes a new option
 * list into the nested adapter, and getTAdapter hands that adapter out so the caller can attach it
 * and handle clicks on a row's content view.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineInquiryQuestionsBean;

import java.util.List;

public class OptionsListViewHolder extends BaseViewHolder {
    int mOptionType;
    List<OnlineInquiryQuestionsBean.OptionsBean> vhChildlist;
    /**
     * The list field is still unset when this initializer runs, so rows only appear once setData
     * supplies them.
     */
    BaseAdapter mOptionAdapter = new BaseAdapter<OnlineInquiryQuestionsBean.OptionsBean, BaseViewHolder>(R.layout.item_expandable_item,
            vhChildlist) {

        @Override
        protected void convert(BaseViewHolder holder, OnlineInquiryQuestionsBean.OptionsBean item) {
            TextView textView = holder.getView(R.id.value);
            textView.setText("" + item.getContent());

            ImageView ivSelect = holder.getView(R.id.iv_select);
            if (item.isAppSelected()) {
                ivSelect.setImageResource(R.drawable.ic_radio_active);
            } else {
                ivSelect.setImageResource(R.drawable.ic_radio_normal);
            }
            holder.addOnClickListener(R.id.content);
        }
    };


    public OptionsListViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(List<OnlineInquiryQuestionsBean.OptionsBean> vhChildlist) {
        this.vhChildlist = vhChildlist;
        mOptionAdapter.setNewData(vhChildlist);
    }

    public void setmOptionType(int mOptionType) {
        this.mOptionType = mOptionType;
    }

    public BaseAdapter getTAdapter() {
        return mOptionAdapter;
    }
}
