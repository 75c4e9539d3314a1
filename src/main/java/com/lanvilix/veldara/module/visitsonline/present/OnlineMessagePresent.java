/*
 * Presenter for the online consultation message screen, turning screen actions into network
 * requests and handing results to the activity returned by getV(). It pages through the logged-in
 * doctor's consultation orders, ends an inquiry, and changes a reception's status and then the
 * inquiry's status. Loading an order by inquiry id starts two more requests: one for the medicine
 * types and one for the order details. The medicine list request leads on to the process-record
 * request, which rebuilds three shared lists in the OpenPerscriptionBean singleton's map before
 * the activity is refreshed. The only state it keeps itself is the page counter.
 */
package com.lanvilix.veldara.module.visitsonline.present;

import android.text.TextUtils;

import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.bean.DiseaseBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.visitsonline.OnlineMessageActivity;
import com.lanvilix.veldara.module.visitsonline.bean.OnlineReplyResultBean;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderList;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.itkr.comm.mvp.XPresent;

public class OnlineMessagePresent extends XPresent<OnlineMessageActivity> {


    /**
     * Last page that loaded successfully. It starts at 1, so the first load-more asks for page 2.
     */
    private int pageNum = 1;

    /**
     * @param refreshBool true刷新
     * @param userId      当前登陆医生的id
     */
    public void loadData(boolean refreshBool, Integer userId) {
        // Each request filters by the given doctor id, and isConsultation is always 1.
        ReqBodyPrecriptionOrderList request = new ReqBodyPrecriptionOrderList(null);
        request.consultationUserId = userId;
        request.isConsultation = 1;

        // The page counter advances only once the requested page has loaded, so a failed
        // load-more asks for the same page again.
        final int page = refreshBool ? 1 : pageNum + 1;
        HttpUtils.getInstance().getPrescriptionOrderList(page, request, new BaseObserver<ReceptionRootBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean fragmentBean) {
                // The captured page is assigned rather than incremented, so a refresh puts the
                // counter back to 1. For example, a counter of 3 followed by a refresh gives 1.
                pageNum = page;
                getV().fillTab0Data(fragmentBean, refreshBool);
            }

            @Override
            public void onEndNetwork() {
                super.onEndNetwork();
                getV().endRefreshList();
            }
        });
    }

    // 结束问诊
    public void endInquiry(int inquiryId) {
        HttpUtils.getInstance().endInquiry(inquiryId, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String listBeen) {
                getV().endInquiry();
            }
        });
    }

    /**
     * 修改接诊
     */
    public void updateReceptionStatus(int receptionId, int lookFlag) {
        // The calls are chained. The inquiry status is updated only after this request succeeds,
        // and it uses the same receptionId.
        HttpUtils.getInstance().updateReceptionStatus(receptionId, lookFlag, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String listBeen) {
                getV().setReceptionStatus();
                upDateInquiryStatus(receptionId);
            }
        });
    }

    /**
     * 将问诊状态更新为5
     */
    public void upDateInquiryStatus(int receptionId) {
        // The status value 5 is fixed here. The success callback is empty, so the view gets
        // nothing back from this call.
        HttpUtils.getInstance().upDateInquiryStatus(receptionId, 5, new BaseObserver<String>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(String bean) {

            }
        });
    }

    public void loadByInquiryId(int inquiryId) {
        HttpUtils.getInstance().loadByInquiryId(inquiryId, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                // When an order is found, its id is stored in the view's orderId field. Its shared
                // org id is then passed on to the medicine-type load, and the detail request is
                // started with the same id. Both requests start back to back, so their callbacks
                // can arrive in either order. When no order comes back, only the medicine types
                // are loaded, with org id 0.
                if (listBean != null) {
                    getV().orderId = listBean.getId();
                    int sharedOrgId = listBean.getSharedOrgId();
                    getV().setReceptionRootBean(listBean);
                    loadMedicineType(sharedOrgId);
                    getPersriptionDetail(listBean.getId());
                } else {
                    loadMedicineType(0);
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();

            }
        });
    }

    /**
     * 根据问诊单id查询处方
     */
    public void getPrescriptionByInquiryId(String id) {
        HttpUtils.getInstance().getPrescriptionByInquiryId(id, new BaseObserver<RecordInfo>(getV().getActivity()) {

            @Override
            protected void onHandleSuccess(RecordInfo body) {
                if (body != null) {
                    List<String> imageUrls = new ArrayList<>();
                    // A null or empty picture string still sends an empty list to the view. For
                    // example, "a.jpg,b.jpg" gives two URLs. String.split drops trailing empty
                    // strings, so "a.jpg," gives one URL, while "a.jpg,,b.jpg" gives three
                    // entries, one of them empty.
                    if (!TextUtils.isEmpty(body.getPrescriptionPic())) {
                        String[] ss = body.getPrescriptionPic().split(",");
                        for (int i = 0; i < ss.length; i++) {
                            imageUrls.add(ss[i]);
                        }
                    }
                    getV().setImageViews(imageUrls);
                }
            }
        });
    }

    public void getPostFreight(String orderId) {
        // The request body holds a single orderId key. PostFreightObserver receives both this
        // presenter and the activity to handle the reply.
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("orderId", orderId);
        HttpUtils.getInstance().getPostFreight(body, new PostFreightObserver(this, getV().getActivity()));
    }


    /**
     * 根据问诊单查询诊单详情数据
     *
     * @param id 问诊单id
     */
    public void getPersriptionDetail(String id) {
        HttpUtils.getInstance().loadOrderStateById(id, new BaseObserver<ReceptionRootBean.ListBean>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean listBean) {
                // A null result is ignored and the view keeps its current medicine data.
                if (listBean != null) {
                    getV().reInitMedData2(listBean);
                }
            }
        });
    }

    public void getMedDetail(String id, int sharedOrgId) {
        // A sharedOrgId of 0 is sent as a null org id. For example, 0 becomes null and 17 becomes
        // 17L.
        Long orgId = null;
        if (sharedOrgId != 0) {
            orgId = Long.valueOf(sharedOrgId);
        }
        HttpUtils.getInstance().getRecordMedicineInstitution(id, orgId, new BaseObserver<List<RecordMedicineResultBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> body) {
                // A null medicine list stops the chain, so no process records are loaded and
                // reInitMedList2 is not called.
                if (body != null) {
                    sharedOrderLoadAllProcess(id, sharedOrgId, body);
                }
            }
        });
    }

    /**
     * Replaces the three typed process-record lists in the singleton map with the server's records
     * for this order. The view is then refreshed with the medicine list passed in.
     */
    private void sharedOrderLoadAllProcess(String id, int sharedOrgId, List<RecordMedicineResultBean> body) {
        HttpUtils.getInstance().OrderLoadAllProcess(id, new BaseObserver<List<ProcessRecordBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> list) {
                // When the list is null or empty, the map is left as it was, but the view is still
                // refreshed below.
                if (list != null && !list.isEmpty()) {
                    // Lists already in the map are cleared in place, so any other holder of the
                    // same list object sees it emptied. A missing key gets a new list.
                    List<ProcessRecordBean> processRecordBeans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (processRecordBeans != null) {
                        processRecordBeans.clear();
                    } else {
                        processRecordBeans = new ArrayList<>();
                    }
                    List<ProcessRecordBean> PrecriptionMedicine = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (PrecriptionMedicine != null) {
                        PrecriptionMedicine.clear();
                    } else {
                        PrecriptionMedicine = new ArrayList<>();
                    }
                    List<ProcessRecordBean> beans = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (beans != null) {
                        beans.clear();
                    } else {
                        beans = new ArrayList<>();
                    }
                    for (ProcessRecordBean recordBean : list) {
                        // Each record is copied into a new bean with only five fields. The
                        // server's saleTotal becomes appAddNum.
                        ProcessRecordBean record = new ProcessRecordBean();
                        record.setAppAddNum(recordBean.getSaleTotal());
                        record.setMedicineName(recordBean.getMedicineName());
                        record.setOrgId(recordBean.getOrgId());
                        record.setPrice(recordBean.getPrice());
                        record.setProcessType(recordBean.getProcessType());
                        // Records whose typeName matches none of the three keys are dropped.
                        if ("中药颗粒袋装".equals(recordBean.getTypeName())) {
                            processRecordBeans.add(record);
                        } else if ("中药颗粒瓶装".equals(recordBean.getTypeName())) {
                            PrecriptionMedicine.add(record);
                        } else if ("中药饮片".equals(recordBean.getTypeName())) {
                            beans.add(record);
                        }
                    }
                    // An empty list is stored as null, so readers must treat a null entry as "no
                    // records of this type". For example, if every record is of the first type,
                    // the other two keys map to null.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", processRecordBeans.isEmpty() ? null : processRecordBeans);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", PrecriptionMedicine.isEmpty() ? null : PrecriptionMedicine);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", beans.isEmpty() ? null : beans);
                }
                // Runs whether or not the process list was empty. It passes the medicine list from
                // getMedDetail and the same sharedOrgId.
                getV().reInitMedList2(sharedOrgId, body);
            }

        });
    }


    /**
     * 获取问诊机构的方剂类型
     *
     * @param sharedOrgId 共享机构id
     */
    public void loadMedicineType(int sharedOrgId) {
        // The request always sends 1. sharedOrgId is not sent to the server; it is only handed to
        // the view with the result.
        HttpUtils.getInstance().loadMedicineType(1, new BaseObserver<List<OrgMedicineTypeBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OrgMedicineTypeBean> medicineTypeBeans) {
                if (medicineTypeBeans != null) {
                    getV().setMyPharmacyMedicineType(medicineTypeBeans, sharedOrgId);
                }
            }
        });
    }

    /**
     * @param str 关键字模糊查询
     **/
    public void getDiseaseListByName(String str) {
        // The second argument is fixed at 0. The result goes to the view even when it is null.
        HttpUtils.getInstance().getDiseaseListByName(str, 0, new BaseObserver<List<DiseaseBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<DiseaseBean> diseaseBeans) {
                getV().onFillDiseaseData(diseaseBeans);
            }
        });
    }

    /**
     * 查询默认自动回复列表
     */
    public void getOnlineAutoReplyList() {
        HttpUtils.getInstance().getOnlineAutoReplyList(new BaseObserver<List<OnlineReplyResultBean.ListBean>>(getV().getActivity()) {
            @Override
            protected void onHandleSuccess(List<OnlineReplyResultBean.ListBean> body) {
                // A null or empty reply list is ignored, so the view keeps whatever replies it
                // already shows.
                if (body != null && !body.isEmpty()) {
                    getV().fillReplyData(body);
                }
            }
        });
    }

}
