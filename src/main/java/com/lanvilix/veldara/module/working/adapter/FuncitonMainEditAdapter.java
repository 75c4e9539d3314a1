/*
 * Lists the functions on the main list in edit mode. An item with id 0 gets grey text and a hidden
 * delete icon. Every other item gets dark text and a visible delete icon.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class FuncitonMainEditAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public FuncitonMainEditAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }

    public FuncitonMainEditAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        TextView view_tilte = helper.getView(R.id.tv_title);
        view_tilte.setText(item.getName());

        helper.setImageResource(R.id.iv_function, item.getImgSrc());

        // An id of 0 marks an entry that is not offered for deletion, so its delete icon is
        // hidden.
        if(item.getId() == 0){
            view_tilte.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            helper.setVisible(R.id.iv_delete, false);
        }else{
            view_tilte.setTextColor(APPUtil.getColor(mContext, R.color.text_color_333));
            helper.setVisible(R.id.iv_delete, true);
        }

        // The listener is attached for every row, including rows whose delete icon was just
        // hidden.
        helper.addOnClickListener(R.id.iv_delete);

    }
}
