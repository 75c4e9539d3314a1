/*
 * Binds a record summary row with prescription date, department, doctor and diagnosis.
 */
package com.lanvilix.veldara.module.patients.widget;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.module.patients.info.RecordInfo;

import java.util.List;

/**
 * 中药颗粒
 */
public class AdapterZhongyaoKeli extends BaseAdapter<RecordInfo, BaseViewHolder> {
    /**
     * Kept next to the base adapter's data but never read in this class.
     */
    private List<RecordInfo> patientsList;

    public AdapterZhongyaoKeli(int layoutResId, List<RecordInfo> data) {
        super(layoutResId, data);
        patientsList = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordInfo item) {
        // Takes the first ten characters, the yyyy-MM-dd part. The prescribed date must therefore
        // be non-null and at least ten characters long.
        holder.setText(R.id.time,item.getPrescribedDate().substring(0, 10));
        holder.setText(R.id.keshi,item.getKeshi());
        holder.setText(R.id.doctor,item.getCreateUserName());
        holder.setText(R.id.diagnosis,item.getIllnessResult());
    }
}
