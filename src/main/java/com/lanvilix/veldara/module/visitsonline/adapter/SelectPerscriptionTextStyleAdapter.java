/*
 * Lists prescription titles as selectable rows, keeping the selection in a map from row index to a
 * flag rather than on the beans. The constructor seeds every index with false, allSelected sets
 * them all, delet removes a row and resets every flag, and convert picks the selected or normal
 * left icon from the flag at the holder's adapter position, so the map's indices must stay aligned
 * with the data list.
 */
package com.lanvilix.veldara.module.visitsonline.adapter;

import android.widget.TextView;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.newzhenlian.business.login.util.ViewControlUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectPerscriptionTextStyleAdapter extends BaseAdapter<TitlePrescriptionBean, BaseViewHolder> {
    /**
     * Public and also returned directly by getmCBFlag, so callers toggle selections by writing
     * into it and must refresh the list themselves.
     */
    public Map<Integer, Boolean> mCBFlag = new HashMap<>();
    public int homeTabIndex = 0;

    public SelectPerscriptionTextStyleAdapter(int layoutResId, List<TitlePrescriptionBean> datas) {
        super(layoutResId, datas);
        /*
         * 初始化CB
         * */
        initCB();
    }

    private void initCB() {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, false);
        }
    }

    /*
     * 判断是否有选中
     * */
    public boolean checkCB() {
        boolean flag = false;
        for (int i = 0; i < mData.size(); i++) {
            // A missing entry, as after cleanCBFlag, counts as unselected; only indices below the
            // current data size are scanned, so flags left behind by removed rows are ignored.
            if (mCBFlag.get(i) != null && mCBFlag.get(i)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public Map<Integer, Boolean> getmCBFlag() {
        return mCBFlag;
    }

    /*
     * 清空选中状态
     * */
    public void cleanCBFlag() {
        mCBFlag.clear();
    }

    /*
     * 全选
     * */
    public void allSelected(boolean b) {
        for (int i = 0; i < mData.size(); i++) {
            mCBFlag.put(i, b);
        }
        notifyDataSetChanged();
    }

    public void delet(int position) {
        mData.remove(position);
        initCB();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, TitlePrescriptionBean bean) {
        int adapterPosition = holder.getAdapterPosition();
        TextView tv_num = holder.getView(R.id.tv_num);
        tv_num.setText(bean.getName());
        if (mCBFlag.get(adapterPosition) != null && mCBFlag.get(adapterPosition)) {
            ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_select,tv_num);
        }else {
            ViewControlUtil.INSTANCE.setTextViewValueLeftDrawable(R.drawable.icon_dynamic_field_normal,tv_num);
        }
        holder.addOnClickListener(R.id.ll_item_root);
    }
}
