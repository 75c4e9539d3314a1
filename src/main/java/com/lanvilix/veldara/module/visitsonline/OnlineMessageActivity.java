/*
 * Gives the chat screen its presenter and turns the presenter's answers into this activity's
 * state. The inquiry load fires four requests, and the callbacks store the orders, the reception
 * row, the order's medicines and the org's medicine types. Tapping 开方 sets the prescribing flag
 * before it asks for medicine types, so only the answer that follows opens the online prescription
 * with request code 100. When that screen returns RESULT_OK, the kinds that received medicines are
 * kept, the chat patient is copied onto the shared OpenPerscriptionBean singleton, and the confirm
 * screen opens.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;

import com.lanvilix.veldara.module.patients.activity.ComfirmPerscriptionInfoAcitivity;
import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.present.OnlineMessagePresent;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The consultation chat (see OnlineMessageBaseActivity) with its order data loaded by OnlineMessagePresent: the
 * inquiry's order, prescription pictures, medicines of the order and quick replies.
 */
public class OnlineMessageActivity extends OnlineMessageBaseActivity<OnlineMessagePresent> {
    /**
     * Last reception row handed over by the presenter; reInitMedData2 replaces it and, in the same
     * call, asks for that row's medicine detail by its id and shared org id.
     */
    ReceptionRootBean.ListBean mReceptionBean;
    ReceptionRootBean mOrders;
    List<RecordMedicineResultBean> medList = new ArrayList<>();
    List<OrgMedicineTypeBean> medicineTypes = new ArrayList<>();
    List<DiseaseBean> diseaseList = new ArrayList<>();
    /**
     * Org id from the latest medicine-list or medicine-type answer; requestMedicineTypes sends it
     * as it stands, so before any answer arrives it is still 0.
     */
    int sharedOrgId;
    String medicineType;
    /**
     * 开方 was tapped: the medicine types' answer opens the prescription.
     */
    boolean prescribing;

    @Override
    public OnlineMessagePresent newP() {
        return new OnlineMessagePresent();
    }

    /**
     * Four independent requests whose answers come back through the callbacks below in whatever
     * order the presenter delivers them; the last one sends refresh true with the logged-in user's
     * id.
     */
    @Override
    protected void loadInquiry(int inquiryId) {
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
        getP().updateReceptionStatus(inquiryId, 1);
    }

    @Override
    protected void requestPostFreight() {
        getP().getPostFreight(orderId);
    }

    @Override
    protected void requestMedicineTypes() {
        // Set before the request so that only an answer after a tap opens the prescription;
        // several taps before the answer still open one screen, because the first answer clears
        // the flag.
        prescribing = true;
        getP().loadMedicineType(sharedOrgId);
    }

    public void fillTab0Data(ReceptionRootBean bean, boolean isRefresh) {
        mOrders = bean;
    }

    public void setReceptionRootBean(ReceptionRootBean.ListBean bean) {
        mReceptionBean = bean;
    }

    public void reInitMedData2(ReceptionRootBean.ListBean bean) {
        mReceptionBean = bean;
        getP().getMedDetail(bean.getId(), bean.getSharedOrgId());
    }

    /**
     * Replaces rather than appends, so each answer overwrites both the shared org id and the whole
     * medicine list.
     */
    public void reInitMedList2(int sharedOrgId, List<RecordMedicineResultBean> list) {
        this.sharedOrgId = sharedOrgId;
        medList.clear();
        medList.addAll(list);
    }

    /**
     * The org's medicine types (the inquiry's load asks for them too); after 开方 they open the
     * prescription (open type 1, as the online prescription's type pickers set it).
     */
    public void setMyPharmacyMedicineType(List<OrgMedicineTypeBean> list, int sharedOrgId) {
        this.sharedOrgId = sharedOrgId;
        medicineTypes.clear();
        medicineTypes.addAll(list);
        // The flag is cleared before the screen starts, so any later medicine-type answer only
        // refreshes the stored list.
        if (prescribing) {
            prescribing = false;
            OpenPerscriptionBean.getInstance().setOpenType(1);
            // prescriptionTitles also stores these tabs on the singleton, and onActivityResult
            // reads them back from there when the result arrives.
            OnlineNewPrescriptionActivity.startActivityForResult(this, prescriptionTitles(list), 100);
        }
    }

    /**
     * The prescription answers RESULT_OK once its medicines passed the check (not on 返回): the
     * kinds holding medicines go on to the confirm screen, issued for the inquiry's patient.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 100, the prescription started above, is handled here; any other code, or a
        // cancel, has no effect beyond the base class's forwarding to the photo plugin.
        if (requestCode != 100 || resultCode != RESULT_OK) {
            return;
        }
        // Keeps the tab order and drops every kind whose medicine list is empty; for example, two
        // tabs with medicines only under the first give a one-element list.
        List<TitlePrescriptionBean> kinds = new ArrayList<>();
        for (TitlePrescriptionBean title : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
            if (!OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title.getPrescription()).isEmpty()) {
                kinds.add(title);
            }
        }
        OnlineResultBean.ListBean.TpatientUserBean user = mPatient.getTpatientUser();
        // There is nothing to confirm without a kind that has medicines, and no patient fields to
        // copy without a patient user, so either case leaves the chat open.
        if (kinds.isEmpty() || user == null) {
            return;
        }
        // Writes into the patient object held by the singleton's prescription info, which is where
        // the confirm screen finds it; the patient id is the same user id, kept as a string.
        PrescriptionInfo.TinstitutionPatientBean patient = OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient();
        patient.setPatientUserId(user.getId());
        patient.setPatientUserName(user.getUserName());
        patient.setPatientSex(user.getSex());
        patient.setPatientPhone(user.getPhone());
        patient.setPatientBirthday(user.getBirthday());
        OpenPerscriptionBean.getInstance().setPatientId(String.valueOf(user.getId()));
        OpenPerscriptionBean.getInstance().setComfirmTitlePrescriptionList(kinds);
        startActivityForResult(new Intent(this, ComfirmPerscriptionInfoAcitivity.class), 16444);
    }

    /**
     * A null answer leaves the disease list empty instead of failing.
     */
    public void onFillDiseaseData(List<DiseaseBean> list) {
        diseaseList.clear();
        if (list != null) {
            diseaseList.addAll(list);
        }
    }
}
