/*
 * Checks the medicines the doctor has added under each prescription tab, asks the server to
 * validate them, and closes the hosting Activity when nothing blocks the prescription. The
 * constructor starts the flow at once through go2Comfirm, which reads each tab's medicines from
 * the shared OpenPerscriptionBean singleton and builds a request map from prescription key to
 * commodity list. It stops early with a toast if a tab is empty, or with a dialog if some
 * quantities fail the integer check. Otherwise validPrescriptionInfo posts the map and sends each
 * tab's failing medicines to validStockMedicine, which groups them by status into one warning
 * dialog. The Context is cast to Activity for the observer and for finish(), so it must be an
 * Activity.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 新的处方处理
public class NewPrescriptionUtil {
    /**
     * Used both as a Context and, after a cast, as the Activity that is finished when validation
     * passes.
     */
    private Context mContext;
    /**
     * Each entry's getPrescription() is the key into the singleton's medicine map, into the
     * request map and into the server's JSON response.
     */
    private List<TitlePrescriptionBean> mTilte;

    /**
     * Building the object runs the whole validation, so callers need no further call after
     * construction.
     */
    public NewPrescriptionUtil(Context context, List<TitlePrescriptionBean> titlePrescriptionBeanList) {
        mContext = context;
        mTilte = titlePrescriptionBeanList;
        go2Comfirm();
    }

    private void go2Comfirm() {
        Map requestMap = new HashMap();
        // Holds the selected clinic's org id in shared-clinic mode and null otherwise; it is
        // passed to the server as given.
        Long tinstitutionId;
        //    共享分诊
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            tinstitutionId = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
//              选择加工工艺
            if (OpenPerscriptionBean.getInstance().getIsMedicinalProcess() == 1) {
                if (!(OpenPerscriptionBean.getInstance().getgProcessList().isEmpty() && OpenPerscriptionBean.getInstance().getwProcessList().isEmpty())) {
                }
            }
        } else {
            tinstitutionId = null;
        }
        // Gathers medicines from every tab whose quantity fails the integer check, so a single
        // dialog can list them all.
        List<MedicineInfo> isInt = new ArrayList<>();
        for (TitlePrescriptionBean titlePrescriptionBean :
                mTilte) {
            String title = titlePrescriptionBean.getPrescription();
            // The first tab with no medicines aborts everything with a toast; later tabs are not
            // checked and no request is sent.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title).size() < 1) {
                ToastUtils.showShort(mContext, "请添加" + titlePrescriptionBean.getTitle() + "处方相关药品");
                return;
            }
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> map = new ArrayList<>();
            Collection<MedicineInfo> values = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(title).values();
            for (MedicineInfo medicineInfo :
                    values) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean data = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                data.setMedicineId(medicineInfo.getMedicinalId());
                data.setFullName(medicineInfo.getFullName());
                data.setUnitType(medicineInfo.getIsShowOpenUnit());
                data.setMedicineType(medicineInfo.getTypeName());
                // The cast drops any fraction, so 2.5 becomes 2. Such quantities are also
                // collected below, and they stop the request before it is sent.
                data.setSaleTotal((int) medicineInfo.getAppOpenNum());
                map.add(data);
                if (!APPUtil.isInt(medicineInfo.getAppOpenNum())) {
                    isInt.add(medicineInfo);
                }
            }

            // The key is the prescription string, so two tabs with the same key would leave only
            // the later list in the map.
            requestMap.put(title, map);
//          需要加工的处方，没有加工信息
            if (title.contains("袋装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title) == null) {
            }
            if (title.contains("瓶装") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title) == null) {
            }
