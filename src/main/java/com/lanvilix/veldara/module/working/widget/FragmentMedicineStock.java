/*
 * Hosts the medicine list inside a child container and covers the page with a no-permission view
 * when the user lacks the "drug_warehouse" permission. initView adds the child fragment. The
 * permission check and an event report run later, on lazy data loading, when the fragment's root
 * view already exists.
 */
package com.lanvilix.veldara.module.working.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;

public class FragmentMedicineStock extends BaseFragment {
    private FragmentManager mFragmentManager;

    /**
     * The index is stored under the "function" argument key, so code that reads it back must use
     * that same key.
     */
    public static FragmentMedicineStock getInstance(int index) {
        FragmentMedicineStock f = new FragmentMedicineStock();
        Bundle arg = new Bundle();
        arg.putInt("function", index);
        f.setArguments(arg);
        return f;
    }

    @Override
    public void initView() {
        mFragmentManager = getChildFragmentManager();
        // The child is added only when the container is still empty, so a fragment recreated with
        // its child already restored does not get a second copy stacked on top.
        if (mFragmentManager.findFragmentById(R.id.fl_container) == null) {
            mFragmentManager.beginTransaction().add(R.id.fl_container, FragmentMedicine.newInstance(3,null,null)).commit();
        }
    }

    @Override
    protected void lazyInitData() {
        hidePage();
        APPUtil.buriedPoint("201002000",mActivity);
    }

    /**
     * The overlay is appended to the fragment's root, so the root view must be a ViewGroup. The
     * no-permission view is added last and is drawn above the existing content.
     */
    public void hidePage(){
        if(!UserDataUtils.getInstance().getPermissionsList().contains("drug_warehouse")){
            View view = APPUtil.getNoPermissionsView(mContext);
            ((ViewGroup)getView()).addView(view);
        }
    }
    @Override
    public void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_medicine_stock;
    }

}
