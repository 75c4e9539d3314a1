/*
 * Shows one stored medical record passed in the launching intent: the patient header, visit and
 * onset dates, diagnosis and history text, prescription totals, and a five-column grid of symptom
 * photos that open in a full-screen image viewer. Deletion goes through a confirmation popup and
 * then a server call; a "true" reply posts an event and closes the screen. Printing starts three
 * independent network requests for the medicine list, additional costs and herbal process records.
 * Each success handler stores its result in a field and calls a shared check that prints only once
 * all three fields are non-null. Every step reads itemRecordInfo, so init must assign it first.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import circledemo.bean.PhotoInfo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.config.Config;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.utils.GlideSimpleTarget;
import com.lanvilix.veldara.module.working.bean.ReqBodyPrecriptionOrderDetail;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.CommonUtils;
import com.lanvilix.veldara.utils.PrintDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.view.CommonPrescriptionDetailView;
import com.lanvilix.veldara.utils.view.CommonTipsPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MedicalRecordDetail2Activity extends BaseActivity {

    @BindView(R.id.headicon)
    ImageView headicon;
    @BindView(R.id.tv_keshi)
    TextView keshi;
    @BindView(R.id.tv_clinic_doctor)
    TextView namedoctor;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.timejiuzhen)
    TextView timejiuzhen;
    @BindView(R.id.timefabing)
    TextView timefabing;
    @BindView(R.id.zhenduan)
    TextView zhenduan;
    @BindView(R.id.yizhu)
    TextView yizhu;
    @BindView(R.id.bingshi)
    TextView bingshi;
    @BindView(R.id.rv_pic0)
    RecyclerView rv_pic0;
    @BindView(R.id.tv_delete)
    TextView tv_delete; //删除按钮
    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.tv_clinic_type)
    TextView tv_clinic_type;  //就诊方式
    @BindView(R.id.tv_clinic_time)
    TextView tv_clinic_time; //就诊时间
    @BindView(R.id.tv_date)
    TextView tv_date; //发病日期
    @BindView(R.id.tv_zhusu)
    TextView tv_zhusu; //主诉
    @BindView(R.id.tv_diagnose)
    TextView tv_diagnose; //诊断
    @BindView(R.id.tv_allergy)
    TextView tv_allergy; //过敏史

    @BindView(R.id.tv_chufangfeiyong)
    TextView tv_chufangfeiyong;  //处方费用
    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_zongji)
    TextView tv_zongji; //总计

    /**
     * Titles for seven dosage forms; initTabRV collects only the first four into
     * titlePrescriptionBeanList, and the other three are kept only in their own fields.
     */
    TitlePrescriptionBean dPrescriptionBean; //袋装
    TitlePrescriptionBean pPrescriptionBean; //瓶装
    TitlePrescriptionBean yPrescriptionBean; //饮片
    TitlePrescriptionBean cPrescriptionBean; //成药
    TitlePrescriptionBean sPrescriptionBean; //输液
    TitlePrescriptionBean lPrescriptionBean; //疗程
    TitlePrescriptionBean fPrescriptionBean; //敷贴
    List<TitlePrescriptionBean> titlePrescriptionBeanList = new ArrayList<>();  //袋装、瓶装、饮片、成药
    /**
     * Holds the symptom photo URLs in the order of the comma-separated string; the click handler
     * indexes it and mImageViews by the same adapter position.
     */
    List<String> imgUrlList = new ArrayList<>();  //图片集合
    /**
     * Filled in convert each time a grid cell is bound; the click handler reads it by adapter
     * position and hands the whole list to the viewer together with imgUrlList.
     */
    List<ImageView> mImageViews = new ArrayList<>();
    /**
     * These three stay null until their request succeeds, and null is the "not arrived yet" marker
     * that printHistoricalPrescriptionDetail checks, so each success handler stores an empty
     * collection rather than null.
     */
    List<RecordMedicineResultBean> pRecordMedicineList = null;
    List<PrescriptionInfo.TadditionalCostListBean> pAdditionalCostList = null;
    HashMap<String, List<ProcessRecordBean>> pProcessRecordMap = null;

    @Override
    protected int getView() {
        return R.layout.activity_recorddetail2;
    }

    @Override
    protected void init() {
        // The launching intent must carry a RecordInfo under "recordinfo"; init, the photo grid,
        // deletion and all three print requests read this field.
        itemRecordInfo = getIntent().getParcelableExtra("recordinfo");
        keshi.setText(itemRecordInfo.getKeshi());
        namedoctor.setText(itemRecordInfo.getCreateUserName());
        String sex = "";
        // Any sex value that does not equal the male string, including null or empty, gets the
        // female icon and label.
        if (getString(R.string.uran_male).equals(itemRecordInfo.getPatientSex())) {
            headicon.setBackgroundResource(R.drawable.headmale);

            sex = "男";
        } else {
            headicon.setBackgroundResource(R.drawable.headfemale);

            sex = "女";
        }
        username.setText(itemRecordInfo.getPatientUserName());
        // Shows the sex label, two spaces, then the birthday as formatted by
        // APPUtil.getFormatBirthday.
        age.setText(sex + "  " + APPUtil.getFormatBirthday(itemRecordInfo.getPatientBirthday()));
        // A null or empty phone becomes "", so the view is cleared instead of showing stale text.
        String patientPhone = TextUtils.isEmpty(itemRecordInfo.getPatientPhone()) ? "" : itemRecordInfo.getPatientPhone();
        phone.setText(patientPhone);

        // At most the first 16 characters are kept, the date plus hours and minutes. For
        // "yyyy-MM-dd HH:mm:ss" that keeps "yyyy-MM-dd HH:mm". A shorter string is shown as it is.
        String create_time = TextUtils.isEmpty(itemRecordInfo.getCreateTime()) ? "" : itemRecordInfo.getCreateTime().substring(0, Math.min(16, itemRecordInfo.getCreateTime().length()));
        timejiuzhen.setText(create_time);

        // Keeps the first 10 characters, the "yyyy-MM-dd" part, so a non-empty value needs at least 10.
        String illness_date = TextUtils.isEmpty(itemRecordInfo.getIllnessDate()) ? "" : itemRecordInfo.getIllnessDate().substring(0, 10);
        timefabing.setText(illness_date);
        zhenduan.setText(itemRecordInfo.getIllnessResult());
        yizhu.setText(itemRecordInfo.getIllnessTreatment());

        tv_clinic_type.setText(itemRecordInfo.getPresMode());
        // The same two dates are derived again for the second block of views, with the same
        // truncation rules as above.
        String create_time2 = TextUtils.isEmpty(itemRecordInfo.getCreateTime()) ? "" : itemRecordInfo.getCreateTime().substring(0, Math.min(16, itemRecordInfo.getCreateTime().length()));
        String illness_date2 = TextUtils.isEmpty(itemRecordInfo.getIllnessDate()) ? "" : itemRecordInfo.getIllnessDate().substring(0, 10);
        tv_clinic_time.setText(create_time2);
        tv_date.setText(illness_date2);
        // The illness reason fills both the complaint view and bingshi, and the diagnosis fills
        // both zhenduan and tv_diagnose.
        tv_zhusu.setText(itemRecordInfo.getIllnessReason());
        tv_diagnose.setText(itemRecordInfo.getIllnessResult());
        bingshi.setText(itemRecordInfo.getIllnessReason());
        tv_allergy.setText(itemRecordInfo.getAllergyHistory());

        // initView must run before the detail request below, because it assigns cpdv_detail with
        // findViewById and the field is null until then.
        initView();
        initTabRV();
        // The prescription detail loads when the current user is a visiting or online doctor, or
        // when the record has a non-zero identification or status; otherwise the detail view is
        // not asked to load and gets no total.
        if (UserDataUtils.getInstance().isDoctorVisits() || UserDataUtils.getInstance().isDoctorOnline() || itemRecordInfo.getIdentification() != 0 || itemRecordInfo.getStatus() != 0) {
            cpdv_detail.getMedDetail(itemRecordInfo.getId(), itemRecordInfo.getSharedOrgId());
            // The total is rounded to two decimal places by APPUtil.formatDouble before it reaches
            // the detail view, while initPrice shows the raw value.
            double totalPrice = APPUtil.formatDouble(itemRecordInfo.getTotalPrice(),2);
            cpdv_detail.setAllPrice(totalPrice);
        }
        // The viewer must exist before any photo is tapped; the click handler also checks it for
        // null.
        initImageWatcher();
        initImgRv();
        initPrice(); //处方费用
    }

    @Override
    public void onBackPressed() {
        // 返回键优先监听ImageWatcher
        if (!mImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is used; the layout's own back view is handled in onViewClicked.
        return null;
    }

    private CommonPrescriptionDetailView cpdv_detail;

    private void initView() {
        cpdv_detail = findViewById(R.id.cpdv_detail);
    }

    private void initTabRV() {
        // Each bean gets its label twice, followed by a string resource or, for the last three,
        // the same literal again.
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装", getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片", getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药", getResources().getString(R.string.string77));
        sPrescriptionBean = new TitlePrescriptionBean("输液", "输液", "输液");
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程", "疗程");
        fPrescriptionBean = new TitlePrescriptionBean("敷贴", "敷贴", "敷贴");
        titlePrescriptionBeanList.add(dPrescriptionBean);
        titlePrescriptionBeanList.add(pPrescriptionBean);
        titlePrescriptionBeanList.add(yPrescriptionBean);
        titlePrescriptionBeanList.add(cPrescriptionBean);
    }

    private void initPrice() {
        // Both views show getTotalPrice unformatted, with the yuan sign prefixed.
        tv_chufangfeiyong.setText("￥" + itemRecordInfo.getTotalPrice());  //处方费=总计
        tv_zongji.setText("￥" + itemRecordInfo.getTotalPrice());
    }

    RecordInfo itemRecordInfo;
    ImageWatcher mImageWatcher;
    BaseAdapter mImgAdapter;

    private void initImageWatcher() {
        mImageWatcher = findViewById(R.id.image_watcher);
        mImageWatcher.setTranslucentStatus(CommonUtils.calcStatusBarHeight(mContext));
        mImageWatcher.setErrorImageRes(R.mipmap.error_picture); // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
        //长按回调
        mImageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, String url, int pos) {
            }
        });
        //透明状态栏
        mImageWatcher.setTranslucentStatus(0);
        mImageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
                // The viewer's images load as bitmaps through Glide, and GlideSimpleTarget passes
                // the result back to the viewer's callback.
                Glide.with(context).asBitmap().load(url).into(new GlideSimpleTarget(lc));
            }
        });
    }

    private void initImgRv() {
        if (!TextUtils.isEmpty(itemRecordInfo.getSymptomPic())) {
            // Each comma-separated piece becomes one URL as is. For example, "a.jpg,b.jpg" gives
            // two cells, and "a.jpg," gives one because String.split drops trailing empty strings.
            String[] split = itemRecordInfo.getSymptomPic().split(",");
            for (int i = 0; i < split.length; i++) {
                imgUrlList.add(split[i]);
            }
        }

        // Five columns, so seven photos lay out as one row of five and one row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic0.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // its parent.
        rv_pic0.setNestedScrollingEnabled(false);
        mImgAdapter = new BaseAdapter<String, BaseViewHolder>(R.layout.item_image_view, imgUrlList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ImageView iv_picture = helper.getView(R.id.iv_picture);
                mImageViews.add(iv_picture);
                // Grid images are centre-cropped, show a plain colour placeholder while loading,
                // and cache both the source and the transformed result on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_f6).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(mContext).load(item).apply(options).into(iv_picture);
                // Registers the image as a child click target, which is what makes
                // onItemChildClick fire for it.
                helper.addOnClickListener(R.id.iv_picture);
            }
        };
        mImgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mImageWatcher != null) {
                    // The tapped cell's view is the starting image, and the viewer gets every cell
                    // view and URL so it can page through them.
                    mImageWatcher.show(mImageViews.get(position), mImageViews, imgUrlList);
                }
            }
        });
        rv_pic0.setAdapter(mImgAdapter);
        mImgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume starts and onPause ends tracking under the same page name, so each visible
        // period counts as one page session.
        UMengUtil.onPageStart(mContext, "HistoricalPrescriptionDetail");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "HistoricalPrescriptionDetail");
    }

    /**
     * Builds a new PhotoInfo list from the same comma-split string as initImgRv on every call; it
     * returns an empty list when there are no pictures.
     */
    public List<PhotoInfo> getPhotos() {
        List<PhotoInfo> photos = new ArrayList<>();
        if (!TextUtils.isEmpty(itemRecordInfo.getSymptomPic())) {
            String[] split = itemRecordInfo.getSymptomPic().split(",");
            for (int i = 0; i < split.length; i++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.url = split[i];
                photos.add(photoInfo);
            }
        }
        return photos;
    }

    @OnClick({R.id.back
            , R.id.tv_delete
    })
    public void onViewClicked(View view) {
        // Only the back view and the delete view are bound to this handler.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_delete:
                CommonTipsPopup tpop1 = new CommonTipsPopup(mContext);
                tpop1.setTips("确认删除这条历史处方吗？");
                tpop1.setRightText("确定");
                tpop1.setLeftText("取消");
                // Deletion runs only on confirm; cancel does nothing and the popup handles its own
                // closing.
                tpop1.setOnConfirmListener(new CommonTipsPopup.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deletePrescr();
                    }

                    @Override
                    public void onCancle() {
                    }
                });
                tpop1.showPopupWindow();
                break;
        }
    }

    /*************************************************打印*****************************************************/
    private void dayin() {
        // Bluetooth is initialised only when PrintDataManager reports it has not been yet.
        if (!PrintDataManager.getInstance().isInitBluetooth()) {
            //初始化蓝牙
            PrintDataManager.getInstance().initBluetooth(mActivity);
        }

        // Without print permissions this path stops here; getDetail is also reached from
        // onPermissionsGranted for request code 2 once the Bluetooth link check passes.
        if (!PrintDataManager.getInstance().checkPrintPermissions()) {
            //没有蓝牙连接权限
        } else {
            getDetail();
        }
    }

    private void deletePrescr() {
        showLoadingDialog();
        HttpUtils.getInstance().delHistoryPrescription(itemRecordInfo.getId(), new BaseObserver<String>(mActivity) {

            @Override
            protected void onHandleSuccess(String s) {
                // The server reply is a string, and only exactly "true" counts as success; any
                // other reply shows the failure toast and the screen stays open.
                if ("true".equals(s)) {
                    ToastUtils.showLong(mContext, "删除成功！");
                    // Posts the deletion event through APPUtil.post before finishing, so listeners
                    // get it while this screen closes.
                    APPUtil.post(new EventCenter(C.CODE.DELE_PRESCRIPTION_RECORD_ITEM));
                    finish();
                } else {
                    ToastUtils.showLong(mContext, "删除失败！");
                }
            }

            @Override
            protected void onEndNetwork() {
                // The loading dialog shown at the start of deletePrescr is dismissed here, after
                // the base class's own end handling.
                super.onEndNetwork();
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
        // Stops the print manager before the base teardown runs.
        PrintDataManager.getInstance().onStop();
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 2 is acted on, and only when a Bluetooth link is present; other grants
        // are ignored here.
        if (requestCode == 2) {
            if (PrintDataManager.getInstance().checkBluetoothLinked()) {
                getDetail();
            } else {
                //请打开手机蓝牙
            }
        }
    }

    private void getDetail() {
        // One dialog is shared by all three requests; it closes when printing starts or when any
        // request reports an error.
        MaterialDialog waitingProcessDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "准备打印...");
        waitingProcessDialog.show();

        //所有成药
        getRecordMedicineInstitution(waitingProcessDialog);
        //其他费用信息
        getAdditionalCost(waitingProcessDialog);
        //所有草药
        OrderLoadAllProcess(waitingProcessDialog);
    }

    /**
     * Every success handler calls this. For example, if the medicines and the costs arrive first,
     * the map is still null and the call returns; the map's arrival then passes the check and
     * prints once.
     */
    private void printHistoricalPrescriptionDetail(MaterialDialog waitingProcessDialog) {
        // 三个请求都返回后才打印
        if (pRecordMedicineList == null
                || pAdditionalCostList == null
                || pProcessRecordMap == null)
            return;
        // The waiting dialog is closed before the print data is handed to PrintDataManager.
        dismissDialog(waitingProcessDialog);
        PrintDataManager.getInstance().printHistoricalPrescription(mActivity, itemRecordInfo, pRecordMedicineList, pAdditionalCostList, pProcessRecordMap);
    }

    protected void getRecordMedicineInstitution(MaterialDialog waitingProcessDialog) {
        pRecordMedicineList = null;
        // A positive shared org id is sent boxed; zero or a negative value is sent as null.
        Long sharedOrgId = itemRecordInfo.getSharedOrgId() > 0 ? Long.valueOf(itemRecordInfo.getSharedOrgId()) : null;
        HttpUtils.getInstance().getRecordMedicineInstitution(itemRecordInfo.getId(), sharedOrgId, new BaseObserver<List<RecordMedicineResultBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineResultBean> orderMedicineResult) {
                // A null reply becomes an empty list, so that null keeps meaning the reply has not
                // arrived.
                if (orderMedicineResult == null) orderMedicineResult = new ArrayList<>();
                pRecordMedicineList = orderMedicineResult;
                printHistoricalPrescriptionDetail(waitingProcessDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
                super.onHandleErrorHint(errorHint);
                // An error closes the shared dialog and leaves this field null, so no print
                // happens for this attempt even if the other two requests succeed.
                dismissDialog(waitingProcessDialog);
            }
        });
    }

    protected void getAdditionalCost(MaterialDialog waitingProcessDialog) {
        pAdditionalCostList = null;
        // The body is built with null, and its patientId field is then set to the record's id.
        ReqBodyPrecriptionOrderDetail bodyPrecriptionOrderDetail = new ReqBodyPrecriptionOrderDetail(null);
        bodyPrecriptionOrderDetail.patientId = itemRecordInfo.getId();
        HttpUtils.getInstance().getAdditionalCost(bodyPrecriptionOrderDetail, new BaseObserver<List<PrescriptionInfo.TadditionalCostListBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<PrescriptionInfo.TadditionalCostListBean> list) {
                // A null reply is replaced by an empty list, an anonymous ArrayList subclass, so
                // the print check still treats it as arrived.
                if (list == null) list = new ArrayList<PrescriptionInfo.TadditionalCostListBean>() {
                };
                pAdditionalCostList = list;
                printHistoricalPrescriptionDetail(waitingProcessDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
                super.onHandleErrorHint(errorHint);
                dismissDialog(waitingProcessDialog);
            }
        });
    }

    private void OrderLoadAllProcess(MaterialDialog waitingProcessDialog) {
        pProcessRecordMap = null;
        HttpUtils.getInstance().OrderLoadAllProcess(itemRecordInfo.getId(), new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeanList) {
                // Sorts the records into three buckets by type name, matching
                // Config.TYPE_PRESCRIPTION_CHINESE entries 0 to 2; a record with any other type
                // name is dropped.
                List<ProcessRecordBean> jinList = new ArrayList<>();
                List<ProcessRecordBean> daiList = new ArrayList<>();
                List<ProcessRecordBean> ziList = new ArrayList<>();
                HashMap<String, List<ProcessRecordBean>> orderLoadAllProcess = new HashMap<>();
                if (processRecordBeanList != null && !processRecordBeanList.isEmpty()) {
                    for (ProcessRecordBean item : processRecordBeanList) {
                        if (Config.TYPE_PRESCRIPTION_CHINESE[0].equals(item.getTypeName())) {
                            jinList.add(item);
                        } else if (Config.TYPE_PRESCRIPTION_CHINESE[1].equals(item.getTypeName())) {
                            daiList.add(item);
                        } else if (Config.TYPE_PRESCRIPTION_CHINESE[2].equals(item.getTypeName())) {
                            ziList.add(item);
                        }
                    }
                    // Only non-empty buckets become keys. For example, two records of type 1 plus
                    // one record of an unknown type give a map with the single key of entry 1
                    // holding two records. An empty map is still non-null, so it counts as
                    // arrived.
                    if (!jinList.isEmpty()) {
                        orderLoadAllProcess.put(Config.TYPE_PRESCRIPTION_CHINESE[0], jinList);
                    }
                    if (!daiList.isEmpty()) {
                        orderLoadAllProcess.put(Config.TYPE_PRESCRIPTION_CHINESE[1], daiList);
                    }
                    if (!ziList.isEmpty()) {
                        orderLoadAllProcess.put(Config.TYPE_PRESCRIPTION_CHINESE[2], ziList);
                    }
                }
                pProcessRecordMap = orderLoadAllProcess;
                printHistoricalPrescriptionDetail(waitingProcessDialog);
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
                super.onHandleErrorHint(errorHint);
                dismissDialog(waitingProcessDialog);
            }
        });
    }

    /**
     * Does nothing for a null or hidden dialog. An IllegalArgumentException from dismiss is caught
     * and ignored, so every caller can use this without its own checks.
     */
    private void dismissDialog(MaterialDialog myDialog) {
        if (myDialog != null) {
            if (myDialog.isShowing()) {
                try {
                    myDialog.dismiss();
                } catch (IllegalArgumentException e) {

                }
            }
        }
    }
}
