/*
 * Shows data tiles whose name holds a title and a unit separated by a comma. Values stay masked as
 * "***" until showData is turned on. setShowData rebinds every row so the mask applies at once.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.working.bean.FunctionBean;

import java.text.DecimalFormat;
import java.util.List;

public class DataAdapter extends BaseAdapter<FunctionBean, BaseViewHolder> {
    boolean showData = false;

    public DataAdapter(int layoutResId, List<FunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean item) {
        // The name must contain a comma: "Weight,kg" gives title "Weight" and unit "kg", while a
        // name without one makes s[1] throw ArrayIndexOutOfBoundsException.
        String[] s = item.getName().split(",");

        helper.setText(R.id.tv_title, s[0]);
        helper.setText(R.id.tv_danwei, s[1]);

        if(showData){
            // A non-zero num is shown with two decimals, e.g. 3.456 becomes "3.46"; zero shows
            // getImgSrc's value as text instead.
            if(item.getNum() != 0){
                DecimalFormat df = new DecimalFormat("0.00");
                Double dataValue = new Double(item.getNum());
                helper.setText(R.id.tv_num, "" + df.format(dataValue));
            }else{
                helper.setText(R.id.tv_num, "" + item.getImgSrc());
            }
        }else{
            helper.setText(R.id.tv_num, "" + "***");
        }

        helper.addOnClickListener(R.id.ll_item_root);
    }

    public boolean isShowData() {
        return showData;
    }

    /**
     * Rebinding here is what switches every visible tile between masked and real values.
     */
    public void setShowData(boolean showData) {
        this.showData = showData;
        notifyDataSetChanged();
    }
}
