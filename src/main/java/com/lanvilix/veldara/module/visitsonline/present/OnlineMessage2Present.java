/*
 * Drives a chat screen for online consultations. It pages through prescription orders, ends
 * inquiries, updates reception status, and loads an order's details, medicine types and processing
 * prices. It also loads a recent or historical prescription into the shared OpenPerscriptionBean
 * singleton. For prescriptions, getCipherMedinceList or getHistoryMedinceList first sets
 * cipherMedinceType and fetches per-medicine states. validStateMedicine then sorts out problem
 * items and may ask for confirmation in a dialog. Finally getMedicineDetail routes to a loader
 * that copies the medicines into the singleton and calls loadToastTip. Every callback reaches the
 * screen through getV(), and the fields pageNum, noMedicine and cipherMedinceType carry state
 * between calls.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import android.os.Handler;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.ValidStateMedicineInfo;
import com.lanvilix.veldara.module.visitsonline.OnlineMessage2Activity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.itkr.comm.mvp.XPresent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound to OnlineMessage2Activity through XPresent, so getV() returns that activity. Most requests
 * pass it to BaseObserver either as the activity itself or through getActivity().
 */
public class OnlineMessage2Present extends XPresent<OnlineMessage2Activity> {

    /**
     * Last page loaded successfully; it starts at 1, so the first load-more without a refresh asks
     * for page 2.
     */
    private int pageNum = 1;
    /**
     * Set by validStateMedicine and read again in its dialog's positive-button callback, so it
     * must still hold the value from that run when the button is pressed. It becomes true for
     * deleted, delisted, low-stock or near-expiry items, but not for zero-price items.
     */
    boolean noMedicine = false;
    /**
     * Medicine type of the most recent prescription picked in getCipherMedinceList or
     * getHistoryMedinceList. Later loads
     * and the stock lookup read this field rather than taking the type as a parameter, so it must
     * be set before they run.
     */
    String cipherMedinceType = "";

