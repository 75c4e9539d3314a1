/*
 * Loads a patient's existing prescription through four server requests and hands it to a
 * FragmentPrescription for editing. init prepares the shared OpenPerscriptionBean singleton with
 * four fixed medicine-type titles and whatever medicines it already holds. getDetail then starts
 * the record, medicine, additional-cost and processing requests together under one loading dialog.
 * Each success stores its result in a field and calls buildData, which only proceeds once all four
 * fields are non-null; it rewrites the singleton's types, quantities, extras, patient and cost
 * data and then adds the fragment. The confirm button opens a popup for the history or cipher
 * pickers, whose results reach the fragment through onActivityResult.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.BodyParameterDinagnosis;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Description 编辑处方
 */
public class PrescriptionEditActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;
    TextView confirm;
    /**
     * Fixed list of the four medicine-type titles built in initData; it feeds both the singleton's
     * first title list and typeChuFangList.
     */
    List<TitlePrescriptionBean> canShoTtitlePrescriptionList = new ArrayList<>();
    /**
     * Title list handed to the singleton in buildData; it is cleared and refilled on each build,
     * so a repeated build does not duplicate entries.
     */
    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Null until buildData runs; go2CipherPrescription and go2Hitory return early while it is
     * null.
     */
    BaseFragment fragmentPrescription;
    /**
     * Fragment currently shown in fl_container; switchFragment compares against it to choose
     * between only showing and hiding or adding.
     */
    BaseFragment showFragment;
    /**
     * Created on the first initPopupMenu call and reused afterwards.
     */
    PopupMenu popup;
    boolean myPharmacyTitle = true;
    /**
     * Collects the medicine types returned by the server in buildData, each followed by a comma;
     * it is emptied at the start of every build.
     */
    StringBuffer type = new StringBuffer();

    /**
     * Each of these lists, plus bRecordInfo, is set to null when its request starts and to a
     * non-null value on success; buildData treats all four being non-null as the sign that every
     * response has arrived.
     */
    List<RecordMedicineResultBean> bRecordMedicineList = null;//开药 处方数据  - 用于 编辑处方
    List<PrescriptionInfo.TadditionalCostListBean> bAdditionalCostList = null;//开药 处方数据  - 用于 编辑处方
    List<ProcessRecordBean> bProcessRecordList;//开药 处方数据  - 用于 编辑处方

    /**
     * Request code for CipherPrescriptionActivity, matched in onActivityResult alongside
     * HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 0X253A;
    /**
     * Read from the launching intent's "ReceptionListBean" extra; its patient id, id and shared
     * org id drive every request.
     */
    ReceptionRootBean.ListBean mReceptionBean;
    RecordInfo bRecordInfo;

    // ----- ↓↓↓ Activity 初始化相关 ↓↓↓ ------//
    @Override
    protected int getView() {
        return R.layout.activity_prescription;
    }

    protected Toolbar getToolbar() {//取消父类的toolbar 自定义
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the tracked span matches
        // the time the screen is in front.
        UMengUtil.onPageStart(mContext, "PrescriptionEditActivity");
    }

    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "PrescriptionEditActivity");
    }

    @Override
    protected void init() {
        // Runs before anything else, so the shared prescription state is prepared before initData
        // writes to it.
        OpenPerscriptionBean.getInstance().init();

        tv_title = findViewById(R.id.tv_title);
        confirm = findViewById(R.id.confirm);
        // confirm does not save here: its click opens the history and cipher popup, which is
        // anchored to it.
        confirm.setVisibility(View.VISIBLE);

        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        tv_title.setText("编辑处方");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupMenu();
            }
        });

        initData();
    }

    private void initData() {
        mReceptionBean = getIntent().getParcelableExtra("ReceptionListBean");
        // A non-zero shared org id marks an invited prescription: showSelectRoom sets the room
        // clinic flag and may load processing options; otherwise the flag is set to false.
        if (mReceptionBean.getSharedOrgId() != 0) {//被邀请的处方单
            showSelectRoom();
        } else {
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }

        //-------------------  使用默认数据 干脆自己组织这些数据--------------
        canShoTtitlePrescriptionList = new ArrayList<>();//药品 类型
        canShoTtitlePrescriptionList.add(new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77)));
        canShoTtitlePrescriptionList.add(new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76)));
        canShoTtitlePrescriptionList.add(new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93)));
        canShoTtitlePrescriptionList.add(new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92)));

        StringBuffer sb = new StringBuffer();
        // Joins the four getPrescription values with commas, e.g. values a, b, c, d give
        // "a,b,c,d"; indices 0 to 3 rely on the list above holding exactly four entries.
        sb.append(canShoTtitlePrescriptionList.get(0).getPrescription()).append(",").append(canShoTtitlePrescriptionList.get(1).getPrescription()).
                append(",").append(canShoTtitlePrescriptionList.get(2).getPrescription()).append(",").append(canShoTtitlePrescriptionList.get(3).getPrescription());
        OpenPerscriptionBean.getInstance().setMedicineType(sb.toString()); // 保存的是药品 处方类型字符串 而不是传递标题
        //得到要使用的 供编辑处方 使用的数据： 药品配方类型 标题
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(canShoTtitlePrescriptionList);

        //得到药品类型对应 各自类型的 药品列表
        HashMap<String, HashMap<String, MedicineInfo>> mapMedinceList = new HashMap<>();
        HashMap<String, Double> mapMedinceNum = new HashMap<>();
        //开药配伍 - 服务费 模块数据
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> mapMedicineExtrasInfo = new HashMap<>();

        //搞出 药品类型 药品列表 + 药品数量 容器 + 处方扩展信息
        for (TitlePrescriptionBean bean : canShoTtitlePrescriptionList) {
            String medicinetype = bean.getPrescription();

            // Medicines the singleton already holds for this type; they seed the quantity map and
            // the per-type medicine map rebuilt here.
            HashMap<String, MedicineInfo> mapMedince = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicinetype);

            Iterator<Map.Entry<String, MedicineInfo>> iterator = mapMedince.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MedicineInfo> entry = iterator.next();
                double num = entry.getValue().getAppOpenNum();
                // Quantity keys join the type and the medicine key with no separator, e.g. type
                // "成药" and key "12" give "成药12"; buildData uses the same scheme.
                mapMedinceNum.put(medicinetype + entry.getKey(), num);
            }
            mapMedinceList.put(medicinetype, mapMedince);

            // A type with no stored extras gets a fresh TinstitutionPrescriptionListBean built
            // from the type and the value 1; stored extras are carried over unchanged.
            if (OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicinetype) == null) {//本地没数据 填默认量
                mapMedicineExtrasInfo.put(medicinetype, new PrescriptionInfo.TinstitutionPrescriptionListBean(medicinetype, 1));//剂量
            } else
                mapMedicineExtrasInfo.put(medicinetype, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(medicinetype));

        }//for

        // The three maps replace the singleton's maps as a whole rather than being merged, so they
        // must be complete before these calls.
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(mapMedicineExtrasInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(mapMedinceNum);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(mapMedinceList);

        OpenPerscriptionBean.getInstance().setOpenType(-1);//编辑处方

        //获取网络数据
        getDetail();

        //埋点
        APPUtil.buriedPoint("200300500", mActivity);
    }

    private void getDetail() {
        // One dialog is shared by all four requests: a failing request dismisses it, and buildData
        // dismisses it once all have succeeded. Back can cancel it, a touch outside cannot.
        MaterialDialog materialDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "加载中...");
        materialDialog.setCancelable(true);
        materialDialog.setCanceledOnTouchOutside(false);
        materialDialog.show();

        // 四个请求都返回后才构建数据
        getRecordMedicineInstitution(materialDialog);
        // The requests run at the same time and may finish in any order; none uses another's
        // result, and only the null checks in buildData join them.
        getAdditionalCost(materialDialog);
        OrderLoadAllProcess(materialDialog);
        getHistoryPrescriptionById(materialDialog);

    }

    /**
     * Joins the four responses. Each success callback calls it, and the guard returns until
     * bRecordInfo and all three lists are non-null, so the callback that delivers the last missing
     * result runs the body. If any request fails, its field stays null and the body does not run
     * for this load.
     */
    private void buildData(MaterialDialog materialDialog) {
        //这里只设置类型 药品列表 药品数量 其他信息其他地方设置
        if (bRecordInfo == null || bRecordMedicineList == null || bAdditionalCostList == null || bProcessRecordList == null) {
            return;
        }
        this.dismissDialog(materialDialog);
        HashMap<String, Double> mapMedicineNum = new HashMap<>();
        //给 标题和药品赋值
        typeChuFangList.clear();
        // All four titles are kept whatever types the server returned; only the medicineType
        // string below is narrowed to the returned types.
        typeChuFangList.addAll(canShoTtitlePrescriptionList);
        type.delete(0, type.length());
        for (RecordMedicineResultBean tinstitutionPrescriptionListBean : bRecordMedicineList) {
            String medicineType = tinstitutionPrescriptionListBean.getMedicineType();
            type.append(medicineType).append(",");
            // Copies the server's detail list for this type into the singleton, with true as the
            // first argument; the quantities are then read back from getOpenMedicineListMap for
            // the same type.
            OpenPerscriptionBean.copyMedicineList(true, medicineType, tinstitutionPrescriptionListBean.getDetailList());


            //开药数量
            Iterator<Map.Entry<String, MedicineInfo>> iterator = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(medicineType).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MedicineInfo> entry = iterator.next();
                mapMedicineNum.put(medicineType + entry.getKey(), entry.getValue().getAppOpenNum());
            }

            //备注信息
            PrescriptionInfo.TinstitutionPrescriptionListBean openMedicineExtrasInfo = new PrescriptionInfo.TinstitutionPrescriptionListBean();
            openMedicineExtrasInfo.setMedicineType(medicineType);
            openMedicineExtrasInfo.setSaleTotal(tinstitutionPrescriptionListBean.getSaleTotal());
            openMedicineExtrasInfo.setUseDay(tinstitutionPrescriptionListBean.getUseDay());
            openMedicineExtrasInfo.setPusage(tinstitutionPrescriptionListBean.getPusage());
            openMedicineExtrasInfo.setTake(tinstitutionPrescriptionListBean.getTake());
            // Written into the singleton's existing extras map, so types missing from the response
            // keep the extras set in initData.
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo().put(medicineType, openMedicineExtrasInfo);
        }//for
        String medicineTypeStr = "";
        if (type.length() > 0) {
            // Drops the trailing comma: types "成药" and "饮片" give "成药,饮片," and then "成药,饮片"; with
            // no returned types the string stays empty.
            medicineTypeStr = type.substring(0, type.length() - 1);
        }
        OpenPerscriptionBean.getInstance().setMedicineType(medicineTypeStr);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(typeChuFangList);
        // Unlike in initData, the quantity map now holds only medicines of the returned types.
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(mapMedicineNum);

        //病历信息 配伍费用
        OpenPerscriptionBean.getInstance().setPatientId(mReceptionBean.getPatientId());
        // Combines patient identity from the reception bean with clinical fields from the record;
        // only some of these values are copied into the singleton below.
        BodyParameterDinagnosis bodyParameterDinagnosis = new BodyParameterDinagnosis(mReceptionBean.getMedicineType(),
                mReceptionBean.getUserName(), mReceptionBean.getSex(), mReceptionBean.getBirthday(),
                mReceptionBean.getUserPhone(), bRecordInfo.getIllnessReason(), bRecordInfo.getAllergyHistory(),
                bRecordInfo.getIllnessDate(), bRecordInfo.getPresMode(), bRecordInfo.getIllnessResult(),
                bRecordInfo.getIllnessTreatment());
        bodyParameterDinagnosis.id = mReceptionBean.getPatientId();
        bodyParameterDinagnosis.pregnant = bRecordInfo.getPregnant();
        bodyParameterDinagnosis.keshi = bRecordInfo.getKeshi();
        bodyParameterDinagnosis.patientUserId = bRecordInfo.getPatientUserId();
        bodyParameterDinagnosis.patientAddress = bRecordInfo.getPatientAddress();
        bodyParameterDinagnosis.symptomPic = bRecordInfo.getSymptomPic();
        bodyParameterDinagnosis.orgId = bRecordInfo.getOrgId();
        bodyParameterDinagnosis.secrecy = bRecordInfo.getSecrecy();
        // Shared-org fields are copied only when the record carries a non-zero shared org id;
        // otherwise the bean keeps its defaults.
        if (bRecordInfo.getSharedOrgId() != 0) {
            bodyParameterDinagnosis.sharedOrgId = bRecordInfo.getSharedOrgId();
            bodyParameterDinagnosis.sharedOrgName = bRecordInfo.getSharedOrgName();
            bodyParameterDinagnosis.sharedOrgPhone = bRecordInfo.getSharedOrgPhone();
        }

        // Five fields of the singleton's patient are overwritten; the rest of
        // bodyParameterDinagnosis stays local to this method.
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setId(mReceptionBean.getPatientId());
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setKeshi(bodyParameterDinagnosis.keshi);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setPatientUserName(bodyParameterDinagnosis.userName);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessReason(bodyParameterDinagnosis.illnessReason);
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setIllnessResult(bodyParameterDinagnosis.illnessResult);


        // Clearing and then calling addAll replaces the cost entries in place, so the list
        // instance held by the prescription info is kept.
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().addAll(bAdditionalCostList);

        mFragmentManager = getSupportFragmentManager();
        // The fragment is created only here, after the shared state has been filled for editing.
        showFragment = fragmentPrescription = FragmentPrescription.newInstance("1");
        mFragmentManager.beginTransaction().add(R.id.fl_container, showFragment).commit();


        // commit is asynchronous, so the 300 ms delay lets the fragment attach before setMessage
        // passes it the title list; the CAR_CHANGE event is posted in the same step.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) showFragment).setMessage(OpenPerscriptionBean.getInstance().getTitlePrescriptionList());
                APPUtil.post(new EventCenter(C.CODE.CAR_CHANGE, null, 1));
            }
        }, 300);


    }


    @Override
    public void onClick(View v) {
        // The back view is the only one registered with this listener, so any click ends the
        // screen.
        finshThis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and the screen finished; onBackPressed below does the same
        // for other back paths.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBackPressed() {
        finshThis();
    }

    /**
     * Single exit point shared by the back view, the back key and onBackPressed.
     */
    private void finshThis() {
        finish();
    }
    // -----↑↑↑ Activity 初始化相关 ↑↑↑ ------//

    // ----- ↓↓↓ Activity 生命周期相关 ↓↓↓ ------//

    protected void onSaveInstanceState(Bundle outState) {
        // Only the superclass state is saved; the fetched data lives in fields and the singleton
        // and is not put into the bundle.
        super.onSaveInstanceState(outState);
    }


    // ----- ↑↑↑ Activity 生命周期相关 ↑↑↑ ------//

    // ----- ↓↓↓ 业务数据请求 ↓↓↓ ------//

    protected void getHistoryPrescriptionById(MaterialDialog materialDialog) {
        // Reset so that buildData waits for this response again.
        bRecordInfo = null;
        HttpUtils.getInstance().getHistoryPrescriptionById(mReceptionBean.getPatientId(), new BaseObserver<RecordInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(RecordInfo recordInfo) {
                // A null record shows a toast and returns without setting bRecordInfo, so
                // buildData does not run for this load.
                if (recordInfo == null) {
                    ToastUtils.showShort(mContext, "后台数据异常，请重试！");
                    return;
                }
                bRecordInfo = recordInfo;
                buildData(materialDialog);
            }

            @Override
            protected void onHandleErrorHint(String error) {
                super.onHandleErrorHint(error);
                // On error only the dialog is dismissed; bRecordInfo stays null, so the fragment
                // is not added.
                dismissDialog(materialDialog);
            }
        });
    }

    protected void getRecordMedicineInstitution(MaterialDialog materialDialog) {
        bRecordMedicineList = null;
        Long sharedOrgId = null;
        // Only a positive shared org id is sent; otherwise the request passes null in its place.
        if (mReceptionBean.getSharedOrgId() > 0) {
            sharedOrgId = Long.valueOf(mReceptionBean.getSharedOrgId());
        }
        HttpUtils.getInstance().getRecordMedicineInstitution(mReceptionBean.getPatientId(), sharedOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> result) {
                // A null list becomes an empty one, so the null check in buildData still counts
                // this request as done.
                if (result == null) {
                    result = new ArrayList<>();
                }
                bRecordMedicineList = result;
                buildData(materialDialog);
            }

            @Override
            protected void onHandleErrorHint(String error) {
                super.onHandleErrorHint(error);
                dismissDialog(materialDialog);
            }
        });
    }

    protected void getAdditionalCost(MaterialDialog materialDialog) {
        bAdditionalCostList = null;
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(null);
        reqBodyPrecriptionOrderDetail.patientId = mReceptionBean.getPatientId();
        HttpUtils.getInstance().getAdditionalCost(reqBodyPrecriptionOrderDetail,
                new BaseObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
                    @Override
                    protected void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> result) {
                        // Null becomes an empty list, here an anonymous ArrayList subclass, so
                        // buildData sees this request as finished.
                        if (result == null) {
                            result = new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {
                            };
                        }
                        bAdditionalCostList = result;
                        buildData(materialDialog);
                    }

                    @Override
                    protected void onHandleErrorHint(String error) {
                        super.onHandleErrorHint(error);
                        dismissDialog(materialDialog);
                    }
                });
    }

    private void OrderLoadAllProcess(MaterialDialog materialDialog) {
        bProcessRecordList = null;
        // Loads the processing records by the reception's id, not by the patient id used by the
        // other requests.
        HttpUtils.getInstance().OrderLoadAllProcess(mReceptionBean.getId(), new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeanList) {
                if (processRecordBeanList == null) {
                    processRecordBeanList = new ArrayList<ProcessRecordBean>() {
                    };
                }
                //正常结果
                bProcessRecordList = processRecordBeanList;

                //中西加工 正常结果
                if (bProcessRecordList != null && !bProcessRecordList.isEmpty()) {//非空处理
                    // The three processing lists already in the singleton's map are reused and
                    // cleared in place, or created if absent, so old entries never mix with the
                    // new ones. With an empty response the map is left as it was.
                    List<ProcessRecordBean> mdicineJiaGong1 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒袋装");
                    if (mdicineJiaGong1 != null) {
                        mdicineJiaGong1.clear();
                    } else mdicineJiaGong1 = new ArrayList<>();

                    List<ProcessRecordBean> mdicineJiaGong2 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药颗粒瓶装");
                    if (mdicineJiaGong2 != null) {
                        mdicineJiaGong2.clear();
                    } else mdicineJiaGong2 = new ArrayList<>();

                    List<ProcessRecordBean> mdicineJiaGong3 = OpenPerscriptionBean.getInstance().getProcessmMdicineMap().get("中药饮片");
                    if (mdicineJiaGong3 != null) {
                        mdicineJiaGong3.clear();
                    } else mdicineJiaGong3 = new ArrayList<>();

                    for (ProcessRecordBean bean : bProcessRecordList) {
                        // Copies five fields into a fresh bean; the record's saleTotal becomes
                        // appAddNum.
                        ProcessRecordBean rsp = new ProcessRecordBean();
                        rsp.setAppAddNum(bean.getSaleTotal());
                        rsp.setMedicineName(bean.getMedicineName());
                        rsp.setOrgId(bean.getOrgId());
                        rsp.setPrice(bean.getPrice());
                        rsp.setProcessType(bean.getProcessType());

                        // Records with any other type name are dropped.
                        if ("中药颗粒袋装".equals(bean.getTypeName())) {
                            mdicineJiaGong1.add(rsp);
                        } else if ("中药颗粒瓶装".equals(bean.getTypeName())) {
                            mdicineJiaGong2.add(rsp);
                        } else if ("中药饮片".equals(bean.getTypeName())) {
                            mdicineJiaGong3.add(rsp);
                        }
                    }
                    // An empty list is stored as null, so a kind with no records maps to null
                    // rather than to an empty list.
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒袋装", mdicineJiaGong1.isEmpty() ? null : mdicineJiaGong1);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药颗粒瓶装", mdicineJiaGong2.isEmpty() ? null : mdicineJiaGong2);
                    OpenPerscriptionBean.getInstance().getProcessmMdicineMap().put("中药饮片", mdicineJiaGong3.isEmpty() ? null : mdicineJiaGong3);
                }
                // Runs even for an empty response, since bProcessRecordList is then non-null and
                // counts as done.
                buildData(materialDialog);
            }

            @Override
            protected void onHandleErrorHint(String error) {
                super.onHandleErrorHint(error);
                dismissDialog(materialDialog);
            }
        });
    }

    // ----- ↑↑↑ 业务数据请求 ↑↑↑ ------//

    private void dismissDialog(MaterialDialog materialDialog) {
        // Skips dialogs that are null or already hidden, and swallows an IllegalArgumentException
        // from dismiss, so a late callback does not crash the screen.
        if (materialDialog != null && materialDialog.isShowing()) {
            try {
                materialDialog.dismiss();
            } catch (IllegalArgumentException ignore) {
            }
        }
    }
    // -----↓↓↓ 业务方法 ↓↓↓ ------//

    private void showSelectRoom() {
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(true);
        // Processing options load only when the org's flag is 1; an online doctor reads it from
        // the org info, anyone else from the org's medicine center room clinic.
        if (UserDataUtils.getInstance().isDoctorOnline()) {
            if (UserDataUtils.getInstance().getOrgInfo().getIsMedicinalProcess() == 1) {
                loadProcess();
            }
        } else {
            if (UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                loadProcess();
            }
        }
    }

    //processType=1 存入 g 加工列表, processType=2 存入 w 加工列表
    private void loadProcess() {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        // The org id always comes from the medicine center room clinic, whichever branch
        // showSelectRoom took.
        baseReqBody.orgId = (long) UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();

        // Only success is overridden here, and the result is written to the singleton, not to a
        // field that buildData waits on.
        HttpUtils.getInstance().loadAllProcess(baseReqBody, new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeanList) {
                //中西加工 正常结果
                List<ProcessRecordBean> gProcess = new ArrayList<>();
                List<ProcessRecordBean> wProcess = new ArrayList<>();
                // Types other than 1 and 2 are dropped; a null response still sets both lists,
                // left empty.
                if (processRecordBeanList != null) {
                    for (ProcessRecordBean processRecordBean : processRecordBeanList) {
                        if (processRecordBean.getProcessType() == 1) {
                            gProcess.add(processRecordBean);
                        } else if (processRecordBean.getProcessType() == 2) {
                            wProcess.add(processRecordBean);
                        }
                    }
                }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcess);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcess);
            }
        });
    }

    protected void initPopupMenu() {
        // Built once, with its item listener, and reused on later clicks.
        if (popup == null) {
            popup = new PopupMenu(mContext, confirm);
            popup.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Returns true for every item, including unmatched ones, so each click counts
                    // as handled.
                    switch (item.getItemId()) {

                        case R.id.lishichuf:
                            go2Hitory();
                            break;
                        case R.id.xiedingchuf:
                            go2CipherPrescription();
                            break;
                    }
                    return true;
                }
            });
        }

        popup.show();
    }

    private void go2CipherPrescription() {
        Intent goIntent = new Intent(mContext, CipherPrescriptionActivity.class);
        // Nothing is launched until buildData has created the fragment, which supplies the current
        // medicine type.
        if (fragmentPrescription == null) {
            return;
        }
        goIntent.putExtra("function", 0);
        // The shared org id is sent as a long extra under "shareOrgId".
        goIntent.putExtra("shareOrgId", (long) mReceptionBean.getSharedOrgId());
        goIntent.putExtra("medicineType", ((FragmentPrescription) fragmentPrescription).getTypeMedicine());
        this.startActivityForResult(goIntent, CIPHER_CHOOSE_REQUEST);
    }

    private void go2Hitory() {
        if (fragmentPrescription == null) {
            return;
        }
        // Opens the history picker with 0 and the fragment's current type; the result is handled
        // under HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST in onActivityResult.
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentPrescription) fragmentPrescription).getTypeMedicine());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK responses are handled; a cancelled picker changes nothing.
        if (resultCode == BaseActivity.RESULT_OK) {
            switch (requestCode) {
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST://选择以前处方 返回
                    if (data != null) {
                        // The chosen historical record is handed to the fragment; a missing intent
                        // or extra is ignored.
                        RecordInfo bHistoryRecordInfo = data.getParcelableExtra("recordinfo");
                        if (bHistoryRecordInfo != null)
                            ((FragmentPrescription) fragmentPrescription).getHistoryMedinceList(bHistoryRecordInfo);
                    }
                    break;
                case CIPHER_CHOOSE_REQUEST:
                    if (data != null) {
                        // The chosen cipher prescription arrives as a Serializable extra and is
                        // handed to the fragment; a missing value is ignored.
                        CipherBean.ListBean mCipherPrescription = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (mCipherPrescription != null)
                            ((FragmentPrescription) fragmentPrescription).getCipherMedinceList(mCipherPrescription);
                    }
                    break;
                // Request code 16444 with RESULT_OK closes this screen directly.
                case 16444:  //直接关闭界面
                    finish();
                    break;
            }
        }
    }

    /**
     * Switching to another fragment records the step on the back stack under "1", adds the target
     * if needed and hides the old one; switching to the current fragment only shows it again.
     * commitAllowingStateLoss lets this run even after the state has been saved.
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (to != showFragment) {
            ft.addToBackStack("1");
            if (!to.isAdded()) {
                if (from == null) {
                    ft.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    ft.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {//add过
                ft.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            ft.show(to).commitAllowingStateLoss();
        }
        // showFragment is updated once the transaction is queued; the title and the confirm button
        // are restored only for FragmentPrescription.
        showFragment = to;
        if (to instanceof FragmentPrescription) {
            tv_title.setText("编辑处方");
            confirm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开方的时候选择需要写入申诩的 药方类型
     *
     * @param title
     */
    public void select(final List<TitlePrescriptionBean> title) {
        // Brings the prescription fragment forward, then waits 300 ms on the application handler
        // before passing it the chosen titles, giving the transaction time to apply.
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) fragmentPrescription).setMessage(title);
            }
        }, 300);
    }


}
