/*
 * Shows one historical prescription record passed in the launching intent, and lets the user
 * delete or print it. init fills the patient and visit fields straight from the RecordInfo. It
 * then builds the section views and adapters, and for eligible records asks the server for the
 * medicine groups and, after those, the processing steps. Printing sends three independent
 * requests: each first resets its own result field to null and then fills it, and the print runs
 * only once all three are non-null. Any failed request closes the waiting dialog instead, so no
 * print happens for that press. Deletion runs behind a confirm dialog; on success it posts an
 * event and closes the screen.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.PhotoInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.widget.AdapterRecordCourse;
import com.lanvilix.veldara.module.patients.widget.AdapterRecordFluid;
import com.lanvilix.veldara.module.patients.widget.AdapterRecordMedicineZy;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.working.adapter.ProcessDetailAdapter;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.PrintDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalRecordDetail extends BaseActivity {
    /**
     * Filled by sharedOrderLoadAllProcess according to each step's type name and shown by the
     * adapters built in initView. Those adapters hold these same list instances, so the lists are
     * appended to in place and never reassigned.
     */
    List<ProcessRecordBean> dProcessList = new ArrayList<>();
    List<ProcessRecordBean> pProcessList = new ArrayList<>();
    List<ProcessRecordBean> yProcessList = new ArrayList<>();
    BaseAdapter dProcessAdapter;
    BaseAdapter pProcessAdapter;
    BaseAdapter yProcessAdapter;
    List<TitlePrescriptionBean> titlePrescriptionBeanList = new ArrayList<>();
    LinearLayout ll_zykldz_process,ll_zyklpz_process,ll_zyyp_process,ll_med_record;
    RecyclerView rv_zykldz_process,rv_zyklpz_process,rv_zyyp_process;
    TextView tv_zykldz_process,tv_zyklpz_process,tv_zyyp_process;
    /**
     * initTabRV builds these beans. initMedData2 compares getPrescription() of the d, p, y and c
     * beans with each medicine group's type to decide which section the group fills.
     */
    TitlePrescriptionBean dPrescriptionBean;
    TitlePrescriptionBean pPrescriptionBean;
    TitlePrescriptionBean yPrescriptionBean;
    TitlePrescriptionBean sPrescriptionBean;
    TitlePrescriptionBean cPrescriptionBean;
    TitlePrescriptionBean lPrescriptionBean;
    TitlePrescriptionBean fPrescriptionBean;
    /**
     * Medicine lists for the three granule and slice sections; initMedData2 gives each one a fresh
     * adapter when its group arrives.
     */
    private RecyclerView rvZykldzMed,rvTCMedGranulesBottled,rvTCMedicineSlices;
    ConstraintLayout cl_zykldz, cl_zyklpz,cl_zyyp,cl_zxcy;
    TextView tv_zykldz_way,tv_zyklpz_way,tv_zyyp_way;
    RecyclerView rv_zxcy;
    /**
     * Backing list of mCMedAdapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the current contents.
     */
    List<RecordMedicineInfo> cMedList = new ArrayList<>();
    BaseAdapter mCMedAdapter;
    @BindView(R.id.headicon)
    ImageView headicon;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.zhenduan)
    TextView zhenduan;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.timefabing)
    TextView timefabing;
    @BindView(R.id.timejiuzhen)
    TextView timejiuzhen;
    @BindView(R.id.bingshi)
    TextView bingshi;
    @BindView(R.id.tv_clinic_doctor)
    TextView namedoctor;
    @BindView(R.id.yizhu)
    TextView yizhu;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.tv_keshi)
    TextView keshi;
    @BindView(R.id.tv_clinic_type)
    TextView tv_clinic_type;
    @BindView(R.id.tv_clinic_time)
    TextView tv_clinic_time;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_zhusu)
    TextView tv_zhusu;
    @BindView(R.id.tv_diagnose)
    TextView tv_diagnose;
    @BindView(R.id.tv_allergy)
    TextView tv_allergy;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_chufangfeiyong)
    TextView tv_chufangfeiyong;
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_zongji)
    TextView tv_zongji;
    @BindView(R.id.tv_zongji2)
    TextView tv_zongji2;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.rv_pic0)
    RecyclerView rv_pic0;
    BaseAdapter mImgAdapter;
    RecordInfo itemRecordInfo;
    String[] typeArr;
    /**
     * Full-screen picture viewer. onBackPressed calls it without a null check, so initImageWatcher
     * must have run, as init ensures.
     */
    ImageWatcher mImageWatcher;
    /**
     * Comma-split URLs from the record's condition pictures. The same list feeds the thumbnail
     * adapter and is passed to the viewer, so positions in both line up.
     */
    List<String> imgUrlList = new ArrayList<>();
    //列表中的图片控件，供大图查看使用
    List<ImageView> mImageViews = new ArrayList<>();

    @Override
    protected int getView() {
        return R.layout.activity_recorddetail;
    }
    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page span that onPause closes under the same page name.
        UMengUtil.onPageStart(mContext, "HistoricalPrescriptionDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "HistoricalPrescriptionDetail");
    }

    @Override
    protected void init() {
        // The intent must carry a RecordInfo under "recordinfo"; every line below dereferences it
        // without a null check.
        itemRecordInfo = getIntent().getParcelableExtra("recordinfo");
        RecordInfo info = itemRecordInfo;
        keshi.setText(info.getKeshi());
        namedoctor.setText(itemRecordInfo.getCreateUserName());
        tv_sex.setText(itemRecordInfo.getPatientSex());
        String patientSex = "";
        // Only an exact match with the localized male string picks the male icon and label. Any
        // other value, null included, gets the female icon and label.
        if (getString(R.string.uran_male).equals(itemRecordInfo.getPatientSex())) {
            headicon.setBackgroundResource(R.drawable.headmale);
            patientSex = "男";
        } else {
            headicon.setBackgroundResource(R.drawable.headfemale);
            patientSex = "女";
        }
        username.setText(itemRecordInfo.getPatientUserName());
        // Shows the sex label, two spaces, then the birthday as formatted by APPUtil.
        age.setText(patientSex + "  " + APPUtil.getFormatBirthday(itemRecordInfo.getPatientBirthday()));
        phone.setText(TextUtils.isEmpty(itemRecordInfo.getPatientPhone()) ? "" : itemRecordInfo.getPatientPhone());
        // TextUtils.isEmpty treats null and "" alike. At most the first 16 characters of a
        // date-time string are kept, which is the date down to minutes.
        timejiuzhen.setText(TextUtils.isEmpty(itemRecordInfo.getCreateTime()) ? "" : itemRecordInfo.getCreateTime().substring(0, Math.min(16, itemRecordInfo.getCreateTime().length())));
        // A non-empty illness date has no length clamp, unlike the creation time, so it must hold
        // at least ten characters, the yyyy-MM-dd part that is kept.
        timefabing.setText(TextUtils.isEmpty(itemRecordInfo.getIllnessDate()) ? "" : itemRecordInfo.getIllnessDate().substring(0, 10));
        zhenduan.setText(itemRecordInfo.getIllnessResult());
        yizhu.setText(itemRecordInfo.getIllnessTreatment());
        tv_clinic_type.setText(itemRecordInfo.getPresMode());
        // Same rule as timejiuzhen: at most the first 16 characters of the creation time.
        tv_clinic_time.setText(TextUtils.isEmpty(itemRecordInfo.getCreateTime()) ? "" : itemRecordInfo.getCreateTime().substring(0, Math.min(16, itemRecordInfo.getCreateTime().length())));
        tv_date.setText(!TextUtils.isEmpty(itemRecordInfo.getIllnessDate()) ? itemRecordInfo.getIllnessDate().substring(0, 10) : "");
        tv_zhusu.setText(itemRecordInfo.getIllnessReason());
        tv_diagnose.setText(itemRecordInfo.getIllnessResult());
        bingshi.setText(itemRecordInfo.getIllnessReason());
        tv_allergy.setText(itemRecordInfo.getAllergyHistory());
        // Order matters. initView looks up the section views, initTabRV creates the beans and
        // initCyMed creates mCMedAdapter. initMedData2 uses all three when the medicine response
        // arrives, so they must exist before the request is sent.
        initView();
        initTabRV();
        initCyMed();
        // Medicines load only when the user is in doctor-visit or online mode, or the record has a
        // non-zero identification or status. Otherwise every medicine section stays hidden.
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline() || itemRecordInfo.getIdentification() != 0 || itemRecordInfo.getStatus() != 0) {
            getRecordMedicineList(itemRecordInfo.getId());
        }
        // The viewer is set up before the thumbnail grid, so a thumbnail click finds mImageWatcher
        // set.
        initImageWatcher();
        initImgRv();
        initPrice();
    }

    @OnClick({R.id.back, R.id.tv_delete, R.id.tv_dayin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_dayin:
                // The Bluetooth printer link is set up lazily, on the first print press only.
                if (!PrintDataManager.getInstance().isInitBluetooth()) {
                    PrintDataManager.getInstance().initBluetooth(mActivity);
                }
                // When this check fails nothing prints here. Printing can also start from
                // onPermissionsGranted with request code 2.
                if (PrintDataManager.getInstance().checkPrintPermissions()) {
                    getDetail();
                }
                break;
            case R.id.tv_delete:
                // Only the positive button deletes; any other dismissal leaves the record
                // untouched.
                APPUtil.getConfirmDialog(mActivity, "删除", "确认删除这条历史处方吗？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which.equals(DialogAction.POSITIVE)) {
                            deletePrescr();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * The delete endpoint answers with a string, and only an exact "true" counts as success. Any
     * other value, null included, shows the failure toast and keeps the screen open.
     */
    private void deletePrescr() {
        showLoadingDialog();
        HttpUtils.getInstance().delHistoryPrescription(itemRecordInfo.getId(), new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String str) {
               if("true".equals(str)){
                   ToastUtils.showLong(mContext,"删除成功！");
                   // Other screens can listen for this event code to drop the deleted record
                   // before this screen finishes.
                   EventCenter eventCenter = new EventCenter(C.CODE.DELE_PRESCRIPTION_RECORD_ITEM);
                   APPUtil.post(eventCenter);
                   finish();
               }else{
                   ToastUtils.showLong(mContext,"删除失败！");
               }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                // onEndNetwork runs after both success and error here, so the loading dialog shown
                // above is always closed.
                dismissLoadingDialog();
            }
        });
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the print manager before the activity is torn down.
        PrintDataManager.getInstance().onStop();
        super.onDestroy();
    }



    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            // Code 2 resumes a print after permission is granted, but only if a Bluetooth printer
            // is already linked.
            case 2:
                if (PrintDataManager.getInstance().checkBluetoothLinked()) {
                    getDetail();
                }
                break;
        }
    }

    /**
     * The three requests are sent back to back and may answer in any order. Each success calls
     * printHistoricalPrescriptionDetail, so only the last of the three to arrive triggers the
     * print. For example, if costs, then steps, then medicines arrive, only the medicines callback
     * finds all fields set.
     */
    private void getDetail() {
        MaterialDialog prepareDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "准备打印...");
        prepareDialog.show();
        getRecordMedicineInstitution(prepareDialog);
        getAdditionalCost(prepareDialog);
        OrderLoadAllProcess(prepareDialog);
    }

    /**
     * Null means not loaded yet for the current print press. Each request method resets its field
     * before sending, so results from an earlier press are never mixed into a new print.
     */
    List<RecordMedicineResultBean> pRecordMedicineList = null;
    List<PrescriptionInfo.TadditionalCostListBean> pAdditionalCostList = null;
    HashMap<String, List<ProcessRecordBean>> pProcessRecordMap = null;


    private void printHistoricalPrescriptionDetail(MaterialDialog prepareDialog) {
        // Gate for the three parallel requests: it prints and closes the dialog only when every
        // result is present. Empty lists and maps count as present.
        if (pRecordMedicineList != null && pAdditionalCostList != null && pProcessRecordMap != null) {
            dismissDialog(prepareDialog);
            PrintDataManager.getInstance().printHistoricalPrescription(mActivity, itemRecordInfo, pRecordMedicineList, pAdditionalCostList, pProcessRecordMap);
        }
    }

    /**
     * 获取已开具处方信息
     */
    protected void getRecordMedicineInstitution(MaterialDialog prepareDialog) {
        pRecordMedicineList = null;
        // Only a positive shared organization id is sent; zero or negative is passed as null.
        Long shardOrgId = itemRecordInfo.getSharedOrgId() > 0 ? Long.valueOf(itemRecordInfo.getSharedOrgId()) : null;
        HttpUtils.getInstance().getRecordMedicineInstitution(itemRecordInfo.getId(), shardOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineList) {
                // A null body becomes an empty list, so a record with no medicines still passes
                // the gate and prints.
                if (recordMedicineList == null) {
                    recordMedicineList = new ArrayList<>();
                }
                pRecordMedicineList = recordMedicineList;
                printHistoricalPrescriptionDetail(prepareDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorMsg) {
                super.onHandleErrorHint(errorMsg);
                // After an error this field stays null, so the gate never opens for this press
                // even if the other two succeed.
                dismissDialog(prepareDialog);
            }
        });
    }

    /**
     * 根据病历id获取附加费用列表
     */
    protected void getAdditionalCost(MaterialDialog prepareDialog) {
        pAdditionalCostList = null;
        // The cost request is keyed by the record id, placed in the body's patientId field.
        ReqBodyPrecriptionOrderDetail reqBodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(null);
        reqBodyPrecriptionOrderDetail.patientId = itemRecordInfo.getId();
        HttpUtils.getInstance().getAdditionalCost(reqBodyPrecriptionOrderDetail, new BaseObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> additionalCostList) {
                // As with the medicines, a null body becomes an empty list so the gate can still
                // open.
                if (additionalCostList == null) {
                    additionalCostList = new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {
                    };
                }
                pAdditionalCostList = additionalCostList;
                printHistoricalPrescriptionDetail(prepareDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorMsg) {
                super.onHandleErrorHint(errorMsg);
                dismissDialog(prepareDialog);
            }
        });
    }

    /**
     * 获取处方项目加工流程
     */
    private void OrderLoadAllProcess(MaterialDialog prepareDialog) {
        pProcessRecordMap = null;
        HttpUtils.getInstance().OrderLoadAllProcess(itemRecordInfo.getId(), new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeanList) {
                // Steps are grouped by comparing their type name with the first three entries of
                // Config.TYPE_PRESCRIPTION_CHINESE, and a step matching none of them is dropped.
                // Only non-empty groups become map keys. A null or empty response yields an empty
                // map, which still counts as loaded.
                List<ProcessRecordBean> dList = new ArrayList<>();
                List<ProcessRecordBean> pList = new ArrayList<>();
                List<ProcessRecordBean> yList = new ArrayList<>();
                HashMap<String, List<ProcessRecordBean>> map = new HashMap<>();
                if (processRecordBeanList != null && !processRecordBeanList.isEmpty()) {
                    for (ProcessRecordBean processRecordBean : processRecordBeanList) {
                        if (Config.TYPE_PRESCRIPTION_CHINESE[0].equals(processRecordBean.getTypeName())) {
                            dList.add(processRecordBean);
                        } else if (Config.TYPE_PRESCRIPTION_CHINESE[1].equals(processRecordBean.getTypeName())) {
                            pList.add(processRecordBean);
                        } else if (Config.TYPE_PRESCRIPTION_CHINESE[2].equals(processRecordBean.getTypeName())) {
                            yList.add(processRecordBean);
                        }
                    }

                    if (!dList.isEmpty()) {
                        map.put(Config.TYPE_PRESCRIPTION_CHINESE[0], dList);
                    }

                    if (!pList.isEmpty()) {
                        map.put(Config.TYPE_PRESCRIPTION_CHINESE[1], pList);
                    }

                    if (!yList.isEmpty()) {
                        map.put(Config.TYPE_PRESCRIPTION_CHINESE[2], yList);
                    }
                }
                pProcessRecordMap = map;
                printHistoricalPrescriptionDetail(prepareDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorMsg) {
                super.onHandleErrorHint(errorMsg);
                dismissDialog(prepareDialog);
            }
        });
    }

    /**
     * Skips a null or already closed dialog. It swallows the IllegalArgumentException that dismiss
     * can throw when the dialog's window is no longer attached, such as after the activity has
     * gone.
     */
    private void dismissDialog(MaterialDialog materialDialog) {
        if (materialDialog != null && materialDialog.isShowing()) {
            try {
                materialDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Sections that are not bound by annotations are looked up by hand. Each starts in
        // whatever visibility the layout gives it, and initMedData2 or sharedOrderLoadAllProcess
        // makes it visible.
        cl_zykldz = findViewById(R.id.cl_zykldz);
        tv_zykldz_way = findViewById(R.id.tv_zykldz_way);
        rvZykldzMed =findViewById(R.id.rv_zykldz_med);
        ll_zykldz_process =findViewById(R.id.ll_zykldz_process);
        tv_zykldz_process = findViewById(R.id.tv_zykldz_process);
        rv_zykldz_process = findViewById(R.id.rv_zykldz_process);
        cl_zyklpz = findViewById(R.id.cl_zyklpz);
        tv_zyklpz_way = findViewById(R.id.tv_zyklpz_way);
        rvTCMedGranulesBottled =findViewById(R.id.rv_tc_medicine_granules_bottled);
        ll_zyklpz_process =findViewById(R.id.ll_zyklpz_process);
        tv_zyklpz_process = findViewById(R.id.tv_zyklpz_process);
        rv_zyklpz_process = findViewById(R.id.rv_zyklpz_process);
        cl_zyyp = findViewById(R.id.cl_zyyp);
        tv_zyyp_way = findViewById(R.id.tv_zyyp_way);
        rvTCMedicineSlices =findViewById(R.id.rv_tc_medicine_slices);
        ll_zyyp_process =findViewById(R.id.ll_zyyp_process);
        tv_zyyp_process = findViewById(R.id.tv_zyyp_process);
        rv_zyyp_process = findViewById(R.id.rv_zyyp_process);
        cl_zxcy = findViewById(R.id.cl_zxcy);
        rv_zxcy = findViewById(R.id.rv_zxcy);
        ll_med_record =findViewById(R.id.ll_med_record);

        dProcessAdapter =new ProcessDetailAdapter(dProcessList);
        // Each processing-step grid shows two steps per row.
        rv_zykldz_process.setLayoutManager(new GridLayoutManager(mContext,2));
        rv_zykldz_process.setAdapter(dProcessAdapter);
        pProcessAdapter =new ProcessDetailAdapter(pProcessList);
        rv_zyklpz_process.setLayoutManager(new GridLayoutManager(mContext,2));
        rv_zyklpz_process.setAdapter(pProcessAdapter);
        yProcessAdapter =new ProcessDetailAdapter(yProcessList);
        rv_zyyp_process.setLayoutManager(new GridLayoutManager(mContext,2));
        rv_zyyp_process.setAdapter(yProcessAdapter);
    }
    private void initTabRV() {
        // For the first four beans the third argument comes from string resources. The value
        // getPrescription returns for these four is what initMedData2 matches against a group's
        // medicine type.
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装",getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装",getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片",getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药",getResources().getString(R.string.string77));
        sPrescriptionBean = new TitlePrescriptionBean("输液", "输液","输液");
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程","疗程");
        fPrescriptionBean = new TitlePrescriptionBean("敷贴", "敷贴","敷贴");
        titlePrescriptionBeanList.add(dPrescriptionBean);
        titlePrescriptionBeanList.add(pPrescriptionBean);
        titlePrescriptionBeanList.add(yPrescriptionBean);
        titlePrescriptionBeanList.add(cPrescriptionBean);
    }

    /**
     * Uses the same endpoint as getRecordMedicineInstitution, but for display. Errors fall to
     * BaseObserver's default handling, and a null or empty result leaves the page unchanged.
     */
    private void getRecordMedicineList(String recordId) {
        Long shardOrgId = itemRecordInfo.getSharedOrgId() > 0 ? Long.valueOf(itemRecordInfo.getSharedOrgId()) : null;
        HttpUtils.getInstance().getRecordMedicineInstitution(recordId, shardOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> recordMedicineList) {
                if (recordMedicineList!=null&&recordMedicineList.size() > 0) {
                    initMedData2(recordMedicineList);
                    // Processing steps are requested only for records that returned at least one
                    // medicine group.
                    sharedOrderLoadAllProcess(itemRecordInfo.getId());
                }
            }
        });
    }

    //获取加工环节（共享）
    private void sharedOrderLoadAllProcess(String orderId){
        // Matches literal type names instead of the Config array used when printing. Results are
        // appended to the field lists without clearing them first, so each call adds to what is
        // already there.
        HttpUtils.getInstance().OrderLoadAllProcess(orderId, new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeanList) {
                if (processRecordBeanList != null && !processRecordBeanList.isEmpty()) {
                    for (ProcessRecordBean processRecordBean : processRecordBeanList) {
                        if ("中药颗粒袋装".equals(processRecordBean.getTypeName())) {
                            dProcessList.add(processRecordBean);
                        } else if ("中药颗粒瓶装".equals(processRecordBean.getTypeName())) {
                            pProcessList.add(processRecordBean);
                        } else if ("中药饮片".equals(processRecordBean.getTypeName())) {
                            yProcessList.add(processRecordBean);
                        }
                    }

                    // A section's step row appears only when it has steps. Its caption comes from
                    // the first step's getAppShowProcessType.
                    if (!dProcessList.isEmpty()) {
                        ll_zykldz_process.setVisibility(View.VISIBLE);
                        tv_zykldz_process.setText(dProcessList.get(0).getAppShowProcessType());
                        dProcessAdapter.notifyDataSetChanged();
                    }

                    if (!pProcessList.isEmpty()) {
                        ll_zyklpz_process.setVisibility(View.VISIBLE);
                        tv_zyklpz_process.setText(pProcessList.get(0).getAppShowProcessType());
                        pProcessAdapter.notifyDataSetChanged();
                    }

                    if (!yProcessList.isEmpty()) {
                        ll_zyyp_process.setVisibility(View.VISIBLE);
                        tv_zyyp_process.setText(yProcessList.get(0).getAppShowProcessType());
                        yProcessAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Routes each medicine group by its type, and the first matching branch wins; a group of any
     * other type is ignored. The three granule and slice sections get a new adapter each time, so
     * a later group of the same type replaces the earlier one. Course and infusion groups instead
     * each append their own title and list to ll_med_record.
     */
    private void initMedData2(List<RecordMedicineResultBean> recordMedicineList) {
        for (RecordMedicineResultBean recordMedicineResultBean2 : recordMedicineList) {
            if (dPrescriptionBean.getPrescription().equals(recordMedicineResultBean2.getMedicineType())) {
                cl_zykldz.setVisibility(View.VISIBLE);
                String useDay = recordMedicineResultBean2.getUseDay();
                // Builds the dosing line: the total, the dose suffix, two spaces, then the
                // frequency, with a fixed default when it is empty. A total of 7 with no frequency
                // gives "7剂  一日一次".
                String s = recordMedicineResultBean2.getSaleTotal() + "剂  "
                        + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay);
                tv_zykldz_way.setText(s);
                AdapterRecordMedicineZy adapterRecordMedicineZy =
                        new AdapterRecordMedicineZy(R.layout.item_record_detail_medicine_zy, null);
                rvZykldzMed.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

                rvZykldzMed.setAdapter(adapterRecordMedicineZy);
                adapterRecordMedicineZy.setNewData(recordMedicineResultBean2.getDetailList());
            } else if (pPrescriptionBean.getPrescription().equals(recordMedicineResultBean2.getMedicineType())) {
                cl_zyklpz.setVisibility(View.VISIBLE);
                String useDay = recordMedicineResultBean2.getUseDay();
                String s = recordMedicineResultBean2.getSaleTotal() + "剂  "
                       + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay);
                tv_zyklpz_way.setText(s);
                AdapterRecordMedicineZy adapterRecordMedicineZy =
                        new AdapterRecordMedicineZy(R.layout.item_record_detail_medicine_zy, null);
                rvTCMedGranulesBottled.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

                rvTCMedGranulesBottled.setAdapter(adapterRecordMedicineZy);
                adapterRecordMedicineZy.setNewData(recordMedicineResultBean2.getDetailList());
            } else if (yPrescriptionBean.getPrescription().equals(recordMedicineResultBean2.getMedicineType())) {
                cl_zyyp.setVisibility(View.VISIBLE);
                String useDay = recordMedicineResultBean2.getUseDay();
                String s = recordMedicineResultBean2.getSaleTotal() + "剂  "
                        + (TextUtils.isEmpty(useDay) ? "一日一次" : useDay);
                tv_zyyp_way.setText(s);
                AdapterRecordMedicineZy adapterRecordMedicineZy =
                        new AdapterRecordMedicineZy(R.layout.item_record_detail_medicine_zy, null);
                rvTCMedicineSlices.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

                rvTCMedicineSlices.setAdapter(adapterRecordMedicineZy);
                adapterRecordMedicineZy.setNewData(recordMedicineResultBean2.getDetailList());
            } else if (cPrescriptionBean.getPrescription().equals(recordMedicineResultBean2.getMedicineType())) {
                cl_zxcy.setVisibility(View.VISIBLE);
                // All patent-medicine groups share cMedList, so a later group of this type
                // replaces the earlier one's rows.
                cMedList.clear();
                cMedList.addAll(recordMedicineResultBean2.getDetailList());
                mCMedAdapter.notifyDataSetChanged();
            }else if ("疗程".equals(recordMedicineResultBean2.getMedicineType())) {
                // The title view is inflated without a parent and added straight to ll_med_record,
                // followed by a new list built by createRecyclerView.
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                TextView tv = headerView.findViewById(R.id.medicinetype);
                tv.setText(recordMedicineResultBean2.getMedicineType());
                String useDay = TextUtils.isEmpty(recordMedicineResultBean2.getUseDay()) ? "" : "用药频率：" + recordMedicineResultBean2.getUseDay();
                ((TextView)headerView.findViewById(R.id.useDay)).setText(useDay + "  总剂数：" + recordMedicineResultBean2.getSaleTotal());
                ((TextView)headerView.findViewById(R.id.useDay)).setText("");
                BaseAdapter<RecordMedicineInfo, BaseViewHolder> adapterR =
                        new AdapterRecordCourse(R.layout.item_record_detail_course, recordMedicineResultBean2.getDetailList());

                ll_med_record.addView(headerView);
                RecyclerView recyclerView = createRecyclerView();
                ll_med_record.addView(recyclerView);
                // The row layout itself, inflated with no data, is added as the list header, so it
                // shows the layout's own texts above the rows.
                adapterR.addHeaderView(
                        LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_course, null));
                recyclerView.setAdapter(adapterR);
                adapterR.notifyDataSetChanged();
            } else if ("输液".equals(recordMedicineResultBean2.getMedicineType())) {
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.view_record_detail_title, null);
                TextView tv = headerView.findViewById(R.id.medicinetype);
                tv.setText(recordMedicineResultBean2.getMedicineType());
                // The title reads "用药频率：" plus the frequency when there is one, then the total.
                // With no frequency and a total of 3 it becomes "  总剂数：3".
                String useDay = TextUtils.isEmpty(recordMedicineResultBean2.getUseDay()) ? "" : "用药频率：" + recordMedicineResultBean2.getUseDay();
                ((TextView)headerView.findViewById(R.id.useDay)).setText(useDay + "  总剂数：" + recordMedicineResultBean2.getSaleTotal());
                BaseAdapter<RecordMedicineInfo, BaseViewHolder> adapterR =
                        new AdapterRecordFluid(R.layout.item_record_detail_fluid, recordMedicineResultBean2.getDetailList());

                ll_med_record.addView(headerView);
                RecyclerView recyclerView = createRecyclerView();
                ll_med_record.addView(recyclerView);
                adapterR.addHeaderView(
                        LayoutInflater.from(mContext).inflate(R.layout.item_record_detail_fluid, null));
                recyclerView.setAdapter(adapterR);
                adapterR.notifyDataSetChanged();
            }
        }

    }

    private void initCyMed() {
        // Row binding for patent medicines. A missing spec, usage, eat unit or dosage falls back
        // to fixed placeholder text, and a missing price is passed to StringUtil as is.
        mCMedAdapter = new BaseAdapter<RecordMedicineInfo, com.lanvilix.veldara.base.BaseViewHolder>(R.layout.item_record_detail_medicine_cy, cMedList) {
            @Override
            protected void convert(com.lanvilix.veldara.base.BaseViewHolder helper, RecordMedicineInfo item) {
                helper.setText(R.id.name, item.getMedicinalName());
                helper.setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_company, item.getManufacturer());
                helper.setText(R.id.tv_usage, TextUtils.isEmpty(item.getUsage()) ? "未知" : item.getUsage());
                helper.setText(R.id.tv_num, StringUtil.getString(item.getMedicineSaleCount()) + item.getAppShowMedicineUnit());
                helper.setText(R.id.tv_pingci, "一次" + StringUtil.getString(item.getEatOnce()) + (TextUtils.isEmpty(item.getEatUnit()) ? "片" : item.getEatUnit()));
                helper.setText(R.id.tv_dosage, !TextUtils.isEmpty(item.getUseDay()) ? item.getUseDay() : "未知");
                helper.setText(R.id.tv_price, "￥" + StringUtil.getString(item.getTotalPrice()));
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rv_zxcy.setLayoutManager(linearLayoutManager);
        // Turns off this list's own nested scrolling, leaving scrolling to its parent.
        rv_zxcy.setNestedScrollingEnabled(false);
        rv_zxcy.setAdapter(mCMedAdapter);
    }

    /**
     * 初始化价格展示
     */
    private void initPrice() {
        //处方费用合计
        tv_chufangfeiyong.setText("￥" + itemRecordInfo.getTotalPrice());
        //合计费用
        tv_zongji.setText("￥" + itemRecordInfo.getTotalPrice());
        // The first two views show "￥" followed by the raw total; this one shows only the
        // StringUtil-formatted total, without the symbol.
        tv_zongji2.setText(StringUtil.getString(itemRecordInfo.getTotalPrice()));

    }

    /**
     * Builds the lists for course and infusion groups: full width, white background, nested
     * scrolling off. The caller attaches the adapter.
     */
    private RecyclerView createRecyclerView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundColor(APPUtil.getColor(mContext, R.color.white));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }


    private void initmultiImagView() {
    }
    private void initImageWatcher() {
        // Looked up by id rather than bound, because it is used before any click.
        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture);   // 配置error图标
        // 长按图片的回调，此处不做处理
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, String url, int pos) {
            }
        });
        // This later call overrides the status-bar height set above, so the viewer's final offset
        // is 0.
        mImageWatcher.setTranslucentStatus(0);
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                 // Loads each picture as a bitmap, and GlideSimpleTarget passes the outcome back
                 // to the viewer's callback.
                 Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });

    }

    // 初始化图片
    private void initImgRv() {
        // Splits the condition pictures on commas. String.split drops trailing empty pieces, so
        // "a,b," yields two URLs, but an empty piece in the middle is kept.
        if (!TextUtils.isEmpty(itemRecordInfo.getConditionPic())) {
            String[] imgUrlArr = itemRecordInfo.getConditionPic().split(",");
            for (int i = 0; i < imgUrlArr.length; i++) {
                imgUrlList.add(imgUrlArr[i]);
            }
        }
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic0.setLayoutManager(gridLayoutManager);
        rv_pic0.setNestedScrollingEnabled(false);
        (mImgAdapter = new BaseAdapter<String, com.lanvilix.veldara.base.BaseViewHolder>(R.layout.item_image_view, imgUrlList) {
            @Override
            protected void convert(com.lanvilix.veldara.base.BaseViewHolder helper, String item) {
                ImageView imgItem = helper.getView(R.id.iv_picture);
                // Each bound ImageView is appended here. The click handler indexes this list by
                // adapter position to give the viewer its start view.
                mImageViews.add(imgItem);
                RequestOptions options =
                        new RequestOptions()
                                .centerCrop()
                                .placeholder(R.color.color_f6)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext)
                        .load(item)
                        .apply(options)
                        .into(imgItem);
                // 添加每一项子View的点击响应事件
                helper.addOnClickListener(R.id.iv_picture);
            }
        }).setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the viewer on the tapped thumbnail, with all collected views and URLs so
                // the user can swipe between pictures.
                if (mImageWatcher != null) {
                    mImageWatcher.show(mImageViews.get(position), mImageViews, imgUrlList);
                }
            }
        });
        rv_pic0.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // When the viewer is open it consumes the back press, closing itself; only otherwise does
        // the activity handle back.
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    //构造查看原图的集合
    public List<PhotoInfo> getPhotos() {
        // Built from the symptom pictures, a different field from the condition pictures in the
        // grid. Each comma piece becomes a PhotoInfo with only its url set, and an empty field
        // gives an empty list.
        List<PhotoInfo> photoList = new ArrayList<>();
        if (!TextUtils.isEmpty(itemRecordInfo.getSymptomPic())) {
            String[] symptomPicArr = itemRecordInfo.getSymptomPic().split(",");
            for (int i = 0; i < symptomPicArr.length; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.url = symptomPicArr[i];
                photoList.add(photoInfo);
            }
        }
        return photoList;
    }
}
