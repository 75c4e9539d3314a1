/*
 * Lists the functions of a category, each with an add button. The button's text, color and
 * background show whether the item is already on the main list, as reported by isTop. Only taps on
 * this button are reported.
 */
package com.lanvilix.veldara.module.working.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;
import com.lanvilix.veldara.utils.APPUtil;

import java.util.List;

public class FuncitonClassifyEditAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {

    public FuncitonClassifyEditAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }

    public FuncitonClassifyEditAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        TextView view_tilte = helper.getView(R.id.tv_title);
        view_tilte.setText(item.getName());

        TextView view_function = helper.getView(R.id.tv_function);
        helper.setImageResource(R.id.iv_function, item.getImgSrc());
        // isTop true gives the grey added state on the no-login shape; false gives the main-color
        // add state on the login shape.
        if(item.isTop()){
            view_function.setText("已添加");
            view_function.setTextColor(APPUtil.getColor(mContext, R.color.text_color_999));
            view_function.setBackgroundResource(R.drawable.shape_login_no);
        }else{
            view_function.setText("添加");
            view_function.setTextColor(APPUtil.getColor(mContext, R.color.text_color_main));
            view_function.setBackgroundResource(R.drawable.shape_login);
        }
        helper.addOnClickListener(R.id.tv_function);

    }
}
