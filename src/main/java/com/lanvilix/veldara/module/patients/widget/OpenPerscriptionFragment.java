/*
 * Builds and submits a prescription for one patient passed in through the fragment arguments. At
 * start it loads option lists, diagnosis names, doctors, additional costs and allowed medicine
 * kinds from the network, and the user picks prescription kinds before medicines are chosen in
 * OnlinePrescriptionActivity. The OpenPerscriptionBean singleton is the shared state: it holds the
 * per-kind medicine maps, counts, extras beans, the comma-joined kind string and the room-clinic
 * flag, and it is reset in onDestroyView. Submitting validates the form, builds
 * openPrescriptionInfoReq, may run a medicine taboo check, uploads the two picture lists one image
 * at a time and then posts the prescription. After a successful post the screen either finishes or
 * switches to a payment mode driven by EventBus events.
 */
package com.lanvilix.veldara.module.patients.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseAdapter;
import com.lanvilix.veldara.base.BaseDialogListener;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.base.BaseViewHolder;
import com.lanvilix.veldara.module.message.widget.ChangeCircleStateBottomPopup;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.patients.bean.BodyParameterRecordList;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionResultBean;
import com.lanvilix.veldara.module.patients.bean.PrescriptionInfo;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.AdditionalCostInfo;
import com.lanvilix.veldara.module.patients.info.DoctorInfo;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.ParseAdditionCost;
import com.lanvilix.veldara.module.patients.info.ParseDoctorsList;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.RecordMedicineResultBean;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.patients.info.Valid19VResultBean;
import com.lanvilix.veldara.module.study.adapter.GridImageAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.OnlinePrescriptionActivity;
import com.lanvilix.veldara.module.visitsonline.adapter.TitlePerscriptionTextAdapter;
import com.lanvilix.veldara.module.visitsonline.bean.OrgMedicineTypeBean;
import com.lanvilix.veldara.module.visitsonline.widget.SelectPrescriptionTypeBottomPopup;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.module.working.widget.ReceptionFragment;
import com.lanvilix.veldara.module.working.widget.SelectAddCostBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectDoctorBottomPopup;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.rvhelper.FlowLayoutManager;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.SelectImageUtils;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.permissions.RxPermissions;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnFocusChangeListener so that focus on the chief-complaint, diagnosis and advice
 * fields opens the same suggestion popup as a click does, because onFocusChange forwards the
 * focused view to onViewClicked.
 */