    /**
     * A refresh requests page 1. Otherwise the page after pageNum is requested, and pageNum
     * advances only when it has loaded, so a failed load-more is retried on the same page.
     */
    public void loadData(boolean refreshBool, Integer cId) {
        // Filters orders to the consultation user cId, with isConsultation set to 1.
        ReqBodyPrecriptionOrderList requBodyPrecriptionOrderList = new ReqBodyPrecriptionOrderList(null);
        requBodyPrecriptionOrderList.consultationUserId = cId;
        requBodyPrecriptionOrderList.isConsultation = 1;
        // Example: with pageNum 3, a load-more requests page 4 and a refresh requests page 1.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrderList(page, requBodyPrecriptionOrderList, new BaseObserver<ReceptionRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean receptionRootBean) {
                // Updated only here, after success; a refresh therefore resets the counter to 1.
                pageNum = page;
                getV().fillTab0Data(receptionRootBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                // Stops the list's refresh or load-more indicator from the end-of-request hook,
                // after the base class has done its own handling.
                getV().endRefreshList();
            }
        });
    }

    /**
     * Asks the server to end inquiry id; the screen is updated only after the server reports
     * success.
     */
    public void endInquiry(int id) {
        HttpUtils.getInstance().endInquiry(id, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                getV().endInquiry();
            }
        });
    }

    public void updateReceptionStatus(int id, int status) {
        // The screen is updated first and upDateInquiryStatus is then chained, so the inquiry
        // status changes only after the reception status change succeeds.
        HttpUtils.getInstance().updateReceptionStatus(id, status, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {
                getV().setReceptionStatus();
                upDateInquiryStatus(id);
            }
        });
    }

    public void upDateInquiryStatus(int id) {
        // Sends the fixed status 5 for the inquiry; the response is not used.
        HttpUtils.getInstance().upDateInquiryStatus(id, 5, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String s) {

            }
        });
    }

    /**
     * Loads the order behind an inquiry. On success it stores the order id and bean on the screen,
     * then loads medicine types for the order's shared org and loads the order detail. A null
     * result still loads medicine types, with org 0.
     */
    public void loadByInquiryId(int id) {
        HttpUtils.getInstance().loadByInquiryId(id, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    getV().orderId = listBean.getId();
                    int sharedOrgId = listBean.getSharedOrgId();
                    getV().setReceptionRootBean(listBean);
                    // These two requests run in parallel, so their responses may reach the screen
                    // in either order.
                    loadMedicineType(sharedOrgId);
                    getPersriptionDetail(listBean.getId());
                } else {
                    loadMedicineType(0);
                }
            }

            // Only delegates to the base class; nothing extra happens at the end of this request.
            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
            }
        });
    }


    /**
     * Collects the prescription picture URLs. When the record has no picture, an empty list is
     * still passed to setImageViews; when the record itself is null, the screen is not touched.
     */
    public void getPrescriptionByInquiryId(String inquiryId) {
        HttpUtils.getInstance().getPrescriptionByInquiryId(inquiryId, new BaseObserver<RecordInfo>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(RecordInfo recordBean) {
                if (recordBean != null) {
                    List<String> strURLList = new ArrayList<>();
                    //处方图
                    if (!TextUtils.isEmpty(recordBean.getPrescriptionPic())) {
                        String strURL = recordBean.getPrescriptionPic();
                        // The picture field holds comma-separated URLs. Example: "a.jpg,b.jpg"
                        // gives two entries. String.split drops trailing empty pieces, so "a.jpg,"
                        // gives one, but a leading comma yields an empty first entry.
                        String[] strURLs = strURL.split(",");
                        for (int i = 0; i < strURLs.length; i++) {
                            strURLList.add(strURLs[i]);
                        }
                    }
                    getV().setImageViews(strURLList);
                }
            }
        });
    }


    /**
     * Fetches the order by its id via loadOrderStateById and passes a non-null result to
     * reInitMedData2.
     */
    public void getPersriptionDetail(String orderId) {
        HttpUtils.getInstance().loadOrderStateById(orderId, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                if (listBean != null) {
                    getV().reInitMedData2(listBean);
                }
            }
        });
    }


    /**
     * An orgId of 0 means no org: it is sent as null, and any other value is widened to Long.
     * Example: 0 becomes null and 12 becomes 12L.
     */
    public void getMedDetail(String sharedOrderId, int orgId) {
        Long orgIds = null;
        if (orgId != 0) {
            orgIds = (long) orgId;
        }
        HttpUtils.getInstance().getRecordMedicineInstitution(sharedOrderId, orgIds, new BaseObserver<List<RecordMedicineResultBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                if (recordMedicineResultBeans != null) {
                    // The processing prices are loaded only when the medicine list is non-null.
                    // sharedOrderId is passed on as the id used by the process request, and the
                    // list is handed through to reInitMedList2 unchanged.
                    sharedOrderLoadAllProcess(sharedOrderId, orgId, recordMedicineResultBeans);
                }
            }
        });
    }


    /**
     * 共享中草药 - 加工 - 煎法 - 饮片 - 获取价格
     */
    private void sharedOrderLoadAllProcess(String medinceId, int sharedOrgId, List<RecordMedicineResultBean> list) {
        // Rebuilds the three process-type groups in the singleton's process map from the order's
        // process records. The screen is then re-initialised with the shared org and the medicine
        // list.
        HttpUtils.getInstance().OrderLoadAllProcess(medinceId, new BaseObserver<List<ProcessRecordBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> listBeans) {
                // On a null or empty response the map is left untouched, but reInitMedList2 below
                // still runs.
                if (listBeans != null && !listBeans.isEmpty()) {  // 有数据
                    // An existing group list is reused and cleared in place, so any other holder
                    // of that same list object sees it emptied. A new list is created only when
                    // the map has none for the key.
                    List<ProcessRecordBean> bagList = (List) OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (bagList != null) {
                        bagList.clear();
                    } else {
                        bagList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> bottleList = (List) OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (bottleList != null) {
                        bottleList.clear();
                    } else {
                        bottleList = new ArrayList<>();
                    }
                    List<ProcessRecordBean> decoctionList = (List) OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (decoctionList != null) {
                        decoctionList.clear();
                    } else {
                        decoctionList = new ArrayList<>();
                    }
                    for (ProcessRecordBean bean : listBeans) {
                        // Each record is copied into a fresh bean holding five fields, with
                        // saleTotal stored as the app add number.
                        ProcessRecordBean processRecordBean = new ProcessRecordBean();
                        processRecordBean.setAppAddNum(bean.getSaleTotal());
                        processRecordBean.setMedicineName(bean.getMedicineName());
                        processRecordBean.setOrgId(bean.getOrgId());
                        processRecordBean.setPrice(bean.getPrice());
                        processRecordBean.setProcessType(bean.getProcessType());
                        // A record whose typeName matches none of the three keys is dropped.
                        if ("中药颗粒袋装".equals(bean.getTypeName())) {
                            bagList.add(processRecordBean);
                        } else if ("中药颗粒瓶装".equals(bean.getTypeName())) {
                            bottleList.add(processRecordBean);
                        } else if ("中药饮片".equals(bean.getTypeName())) {
                            decoctionList.add(processRecordBean);
                        }
                    }
                    // Empty groups are stored as null rather than as empty lists. Readers of the
                    // map must treat null as "no entries", and a previous list for that key is
                    // replaced by null.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", bagList.isEmpty() ? null : bagList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", bottleList.isEmpty() ? null : bottleList);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", decoctionList.isEmpty() ? null : decoctionList);
                }
                // Runs whether or not the process response had data.
                getV().reInitMedList2(sharedOrgId, list);
            }
        });
    }

    /**
     * Requests medicine types with the fixed argument 1; orgId is only forwarded to the screen,
     * and a null response is ignored.
     */
    public void loadMedicineType(int orgId) {
        HttpUtils.getInstance().loadMedicineType(1, new BaseObserver<List<OrgMedicineTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OrgMedicineTypeBean> orgMedicineTypeBeans) {
                if (orgMedicineTypeBeans != null) {
                    getV().setMyPharmacyMedicineType(orgMedicineTypeBeans, orgId);
                }
            }
        });
    }

    public void getDiseaseListByName(String diseaseName) {
        // Searches diseases by name with a second argument of 0. The result is passed to the
        // screen as-is, even when it is null or empty.
        HttpUtils.getInstance().getDiseaseListByName(diseaseName, 0, new BaseObserver<List<DiseaseBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<DiseaseBean> diseaseBeans) {
                getV().onFillDiseaseData(diseaseBeans);
            }
        });
    }

    public void getOnlineAutoReplyList() {
        // Auto-reply entries reach the screen only when the list is non-empty.
        HttpUtils.getInstance().getOnlineAutoReplyList(new BaseObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OnlineReplyResultBean.ListBean> listBeans) {
                if (listBeans != null && !listBeans.isEmpty()) {
                    getV().fillReplyData(listBeans);
                }
            }
        });
    }

    //获取最近处方药品列表
    public void getCipherMedinceList(CipherBean.ListBean listBean) {
        // Uses the prescription id when present and otherwise the item's own id. Example: with an
        // empty prescription id and id "88", "88" is used.
        String id;
        if (TextUtils.isEmpty(listBean.getPrescriptionId())) {
            id = listBean.getId();
        } else {
            id = listBean.getPrescriptionId();
        }

        String type = listBean.getMedicineType();
        // Stored before the request because the later loader and the stock check in
        // validStateMedicine read this field instead of a parameter.
        cipherMedinceType = type;
        Long self = null;
        // The org id is sent only while a room clinic is selected; otherwise null is sent.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            self = OpenPerscriptionBean.getInstance().getSelectClinicOrgId();
        }

        String finalId = id;
        Long finalSelf = self;
        // The dialog is dismissed on a non-empty success or on error. On an empty result it stays
        // up, and loadCipherMedinceList shows and dismisses its own dialog.
        getV().showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId4org(type, id, self, new BaseObserver<List<ValidStateMedicineInfo>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<ValidStateMedicineInfo> medicineInfoList) {
                // A non-empty state list goes through validation, which may show a dialog. An
                // empty list means nothing to check, so the medicines are loaded directly.
                if (medicineInfoList != null && medicineInfoList.size() > 0) {
                    getV().dismissLoadingDialog();
                    validStateMedicine(false, medicineInfoList, finalId, finalSelf, false);
                } else {
                    getMedicineDetail(false, finalId, finalSelf);
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * Sorts each medicine into at most one problem bucket. With no problems the prescription is
     * loaded straight away. Otherwise a tip is built naming the items of each bucket, and a
     * confirm dialog decides whether loading continues.
     */
    private void validStateMedicine(boolean isHistory, List<ValidStateMedicineInfo> medicineInfoList, String id, Long finalSelf, boolean isForbidden) {
        List<ValidStateMedicineInfo> zeroList = new ArrayList<>();//价格为 0
        List<ValidStateMedicineInfo> delList = new ArrayList<>();//-1 已删除
        List<ValidStateMedicineInfo> outList = new ArrayList<>();//0 已下架
        List<ValidStateMedicineInfo> stockList = new ArrayList<>();//库存不足
        List<ValidStateMedicineInfo> validList = new ArrayList<>();//临期

        // Reset here so a value from an earlier check cannot leak into this dialog.
        noMedicine = false;
        for (ValidStateMedicineInfo model : medicineInfoList) {
            // The checks are tried in this order: status -1, status 0, status 1 with a zero retail
            // price, status 2, then a non-null stock. The first match wins. Example: status 0 with
            // price 0 lands only in the delisted bucket. A status-1 item with a non-zero price and
            // null stock passes with no problem.
            if (model.getStatus() == -1) {//已删除
                delList.add(model);
            } else if (model.getStatus() == 0) {//已下架
                outList.add(model);
            } else if (model.getStatus() == 1 && model.getRetailPrice() == 0) {//零售价为 0
                zeroList.add(model);
            } else if (model.getStatus() == 2) {//临期
                validList.add(model);
            } else if (model.getStock() != null) {//库存不足
                //开启共享账号 并且开启开启共享中草药库存
                //个人账号开启 并且开启我的药房库存 判断库存是否充足
                boolean b = !((OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                        || UserDataUtils.getInstance().getOrgInfo().getOpenStock() == 1)  //"我的药房" 开启了库存管理
                        && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                        || !UserDataUtils.getInstance().isDoctorOnline()
                        || UserDataUtils.getInstance().getOrgInfo().getOpenStock() == 1) //坐诊模式为"共享中草药" 库存管理
                        && (!OpenPerscriptionBean.getInstance().isSelectRoomClinic()
                        || UserDataUtils.getInstance().isDoctorOnline()
                        || UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOpenStock() == 1));//个人模式 &默认"共享中草药"  库存管理
                // When b holds, an item counts as low stock if its stock is at most 0 or the app's
                // open quantity for it exceeds the stock. The quantity is looked up under
                // cipherMedinceType. Example: stock 5 with an open quantity of 6 is added.
                if (b && (model.getStock() <= 0 //库存是否小于等于0
                        || OpenPerscriptionBean.getInstance().getOpenMedicine(cipherMedinceType, model.getMedicineId()).getAppOpenNum() > model.getStock())//app新开药数量大于实际库存
                ) {
                    stockList.add(model);
                }
            }
        }
        // No problem items at all, so the prescription is loaded without any dialog.
        if (zeroList.isEmpty() && delList.isEmpty() && outList.isEmpty() && stockList.isEmpty() && validList.isEmpty()) {
            getMedicineDetail(isHistory, id, finalSelf);
        } else {
            // The message prefix names either the user's own pharmacy or the shared pharmacy,
            // depending on the room-clinic flag.
            StringBuffer tipStr = new StringBuffer("我的药房中");
            if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
                tipStr = new StringBuffer("共享药房中");
            }
            // Deleted items follow a lead phrase, while the other buckets list their names first
            // and then append a suffix phrase. Each name is followed by a comma.
            if (!delList.isEmpty()) {
                noMedicine = true;
                tipStr.append("没有下列药品：");
                for (ValidStateMedicineInfo model : delList) {
                    tipStr.append(model.getFullName());
                    tipStr.append(",");
                }

            }
            if (!outList.isEmpty()) {
                noMedicine = true;
                for (ValidStateMedicineInfo model : outList) {
                    tipStr.append(model.getFullName());
                    tipStr.append(",");
                }
                tipStr.append("已下架，");
            }
            // Zero-price items add to the text but leave noMedicine unchanged.
            if (!zeroList.isEmpty()) {
                for (ValidStateMedicineInfo model : zeroList) {
                    tipStr.append(model.getFullName());
                    tipStr.append(",");
                }
                tipStr.append("售价为0，");
            }
            if (!stockList.isEmpty()) {
                noMedicine = true;
                // Low-stock names are de-duplicated by checking whether the name already appears
                // anywhere in this buffer's text. Example: two entries named "X" produce a single
                // "X,".
                StringBuffer stockBuffer = new StringBuffer("");
                for (ValidStateMedicineInfo model : stockList) {
                    if (!stockBuffer.toString().contains(model.getFullName())) {
                        stockBuffer.append(model.getFullName());
                        stockBuffer.append(",");
                    }
                }
                tipStr.append(stockBuffer);
                tipStr.append("库存不足，");
            }
            if (!validList.isEmpty()) {
                noMedicine = true;
                for (ValidStateMedicineInfo model : validList) {
                    tipStr.append(model.getFullName());
                    tipStr.append(",");
                }
                tipStr.append("为临期药品，");
            }
            // When isForbidden is set, a refusal sentence is appended if there are no low-stock
            // items. If there are low-stock items, it is appended only when the org's openStock is
            // 1.
            if (isForbidden) {//我的药房:需要判断是否有库存不足，开启内部库存的正常状态下，才需要判断
                if (stockList.isEmpty()) {
                    tipStr.append("不可开处方！");
                } else {
                    if (UserDataUtils.getInstance().getOrgInfo().getOpenStock() == 1) {
                        tipStr.append("不可开处方！");
                    }
                }
            }

            // Example: a delisted item gives the continue-loading label, while only zero-price
            // items give the plain confirm label.
            String okStr = "继续载入";
            if (!noMedicine) {
                okStr = "确认";
            }

            // The cancel button loads nothing, and the positive button loads only when noMedicine
            // is true. So a dialog caused only by zero-price items never starts the load.
            APPUtil.getConfirmDialog(getV().getActivity(), "温馨提示", tipStr.toString(), okStr, "取消"
                    , new BaseDialogListener() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            if (noMedicine) {
                                getMedicineDetail(isHistory, id, finalSelf);
                            }
                        }
                    }).show();
        }
    }

    /**
     * isHistory picks the loader: history prescriptions use the two-argument
     * getRecordMedicineListInstitution, and recent ones use loadCipherMedinceList.
     */
    private void getMedicineDetail(boolean isHistory, String id, Long finalSelf) {
        if (isHistory) { //是否历史的处方
            getRecordMedicineListInstitution(id, finalSelf);
        } else {
            loadCipherMedinceList(id, finalSelf);
        }
    }

    //载入最近处方药品
    private void loadCipherMedinceList(String id, Long finalSelf) {
        // Loads the recent prescription under cipherMedinceType, so that field must already hold
        // the type picked in getCipherMedinceList.
        getV().showLoadingDialog();
        HttpUtils.getInstance().loadByPrescriptionId(cipherMedinceType, id, finalSelf, new BaseObserver<List<RecordMedicineInfo>>(getV()) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> medicineInfoList) {
                getV().dismissLoadingDialog();
                // An empty or null list only dismisses the dialog, leaving the screen and the
                // singleton unchanged.
                if (medicineInfoList != null && medicineInfoList.size() > 0) {
                    getV().cleckedType(cipherMedinceType);//显示处方列表
                    // Copies the medicines into the singleton under cipherMedinceType, with false
                    // marking a non-history copy.
                    OpenPerscriptionBean.copyMedicineList(false, cipherMedinceType, medicineInfoList);
                    PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                    tinstitutionPrescriptionListBean.setMedicineType(cipherMedinceType);
                    // The first record's totals, days and usage stand for the whole prescription
                    // in the extras entry for this type.
                    RecordMedicineInfo recordMedicineInfo = medicineInfoList.get(0);
                    tinstitutionPrescriptionListBean.setSaleTotal(recordMedicineInfo.getMedicineTotalSale());
                    tinstitutionPrescriptionListBean.setUseDay(recordMedicineInfo.getUseDay());
                    tinstitutionPrescriptionListBean.setPusage(recordMedicineInfo.getUsage());
                    tinstitutionPrescriptionListBean.setTake(recordMedicineInfo.getUseDay());
                    OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(cipherMedinceType, tinstitutionPrescriptionListBean);
                    getV().loadToastTip();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                getV().dismissLoadingDialog();
            }
        });

        // Sent alongside the load without waiting for it, and its response is not used.
        HttpUtils.getInstance().loadPrescriptionCount(id, new BaseObserver<String>(getV()) {
            @Override
            protected void onHandleSuccess(String str) {

            }
        });
    }


    /**
     * 处方单列表
     */
    private void getRecordMedicineListInstitution(String prescriptionId, Long self) {
        // Loads a history prescription's groups. Each group whose medicine type appears in some
        // title prescription is copied into the singleton, and its extras entry is replaced. Other
        // groups are skipped, and loadToastTip runs once after the loop.
        getV().showLoadingDialog();
        HttpUtils.getInstance().getRecordMedicineListInstitution(prescriptionId, self, new BaseObserver<List<RecordMedicineResultBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                getV().dismissLoadingDialog();
                if (recordMedicineResultBeans != null && recordMedicineResultBeans.size() > 0) {
                    Map<String, Double> appOpenNumMap = new HashMap();//新开数
                    for (RecordMedicineResultBean model : recordMedicineResultBeans) {
                        String medicineType = model.getMedicineType();
                        boolean isType = false;
                        for (TitlePrescriptionBean titleBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            // Loop stops at the first title entry containing the type; one match
                            // is enough to keep the group.
                            if (titleBean.getPrescription().contains(medicineType)) {
                                isType = true;
                                break;
                            }
                        }
                        if (isType) {
                            OpenPerscriptionBean.copyMedicineList(true, medicineType, model.getDetailList());
                            for (Map.Entry<String, MedicineInfo> entry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet()) {
                                appOpenNumMap.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
                            }

                            PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            tinstitutionPrescriptionListBean.setMedicineType(medicineType);
                            tinstitutionPrescriptionListBean.setSaleTotal(model.getSaleTotal());
                            tinstitutionPrescriptionListBean.setUseDay(model.getUseDay());
                            tinstitutionPrescriptionListBean.setPusage(model.getPusage());
                            tinstitutionPrescriptionListBean.setTake(model.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tinstitutionPrescriptionListBean);
                        }
                    }
                    getV().loadToastTip();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * Copies the list into the singleton, then validates it against the server only when the list
     * is non-empty.
     */
    private void resetMedicineList(boolean isHistory, List<RecordMedicineInfo> list, String medicineType) {
        OpenPerscriptionBean.copyMedicineList(isHistory, medicineType, list);
        if (list != null && !list.isEmpty()) {
            validPrescriptionInfo(list, medicineType);
        }
    }

    /**
     * 校验处方药品的状态与库存
     */
    public void validPrescriptionInfo(List<RecordMedicineInfo> list, String medicineType) {
        // Every record adds one commodity entry to the same shared list.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamList = new ArrayList<>();
        Map<String, List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean>> param = new HashMap<>();
        for (RecordMedicineInfo recordInfo : list) {
            // A new extras bean is put for the type on each pass. All of them share
            // commodityParamList, and the last record's days and usage are the ones kept.
            PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
            commodityParamListBean.setMedicineId(recordInfo.getMedicineSerialNo());
            commodityParamListBean.setFullName(recordInfo.getMedicinalName());
            commodityParamListBean.setMedicineType(recordInfo.getMedicinalType());
            // Inverts the unit flag: a record unit type of 0 is sent as 1, and any other value is
            // sent as 0.
            commodityParamListBean.setUnitType(recordInfo.getUnitType() == 0 ? 1 : 0);//克显示1 数量显示0
            // Uses the single dose truncated to int when it is non-zero, otherwise the medicine
            // count, and 1 if both are zero. Example: a dose of 2.7 gives 2; a dose of 0 with a
            // count of 0 gives 1.
            int saleTotal = recordInfo.getUseOnce() != 0 ? (int) recordInfo.getUseOnce() : recordInfo.getMedicineCount();
            saleTotal = saleTotal != 0 ? saleTotal : 1;
            commodityParamListBean.setSaleTotal(saleTotal);
            commodityParamList.add(commodityParamListBean);

            tinstitutionPrescriptionListBean.setSaleTotal(saleTotal);
            tinstitutionPrescriptionListBean.setUseDay(recordInfo.getUseDay());
            tinstitutionPrescriptionListBean.setPusage(recordInfo.getUsage());
            tinstitutionPrescriptionListBean.setCommodityParamList(commodityParamList);
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, tinstitutionPrescriptionListBean);
        }
        param.put(medicineType, commodityParamList);
        // The clinic org is sent only while a room clinic is selected.
        Long clinicOrgId = null;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            clinicOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        HttpUtils.getInstance().validPrescriptionInfo(param, clinicOrgId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String statusString) {
                // The response is a JSON object keyed by medicine type. When the text is empty or
                // lacks this type, the tip is shown without updating any states.
                if (TextUtils.isEmpty(statusString) || !statusString.contains(medicineType)) {
                    getV().loadToastTip();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(statusString);
                    String s = jsonObject.optString(medicineType);
                    if (TextUtils.isEmpty(s)) {
                        getV().loadToastTip();
                        return;
                    }
                    // Writes each returned status into the open medicine with the same id, and the
                    // stock only when it is non-null, so an existing stock is kept otherwise.
                    List<ValidStateMedicineInfo> statusList = JSON.parseArray(s, ValidStateMedicineInfo.class);
                    for (ValidStateMedicineInfo model : statusList) {
                        String medicineId = model.getMedicineId();
                        OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStatus(model.getStatus());
                        if (model.getStock() != null) {
                            OpenPerscriptionBean.getInstance().getOpenMedicine(medicineType, medicineId).setStock(model.getStock());
                        }
                    }


                    getV().loadToastTip();
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {

                        }
                    };
                    handler.postDelayed(runnable, 500);

                } catch (JSONException e) {
                    getV().loadToastTip();
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 校验并载入历史处方的药品
     */
    public void getHistoryMedinceList(RecordInfo recordInfo) {
        // The record's shared org id decides the room-clinic flag on the singleton. This changes
        // the message prefix and stock rules used later, and 0 means no shared org.
        Long self = null;
        if (recordInfo.getSharedOrgId() != 0) {
            self = (long) recordInfo.getSharedOrgId();
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        } else {
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }

        // Set before the request so that the stock check in validStateMedicine reads this record's
        // type.
        cipherMedinceType = recordInfo.getMedicineType();
        getV().showLoadingDialog();
        Long finalMedicineOrgId = self;
        HttpUtils.getInstance().validPrescriptionMedicine(recordInfo.getId(), self, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String statusString) {
                // No state entry for this type, so nothing needs confirming and the three-argument
                // loader runs directly.
                if (TextUtils.isEmpty(statusString) || !statusString.contains(recordInfo.getMedicineType())) {
                    getRecordMedicineListInstitution(recordInfo.getId(), finalMedicineOrgId, recordInfo.getMedicineType());
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(statusString);
                    String s = jsonObject.optString(recordInfo.getMedicineType());
                    if (TextUtils.isEmpty(s)) {
                        getRecordMedicineListInstitution(recordInfo.getId(), finalMedicineOrgId, recordInfo.getMedicineType());
                        return;
                    }
                    List<ValidStateMedicineInfo> medicineInfoList = JSON.parseArray(s, ValidStateMedicineInfo.class);
                    // Passes isHistory as true. After validation or confirmation, loading
                    // therefore goes through the two-argument loader, which does not switch the
                    // screen's selected type.
                    validStateMedicine(true, medicineInfoList, recordInfo.getId(), finalMedicineOrgId, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // The loading dialog is dismissed when this request ends.
                getV().dismissLoadingDialog();
            }
        });

    }


    /**
     * 处方单列表
     */
    private void getRecordMedicineListInstitution(String prescriptionId, Long self, String medicineType) {
        // Works like the two-argument loader, but first switches the screen to medicineType when
        // groups arrive.
        getV().showLoadingDialog();
        HttpUtils.getInstance().getRecordMedicineListInstitution(prescriptionId, self, new BaseObserver<List<RecordMedicineResultBean>>(getV()) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineResultBeans) {
                getV().dismissLoadingDialog();
                if (recordMedicineResultBeans != null && recordMedicineResultBeans.size() > 0) {
                    getV().cleckedType(medicineType);//显示加载的处方列表
                    Map<String, Double> appOpenNumMap = new HashMap();//新开数
                    for (RecordMedicineResultBean model : recordMedicineResultBeans) {
                        String mType = model.getMedicineType();
                        boolean isType = false;
                        for (TitlePrescriptionBean titleBean : OpenPerscriptionBean.getInstance().getTitlePrescriptionList()) {
                            if (titleBean.getPrescription().contains(mType)) {
                                isType = true;
                                break;
                            }
                        }
                        if (isType) {
                            OpenPerscriptionBean.copyMedicineList(true, mType, model.getDetailList());
                            for (Map.Entry<String, MedicineInfo> entry : OpenPerscriptionBean.getInstance().getOpenMedicineListMap(mType).entrySet()) {
                                appOpenNumMap.put(mType + entry.getKey(), entry.getValue().getAppOpenNum());
                            }

                            PrescriptionInfo.TinstitutionPrescriptionListBean tinstitutionPrescriptionListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean();
                            tinstitutionPrescriptionListBean.setMedicineType(mType);
                            tinstitutionPrescriptionListBean.setSaleTotal(model.getSaleTotal());
                            tinstitutionPrescriptionListBean.setUseDay(model.getUseDay());
                            tinstitutionPrescriptionListBean.setPusage(model.getPusage());
                            tinstitutionPrescriptionListBean.setTake(model.getTake());
                            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(mType, tinstitutionPrescriptionListBean);
                        }
                    }
                    getV().loadToastTip();
                }
            }

            @Override
            public void onHandleError(BaseErrorBean e) {
                super.onHandleError(e);
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the freight type in a one-key body. PostFreightObserver forwards the returned rules to
     * the activity's postRule.
     */
    public void getPostFreight(String type){
        Map<String, Object> body = new HashMap<>();
        body.put("type", type);
        HttpUtils.getInstance().getPostFreight(body, new PostFreightObserver(this, getV().getActivity()));
    }
}
