/*
 * Hosts a FragmentMedicine child in fl_container and passes calls for the medicine type,
 * manufacturer and supplier id through to it. When the user lacks the "purchasing_application"
 * permission, the page is covered with a no-permission view. setCipherMedinceList loads a
 * prescription's items and pushes them into the child's list. Items are priced for the child's
 * current supplier and price system. The child is created in initView, so the other methods depend
 * on initView having run first. The getters fall back to defaults when the child is null, but
 * setCipherMedinceList reads it with no null check.
 */
package com.lanvilix.veldara.module.working.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragmentLazy;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.widget.FragmentMedicine;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.List;

/**
 * 药品采购列表/申请采购
 */
public class PurchaseRequestFragment extends BaseFragmentLazy {
    TextView tv_draft;
    private FragmentManager mFragmentManager;

    private FragmentMedicine fragmentMedicine;
    AddMedicineBottomPopup slideFromBottomPopup;

    /**
     * Stores only "function" in the arguments, so there is no "type" key and initView builds the
     * child with null arguments.
     */
    public static PurchaseRequestFragment getInstance(int function) {
        PurchaseRequestFragment purchaseRequsetFragment = new PurchaseRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("function", function);
        purchaseRequsetFragment.setArguments(bundle);
        return purchaseRequsetFragment;
    }

    /**
     * The caller's bundle is used as is; if it holds a non-null "type" string, initView forwards
     * the whole bundle to FragmentMedicine.
     */
    public static PurchaseRequestFragment getInstance(Bundle bundle) {
        PurchaseRequestFragment purchaseRequsetFragment = new PurchaseRequestFragment();
        purchaseRequsetFragment.setArguments(bundle);
        return purchaseRequsetFragment;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        // The popup is unregistered only when it was set; otherwise this step is skipped.
        if (slideFromBottomPopup != null) {
            slideFromBottomPopup.unregister();
        }
        super.onDestroy();
    }
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    public void initView() {
        // Using the child manager ties FragmentMedicine's lifecycle to this fragment rather than
        // to the activity.
        mFragmentManager = getChildFragmentManager();
        if (getArguments() != null) {
            // The child gets the caller's bundle only when a "type" string is present; a bundle
            // without one is treated like no arguments.
            if (getArguments().getString("type") != null) {
                fragmentMedicine = FragmentMedicine.newInstance(0, getArguments());
            } else {
                fragmentMedicine = FragmentMedicine.newInstance(0, null, null);
            }

        } else {
            fragmentMedicine = FragmentMedicine.newInstance(0, null, null);
        }

        // commit() schedules the add, so the child may not be attached yet, but the
        // fragmentMedicine field is already set for the getters.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_container, fragmentMedicine)
                .commit();
    }
    @Override
    protected void lazyInitData() {
        // The permission check runs on the lazy first load, when getView() is available to take
        // the overlay.
        hidePage();

        APPUtil.buriedPoint("200901600",mActivity);
    }

    /*视图隐藏*/
    public void hidePage() {
        if (!UserDataUtils.getInstance().getPermissionsList().contains("purchasing_application")) {
            View inflate = APPUtil.getNoPermissionsView(mContext);
            // opaque and taking the taps, so the list and cart underneath can't be seen or used
            inflate.setBackgroundColor(Color.parseColor("#F5F5F5"));
            inflate.setClickable(true);
            // This requires the fragment's root layout to be a ViewGroup; the overlay is added on
            // top of its existing children.
            ViewGroup viewRoot = (ViewGroup) getView();
            viewRoot.addView(inflate);
        }
    }

    /**
     * Returns a fixed default label until the child fragment exists.
     */
    public String getTypeMedicine() {
        return fragmentMedicine==null?"中药颗粒袋装":fragmentMedicine.getTypeMedicine();
    }


    /*获取当前厂商*/
    public String getManufacturer() {
        return fragmentMedicine==null?"暂无厂商":fragmentMedicine.getManufacturer();
    }

    /**
     * Both fields hold the values from the last call of getSupplierOrgId or setCipherMedinceList.
     */
    Long supplierOrgId;
    String priceSystemId;

    /*获取当前供应商Id*/
    public Long getSupplierOrgId() {
        if (fragmentMedicine == null) {
            return null;
        }
        // An empty org id means no supplier is chosen and gives null; otherwise the id is parsed,
        // e.g. "1024" gives 1024L, and a non-numeric id throws NumberFormatException.
        if (!"".equals(fragmentMedicine.getOrgId())) {
            supplierOrgId = Long.parseLong(fragmentMedicine.getOrgId());
        } else {
            supplierOrgId = null;
        }
        return supplierOrgId;
    }

    /*载入处方中的药品*/
    public void setCipherMedinceList(CipherBean.ListBean bean) {
        // The prescription id is preferred and the row id is used only when it is empty; e.g.
        // prescriptionId "" with id "88" sends "88".
        String cipherId =  TextUtils.isEmpty(bean.getPrescriptionId()) ? bean.getId() : bean.getPrescriptionId();
        if("".equals(fragmentMedicine.getOrgId())){
            supplierOrgId = null;
        }else {
            supplierOrgId = Long.parseLong(fragmentMedicine.getOrgId());
        }
        //处方药品价格
        priceSystemId = fragmentMedicine.getPriceSystemId();

        // The result replaces the child's medicine list; a null or empty result leaves the list as
        // it is and shows a long toast instead.
        HttpUtils.getInstance().getPurchaseCommodity(cipherId, supplierOrgId, priceSystemId, new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> bean) {
                if(bean != null && bean.size() >0){
                    fragmentMedicine.resetMedicineList(bean);
                } else {
                    ToastUtils.showLong(mContext, "该供应商没有该处方里面的药品或者该处方药品没有设定价格");
                }
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_purchase_request;
    }

    @Override
    public void initData() {

    }
}