//            饮片，没有工艺信息
            if (title.contains("饮片") && OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get(title) == null) {
            }
        }
        // Builds a message such as a prefix, then "A,B,", then the instruction, with a comma after
        // each name. It then returns, so no server check runs until the quantities are edited.
        if (!isInt.isEmpty()) {
            StringBuffer title = new StringBuffer("");
            title.append("下列药品：");
            for (MedicineInfo info : isInt
            ) {
                title.append(info.getFullName()).append(",");
            }
            title.append("用量必须为整数，请修改用量为整数！");
            MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", title.toString(), new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                    }
                }
            });
            dialog.show();
            return;
        }
        // Reached only when every tab has medicines and every quantity passed the integer check.
        validPrescriptionInfo(requestMap, tinstitutionId);
    }

    /**
     * 处方药品数据校验
     *
     * @param openPerscriptionMedicineInfos 按处方分组的药品数据
     */
    private void validPrescriptionInfo(Map openPerscriptionMedicineInfos, Long tinstitutionId) {
        // The dialog is captured by the observer and dismissed in onEndNetwork.
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在校验...");
        loadingDialog.show();
        //  1、校验药品
        HttpUtils.getInstance().validPrescriptionInfo(openPerscriptionMedicineInfos, tinstitutionId, new BaseObserver<String>((Activity) mContext) {

            @Override
            protected void onHandleSuccess(String s) {
                //            药品校验结果，为空表示没有不合格的药品
                if (TextUtils.isEmpty(s) || s.length() <= 2) {
                    //      药品没问题
                    validStockMedicineSuccess();
                    return;
                }
                //      该处将药品区分展示出来
                try {
                    // The body is a JSON object keyed by prescription string, and each value is a
                    // JSON array of ValidStateMedicineInfo.
                    JSONObject jsonObject = new JSONObject(s);
                    //      将数据按处方分类
                    boolean hasFailing = false;
                    boolean hasEmpty = false;
                    for (TitlePrescriptionBean titlePrescriptionBean : mTilte) {
                        String prescription = titlePrescriptionBean.getPrescription();
                        // optString gives "" for a missing key, so tabs absent from the response
                        // are skipped.
                        String optString = jsonObject.optString(prescription);
                        if (!TextUtils.isEmpty(optString)) {
                            List<ValidStateMedicineInfo> getValidStateMedicineInfo = JSON.parseArray(optString, ValidStateMedicineInfo.class);
                            if (getValidStateMedicineInfo.isEmpty()) {
                                // An empty array for a tab means nothing failed there. It only
                                // leads to finishing if no other tab reports failures.
                                hasEmpty = true;
                                continue;
                            }
                            hasFailing = true;
                            // Each failing tab opens its own dialog, so several failing tabs show
                            // several dialogs. Continuing is allowed at first, and
                            // validStockMedicine may take that back.
                            validStockMedicine(prescription, getValidStateMedicineInfo, true);
                        }
                    }
                    // Finishes here only when at least one tab had an empty list and none had
                    // failures.
                    if (hasEmpty && !hasFailing) {
                        validStockMedicineSuccess();
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; the loading dialog is still closed in
                    // onEndNetwork.
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEndNetwork() {
                // Closes the loading dialog once the request ends.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    // 药品校验成功
    private void validStockMedicineSuccess() {
        ((Activity) mContext).finish();
    }

    /**
     * @param s                    某一个处方
     * @param validStateMedicineInfos 校验不合格的药品
     * @param canContinue          是否可继续开处方
     */
    private void validStockMedicine(String s, List<ValidStateMedicineInfo> validStateMedicineInfos, boolean canContinue) {
        // Status -1 goes to the missing list, 0 to off-shelf and 2 to near-expiry. Every other
        // value, for example 1 or 3, counts as a stock shortage.
        List<ValidStateMedicineInfo> updateNumList = new ArrayList<>(); // 库存不足
        List<ValidStateMedicineInfo> noExistsList = new ArrayList<>();
        List<ValidStateMedicineInfo> offShelfList = new ArrayList<>(); // 已下架
        List<ValidStateMedicineInfo> temporaryList = new ArrayList<>(); // 临期
        for (ValidStateMedicineInfo validStateMedicineInfo : validStateMedicineInfos) {
            if (validStateMedicineInfo.getStatus() == -1) {
                noExistsList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 0) {
                offShelfList.add(validStateMedicineInfo);
            } else if (validStateMedicineInfo.getStatus() == 2) {
                temporaryList.add(validStateMedicineInfo);
            } else {
                updateNumList.add(validStateMedicineInfo);
            }
        }
        // Only an empty input list gets here, and it finishes the Activity without a dialog.
        if (noExistsList.isEmpty() && offShelfList.isEmpty() && updateNumList.isEmpty() && temporaryList.isEmpty()) {
            validStockMedicineSuccess();
            return;
        }
        // The prefix names the shared pharmacy when a shared clinic is selected, otherwise the
        // doctor's own pharmacy.
        StringBuffer title = new StringBuffer("我的药房中");
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            title = new StringBuffer("共享药房中");
        }
        // The message sections are always appended in this order: missing, off-shelf, short stock,
        // near-expiry.
        if (!noExistsList.isEmpty()) {
            title.append("没有下列药品：");
            for (ValidStateMedicineInfo info : noExistsList
            ) {
                title.append(info.getFullName()).append(",");
            }
        }
        if (!offShelfList.isEmpty()) {
            for (ValidStateMedicineInfo info : offShelfList
            ) {
                title.append(info.getFullName()).append(",");
            }
            title.append("已下架，");
        }

        if (!updateNumList.isEmpty()) {
            StringBuffer updateName = new StringBuffer("");
            for (ValidStateMedicineInfo info : updateNumList
            ) {
                // Drops repeated names with a substring test on the text built so far. If "AB," is
                // already there, a later "A" is skipped as well.
                if (!updateName.toString().contains(info.getFullName())) {
                    updateName.append(info.getFullName()).append(",");
                }
            }
            title.append(updateName);
            title.append("库存不足，");
        }
        if (!temporaryList.isEmpty()) {
            for (ValidStateMedicineInfo info : temporaryList
            ) {
                title.append(info.getFullName()).append(",");
            }
            title.append("为临期药品，");
        }
        // Sets the positive button label; it stays "继续" unless a shortage blocks the prescription.
        String status = "继续";
        if (!updateNumList.isEmpty()) {
            // A shortage blocks the prescription when the relevant org's openStock is not 1.
            // Outside shared mode that is the doctor's own org, and in shared mode it is the
            // medicine center room clinic. The two checks are exclusive, so the text is added at
            // most once.
            if (!OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !(UserDataUtils.getInstance().getOrgInfo().getOpenStock() == 1)) {
                canContinue = false;
                status = "确认";
                title.append("不可开处方！");
            }
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic() && !(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() == 1)) {
                canContinue = false;
                status = "确认";
                title.append("不可开处方！");
            }
        }

        // Copied into an effectively final local so the anonymous listener can read it.
        boolean finalCanContinue = canContinue;
        MaterialDialog dialog = APPUtil.getConfirmDialog(mContext, "温馨提示", title.toString(), status, "取消", new BaseDialogListener() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                // The Activity is finished only when continuing is allowed; otherwise the listener
                // does nothing more.
                if (finalCanContinue) {
                    validStockMedicineSuccess();
                }
            }
        });
        dialog.show();
    }
}
