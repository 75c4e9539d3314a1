/*
 * The concrete consultation chat screen. The base class calls the overridden request hooks, and
 * each hook forwards to OnlineMessage2Present. The public fill and set methods only store what
 * they receive in fields, and later requests read those fields: sharedOrgId feeds
 * requestMedicineTypes and medicineType feeds requestPostFreight.
 */
package com.lanvilix.veldara.module.visitsonline;

import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.present.OnlineMessage2Present;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The consultation chat (see OnlineMessageBaseActivity) with its order data loaded by OnlineMessage2Present: the
 * inquiry's order, prescription pictures, medicines of the order and quick replies.
 */
public class OnlineMessage2Activity extends OnlineMessageBaseActivity<OnlineMessage2Present> {
    ReceptionRootBean.ListBean mReceptionBean;
    ReceptionRootBean mOrders;
    List<RecordMedicineResultBean> medList = new ArrayList<>();
    List<OrgMedicineTypeBean> medicineTypes = new ArrayList<>();
    List<DiseaseBean> diseaseList = new ArrayList<>();
    /**
     * Stays 0 until reInitMedList2 or setMyPharmacyMedicineType stores a value, so an earlier
     * requestMedicineTypes passes 0.
     */
    int sharedOrgId;
    /**
     * Null until cleckedType is called; requestPostFreight passes it on as is.
     */
    String medicineType;

    @Override
    public OnlineMessage2Present newP() {
        return new OnlineMessage2Present();
    }

    @Override
    protected void loadInquiry(int inquiryId) {
        // Opening an inquiry fires four independent presenter requests: quick replies, the order
        // by inquiry id, its prescription with the id sent as a string, and loadData with true and
        // the current user's id. That last call assumes UserDataUtils already holds a non-null
        // user.
        getP().getOnlineAutoReplyList();
        getP().loadByInquiryId(inquiryId);
        getP().getPrescriptionByInquiryId(String.valueOf(inquiryId));
        getP().loadData(true, UserDataUtils.getInstance().getUserInfo().getId());
    }

    @Override
    protected void requestEndInquiry(int inquiryId) {
        getP().endInquiry(inquiryId);
    }

    @Override
    protected void requestReceptionStatus(int inquiryId) {
        // Always sends status 1 for this inquiry; no other status is sent from here.
        getP().updateReceptionStatus(inquiryId, 1);
    }

    @Override
    protected void requestPostFreight() {
        getP().getPostFreight(medicineType);
    }

    @Override
    protected void requestMedicineTypes() {
        getP().loadMedicineType(sharedOrgId);
    }

    public void fillTab0Data(ReceptionRootBean bean, boolean isRefresh) {
        // Replaces the stored orders with the page given.
        mOrders = bean;
    }

    public void setReceptionRootBean(ReceptionRootBean.ListBean bean) {
        mReceptionBean = bean;
    }

    public void reInitMedData2(ReceptionRootBean.ListBean bean) {
        // The order is stored before the detail request goes out, using its id and its shared
        // organization id, so mReceptionBean already names that order.
        mReceptionBean = bean;
        getP().getMedDetail(bean.getId(), bean.getSharedOrgId());
    }

    public void reInitMedList2(int sharedOrgId, List<RecordMedicineResultBean> list) {
        this.sharedOrgId = sharedOrgId;
        // Clears before adding, so the list holds only the latest result. A null list would throw
        // here, unlike onFillDiseaseData, which accepts null.
        medList.clear();
        medList.addAll(list);
    }

    public void setMyPharmacyMedicineType(List<OrgMedicineTypeBean> list, int sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
        medicineTypes.clear();
        medicineTypes.addAll(list);
        // Once the types are stored, the prescription screen opens for a result with request code
        // 100. The platform returns that result to this activity with the same code.
        OnlineNewPrescription2Activity.startActivityForResult(this, prescriptionTitles(list), 100);
    }

    public void onFillDiseaseData(List<DiseaseBean> list) {
        diseaseList.clear();
        // A null list leaves diseaseList empty instead of failing.
        if (list != null) {
            diseaseList.addAll(list);
        }
    }

    public void loadToastTip() {
        ToastUtils.showShort(this, "处方已载入");
    }

    public void cleckedType(String type) {
        medicineType = type;
    }
}
