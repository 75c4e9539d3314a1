/*
 * Binds each doctor to a list row that shows only the user name. Clicks on the row root are
 * registered so the hosting screen can react to them.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;

import java.util.List;

public class AdapterDoctor extends BaseAdapter<DoctorInfo, BaseViewHolder> {

    public AdapterDoctor(int layoutResId, List<DoctorInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void setNewData(List<DoctorInfo> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo item) {
        // Registers the click on the row root instead of attaching a listener here, which leaves
        // the handling to the adapter's owner.
        helper.setText(R.id.tv_num,item.getUserName());
        helper.addOnClickListener(R.id.ll_item_root);
    }
}