public class OpenPerscriptionFragment extends BaseFragment implements View.OnFocusChangeListener {
    /**
     * Grid adapter for rv_pic0 that shows selectList; upLoadPic sends that batch to the
     * conditionPic field.
     */
    private GridImageAdapter adapter;
    /**
     * Grid adapter for rv_pic that shows selectList1; upLoadPic sends that batch to the symptomPic
     * field.
     */
    private GridImageAdapter adapter1;
    @BindView(R.id.rv_pic0)
    RecyclerView rv_pic0;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    @BindView(R.id.tv_open_name)
    TextView tv_open_name;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_keshi)
    TextView tv_keshi;
    @BindView(R.id.tv_clinic_type)
    TextView tv_clinic_type;
    @BindView(R.id.et_guomingshi)
    EditText et_guomingshi;

    @BindView(R.id.et_cf_name)
    EditText et_cf_name;
    @BindView(R.id.et_subvisit_time)
    EditText et_subvisit_time;

    @BindView(R.id.chufmc)
    View chufmc;

    @BindView(R.id.s_set_bm)
    Switch s_set_bm;
    @BindView(R.id.s_set_changyong)
    Switch s_set_changyong;
    @BindView(R.id.s_set_fuzhen)
    Switch s_set_fuzhen;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.line_changyongfang)
    View line_changyongfang;


    @BindView(R.id.cl_zykldz)
    ConstraintLayout cl_zykldz;
    @BindView(R.id.cl_zyklpz)
    ConstraintLayout cl_zyklpz;
    @BindView(R.id.cl_zyyp)
    ConstraintLayout cl_zyyp;
    @BindView(R.id.cl_zxcy)
    ConstraintLayout cl_zxcy;
    @BindView(R.id.rv_zxcy)
    RecyclerView rv_zxcy;

    @BindView(R.id.tv_zykldz_med)
    TextView tv_zykldz_med;
    @BindView(R.id.tv_zykldz_way)
    TextView tv_zykldz_way;
    /**
     * Seven TitlePrescriptionBean kinds are built in initTabRV. Only the d, p, y and c kinds go
     * into canShowTitlePrescriptionList, and only those four are summarised by initMedData2.
     */
    TitlePrescriptionBean dPrescriptionBean;
    @BindView(R.id.tv_zyklpz_med)
    TextView tv_zyklpz_med;
    @BindView(R.id.tv_zyklpz_way)
    TextView tv_zyklpz_way;
    TitlePrescriptionBean pPrescriptionBean;
    @BindView(R.id.tv_zyyp_med)
    TextView tv_zyyp_med;
    @BindView(R.id.tv_zyyp_way)
    TextView tv_zyyp_way;
    TitlePrescriptionBean yPrescriptionBean;

    TitlePrescriptionBean cPrescriptionBean;
    TitlePrescriptionBean sPrescriptionBean;
    TitlePrescriptionBean lPrescriptionBean;
    TitlePrescriptionBean fPrescriptionBean;

    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_chufangfeiyong)
    TextView tv_chufangfeiyong;
    @BindView(R.id.tv_zongji)
    TextView tv_zongji;

    @BindView(R.id.fl_forbid)
    FrameLayout fl_forbid;

    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_Compelete)
    Button btn_Compelete;

    @BindView(R.id.et_zhusu)
    EditText bingshi;
    @BindView(R.id.et_diagnosis)
    EditText zhenduanmessage;
    @BindView(R.id.et_yizhu)
    EditText yizhu;
    /**
     * Medicine total rebuilt from zero on every initMedData2 call. Additional costs are kept apart
     * in addCostPrice and added only for the grand total.
     */
    double allprice = 0;
    /**
     * Stays null until a post succeeds on the non-case-managed path. Once it is set, btn_Compelete
     * loads the order for payment and no longer creates a prescription.
     */
    private OpenPerscriptionResultBean openPerscriptionResultBean;
    /**
     * Request object kept across the whole submit chain. upLoadPic checks whether its conditionPic
     * and symptomPic are still null to decide which picture batch is pending, so a batch already
     * stored is not uploaded again on a retry.
     */
    private PrescriptionInfo openPrescriptionInfoReq = new PrescriptionInfo();

    BaseAdapter mCMedAdapter;

    private MaterialDialog loadingDialog;
    /**
     * Single click dispatcher for the form. onFocusChange also calls it with the focused EditText,
     * so the three text fields reach clickYizhu from either a tap or focus.
     */
    @OnClick({R.id.et_zhusu, R.id.et_diagnosis, R.id.et_yizhu, R.id.fl_forbid, R.id.tv_date, R.id.tv_keshi, R.id.tv_clinic_type,
            R.id.tv_cost, R.id.btn_cancel, R.id.btn_Compelete, R.id.tv_open_name, R.id.tv_edit_med})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_zhusu:
            case R.id.et_diagnosis:
            case R.id.et_yizhu:
                clickYizhu(view.getId());
                break;
            // fl_forbid is made visible only after a prescription has been posted. It covers the
            // form, so any tap on it shows the "cannot modify, ask the patient to pay" toast
            // instead of reaching the fields.
            case R.id.fl_forbid:
                Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_open_name:
                showSelectDoctorBottomPopup();
                break;
            case R.id.tv_edit_med:
                showSelectMedTypeBottomPopup();
                break;
            case R.id.tv_date:
                showBottomDialog(System.currentTimeMillis());
                break;
            case R.id.tv_keshi:
                showSelectTypeBottomPopup();
                break;
            case R.id.tv_clinic_type:
                showBottomPopup(tv_clinic_type.getText().toString().trim());
                break;
            case R.id.tv_cost:
                showSelectAddCostBottomPopup();
                break;
            case R.id.btn_Compelete:
                // The same button has two roles: the first press validates and creates the
                // prescription, and once a result bean exists (the button now reads "收款") it
                // requests the order details for payment.
                if (openPerscriptionResultBean == null) {
                    createchufang();
                } else {
                    getDetail2Pay();
                }
                break;
            case R.id.btn_cancel:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus subscriber, registered because isBindEventBusHere returns true. A payment-success
     * code finishes the activity, a medicine-page update redraws the summary from the singleton,
     * and a patient edit replaces mPatientsInfo with the event data and refreshes the allergy
     * field.
     */
    @Subscribe
    public void onEventMainThread(EventCenter center) {
        if (center != null) {
            if (center.getEventCode() == C.CODE.PAY_OPEN_PERSCRIPTION_ORDER_SUCCESS) {
                mActivity.finish();
            } else if (center.getEventCode() == C.CODE.MED_CLEAN_PAGE_UPDATE) {
                initMedData2();
            } else if (center.getEventCode() == C.CODE.EDIT_PATIENTS_INFO_SUCCESS) {
                mPatientsInfo = (PatientsInfo) center.getData();
                et_guomingshi.setText(mPatientsInfo.getAllergy());
            }

        }
    }

    PatientsInfo mPatientsInfo;

    /**
     * Stores the patient under the "patientinfo" key, which initLazyView reads back with
     * getParcelable.
     */
    public static OpenPerscriptionFragment newInstance(PatientsInfo patientsInfo) {
        OpenPerscriptionFragment fragment = new OpenPerscriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("patientinfo", patientsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Redraws the medicine summary on every resume, so returning from OnlinePrescriptionActivity
     * shows whatever that screen left in the singleton.
     */
    @Override
    public void onResume() {
        super.onResume();
        APPUtil.hideSystemKeyBoard(mActivity);
        initMedData2();
    }

    @Override
    protected void lazyInitData() {
        initLazyView();
    }

    /**
     * Setup order matters. initTabRV must run before initMedData2 and loadMedicineType because
     * they read the kind beans and the title adapter. initePopwindow must run before
     * initRecyclerView, which attaches its adapter to the popup's RecyclerView. The loading dialog
     * is created here and used by every later network step.
     */
    public void initLazyView() {
        mPatientsInfo = getArguments().getParcelable("patientinfo");
        et_guomingshi.setText(mPatientsInfo.getAllergy());
        // Shows the prescribing doctor stored on the singleton's patient bean.
        // showSelectDoctorBottomPopup later overwrites that same name and id, and createchufang
        // reads them from there.
        tv_open_name.setText(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
        initTabRV();
        initePopwindow();
        initRecyclerView();
        initListenter();
        initRvPic();
        initRvCMed();
        initViewData();
        // Embeds a ReceptionFragment created with -1 in fl_container as a child of this fragment.
        getChildFragmentManager().beginTransaction().add(R.id.fl_container, ReceptionFragment.getInstance(-1)).commit();
        loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
    }

    TitlePerscriptionTextAdapter titlePerscriptionAdapter;
    List<TitlePrescriptionBean> titlePrescriptionBeanList = new ArrayList<>();
    /**
     * Each bean pairs a prescription kind name with a label. The title adapter is built over
     * titlePrescriptionBeanList, which is empty here. The adapter's mCBFlag map records which
     * positions are ticked, and isCleck and showLastInfo read and write those flags.
     */
    private void initTabRV() {
        dPrescriptionBean = new TitlePrescriptionBean("袋装", "袋装", getResources().getString(R.string.string76));
        pPrescriptionBean = new TitlePrescriptionBean("瓶装", "瓶装",getResources().getString(R.string.string93));
        yPrescriptionBean = new TitlePrescriptionBean("饮片", "饮片",getResources().getString(R.string.string92));
        cPrescriptionBean = new TitlePrescriptionBean("成药", "成药",getResources().getString(R.string.string77));
        sPrescriptionBean = new TitlePrescriptionBean("输液", "输液","输液");
        lPrescriptionBean = new TitlePrescriptionBean("疗程", "疗程","疗程");
        fPrescriptionBean = new TitlePrescriptionBean("敷贴", "敷贴","敷贴");
        canShowTitlePrescriptionList.add(dPrescriptionBean);
        canShowTitlePrescriptionList.add(pPrescriptionBean);
        canShowTitlePrescriptionList.add(yPrescriptionBean);
        canShowTitlePrescriptionList.add(cPrescriptionBean);

        titlePerscriptionAdapter = new TitlePerscriptionTextAdapter(R.layout.item_textview_select, titlePrescriptionBeanList);
        titlePerscriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tick for the tapped row and redraws only that row. Nothing else
                // changes until go2SelectMedicine reads the flags.
                titlePerscriptionAdapter.mCBFlag.put(position, !titlePerscriptionAdapter.mCBFlag.get(position));
                titlePerscriptionAdapter.notifyItemChanged(position);
            }
        });
    }

    TextView tv_shouqi;
    RecyclerView recyclerViewYizhu;
    private AdapterYizhu adapterYizhu;
    PopupWindow pwpl;

    /**
     * 初始化pwpl布局
     */
    private void initePopwindow() {
        //Panel的View
        View view = getLayoutInflater().inflate(R.layout.view_popup_select, null);
        //初始化Panel
        pwpl = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwpl.setBackgroundDrawable(new BitmapDrawable());

        recyclerViewYizhu = view.findViewById(R.id.recyclerView);
        tv_shouqi = view.findViewById(R.id.tv_shouqi);
        tv_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwpl.dismiss();
            }
        });
    }

    /**
     * Chooses which tab initTab shows first. It is cleared for online doctors when the kind popup
     * is first built.
     */
    boolean myPharmacyTitle = true; //我的药房协定处方tab

    /**
     * Filled by isCleck with the ticked kinds. The type buffer holds their names joined with
     * commas plus a trailing comma, and showLastInfo also rebuilds it from a past record.
     */
    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>(); //选中的处方
    StringBuffer type = new StringBuffer();


    /**
     * Starts independent asynchronous loads whose callbacks fill the lists below. The popups check
     * for empty lists, so a tap before data arrives shows nothing, or a toast for additional
     * costs.
     */
    protected void initViewData() {
        getYizhu("illness_treatment");
        getZhuShu("illness_reason");
        //获取数据
        getAllDiseaseName();
        getListKeshi("prescription_keshi");
        getListDoctor();
        getAdditionalCost();
        loadMedicineType(0);
    }

    /**
     * keshiList feeds the tv_keshi popup, zhuShuList the chief-complaint chips, yiZhuList the
     * advice chips and zhenDuanList the default diagnosis chips. zhenDuanStringList keeps every
     * diagnosis name for searching, and searchList holds the latest search hits.
     */
    List<TypeInfo> keshiList = new ArrayList<>();
    List<TypeInfo> zhuShuList = new ArrayList<>();
    List<String> zhenDuanStringList = new ArrayList<>();
    List<TypeInfo> zhenDuanList = new ArrayList<>();
    List<TypeInfo> searchList = new ArrayList<>();
    List<TypeInfo> yiZhuList = new ArrayList<>();

    /**
     * Replaces yiZhuList with the options parsed from the JSON array returned for the given option
     * type.
     */
    private void getYizhu(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonObject) {
                List<TypeInfo> typeInfoList = JSON.parseArray(jsonObject, TypeInfo.class);
                yiZhuList.clear();
                yiZhuList.addAll(typeInfoList);
            }
        });
    }

    private void getZhuShu(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonObject) {
                List<TypeInfo> typeInfoList = JSON.parseArray(jsonObject, TypeInfo.class);
                zhuShuList.clear();
                zhuShuList.addAll(typeInfoList);
            }
        });
    }

    private void getListKeshi(String type) {
        NetDataManager.loadTypeInfo(type, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String jsonObject) {
                List<TypeInfo> typeInfoList = JSON.parseArray(jsonObject, TypeInfo.class);
                keshiList.clear();
                keshiList.addAll(typeInfoList);
            }
        });
    }

    /**
     * zhenDuanStringList keeps the full name list for typed searches. Only the first names are
     * wrapped as TypeInfo for the default chips: 100 names give 30 chips and 12 names give 12.
     */
    private void getAllDiseaseName() {
        NetDataManager.loadAllDiseaseName(mActivity, new NetDataManager.SimpleCallback<List<String>>() {
            @Override
            public void onCallBack(List<String> zhenduanList) {
                zhenDuanList.clear();
                zhenDuanStringList.addAll(zhenduanList);
                List<String> selectList = zhenDuanStringList.subList(0, Math.min(30, zhenDuanStringList.size()));
                for (int i = 0; i < selectList.size(); i++) {
                    zhenDuanList.add(new TypeInfo(selectList.get(i)));
                }
            }
        });
    }


    /**
     * 监听软键盘的响应
     */
    private void initListenter() {
        chufmc.setVisibility(View.GONE);
        line_changyongfang.setVisibility(View.GONE);
        s_set_changyong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    chufmc.setVisibility(View.VISIBLE);
                    line_changyongfang.setVisibility(View.VISIBLE);
                } else {
                    chufmc.setVisibility(View.GONE);
                    line_changyongfang.setVisibility(View.GONE);
                }
            }
        });
        // While the popup shows, a touch on the content dismisses it and returns true, so the
        // touch does not also reach the views below.
        ll_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (pwpl.isShowing()) {
                    pwpl.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
        bingshi.setOnFocusChangeListener(this);
        zhenduanmessage.setOnFocusChangeListener(this);
        yizhu.setOnFocusChangeListener(this);

        bingshi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor jumps to the end unless the change is a pure deletion (before above 0
                // and count 0). Typing one character gives before 0 and count 1, so the cursor
                // moves; backspace gives before 1 and count 0, so it stays put.
                if (before <= 0 || count != 0) {
                    bingshi.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        yizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before <= 0 || count != 0) {
                    yizhu.setSelection(s.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Besides the cursor handling, each diagnosis edit is passed to
        // setChangeMessageTextMessage, which searches the disease names and fills the chip list.
        zhenduanmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                APPUtil.i("lll输入前", "开始输入 " + s + " start: " + start + " count: " + count + " after: " + after);
                beforeChar = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                APPUtil.i("lll输入中", "文字变化 "+ s + " start: " + start + " before: " + before + " count: " + count);
                if (before <= 0 || count != 0) {
                    zhenduanmessage.setSelection(s.length());
                }
                //进行关键字获取.
                setChangeMessageTextMessage(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                APPUtil.i("lll输入后", "输入结束");
            }
        });
    }

    /**
     * changeChar holds the text used for the last search. It starts as a fixed phrase and is set
     * back to that phrase after a merge in setChangeMessageTextMessage.
     */
    CharSequence beforeChar = "我是一条初始垃圾数据";
    CharSequence changeChar = "我是一条初始垃圾数据";

    /**
     * Runs only for edits at the start of the text or pure insertions that add characters. changeS
     * is the text from start onward and addStr is changeS from before to count. Example: the field
     * holds "感" and changeChar is "感", then the input method replaces it with "感冒". That gives
     * start 0, before 1, count 2 and addStr "冒". Since "冒" does not contain "感", changeChar
     * becomes "感冒" and the names are searched for it.
     */
    private void setChangeMessageTextMessage(CharSequence s, int start, int before, int count) {
        if (start == 0 || before == 0) {
            if (count > 0) {
                //增加
                CharSequence changeS = s.subSequence(start, s.length());
                if (TextUtils.isEmpty(String.valueOf(changeS).trim())) {
                    return;
                }
                // Edits that remove more than they insert stop here, because substring(before,
                // count) would need count to be at least before.
                if (count < before) {
                    return;
                }
                String addStr = String.valueOf(changeS).substring(before, count);
                if (!addStr.contains(changeChar) || before == 0) {
                    changeChar = changeS;
                    if (zhenDuanStringList.size() > 0) {
                        List<TypeInfo> typeInfos = new ArrayList<>();
                        for (int i = 0; i < zhenDuanStringList.size(); i++) {
                            // The loop breaks only once the list already holds more than 40
                            // entries, so at most 41 matches are collected.
                            if (typeInfos.size() > 40) {
                                break;
                            }
                            String tmpStr = zhenDuanStringList.get(i);
                            if (tmpStr.contains(changeChar)) {
                                // Each match is inserted at index 0, so matches later in
                                // zhenDuanStringList appear first in the chips.
                                typeInfos.add(0, new TypeInfo(tmpStr));
                            }
                        }
                        // With no matches the chip list keeps its previous contents.
                        if (typeInfos.size() > 0) {
                            searchList.clear();
                            searchList.addAll(typeInfos);
                            adapterYizhu.setNewData(searchList);
                            adapterYizhu.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The added text already contains the last query. The text is rebuilt from the
                    // first before characters of the field, minus the length of the last query,
                    // plus addStr. setText fires the watcher again, and changeChar is reset before
                    // that call. If the lengths do not fit, the index exception is caught and only
                    // changeChar is reset.
                    String oldStr = zhenduanmessage.getText().toString().substring(0, before);
                    APPUtil.i("lll输入中", " oldStr:" + oldStr + " addStr: " + addStr + " changeChar: " + changeChar);
                    try {
                        String newStr = oldStr.substring(0, oldStr.length() - changeChar.length()) + addStr;
                        changeChar = "我是一条初始垃圾数据";
                        zhenduanmessage.setText(newStr);
                    } catch (StringIndexOutOfBoundsException e) {
                        changeChar = "我是一条初始垃圾数据";
                    }

                }
            }
        }
    }

    /**
     * The field the chips currently feed. clickYizhu sets it and the chip click handler reads it.
     */
    int lastShowViewID = 0;

    /**
     * Gaining focus goes through the click path unless the popup is already showing. Losing focus
     * closes the popup.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        APPUtil.i("lll onFocusChange", "hasFocus:" + b);
        if (b) {
            if (pwpl.isShowing()) {
                return;
            }
            onViewClicked(view);
        } else {
            if (pwpl.isShowing()) {
                pwpl.dismiss();
            }
        }
    }


    /**
     * Recomputes allprice from the singleton for the four shown kinds. Each herbal kind builds
     * "name quantity unit" text and a per-dose cost, which is multiplied by the extras bean's
     * saleTotal. Example: 0.5 × 10 plus 1.2 × 5 gives 11 per dose, and 7 doses add 77. Patent
     * medicines add price times quantity with no dose multiplier and refill cMedList. initPrice2
     * then updates the labels.
     */
    private void initMedData2() {
        allprice = 0;

        List<MedicineInfo> dList = OpenPerscriptionBean.getInstance().getOpenMedicineList(dPrescriptionBean.getPrescription());
        if (!dList.isEmpty()) {
            StringBuffer dListMedicine = new StringBuffer();
            double dPrice = 0;
            for (MedicineInfo info : dList) {
                dListMedicine.append(info.getFullName());
                double DOpenNum = info.getAppOpenNum();
                // Whole quantities drop the decimal part: 10.0 shows as "10" and 2.5 stays "2.5".
                String openDoctorNumWithUnit = APPUtil.isInt(DOpenNum) ? ((int) DOpenNum + "") : DOpenNum + "";
                dListMedicine.append(openDoctorNumWithUnit + "" + (TextUtils.isEmpty(info.getUnit()) ? "袋" : info.getUnit()));
                dListMedicine.append("   ");
                dPrice += info.getAppShowOpenRetailPrice() * DOpenNum;
            }
            // saleTotal on the kind's extras bean is the dose count shown as "N剂" and used as the
            // price multiplier.
            int saleNum = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(dPrescriptionBean.getPrescription()).getSaleTotal();
            allprice += dPrice * saleNum;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(dPrescriptionBean.getPrescription()).getUseDay();
            // An empty frequency defaults to "一日一次" and is written back to the extras bean, so the
            // saved prescription carries it as well.
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(dPrescriptionBean.getPrescription()).setUseDay(useDay);
            }
            cl_zykldz.setVisibility(View.VISIBLE);
            tv_zykldz_med.setText(dListMedicine);
            tv_zykldz_way.setText(saleNum + "剂  " + useDay);
        } else {
            cl_zykldz.setVisibility(View.GONE);
        }

        List<MedicineInfo> pList = OpenPerscriptionBean.getInstance().getOpenMedicineList(pPrescriptionBean.getPrescription());
        if (!pList.isEmpty()) {
            StringBuffer pListMedicine = new StringBuffer();
            double pPrice = 0;
            for (MedicineInfo info : pList) {
                pListMedicine.append(info.getFullName());
                double DOpenNum = info.getAppOpenNum();
                String openDoctorNumWithUnit = APPUtil.isInt(DOpenNum) ? ((int) DOpenNum + "") : DOpenNum + "";
                // Unlike the bagged kind, which falls back to "袋", the bottled and piece kinds
                // fall back to "g" when a medicine has no unit.
                pListMedicine.append(openDoctorNumWithUnit + "" + (TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit()));
                pListMedicine.append("   ");
                pPrice += info.getAppShowOpenRetailPrice() * DOpenNum;
            }
            int saleNum =OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(pPrescriptionBean.getPrescription()).getSaleTotal();
            allprice += pPrice * saleNum;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(pPrescriptionBean.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(pPrescriptionBean.getPrescription()).setUseDay(useDay);
            }
            cl_zyklpz.setVisibility(View.VISIBLE);
            tv_zyklpz_med.setText(pListMedicine);
            tv_zyklpz_way.setText(saleNum + "剂  " + useDay);
        } else {
            cl_zyklpz.setVisibility(View.GONE);
        }

        List<MedicineInfo> yList = OpenPerscriptionBean.getInstance().getOpenMedicineList(yPrescriptionBean.getPrescription());
        if (!yList.isEmpty()) {
            StringBuffer yListMedicine = new StringBuffer();
            double yPrice = 0;
            for (MedicineInfo info : yList) {
                yListMedicine.append(info.getFullName());
                double DOpenNum = info.getAppOpenNum();
                String openDoctorNumWithUnit = APPUtil.isInt(DOpenNum) ? ((int) DOpenNum + "") : DOpenNum + "";
                yListMedicine.append(openDoctorNumWithUnit + "" + (TextUtils.isEmpty(info.getUnit()) ? "g" : info.getUnit()));
                yListMedicine.append("   ");
                yPrice += info.getAppShowOpenRetailPrice() * DOpenNum;
            }
            int saleNum = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(yPrescriptionBean.getPrescription()).getSaleTotal();
            allprice += yPrice * saleNum;
            String useDay = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(yPrescriptionBean.getPrescription()).getUseDay();
            if (TextUtils.isEmpty(useDay)) {
                useDay = "一日一次";
                OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(yPrescriptionBean.getPrescription()).setUseDay(useDay);
            }
            cl_zyyp.setVisibility(View.VISIBLE);
            tv_zyyp_med.setText(yListMedicine);
            tv_zyyp_way.setText(saleNum + "剂  " + useDay);
        } else {
            cl_zyyp.setVisibility(View.GONE);
        }

        // Patent medicines are listed row by row in rv_zxcy instead of as joined text. cMedList is
        // cleared and refilled in place because mCMedAdapter holds that same list object.
        List<MedicineInfo> cList = OpenPerscriptionBean.getInstance().getOpenMedicineList(cPrescriptionBean.getPrescription());
        if (!cList.isEmpty()) {
            for (MedicineInfo info : cList) {
                allprice += info.getAppShowOpenRetailPrice() * info.getAppOpenNum();
            }
            cl_zxcy.setVisibility(View.VISIBLE);
            cMedList.clear();
            cMedList.addAll(cList);
            mCMedAdapter.notifyDataSetChanged();
        } else {
            cl_zxcy.setVisibility(View.GONE);
        }
        initPrice2();
    }

    /**
     * Both labels go through APPUtil's rounding helpers, first to 4 places and then to 2. The
     * grand total also includes the selected additional costs in addCostPrice.
     */
    private void initPrice2() {
        String prescriptionPrice = APPUtil.formatDoubleCeil(APPUtil.formatDouble4Down5Up(allprice, 4), 2) + "";
        tv_chufangfeiyong.setText("￥" + prescriptionPrice);
        tv_zongji.setText("￥" + APPUtil.formatDoubleCeil(APPUtil.formatDouble4Down5Up(allprice + addCostPrice, 4), 2));
    }

    /**
     * Checks run in order and each stops with a toast: the clinic type, the diagnosis, the
     * common-prescription name when that switch is on, the revisit days when that switch is on,
     * and at least one medicine across the chosen kinds. It then builds the patient bean and the
     * per-kind medicine lists. Herbal kinds go to the taboo check; otherwise the flow goes
     * straight to the picture upload.
     */
    private void createchufang() {
        String type = tv_clinic_type.getText().toString().trim();
        if ("".equals(type)) {
            ToastUtils.showShort(mContext, "请选择就诊类型！");
            return;
        }
        String bingshistr = bingshi.getText().toString().trim();

        String zhenduanmessagestr = zhenduanmessage.getText().toString().trim();
        if ("".equals(zhenduanmessagestr)) {
            ToastUtils.showShort(mContext, "请输入诊断信息！");
            return;
        } else {
            // Only one trailing separator is removed, ASCII or full-width: "感冒，" becomes "感冒" and
            // "a,," becomes "a,".
            if (zhenduanmessagestr.endsWith(",") || zhenduanmessagestr.endsWith("，")) {
                zhenduanmessagestr = zhenduanmessagestr.substring(0, zhenduanmessagestr.length() - 1);
            }
        }
        int isSecrete = s_set_bm.isChecked() ? 1 : 0;
        int isUsePrescription = s_set_changyong.isChecked() ? 1 : 0;
        String usePrescriptionInput = et_cf_name.getText().toString().trim();
        if (isUsePrescription == 1 && "".equals(usePrescriptionInput)) {
            ToastUtils.showShort(mContext, "请输入协定处方名称！");
            return;
        }
        String yizhustr = yizhu.getText().toString().trim();
        Integer isPeriodicVisit = s_set_fuzhen.isChecked() ? 1 : 0;
        String subvisittime = et_subvisit_time.getText().toString().trim();
        Integer revisitDays = null;
        if (isPeriodicVisit==1){
            if ("".equals(subvisittime)){
                ToastUtils.showShort(mContext,"请输入复诊时间");
                return;
            }
            revisitDays = Integer.parseInt(subvisittime);
            // Zero is accepted; only negative day counts are rejected.
            if (revisitDays < 0) {
                ToastUtils.showShort(mContext,"请输入有效的复诊时间");
                return;
            }
        }else {
            revisitDays=null;
        }
        String type1 = OpenPerscriptionBean.getInstance().getMedicineType();
        List<MedicineInfo> arrayList = new ArrayList<>();
        // The singleton's kind string is a comma-joined list such as "中药饮片,中西成药". Each name
        // selects that kind's medicine list.
        String[] types1 = type1.split(",");
        for (String typeInfo1 : types1) {
            List<MedicineInfo> medicineInfoList1 = OpenPerscriptionBean.getInstance().getOpenMedicineList(typeInfo1);
            arrayList.addAll(medicineInfoList1);
        }
        if (arrayList.isEmpty()) {
            ToastUtils.showShort(mContext, "请先添加处方药品！");
            return;
        }
        String allergicHistory = et_guomingshi.getText().toString().trim();
        // An empty department or date is sent as null instead of an empty string.
        String deprName = tv_keshi.getText().toString().trim();
        if (TextUtils.isEmpty(deprName)) {
            deprName = null;
        }
        String createTime = tv_date.getText().toString().trim();
        if (TextUtils.isEmpty(createTime)) {
            createTime = null;
        } else {
            // tv_date holds only a date, set either by the picker or by the first 10 characters of
            // a past record. A fixed time of day is appended to make a full date-time value.
            createTime = createTime + " 10:20:30";
        }
        // The dialog stays up across the taboo check, the uploads and the post. Each network
        // step's end callback dismisses it.
        loadingDialog.show();
        //设置处方请求（疾病）
        PrescriptionInfo.TinstitutionPatientBean tinstitutionPatientBean = new PrescriptionInfo.TinstitutionPatientBean();
        tinstitutionPatientBean.setId(null);
        tinstitutionPatientBean.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId());
        tinstitutionPatientBean.setPatientUserId(mPatientsInfo.getId());
        tinstitutionPatientBean.setPatientSex(mPatientsInfo.getSex());
        tinstitutionPatientBean.setPatientUserName(mPatientsInfo.getUserName());
        tinstitutionPatientBean.setPatientBirthday(mPatientsInfo.getBirthday());
        tinstitutionPatientBean.setPatientPhone(mPatientsInfo.getPhone());
        //设置处方
        tinstitutionPatientBean.setAllergyHistory(allergicHistory);
        tinstitutionPatientBean.setIllnessReason(bingshistr);
        tinstitutionPatientBean.setIllnessResult(zhenduanmessagestr);
        tinstitutionPatientBean.setKeshi(deprName);
        tinstitutionPatientBean.setPresMode(type);
        tinstitutionPatientBean.setSecrecy(isSecrete);
        tinstitutionPatientBean.setIsUsePrescription(isUsePrescription);
        tinstitutionPatientBean.setPrescriptionName(usePrescriptionInput);
        tinstitutionPatientBean.setIllnessTreatment(yizhustr);
        tinstitutionPatientBean.setIllnessDate(createTime);
        //备注：处方医嘱使用同一个字段
        tinstitutionPatientBean.setMedicalOrders(yizhustr);
        tinstitutionPatientBean.setReturnVisitDay(revisitDays);
        tinstitutionPatientBean.setConsultation(0.0);
        tinstitutionPatientBean.setCreateUserId(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserId());
        tinstitutionPatientBean.setCreateUserName(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().getCreateUserName());
        // With room-clinic mode on, an online doctor marks prescribe type 2 and shares the
        // prescription with the doctor's own organisation. Anyone else shares it with the
        // organisation's medicine-center room clinic.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            //处方归属
            if (UserDataUtils.getInstance().isDoctorOnline()){
                tinstitutionPatientBean.setPrescribeType(2);
                tinstitutionPatientBean.setSharedOrgId(UserDataUtils.getInstance().getOrgInfo().getId());
                tinstitutionPatientBean.setSharedOrgName(UserDataUtils.getInstance().getOrgInfo().getOrgName());
                tinstitutionPatientBean.setSharedOrgPhone(UserDataUtils.getInstance().getOrgInfo().getPhone());
            }else {
                tinstitutionPatientBean.setSharedOrgId((long) UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId());
                tinstitutionPatientBean.setSharedOrgName(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getOrgName());
                tinstitutionPatientBean.setSharedOrgPhone(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getPhone());
            }
        }
        //设置处方列表
        double totalPrice = 0;
        // For each kind, builds commodity entries and stores the list on that kind's extras bean
        // in the singleton. The prescription list is read from the singleton afterwards.
        for (String typeInfo : types1) {
            List<MedicineInfo> medicineInfoList = OpenPerscriptionBean.getInstance().getOpenMedicineList(typeInfo);
            List<PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean> commodityParamListBeans = new ArrayList<>();
            for (MedicineInfo info : medicineInfoList) {
                PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean commodityParamListBean = new PrescriptionInfo.TinstitutionPrescriptionListBean.CommodityParamListBean();
                commodityParamListBean.setMedicineId(info.getMedicineId());
                // The open count from the singleton is cast to int, so a count of 2.5 is sent as 2
                // and priced as 2.
                commodityParamListBean.setSaleTotal((int) OpenPerscriptionBean.getInstance().getOpenMedicineNum(typeInfo, info.getMedicinalId()));
                commodityParamListBean.setUsage(info.getMedicineUsage());
                commodityParamListBean.setUseDay(info.getDdds());
                commodityParamListBean.setFullName(info.getFullName());
                commodityParamListBean.setUnitType(info.getIsShowOpenUnit());
                // Only patent medicines also send a per-dose amount and unit.
                if (cPrescriptionBean.getPrescription().equals(info.getTypeName())) {
                    commodityParamListBean.setEat_once(info.getEquivalent());
                    commodityParamListBean.setEat_unit(info.getUnit());
                }
                commodityParamListBeans.add(commodityParamListBean);
                // Adds retail price × integer count × the kind's dose count and rounds to 4 places
                // after each medicine. Example: 0.5 × 10 × 7 adds 35.
                totalPrice = APPUtil.formatDouble(totalPrice + info.getAppShowOpenRetailPrice() * commodityParamListBean.getSaleTotal() * OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeInfo).getSaleTotal(), 4);
            }
            OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(typeInfo).setCommodityParamList(commodityParamListBeans);
        }
        //设置多处方（剂型）类型
        tinstitutionPatientBean.setMedicineType(OpenPerscriptionBean.getInstance().getMedicineType());
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionListBeans = OpenPerscriptionBean.getInstance().getTinstitutionPrescriptionList();
        //总价格
        tinstitutionPatientBean.setTotalPrice(APPUtil.formatDoubleCeil(totalPrice, 2));
        openPrescriptionInfoReq.setTinstitutionPatient(tinstitutionPatientBean);
        openPrescriptionInfoReq.setTinstitutionPrescriptionList(tinstitutionPrescriptionListBeans);
        openPrescriptionInfoReq.setTadditionalCostList(OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList());

        // Only bagged granules, bottled granules and decoction pieces go to the taboo check. Any
        // other mix goes straight to upLoadPic.
        List<PrescriptionInfo.TinstitutionPrescriptionListBean> zxTypeList = new ArrayList<>();
        for (PrescriptionInfo.TinstitutionPrescriptionListBean tPreBean : tinstitutionPrescriptionListBeans) {
            if ("中药颗粒袋装".equals(tPreBean.getMedicineType()) || "中药颗粒瓶装".equals(tPreBean.getMedicineType()) || "中药饮片".equals(tPreBean.getMedicineType())) {
                zxTypeList.add(tPreBean);
            }
        }
        if (zxTypeList.isEmpty()) {
            upLoadPic();
        } else {
            validMedice19v(zxTypeList);
        }
    }

    /**
     * Sends the herbal kinds to the server taboo check. onHandleSuccess sets handled, and
     * onEndNetwork closes the dialog only while handled is false, so the dialog stays up for the
     * steps that follow a successful check.
     */
    private void validMedice19v(List<PrescriptionInfo.TinstitutionPrescriptionListBean> tinstitutionPrescriptionListBeans) {
        loadingDialog.show();
        HttpUtils.getInstance().checkMedicineTaboo(tinstitutionPrescriptionListBeans, new BaseObserver<Valid19VResultBean>(mActivity) {
            private boolean handled;

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (!handled && loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            protected void onHandleSuccess(Valid19VResultBean valid19VResultBean) {
                handled = true;
                if (valid19VResultBean != null) {
                    // A null result, or a result whose taboo and toxic lists are both null or
                    // empty, continues straight to the upload.
                    if ((valid19VResultBean.getMedicineTabooList() == null || valid19VResultBean.getMedicineTabooList().isEmpty()) && (valid19VResultBean.getToxicMedicineList() == null || valid19VResultBean.getToxicMedicineList().isEmpty())) {
                        upLoadPic();
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        StringBuffer stringBuffer = new StringBuffer();
                        if (valid19VResultBean.getMedicineTabooList() != null && !valid19VResultBean.getMedicineTabooList().isEmpty()) {
                            stringBuffer.append("当前处方中存在不合理情况，请核对药品配伍禁忌（十八禁十九畏）\n");
                            for (Valid19VResultBean.MedicineTabooListBean dataBean : valid19VResultBean.getMedicineTabooList()) {
                                stringBuffer.append("【");
                                stringBuffer.append(dataBean.getMedicineName());
                                stringBuffer.append("】");
                                stringBuffer.append("与");
                                stringBuffer.append("【");
                                stringBuffer.append(dataBean.getTabooMedicineName());
                                stringBuffer.append("】");
                                // Taboo type 1 appends "是反药" and type 2 appends "是畏药". Any other
                                // value leaves the pair without a label.
                                if (dataBean.getTabooType() == 1) {
                                    stringBuffer.append("是反药");
                                } else if (dataBean.getTabooType() == 2) {
                                    stringBuffer.append("是畏药");
                                }
                                stringBuffer.append("\n");
                                stringBuffer.append("\n");
                            }
                        }
                        if(valid19VResultBean.getToxicMedicineList()!=null&&!valid19VResultBean.getToxicMedicineList().isEmpty()){
                            stringBuffer.append("当前处方中存在以下有毒药品，请谨慎使用： \n");
                            // Toxic medicine names are joined with "、", which also follows the
                            // last name.
                            for (String toxicMedicine : valid19VResultBean.getToxicMedicineList()){
                                stringBuffer.append("【");
                                stringBuffer.append(toxicMedicine);
                                stringBuffer.append("】");
                                stringBuffer.append("、");
                            }
                        }
                        // "继续开方" continues to the upload with the request already built. "取消" only
                        // closes the dialog, and pressing complete again rebuilds everything from
                        // the form.
                        APPUtil.getConfirmDialog(mActivity, "用药审查", stringBuffer.toString(), "继续开方", "取消", new BaseDialogListener() {
                            @Override
                            public void onPositive(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                                upLoadPic();
                            }

                            @Override
                            public void onNegative(MaterialDialog materialDialog) {

                            }
                        }).show();
                    }
                } else {
                    upLoadPic();
                }
            }
        });
    }

    /**
     * onActivityResult replaces these with new list objects and points the adapters at them.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * Set by the upload runnable once every image of a batch is handled, and cleared by upLoadPic
     * after the joined URLs are stored.
     */
    boolean upDataImageSuccess = false;
    /**
     * URLs of the current batch joined with commas plus a trailing comma, cleared at the start of
     * each batch.
     */
    StringBuffer urlfilenames = new StringBuffer();

    /**
     * Each call takes one step. It uploads the condition batch, stores its URLs and calls itself
     * again, then does the same for the symptom batch, and finally posts. Example: two condition
     * pictures and no symptom pictures give conditionPic "u1,u2," and then openPrescription. A
     * batch whose images are all skipped stores an empty string, which is not null, so the next
     * call moves on.
     */
    private void upLoadPic() {
        if (!selectList.isEmpty() && openPrescriptionInfoReq.getTinstitutionPatient().getConditionPic() == null) {
            //进行图片上传
            if (upDataImageSuccess) {
                openPrescriptionInfoReq.getTinstitutionPatient().setConditionPic(String.valueOf(urlfilenames));
                upDataImageSuccess = false;
                upLoadPic();
            } else {
                upLoadImageList(selectList);
            }
        } else if (!selectList1.isEmpty() && openPrescriptionInfoReq.getTinstitutionPatient().getSymptomPic() == null) {
            //进行图片上传
            if (upDataImageSuccess) {
                openPrescriptionInfoReq.getTinstitutionPatient().setSymptomPic(String.valueOf(urlfilenames));
                upDataImageSuccess = false;
                upLoadPic();
            } else {
                upLoadImageList(selectList1);
            }
        } else {
            openPrescription();
        }
    }

    private List<LocalMedia> upLoadImageList = new ArrayList<>();
    int imageIndex = 0;

    /**
     * Resets the index and the URL buffer and copies the batch into upLoadImageList, so later
     * changes to the selection do not affect an upload already running.
     */
    private void upLoadImageList(List<LocalMedia> selectList2) {
        loadingDialog.show();
        imageIndex = 0;
        urlfilenames.delete(0, urlfilenames.length());
        upLoadImageList.clear();
        upLoadImageList.addAll(selectList2);
        upLoadImage();
    }

    /**
     * Created on the thread that builds the fragment, and used to run the upload runnable and the
     * failure toast on that thread.
     */
    Handler mUiHandler = new Handler();
    /**
     * Handles one image per run and reposts itself through upLoadImage after a success or a skip,
     * so images go one after another. When the index reaches the list size, the batch is marked
     * done and control returns to upLoadPic.
     */
    Runnable upLoadImage = new Runnable() {
        @Override
        public void run() {
            if (imageIndex == upLoadImageList.size()) {
                upDataImageSuccess = true;
                upLoadPic();
                return;
            }
            LocalMedia localMedia = upLoadImageList.get(imageIndex);
            //在本地oss的bucket下创建不同的文件夹
            String dir = "zl-circle";


            //设置上传到OSS文件的前缀，可以根据自己的需求改名
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(dir);
            stringBuffer.append("/");
            stringBuffer.append(UserDataUtils.getInstance().getUserInfo().getId());
            stringBuffer.append("-c-");
            stringBuffer.append(AliYunOssUploadOrDownFileConfig.getInstance(mContext).getSimpleDateFormat().format(new Date(System.currentTimeMillis())));
            // 2 为视频类型
            if (PictureMimeType.getMimeType(localMedia.getMimeType()) == 2) {
                stringBuffer.append(".mp4");
            } else {
                stringBuffer.append(".jpg");
            }
            StringBuffer urlBuff = new StringBuffer();
            String picUrl1;
            //服务器地址加上文件名称
            urlBuff.append("http://");
            urlBuff.append(dir);
            urlBuff.append(".");
            urlBuff.append("oss-cn-beijing.aliyuncs.com");
            urlBuff.append("/");
            urlBuff.append(stringBuffer);
            // Picks the local file: the cut path if the image was cut but not compressed, the
            // compress path if it was compressed, and otherwise the original path. An original
            // path that starts with neither "http" nor "file" is resolved to a real path from its
            // Uri.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                picUrl1 = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                picUrl1 = localMedia.getCompressPath();
            } else {
                // 原图
                picUrl1 = localMedia.getPath();
                if (!picUrl1.startsWith("http") && !picUrl1.startsWith("file")) {
                    picUrl1 = APPUtil.getRealPathFromUri(mContext, Uri.parse(localMedia.getPath()));
                }
            }
            //开始上传
            if(localMedia.getPath().startsWith("http")){
                urlfilenames.append(localMedia.getPath()).append(",");
                imageIndex++;
                upLoadImage();
            }else {
                // An image with no usable local path is skipped and contributes no URL.
                if (TextUtils.isEmpty(picUrl1)) {
                    imageIndex++;
                    upLoadImage();
                    return;
                }
                APPUtil.i("oss", "url:" + urlBuff.toString());

                String finalPicUrl = picUrl1;
                // On failure the dialog is closed and a toast is shown on the handler's thread.
                // upDataImageSuccess stays false, so the next complete press restarts this batch
                // from its first image.
                AliYunOssUploadOrDownFileConfig.getInstance(SampleApplication.getIntance()).uploadFile(finalPicUrl, stringBuffer.toString(), new AliYunOssUploadOrDownFileConfig.OnUploadFile() {
                    @Override
                    public void onUploadFileSuccess(String key) {
                        urlfilenames.append(urlBuff).append(",");
                        imageIndex++;
                        upLoadImage();
                    }

                    @Override
                    public void onUploadFileFailed(String key) {
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                ToastUtils.showShort(mContext, "图片上传失败，请重试！");
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * Posts the request. The reply must have msg "success" plus a non-empty order id and patient
     * id. When the organisation's caseManage is 1, the screen finishes with RESULT_OK. Otherwise
     * the result is kept, the order is loaded for payment, and the screen switches to payment
     * mode: the form is blocked by fl_forbid and the buttons are relabelled.
     */
    private void openPrescription() {
        loadingDialog.show();
        HttpUtils.getInstance().kaiChuFangOnline(openPrescriptionInfoReq, new BaseObserver<OpenPerscriptionResultBean>((Activity) mContext) {
            @Override
            protected void onHandleSuccess(OpenPerscriptionResultBean openPerscriptionResultBean) {
                if (openPerscriptionResultBean != null) {
                    if ("success".equals(openPerscriptionResultBean.getMsg())) {
                        String orderId = openPerscriptionResultBean.getOrderId();
                        String patientId = openPerscriptionResultBean.getPatientId();
                        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(patientId)) {
                            ToastUtils.showShort(mContext, "开处方异常，请重新发送！");
                            return;
                        }
                        if (UserDataUtils.getInstance().getOrgInfo().getCaseManage() == 1) {
                            prescriptionSuccess();
                        } else {
                            OpenPerscriptionFragment.this.openPerscriptionResultBean = openPerscriptionResultBean;
                            getDetail2Pay();
                            Toast.makeText(mContext, "处方已开,不可修改，请患者付款！", Toast.LENGTH_SHORT).show();
                            btn_cancel.setVisibility(View.VISIBLE);
                            btn_cancel.setText("完成开方");
                            btn_Compelete.setText("收款");
                            fl_forbid.setVisibility(View.VISIBLE);
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                        }
                    } else {
                        ToastUtils.showShort(mContext, openPerscriptionResultBean.getMsg());
                    }

                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Loads the order by the stored id and posts PAY_OPEN_PERSCRIPTION_ORDER with it. The payment
     * flow answers with PAY_OPEN_PERSCRIPTION_ORDER_SUCCESS, which onEventMainThread turns into
     * finishing the screen. It needs openPerscriptionResultBean to be set, and both callers ensure
     * that.
     */
    private void getDetail2Pay() {
        loadingDialog.show();
        HttpUtils.getInstance().loadOrderStateById(openPerscriptionResultBean.getOrderId(), new BaseObserver<ReceptionRootBean.ListBean>(mActivity) {
            @Override
            protected void onHandleSuccess(ReceptionRootBean.ListBean value) {
                if (value != null) {
                    APPUtil.post(new EventCenter(C.CODE.PAY_OPEN_PERSCRIPTION_ORDER, value, Activity.RESULT_OK));
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Removing pending runs before posting keeps at most one queued run of the upload runnable.
     */
    private void upLoadImage() {
        mUiHandler.removeCallbacks(upLoadImage);
        mUiHandler.post(upLoadImage);
    }

    private void prescriptionSuccess() {
        Toast.makeText(mContext, "处方已开！", Toast.LENGTH_SHORT).show();
        ((Activity) mContext).setResult(Activity.RESULT_OK);
        ((Activity) mContext).finish();
    }

    List<MedicineInfo> cMedList = new ArrayList<>();

    /**
     * One row per patent medicine from cMedList, with "规格未知" and "未知" shown for a missing spec,
     * usage or dose. The quantity uses the same whole-number formatting as the summary text.
     */
    private void initRvCMed() {
        mCMedAdapter = new BaseAdapter<MedicineInfo, BaseViewHolder>(R.layout.item_chengyao_medicine_online, cMedList) {
            @Override
            protected void convert(BaseViewHolder helper, MedicineInfo item) {

                helper.setText(R.id.tv_guige, TextUtils.isEmpty(item.getSpec()) ? "规格未知" : item.getSpec());
                helper.setText(R.id.tv_title, item.getFullName());
                String useWayStr = item.getAppShowOpenUnit();
                double cOpenNum = item.getAppOpenNum();
                String openDoctorNumWithUnitC = APPUtil.isInt(cOpenNum) ? ((int) cOpenNum + "") : cOpenNum + "";
                helper.setText(R.id.tv_use_way, openDoctorNumWithUnitC + useWayStr);
                helper.setText(R.id.tv_use_day, TextUtils.isEmpty(item.getMedicineUsage()) ? "未知" : item.getMedicineUsage());//用法
                helper.setText(R.id.tv_use_one, TextUtils.isEmpty(item.getDdds()) ? "未知" : item.getDdds());//用量
                helper.setText(R.id.tv_he, "一次" + StringUtil.getString(item.getEquivalent()) + item.getUnit());
                helper.setText(R.id.tv_type, item.getManufacturer());
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mActivity);
        rv_zxcy.setLayoutManager(layoutManager1);
        rv_zxcy.setNestedScrollingEnabled(false);
        rv_zxcy.setAdapter(mCMedAdapter);
    }

    RecordInfo mRecordLastInfo;

    /**
     * 日期选择器
     */
    private WheelPickerLayout mView;

    private BottomSheetDialog mSheetDialog;

    /**
     * The sheet and picker are built once. The selectable range runs from 2010-01-01 to the time
     * the sheet was first built. Later calls reset the picker and preselect the given time, and a
     * submit writes the formatted date into tv_date.
     */
    private void showBottomDialog(long timeStamp) {
        hideSystemKeyBoard();
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(mContext);
            mView = new WheelPickerLayout(mContext);

            String time = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("2010-01-01 00:00", time, time, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(new WheelPickerLayout.PickerClickListener() {
                @Override
                public void onCancel() {
                    mSheetDialog.dismiss();
                }

                @Override
                public void onSubmit(Long timeStamp) {
                    tv_date.setText(APPUtil.formatLongStringTime(timeStamp + ""));
                    mSheetDialog.dismiss();
                }
            });
            mView.setTitle("请选择发病日期");
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", timeStamp));
        mSheetDialog.show();
    }

    /**
     * One chip adapter serves all three text fields. A chip tap flips its tick and applies the
     * option to whichever field lastShowViewID names.
     */
    public void initRecyclerView() {
        adapterYizhu = new AdapterYizhu(R.layout.item_popup_yizhu, new ArrayList<>());
        adapterYizhu.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //标记选中此条
                if (adapterYizhu.mCBFlag.get(position)) {
                    adapterYizhu.mCBFlag.put(position, false);
                } else {
                    adapterYizhu.mCBFlag.put(position, true);
                }
                adapterYizhu.notifyDataSetChanged();
                switch (lastShowViewID) {
                    case R.id.et_diagnosis:
                        selectYizhu(zhenduanmessage, position, adapterYizhu.getData().get(position));
                        break;
                    case R.id.et_yizhu:
                        selectYizhu(yizhu, position, adapterYizhu.getData().get(position));
                        break;
                    case R.id.et_zhusu:
                        selectYizhu(bingshi, position, adapterYizhu.getData().get(position));
                        break;
                    default:
                        break;
                }

            }
        });
        FlowLayoutManager layoutManager = new FlowLayoutManager();
        recyclerViewYizhu.setLayoutManager(layoutManager);
        recyclerViewYizhu.setAdapter(adapterYizhu);
    }

    /**
     * A ticked option is appended after a space. An unticked option has all of its occurrences
     * removed and the text trimmed. Example: "发热 咳嗽" with "咳嗽" unticked becomes "发热".
     */
    private void selectYizhu(EditText editText, int position, TypeInfo item) {
        if (adapterYizhu.mCBFlag.get(position)) {
            editText.setText(editText.getText().toString().concat(" ").concat(item.getOptionName()));
        } else {
            if (editText.getText().toString().contains(item.getOptionName())) {
                editText.setText(editText.getText().toString().replace(item.getOptionName(), "").trim());
            }
        }

    }

    /**
     * Toggles the popup, then loads the chips for the tapped field. If that field's list is still
     * empty it returns before lastShowViewID changes, so chip taps keep targeting the previous
     * field.
     */
    private void clickYizhu(int editViewID) {
        if (pwpl.isShowing()) {
            pwpl.dismiss();
        } else {
            openpwpl();
        }
        switch (editViewID) {
            case R.id.et_diagnosis:
                if (zhenDuanList.size() <= 0) {
                    return;
                }
                adapterYizhu.setNewData(zhenDuanList);
                break;
            case R.id.et_yizhu:
                if (yiZhuList.size() <= 0) {
                    return;
                }
                adapterYizhu.setNewData(yiZhuList);
                break;
            case R.id.et_zhusu:
                if (zhuShuList.size() <= 0) {
                    return;
                }
                adapterYizhu.setNewData(zhuShuList);
                break;
            default:
                break;
        }
        lastShowViewID = editViewID;
        recyclerViewYizhu.setVisibility(View.VISIBLE);
    }

    /**
     * 打开弹窗
     */
    private void openpwpl() {
        if (pwpl.isShowing()) {
            pwpl.dismiss();
        } else {
            if (yizhu != null) {
                yizhu.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivity != null
                                &&
                                !mActivity.isFinishing()) {
                            if (yizhu != null && yizhu.getWindowToken() != null && yizhu.getRootView() != null) {
                                pwpl.showAtLocation(yizhu, Gravity.TOP, 0, 0);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_open_perscription;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Stops a pending upload run and resets the singleton, so the next prescription screen starts
     * with no medicines, kinds or costs.
     */
    @Override
    public void onDestroyView() {
        hideSystemKeyBoard();
        mUiHandler.removeCallbacks(upLoadImage);
        OpenPerscriptionBean.getInstance().init();
        super.onDestroyView();

    }

    private void hideSystemKeyBoard() {
        APPUtil.hideSystemKeyBoard(mActivity);
        if (pwpl != null && pwpl.isShowing()) {
            pwpl.dismiss();
        }
    }

    SelectTypeBottomPopup selectTypeLocatedPopup;

    /**
     * The popup is built once and shown only after the department list has loaded. A choice only
     * sets the tv_keshi text, which createchufang sends as the department.
     */
    private void showSelectTypeBottomPopup() {
        hideSystemKeyBoard();
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(new SelectTypeBottomPopup.onItemClickListener() {
                @Override
                public void onPopupItemClick(int position, TypeInfo typeInfo) {
                    tv_keshi.setText(typeInfo.getOptionName());
                }
            });
        }
        if (keshiList.size() > 0) {
            selectTypeLocatedPopup.setDate(keshiList);
            selectTypeLocatedPopup.showPopupWindow();
        }
    }

    List<String> list = new ArrayList<>();
    List<DoctorInfo> doctorInfoList = new ArrayList<>();

    private void getListDoctor() {
        // Page 1 with a page size of 999999 fetches the whole doctor list in one request, and the
        // result replaces doctorInfoList.
        HttpUtils.getInstance().getDoctorsInfo(1, 999999, UserDataUtils.getInstance().getUserInfo().getOrgId(), new BaseObserver<ParseDoctorsList>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseDoctorsList parseDoctorsList) {
                doctorInfoList = parseDoctorsList.getList();
            }
        });
    }

    SelectDoctorBottomPopup selectDoctorBottomPopup;

    /**
     * A choice updates both the label and the singleton's creator name and id. createchufang reads
     * the prescribing doctor from those singleton fields.
     */
    private void showSelectDoctorBottomPopup() {
        hideSystemKeyBoard();
        if (selectDoctorBottomPopup == null) {
            selectDoctorBottomPopup = new SelectDoctorBottomPopup(mContext);
            selectDoctorBottomPopup.setOnItemClickListener(new SelectDoctorBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(DoctorInfo doctorInfo) {
                    tv_open_name.setText(doctorInfo.getUserName());
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserName(doctorInfo.getUserName());
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTinstitutionPatient().setCreateUserId(doctorInfo.getId());
                }
            });
        }
        if (doctorInfoList != null && !doctorInfoList.isEmpty()) {
            selectDoctorBottomPopup.setDate(doctorInfoList);
            selectDoctorBottomPopup.showPopupWindow();
        }
    }

    List<AdditionalCostInfo> addCostList = new ArrayList<>();

    /**
     * The list is replaced only when the reply has items, so an empty reply keeps earlier data.
     * The cost popup receives this same list object once, when it is built.
     */
    private void getAdditionalCost() {
        HttpUtils.getInstance().getAdditionalCost(1, new BaseObserver<ParseAdditionCost>(mActivity) {
            @Override
            protected void onHandleSuccess(ParseAdditionCost parseAdditionCost) {
                if (parseAdditionCost != null) {
                    if (parseAdditionCost.getList() != null && !parseAdditionCost.getList().isEmpty()) {
                        addCostList.clear();
                        addCostList.addAll(parseAdditionCost.getList());
                    }
                }
            }
        });
    }

    ChangeCircleStateBottomPopup changeCircleStateBottomPopup;

    /**
     * A clinic-type choice sets tv_clinic_type. Type 1 also opens the popup for copying from the
     * patient's last record.
     */
    private void showBottomPopup(String selectStr) {
        APPUtil.hideSystemKeyBoard(mActivity);
        if (changeCircleStateBottomPopup == null) {
            //弹窗
            changeCircleStateBottomPopup = new ChangeCircleStateBottomPopup(mContext, 2);
            changeCircleStateBottomPopup.setStateSelectListener(new ChangeCircleStateBottomPopup.StateSelectListener() {
                @Override
                public void SelectClick(int type, String typeStr) {
                    tv_clinic_type.setText(typeStr);
                    switch (type) {
                        case 1:
                            showLastInfoSelectPopup();
                            break;
                    }
                }
            });
        }
        changeCircleStateBottomPopup.setSelectStr(selectStr);
        changeCircleStateBottomPopup.showPopupWindow();
    }

    LastInfoSelectPopup lastInfoSelectPopup;

    /**
     * The record is fetched only the first time. After that the cached popup is shown again
     * without reloading.
     */
    private void showLastInfoSelectPopup() {
        if (lastInfoSelectPopup != null) {
            lastInfoSelectPopup.showPopupWindow();
            return;
        }
        int patientId = mPatientsInfo.getId();
        BodyParameterRecordList body = new BodyParameterRecordList(patientId, null, null,null,null);
        HttpUtils.getInstance().getPrescriptionByPatient(patientId, body, new BaseObserver<RecordInfo>(mActivity) {
            @Override
            protected void onHandleSuccess(RecordInfo patientRecordInfo) {
                if (patientRecordInfo != null) {
                    mRecordLastInfo = patientRecordInfo;
                    showLastInfoSelectPopup(patientRecordInfo);
                }
            }
        });
    }


    /**
     * When the user confirms, room-clinic mode follows the record: sharedOrgId 0 means the own
     * pharmacy and anything else means the room clinic. The checked items are then copied onto the
     * form.
     */
    private void showLastInfoSelectPopup(RecordInfo patientRecordInfo) {
        if (lastInfoSelectPopup == null) {
            lastInfoSelectPopup = new LastInfoSelectPopup(mContext);
            lastInfoSelectPopup.setCompeleteCallBack(new LastInfoSelectPopup.compeleteCallBack() {
                @Override
                public void CallBack(HashMap<String, Integer> hashMap) {
                    if (patientRecordInfo.getSharedOrgId() == 0) {
                        setSelectRoomClinic(false);
                    } else {
                        setSelectRoomClinic(true);
                    }
                    showLastInfo(hashMap);
                }
            });
        }
        lastInfoSelectPopup.setRecordLastInfo(patientRecordInfo);
        lastInfoSelectPopup.showPopupWindow();
    }

    /**
     * Each entry whose value is 1 copies one part of mRecordLastInfo onto the form. The date keeps
     * only its first 10 characters. Prescription copying ticks title positions 0 to 3 by kind name
     * and rebuilds the singleton's kind string and medicine maps from the record. It then redraws
     * the summary.
     */
    public void showLastInfo(HashMap<String, Integer> checkList) {

        for (Map.Entry<String, Integer> entry : checkList.entrySet()) {
            String contentTitle = entry.getKey();
            Integer isSelect = entry.getValue();
            if (contentTitle.equals("发病日期") && isSelect == 1) {
                String illnessDate = mRecordLastInfo.getIllnessDate();
                illnessDate = illnessDate.substring(0, 10);
                tv_date.setText(illnessDate);
            } else if (contentTitle.equals("科室") && isSelect == 1) {
                tv_keshi.setText(mRecordLastInfo.getKeshi());
            } else if (contentTitle.equals("主诉") && isSelect == 1) {
                bingshi.setText(mRecordLastInfo.getIllnessReason());
            } else if (contentTitle.equals("诊断信息") && isSelect == 1) {
                zhenduanmessage.setText(mRecordLastInfo.getIllnessResult());
            } else if (contentTitle.equals("处方") && isSelect == 1) {
                List<RecordMedicineResultBean> prescriptionList = mRecordLastInfo.getPrescriptionList();
                if (prescriptionList == null || prescriptionList.isEmpty()) {
                    continue;
                }
                HashMap<String, HashMap<String, MedicineInfo>> medinfoMap = new HashMap<>();
                HashMap<String, Double> medNumMap = new HashMap<>();
                HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> extrasInfo = new HashMap<>();
                type.delete(0, type.length());
                for (RecordMedicineResultBean medineTypeBean : prescriptionList) {
                    String perscriptionType = medineTypeBean.getMedicineType();
                    type.append(perscriptionType).append(",");
                    if ("中药颗粒袋装".equals(perscriptionType)) {
                        titlePerscriptionAdapter.mCBFlag.put(0, true);
                        titlePerscriptionAdapter.notifyDataSetChanged();
                    } else if ("中药颗粒瓶装".equals(perscriptionType)) {
                        titlePerscriptionAdapter.mCBFlag.put(1, true);
                        titlePerscriptionAdapter.notifyDataSetChanged();
                    } else if ("中药饮片".equals(perscriptionType)) {
                        titlePerscriptionAdapter.mCBFlag.put(2, true);
                        titlePerscriptionAdapter.notifyDataSetChanged();
                    } else if ("中西成药".equals(perscriptionType)) {
                        titlePerscriptionAdapter.mCBFlag.put(3, true);
                        titlePerscriptionAdapter.notifyDataSetChanged();
                    }
                    HashMap<String, MedicineInfo> medicinalIdMap = new HashMap<>();
                    List<RecordMedicineInfo> medicineInfoList = medineTypeBean.getDetailList();
                    for (RecordMedicineInfo perscription : medicineInfoList) {
                        MedicineInfo medicineInfo = new MedicineInfo();
                        medicineInfo.setId(perscription.getId());
                        medicineInfo.setEquivalent(perscription.getEquivalent());
                        medicineInfo.setFullName(perscription.getMedicinalName());
                        medicineInfo.setMedicinalId(perscription.getMedicinalSerialNo());
                        medicineInfo.setTypeName(perscription.getMedicineType());
                        medicineInfo.setUnit(perscription.getMedicinalUnit());
                        medicineInfo.setPackUnit(perscription.getPackUnit());
                        medicineInfo.setUnit(perscription.getUnit());
                        medicineInfo.setUnitNo(perscription.getUnitNo());
                        medicineInfo.setWeightUnit(perscription.getWeightUnit());
                        medicineInfo.setNetWeight(perscription.getNetWeight());
                        medicineInfo.setMedicineUsage(perscription.getUsage());
                        medicineInfo.setDdds(perscription.getUseDay());
                        medicineInfo.setAddtime(perscription.getSort());
                        medicineInfo.setStock(perscription.getStock());
                        medicineInfo.setRetailPrice(perscription.getPrice());
                        medicineInfo.setAppOpenNum(perscription.getMedicineCount());
                        OpenPerscriptionBean.getInstance().setOpenMedicineNum(medineTypeBean.getMedicineType(), medicineInfo.getMedicinalId(), perscription.getMedicineCount());
                        medicinalIdMap.put(medicineInfo.getMedicinalId(), medicineInfo);
                    }
                    for (Map.Entry<String, MedicineInfo> entry1 : medicinalIdMap.entrySet()) {
                        // The count key is the kind name followed by the medicinal id, for example
                        // "中药饮片" plus "M01" gives "中药饮片M01".
                        String key = perscriptionType + entry1.getKey();
                        double num = entry1.getValue().getAppOpenNum();
                        medNumMap.put(key, num);
                    }
                    medinfoMap.put(perscriptionType, medicinalIdMap);

                    // A kind that already has an extras bean keeps it, with its dose count and
                    // frequency. A new kind gets a fresh bean created with the value 1.
                    PrescriptionInfo.TinstitutionPrescriptionListBean info = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(perscriptionType);
                    if (info == null) {
                        extrasInfo.put(perscriptionType, new PrescriptionInfo.TinstitutionPrescriptionListBean(perscriptionType, 1));
                    } else {
                        extrasInfo.put(perscriptionType, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(perscriptionType));
                    }
                }
                // Drops the trailing comma: "A,B," becomes "A,B".
                String medicineAllType = type.substring(0, type.length() - 1);
                OpenPerscriptionBean.getInstance().setMedicineType(medicineAllType);
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(medNumMap);
                OpenPerscriptionBean.getInstance().setOpenMedicineMap(medinfoMap);
                OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extrasInfo);
                initMedData2();
            }
        }
    }

    /**
     * 附加费用选择
     */
    SelectAddCostBottomPopup selectAddCostBottomPopup;

    /**
     * A confirmed selection clears the singleton's additional-cost list and refills it. It also
     * rebuilds the label with each name followed by its price in red. The sum is rounded to 2
     * places after each item, so 10 and 5.5 give 15.5, and then both price labels are refreshed.
     */
    private void showSelectAddCostBottomPopup() {
        hideSystemKeyBoard();
        if (selectAddCostBottomPopup == null) {
            selectAddCostBottomPopup = new SelectAddCostBottomPopup(mContext);
            selectAddCostBottomPopup.setOnItemClickListener(new SelectAddCostBottomPopup.onItemSelectListener() {
                @Override
                public void onPopupItemSelect(List<AdditionalCostInfo> addCostInfo) {
                    OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().clear();
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    addCostPrice = 0;
                    for (AdditionalCostInfo info : addCostInfo) {
                        addCostPrice = APPUtil.formatDouble4Down5Up(addCostPrice + info.getPrice(), 2);
                        String infoPrice = "￥" + StringUtil.getString(info.getPrice());
                        builder.append(info.getAdditionalName())
                                .append(APPUtil.getSpannableString(mContext, R.color.red, infoPrice, infoPrice));
                        OpenPerscriptionBean.getInstance().getPrescriptionInfo().getTadditionalCostList().add(new PrescriptionInfo.TadditionalCostListBean(info.getPrice(), info.getAdditionalName()));
                    }
                    tv_cost.setText(builder);
                    initPrice2();
                }
            });
            selectAddCostBottomPopup.setDate(addCostList);
        }
        if (!addCostList.isEmpty()) {
            selectAddCostBottomPopup.showPopupWindow();
        } else {
            ToastUtils.showShort(mContext, "没有设置附加费用！");
        }
    }

    double addCostPrice = 0;

    private int themeId;
    /**
     * 0 means the rv_pic0 and selectList grid, and 1 means the rv_pic and selectList1 grid. The
     * add-picture click sets it, and commonAction and onActivityResult read it.
     */
    private int selectPicList = 0;
    private int maxSelectNum = 9;

    /**
     * Sets the picker style and both grids, then asks for storage permission. When it is granted
     * the picker's image cache directory is cleared; when it is refused a toast is shown.
     */
    private void initRvPic() {
        themeId = R.style.picture_QQ_style;
        initRvPic0();
        initRvPic1();
        new RxPermissions(mActivity).request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    PictureFileUtils.deleteCacheDirFile(mContext, PictureMimeType.ofImage());
                } else {
                    Toast.makeText(mContext, getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initRvPic0() {
        // A five-column grid capped at maxSelectNum items. A tap previews the item by mime type: 1
        // is image, 2 is video and 3 is audio.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic0.setLayoutManager(manager);
        rv_pic0.setNestedScrollingEnabled(false);
        adapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                selectPicList = 0;
                setAddPic();
            }
        });

        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        rv_pic0.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case 3:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void initRvPic1() {
        GridLayoutManager manager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rv_pic.setLayoutManager(manager);
        rv_pic.setNestedScrollingEnabled(false);
        adapter1 = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                selectPicList = 1;
                setAddPic();
            }
        });

        adapter1.setList(selectList1);
        adapter1.setSelectMax(maxSelectNum);
        rv_pic.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList1.size() > 0) {
                    LocalMedia media = selectList1.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case 1:
                            // 预览图片
                            SelectImageUtils.previewImage(mActivity, position, selectList1);
                            break;
                        case 2:
                            // 预览视频
                            SelectImageUtils.previewVideo(mActivity, media);
                            break;
                        case 3:
                            // 预览音频
                            SelectImageUtils.previewAudio(mActivity, media);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void setAddPic() {
        commonAction(PictureMimeType.ofImage(), false);
    }

    /**
     * 进入相册
     *
     * @param type
     * @param camera 是否开启相机
     */
    private void commonAction(int type, boolean camera) {
        // Passes the current list of the grid being edited as the existing selection for the
        // picker.
        SelectImageUtils.selectImageMultiple(this, type, camera, selectPicList == 0 ? selectList : selectList1, PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The picker's result replaces the whole list of the grid chosen by selectPicList, and that
     * grid's adapter is pointed at the new list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            if (selectPicList == 0) {
                selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    APPUtil.i("图片-----》", media.getPath());
                }
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            } else {
                selectList1 = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList1) {
                    APPUtil.i("图片-----》", media.getPath());
                }
                adapter1.setList(selectList1);
                adapter1.notifyDataSetChanged();
            }
        }
    }


    SelectPrescriptionTypeBottomPopup mSelectPrescriptionTypeBottomPopup;

    /**
     * The kind popup is built once. For online doctors the first tab is switched before initTab
     * runs. Confirming it goes on to go2SelectMedicine.
     */
    private void showSelectMedTypeBottomPopup() {
        hideSystemKeyBoard();
        if (mSelectPrescriptionTypeBottomPopup == null) {
            if (myPharmacyTitle && UserDataUtils.getInstance().isDoctorOnline()) {
                myPharmacyTitle = false;
            }
            mSelectPrescriptionTypeBottomPopup = new SelectPrescriptionTypeBottomPopup(mContext);
            mSelectPrescriptionTypeBottomPopup.setRVAdapter(titlePerscriptionAdapter);
            mSelectPrescriptionTypeBottomPopup.initTab(myPharmacyTitle);
            mSelectPrescriptionTypeBottomPopup.setStateSelectListener(new SelectPrescriptionTypeBottomPopup.StateSelectListener() {
                @Override
                public void SelectedOnClick() {
                    go2SelectMedicine();
                }
            });
        }
        mSelectPrescriptionTypeBottomPopup.showPopupWindow();
    }

    /**
     * With nothing ticked, a toast is shown and the popup reopens. Otherwise the singleton's kind
     * string, title list and maps are rebuilt for the ticked kinds only, reusing each kind's
     * existing medicines. OnlinePrescriptionActivity then opens with request code 100, and
     * onResume redraws the summary when it returns.
     */
    private void go2SelectMedicine() {
        if (!isCleck()) {
            ToastUtils.showShort(mContext, R.string.string74);
            showSelectMedTypeBottomPopup();
            return;
        }
        mSelectPrescriptionTypeBottomPopup.dismiss();
        // isCleck returned true, so at least one name plus a comma is in the buffer: "A,B,"
        // becomes "A,B".
        String typeStr = type.substring(0, type.length() - 1);
        OpenPerscriptionBean.getInstance().setMedicineType(typeStr);
        OpenPerscriptionBean.getInstance().setTitlePrescriptionList(typeChuFangList);
        HashMap<String, HashMap<String, MedicineInfo>> medinfoMap = new HashMap<>();
        HashMap<String, Double> medNumMap = new HashMap<>();
        HashMap<String, PrescriptionInfo.TinstitutionPrescriptionListBean> extrasInfo = new HashMap<>();
        //遍历配置
        for (TitlePrescriptionBean titlePrescriptionBean : typeChuFangList) {
            String prescription = titlePrescriptionBean.getPrescription();
            HashMap<String, MedicineInfo> aList = OpenPerscriptionBean.getInstance().getOpenMedicineListMap(prescription);
            for (Map.Entry<String, MedicineInfo> entry1 : aList.entrySet()) {
                String key = prescription + entry1.getKey();
                double num = entry1.getValue().getAppOpenNum();
                medNumMap.put(key, num);
            }
            medinfoMap.put(prescription, aList);

            PrescriptionInfo.TinstitutionPrescriptionListBean info = OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription);
            if (info == null) {
                extrasInfo.put(prescription, new PrescriptionInfo.TinstitutionPrescriptionListBean(prescription, 1));
            } else {
                extrasInfo.put(prescription, OpenPerscriptionBean.getInstance().getOpenMedicineExtrasInfo(prescription));
            }
        }
        OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(extrasInfo);
        OpenPerscriptionBean.getInstance().setOpenMedicineNum(medNumMap);
        OpenPerscriptionBean.getInstance().setOpenMedicineMap(medinfoMap);
        Intent intent = new Intent();
        intent.setClass(mActivity, OnlinePrescriptionActivity.class);
        intent.putExtra("typeChuFangList", (Serializable) typeChuFangList);
        intent.putExtra("patientinfo", mPatientsInfo);
        startActivityForResult(intent, 100);
    }

    /**
     * Clears and refills typeChuFangList and the kind buffer from every position whose tick is
     * true. Positions without an item are skipped. It returns whether anything was ticked.
     */
    private boolean isCleck() {
        typeChuFangList.clear();
        type.delete(0, type.length());
        boolean isClick = false;
        for (HashMap.Entry<Integer, Boolean> entry : titlePerscriptionAdapter.mCBFlag.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue()) {
                TitlePrescriptionBean typeChuFang = titlePerscriptionAdapter.getItem(entry.getKey());
                if (typeChuFang == null) {
                    continue;
                }
                typeChuFangList.add(typeChuFang);
                type.append(typeChuFang.getPrescription()).append(",");
                isClick = true;
            }
        }
        return isClick;
    }


    List<TitlePrescriptionBean> canShowTitlePrescriptionList = new ArrayList<>();

    /**
     * sharedOrgId is not used in the request; it is only passed on to setMyPharmacyMedicineType.
     */
    public void loadMedicineType(int sharedOrgId) {
        HttpUtils.getInstance().loadMedicineType(1, new BaseObserver<List<OrgMedicineTypeBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<OrgMedicineTypeBean> orgMedicineTypeBeans) {
                if (orgMedicineTypeBeans != null) {
                    setMyPharmacyMedicineType(orgMedicineTypeBeans, sharedOrgId);
                }
            }
        });
    }

    /**
     * Keeps the showable kinds whose name equals a kind returned by the server and gives them to
     * the adapter as the own-pharmacy titles. Organisations with a medicine-center room clinic go
     * on to the center list. Otherwise online doctors get room-clinic mode and everyone else gets
     * own-pharmacy mode.
     */
    public void setMyPharmacyMedicineType(List<OrgMedicineTypeBean> medicineTypeBean, int sharedOrgId) {
        List<TitlePrescriptionBean> typeList = new ArrayList<>();
        for (OrgMedicineTypeBean medicineTypeBean2 : medicineTypeBean) {
            for (TitlePrescriptionBean titlePrescriptionBean : canShowTitlePrescriptionList) {
                if (titlePrescriptionBean.getPrescription().equals(medicineTypeBean2.getFullName())) {
                    typeList.add(titlePrescriptionBean);
                }
            }
        }
        titlePerscriptionAdapter.setMyPharmacyTitlePrescriptionList(typeList);

        //判断是否属于医药中心查看成药部分
        if (UserDataUtils.getInstance().hasMedicineCenterRoomClinic()) {
            setCenterPharmacyMedicineType(UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomPrice(), sharedOrgId);
        } else {
            if (UserDataUtils.getInstance().isDoctorOnline()) {
                setSelectRoomClinic(true);
            } else {
                setSelectRoomClinic(false);
            }
        }
    }

    /**
     * Matches the showable kinds against the center's price type names and gives them to the
     * adapter as the center titles. Room-clinic mode is then on when the organisation's pharmacy
     * value is 1.
     */
    private void setCenterPharmacyMedicineType(List<OrgInfo.MedicineCenterRoomPriceBean> list, int sharedOrgId) {
        List<TitlePrescriptionBean> typeList = new ArrayList<>();
        for (OrgInfo.MedicineCenterRoomPriceBean orgMedicineTypeBean2 : list) {
            for (TitlePrescriptionBean titlePrescriptionBean : canShowTitlePrescriptionList) {
                if (titlePrescriptionBean.getPrescription().equals(orgMedicineTypeBean2.getTypeName())) {
                    typeList.add(titlePrescriptionBean);
                }
            }
        }
        titlePerscriptionAdapter.setCenterPharmacyTitlePrescriptionList(typeList);

        if (TextUtils.isEmpty("")) {
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1) {
                setSelectRoomClinic(true);
            } else {
                setSelectRoomClinic(false);
            }
        } else {
            if (sharedOrgId != 0) {
                setSelectRoomClinic(true);
            } else {
                setSelectRoomClinic(false);
            }
        }


    }

    /**
     * Stores the mode in the singleton, where createchufang reads it to fill the shared
     * organisation fields. The adapter is switched to the opposite title set.
     */
    private void setSelectRoomClinic(boolean isSelectRoomClinic) {
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(isSelectRoomClinic);
        titlePerscriptionAdapter.changePharmacyTitleType(!isSelectRoomClinic);
    }


}
