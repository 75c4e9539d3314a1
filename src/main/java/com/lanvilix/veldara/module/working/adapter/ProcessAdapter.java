/*
 * Lists processing ingredients with a change button on each row. The constructor installs the
 * adapter's own child-click listener, and convert registers tv_change as a child-click view. A tap
 * on that button therefore reaches the listener, which forwards it to the host's changeListener
 * with a flag saying which picker to reopen.
 */
package com.lanvilix.veldara.module.working.adapter;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.utils.StringUtil;

import java.util.List;

/**
 * Processing ingredients chosen for a herbal prescription (膏方 or 丸剂). Tapping "更换" asks the
 * host to reopen the picker of the row's kind (true for 膏方, processType 1).
 */
public class ProcessAdapter extends BaseAdapter<ProcessRecordBean, BaseViewHolder> {

    public interface changeListener {
        void onChange(boolean useG);
    }

    /**
     * Stays null until setChangeListener is called; taps made before that are ignored.
     */
    private changeListener changeListener;

    public ProcessAdapter(List<ProcessRecordBean> data) {
        super(R.layout.item_process, data);
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, android.view.View view, int position) {
                if (view.getId() == R.id.tv_change && changeListener != null) {
                    // processType is boxed, so a null type counts as not 1 and gives false instead
                    // of failing on unboxing.
                    Integer processType = getItem(position).getProcessType();
                    changeListener.onChange(processType != null && processType == 1);
                }
            }
        });
    }

    public void setChangeListener(changeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessRecordBean item) {
        helper.setText(R.id.tv_type, item.getAppShowProcessType());
        helper.setText(R.id.tv_name, item.getMedicineName());
        helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getPrice()) + " x" + item.getAppAddNum());
        helper.addOnClickListener(R.id.tv_change);
    }
}
