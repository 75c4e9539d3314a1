/*
 * Runs a form for adding or editing one traditional Chinese medicine record of one of three kinds
 * (bagged granules, bottled granules or decoction pieces), chosen by the function field. init
 * binds the views, works out the kind, pre-fills the form from an Intent extra and starts
 * asynchronous loads of the option lists that the pickers and unit dialogs show later. Each click
 * opens either the shared list popup or the shared unit dialog, and their callbacks write the
 * chosen text back into a view; selectIndex and selectType record which view the next callback
 * fills. Saving reads the values back from the views, validates them and parses the packaging
 * text. It then posts a one-item request, closes the screen on success and shows a tips dialog on
 * failure.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.veldara.module.working.widget.ChangeDosageDialog;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.StringUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean;
import com.lanvilix.veldara.utils.view.WheelPickerLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The activity implements the wheel picker, list popup and dosage dialog listener interfaces, so
 * all three widgets call back into it, and it routes each callback by the selectIndex or
 * selectType field.
 */
public class AddMedicineChineseActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener, SelectTypeBottomPopup.onItemClickListener, ChangeDosageDialog.ConfirmClickListener {

    private TextView tv_sale_unit;
    private EditText mEt_dangliang;
    private TextView mEt_linshoujiage;
    private EditText mEt_caigoujiage;
    private LinearLayout mBack;
    private TextView tv_manufacturer_must;
    private TextView tv_pack_unit;
    private TextView mTv_pinci;
    private TextView mTv_usage;
    private TextView mTv_jixing;
    private TextView mTv_jiliang;
    private TextView mSave;
    private TextView tv_title;
    private WheelPickerLayout mView;
    private BottomSheetDialog mSheetDialog;
    /**
     * Each option list starts empty and is replaced, not filled, when its network load returns, so
     * a picker opened before its load finishes shows no rows; the click handlers read these fields
     * at click time so they pick up whatever list has arrived.
     */
    private List<TypeInfo> jixingList= new ArrayList<>();
    private List<TypeInfo> jiliangList = new ArrayList<>();
    private List<TypeInfo> smallUnitList = new ArrayList<>();
    private List<TypeInfo> largeUnitList = new ArrayList<>();
    private TextView mConfirm;
    private EditText mEt_name;
    private EditText mEt_manufacturer;
    private EditText mEt_guige;
    private EditText mEt_kuweihao;
    private EditText et_jingz;
    private LinearLayout ll_jingz;
    private LinearLayout ll_dangliang;
    private LinearLayout ll_sale_unit;
    private LinearLayout ll_other_info;
    private EditText et_stock;
    private EditText et_benweima;
    SelectTypeBottomPopup selectTypeLocatedPopup;
    int selectIndex = 0; //0 频次 1 用法 2 剂型
    /**
     * These positions persist for the activity's life, so reopening a picker highlights the last
     * choice; -1 means nothing chosen yet, and text pre-filled by setMedicineInfo leaves them at
     * -1.
     */
    int select0Position = -1;//选中频次的position
    int select1Position = -1;//选中用法的position
    int select2Position = -1;//选中剂型的position
    MedicineInfo mMedicineInfo;
    ChangeDosageDialog changeDosageDialog;
    int selectType = 0;//0 包装规格 1剂量 2销售单位
    int function = 0;//0 中药颗粒袋装 1 中药颗粒瓶装 2 中药饮片

    List<TypeInfo> mUsageZyypList = new ArrayList<>();//中药饮片用法
    List<TypeInfo> mUsageZyklList = new ArrayList<>();//中药颗粒用法
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();//中药饮片频次
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();//中药颗粒频次

    /**
     * Must run before anything touches a view; setMedicineInfo checks mEt_name for null and does
     * nothing before this has run. ll_other_info is hidden for every kind.
     */
    private void bindViews() {

        mBack = (LinearLayout) findViewById(R.id.back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mEt_name = (EditText) findViewById(R.id.et_name);
        mEt_manufacturer = (EditText) findViewById(R.id.et_manufacturer);
        tv_manufacturer_must = (TextView) findViewById(R.id.tv_manufacturer_must);
        ll_other_info = (LinearLayout) findViewById(R.id.ll_other_info);
        ll_jingz = (LinearLayout) findViewById(R.id.ll_jingz);
        ll_dangliang = (LinearLayout) findViewById(R.id.ll_dangliang);
        ll_sale_unit = (LinearLayout) findViewById(R.id.ll_sale_unit);
        tv_sale_unit = (TextView) findViewById(R.id.tv_sale_unit);
        mEt_guige = (EditText) findViewById(R.id.et_guige);
        mEt_kuweihao = (EditText) findViewById(R.id.et_kuweihao);
        et_jingz = (EditText) findViewById(R.id.et_jingz);
        mEt_dangliang = (EditText) findViewById(R.id.et_dangliang);
        mEt_linshoujiage = (TextView) findViewById(R.id.et_linshoujiage);
        mEt_caigoujiage = (EditText) findViewById(R.id.et_caigoujiage);
        et_stock = (EditText) findViewById(R.id.et_stock);
        et_benweima = (EditText) findViewById(R.id.et_benweima);
        mTv_pinci = (TextView) findViewById(R.id.tv_pinci);
        mTv_usage = (TextView) findViewById(R.id.tv_usage);
        mTv_jixing = (TextView) findViewById(R.id.tv_jixing);
        mTv_jiliang = (TextView) findViewById(R.id.tv_jiliang);
        tv_pack_unit = (TextView) findViewById(R.id.tv_pack_unit);
        mSave = (TextView) findViewById(R.id.save);

        ll_other_info.setVisibility(View.GONE);
    }


    /**
     * Opens the screen to edit an existing record; no function extra is passed, so the kind comes
     * from the record's type name in initDataMedicineInfo.
     */
    public static void opan(Activity activity, MedicineInfo medicineInfo){
        Intent intent = new Intent(activity, AddMedicineChineseActivity.class);
        intent.putExtra("MedicineInfo", medicineInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen for a new record of the given kind (0, 1 or 2, as in the function field)
     * with the name pre-filled; an empty fullName leaves the name field blank.
     */
    public static void opan(Activity activity, int function, String fullName){
        Intent intent = new Intent(activity, AddMedicineChineseActivity.class);
        intent.putExtra("function", function);
        intent.putExtra("fullName", fullName);
        activity.startActivity(intent);
    }

    /**
     * Only events with code SELECT_MEDICINE_TO_ADD are handled, and their data is taken as the
     * MedicineInfo to copy into the form; a null event or any other code is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            int eventCode = eventCenter.getEventCode();
            if (eventCode == C.CODE.SELECT_MEDICINE_TO_ADD) {
                MedicineInfo date = (MedicineInfo) eventCenter.getData();
                setMedicineInfo(date);
            }
        }
    }

    /**
     * Copies a record into the views. Packaging is shown as "unitNo unit/packUnit", so unitNo 10,
     * unit g and packUnit bag give "10 g/bag", the same shape that addMedicine and ConfirmClick
     * split apart later. It is set only when both unit names are non-empty. The dosage text is
     * built as "equivalent/dosageFormUnit".
     */
    private void setMedicineInfo(MedicineInfo date) {
        if(mEt_name == null){
            return;
        }
        mEt_name.setText(date.getFullName());
        mEt_manufacturer.setText(date.getManufacturer());
        mEt_linshoujiage.setText(APPUtil.formatDouble4Lenth(date.getRetailPrice()));
        mEt_caigoujiage.setText(APPUtil.formatDouble4Lenth(date.getPurchasePrice()));
        if(!TextUtils.isEmpty(date.getUnit()) && !TextUtils.isEmpty(date.getPackUnit())){
            tv_pack_unit.setText(date.getUnitNo()+" "+date.getUnit()+"/"+date.getPackUnit());
        }
        et_jingz.setText(StringUtil.getString(date.getNetWeight()));
        tv_sale_unit.setText(date.getUnit());
        mEt_dangliang.setText(StringUtil.getString(date.getEquivalent()));
        mEt_guige.setText(date.getSpec());
        mTv_pinci.setText(date.getDdds());
        mTv_usage.setText(date.getMedicineUsage());
        mTv_jixing.setText(date.getDosageForm());
        if(!TextUtils.isEmpty(date.getDosageFormUnit())){
            mTv_jiliang.setText(StringUtil.getString(date.getEquivalent())+"/"+date.getDosageFormUnit());
        }
        mEt_kuweihao.setText(date.getLocationNumber());
        // Concatenating with "" turns the numeric stock into text, so a stock of 0 shows as "0".
        et_stock.setText(""+date.getStock());
        et_benweima.setText(date.getBitCode());
        // The lock decision reads the flags of mMedicineInfo, the record from the Intent. When
        // either flag is 1, the name, manufacturer, packaging, usage, dosage form, spec, code,
        // equivalent and net weight fields are greyed and disabled. Frequency, dosage unit,
        // prices, location and stock stay editable.
        if(mMedicineInfo.getIsMaintain() == 1 || mMedicineInfo.getIsBusinessData() == 1){
            mEt_name.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mEt_name.setEnabled(false);
            mEt_manufacturer.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mEt_manufacturer.setEnabled(false);
            tv_pack_unit.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            tv_pack_unit.setEnabled(false);
            mTv_usage.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mTv_usage.setEnabled(false);
            mTv_jixing.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mTv_jixing.setEnabled(false);
            mEt_guige.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mEt_guige.setEnabled(false);
            et_benweima.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            et_benweima.setEnabled(false);
            mEt_dangliang.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            mEt_dangliang.setEnabled(false);
            et_jingz.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
            et_jingz.setEnabled(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        UMengUtil.onPageStart(mContext,"AddMedicineChineseActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,"AddMedicineChineseActivity");
    }

    @Override
    protected int getView() {
        return R.layout.activity_add_medicine_chinese;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void init() {
        bindViews();
        // A non-empty fullName extra comes from the new-record opener; an edited record overwrites
        // the name again in initDataMedicineInfo.
        String fullName = getIntent().getStringExtra("fullName");
        if(!TextUtils.isEmpty(fullName)){
            mEt_name.setText(fullName);
        }
        // The extra defaults to 0 when absent. initDataMedicineInfo may overwrite it from the
        // record's type name, so it has to run after this read and before the kind branch below.
        function = getIntent().getIntExtra("function",0);
        initDataMedicineInfo();
        // Kind 0 hides net weight and sale unit. Kind 1 keeps net weight, asks for the equivalent
        // in grams per bottle and hides the sale unit. Kind 2 hides net weight and equivalent and
        // hides the manufacturer's required marker. The title uses the edit wording whenever a
        // record was passed in.
        if(function == 0){//中药颗粒袋装
            tv_title.setText(mMedicineInfo != null ? "编辑颗粒袋装":"新增颗粒袋装");
            ll_jingz.setVisibility(View.GONE);
            ll_sale_unit.setVisibility(View.GONE);
        }else if(function == 1){//中药颗粒瓶装
            tv_title.setText(mMedicineInfo != null ? "编辑颗粒瓶装":"新增颗粒瓶装");
            mEt_dangliang.setHint("请输入当量（g/瓶）");
            ll_sale_unit.setVisibility(View.GONE);
        }else if(function == 2){//中药饮片
            tv_title.setText(mMedicineInfo != null ? "编辑中药饮片":"新增中药饮片");
            tv_manufacturer_must.setVisibility(View.INVISIBLE);
            ll_jingz.setVisibility(View.GONE);
            ll_dangliang.setVisibility(View.GONE);
        }
        // The popup and the dosage dialog are created once and reused for every picker, with this
        // activity as their listener.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }

        if (changeDosageDialog == null) {
            changeDosageDialog = new ChangeDosageDialog(mContext);
            changeDosageDialog.setConfirmClickListener(this);
        }
        // All six loads start at once without waiting for each other; each dictionary code selects
        // which server list fills which field.
        getUsageList();
        getFrequencyList();

        getListjixing("dosage_form");
        getListjiliang("dosage_form_unit");
        getListSmallUnit("zyyp_small_unit");
        getListLargeUnit("zyyp_large_unit");

    }

    private void initDataMedicineInfo() {
        // When a record was passed, its type name sets the kind; a name matching none of the three
        // strings keeps the value read from the Intent, which is 0 for the edit opener. The record
        // is then copied into the form.
        mMedicineInfo = (MedicineInfo) getIntent().getSerializableExtra("MedicineInfo");
        if (mMedicineInfo != null) {
            //数据回显
            if("中药颗粒袋装".equals(mMedicineInfo.getTypeName())){ //颗粒袋装
                function = 0;
            }else if("中药颗粒瓶装".equals(mMedicineInfo.getTypeName())){  //颗粒瓶装
                function = 1;
            }else if("中药饮片".equals(mMedicineInfo.getTypeName())){  //中药饮片
                function = 2;
            }

            setMedicineInfo(mMedicineInfo);
        }
    }

    /**
     * Both usage lists are loaded up front. onViewClicked shows the decoction-piece list for kind
     * 2 and the granule list for kinds 0 and 1.
     */
    private void getUsageList() {
        NetDataManager.loadTypeInfo("zyyp_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                mUsageZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                mUsageZyklList = typeInfos;
            }
        });
    }
    /**
     * Frequency works like usage: both lists load now, and the click handler picks one by kind.
     */
    private void getFrequencyList() {
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                mFrequencyZyypList = typeInfos;
            }
        });
        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                mFrequencyZyklList = typeInfos;
            }
        });
    }

    /**
     * Fills the list shown by the dosage form picker.
     */
    private void getListjixing(String code) {
        NetDataManager.loadTypeInfo(code, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                jixingList = typeInfos;
            }
        });
    }

    private void getListjiliang(String code) {
        NetDataManager.loadTypeInfo(code, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                jiliangList = typeInfos;
            }
        });
    }

    /**
     * The small-unit list feeds all three unit dialog modes; the large-unit list is passed only to
     * the packaging mode.
     */
    private void getListSmallUnit(String code) {
        NetDataManager.loadTypeInfo(code, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                smallUnitList = typeInfos;
            }
        });
    }
    private void getListLargeUnit(String code) {
        NetDataManager.loadTypeInfo(code, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> typeInfos = JSON.parseArray(result,TypeInfo.class);
                largeUnitList = typeInfos;
            }
        });
    }

    /**
     * A list pick sets selectIndex, hides the keyboard and shows the shared popup with the last
     * chosen position. A unit pick sets selectType and passes the same number as the dialog mode,
     * so ConfirmClick knows which view to fill.
     */
    @OnClick({R.id.back, R.id.tv_pack_unit, R.id.tv_pinci, R.id.tv_usage, R.id.tv_jixing, R.id.ll_sale_unit, R.id.save, R.id.tv_jiliang, R.id.birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_pinci:
                selectIndex = 0;
                APPUtil.hideSystemKeyBoard(mActivity);
                List<TypeInfo> pinciList = function == 2 ? mFrequencyZyypList : mFrequencyZyklList;
                selectTypeLocatedPopup.setDate(pinciList);
                selectTypeLocatedPopup.setTitle("请选择用药频次");
                selectTypeLocatedPopup.setSelectItem(select0Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_jiliang:
                selectType = 1;
                changeDosageDialog.setData(1,smallUnitList);
                changeDosageDialog.show();
                break;
            case R.id.tv_jixing:
                selectIndex = 2;
                APPUtil.hideSystemKeyBoard(mActivity);
                selectTypeLocatedPopup.setDate(jixingList);
                selectTypeLocatedPopup.setTitle("请选择药品剂型");
                selectTypeLocatedPopup.setSelectItem(select2Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_usage:
                selectIndex = 1;
                APPUtil.hideSystemKeyBoard(mActivity);
                List<TypeInfo> typeInfos = function == 2 ? mUsageZyypList : mUsageZyklList;
                selectTypeLocatedPopup.setDate(typeInfos);
                selectTypeLocatedPopup.setTitle("请选择药品用法");
                selectTypeLocatedPopup.setSelectItem(select1Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.save:
                addMedicine();
                break;
            case R.id.tv_pack_unit:
                // 新增规格 编辑规格
                selectType = 0;
                changeDosageDialog.setData(0,smallUnitList,largeUnitList);
                changeDosageDialog.show();
                break;
            case R.id.ll_sale_unit:
                selectType = 2;//选择销售单位
                changeDosageDialog.setData(2,smallUnitList);
                changeDosageDialog.show();
                break;
            case R.id.birthday:
                // Opens the date-time sheet starting at the current time; onSubmit only dismisses
                // it.
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first missing one with a toast; which
     * fields are required depends on the kind.
     */
    private void addMedicine() {
        String fullName = mEt_name.getText().toString().trim();
        if ("".equals(fullName)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String manufacturer = mEt_manufacturer.getText().toString().trim();
        // Manufacturer is required for the granule kinds only; kind 2 may leave it empty.
        if ("".equals(manufacturer) && function != 2) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }
        String jingz = et_jingz.getText().toString().trim();
        // Net weight is required only for bottled granules, the one kind that shows the field.
        if ("".equals(jingz) && function == 1) {
            Toast.makeText(this, "请输入净重", Toast.LENGTH_SHORT).show();
            return;
        }
        String dangliang = mEt_dangliang.getText().toString().trim();
        // The equivalent is required for both granule kinds; kind 2 hides it.
        if ("".equals(dangliang) && function != 2) {
            Toast.makeText(this, "请输入当量", Toast.LENGTH_SHORT).show();
            return;
        }
        String pack_unit = tv_pack_unit.getText().toString().trim();
        if ("".equals(pack_unit)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }

        String caigoujiage = mEt_caigoujiage.getText().toString().trim();
        if ("".equals(caigoujiage)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String linshoujiage = mEt_linshoujiage.getText().toString().trim();
        if ("".equals(linshoujiage)) {
            Toast.makeText(this, "请输入零售价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String ggxh = mEt_guige.getText().toString().trim();
        String pinci = mTv_pinci.getText().toString().trim();
        String medicineUsage = mTv_usage.getText().toString().trim();
        String dosageForm = mTv_jixing.getText().toString().trim();
        String dosageFormUnit = mTv_jiliang.getText().toString().trim();
        String locationNumber = mEt_kuweihao.getText().toString().trim();
        String stock = et_stock.getText().toString().trim();
        String bitCode = et_benweima.getText().toString().trim();

        // For bottled granules with a whole, non-zero equivalent and a non-zero net weight, both
        // numbers are divided by the value APPUtil.maxDivisor2 returns for the pair. For example,
        // equivalent 10 and net weight 4 with a divisor of 2 become 5 and 2, so the ratio is sent
        // in reduced form.
        if(function == 1 && !"".equals(dangliang) && !"0".equals(dangliang) && APPUtil.isInt(Double.parseDouble(dangliang))
                && !"".equals(jingz) && !"0".equals(jingz)){//中药颗粒瓶装  当量换算
            int dangliangNum = Integer.parseInt(dangliang);
            int jingzNum = Integer.parseInt(jingz);
            int gcd = APPUtil.maxDivisor2(dangliangNum,jingzNum);
            dangliang = dangliangNum/gcd+"";
            jingz = jingzNum/gcd+"";
        }

        // Barcode and approval number go as null, category as an empty string and splitStatus as
        // 0. actionType "add" marks a new record until the edit branch below clears it.
        ReqBodyAddMedicineBean reqBody = new ReqBodyAddMedicineBean();
        reqBody.fullName = fullName;
        reqBody.barCode = null;
        reqBody.approvalNo = null;
        reqBody.manufacturer = manufacturer;
        reqBody.category = "";
        reqBody.spec = ggxh;
        reqBody.retailPrice = Double.parseDouble(linshoujiage);
        reqBody.purchasePrice = TextUtils.isEmpty(caigoujiage)?0:Double.parseDouble(caigoujiage);
        reqBody.ddds = pinci;
        reqBody.medicineUsage = medicineUsage;
        reqBody.dosageForm = dosageForm;
        // Keeps only the text after the first slash of "equivalent/unit", so "2/bag" sends "bag";
        // an empty dosage text leaves the field unset.
        if (!TextUtils.isEmpty(dosageFormUnit)) {
            reqBody.dosageFormUnit = dosageFormUnit.split("/")[1];
        }
        reqBody.locationNumber = locationNumber;
        reqBody.splitStatus = 0;
        reqBody.bitCode = bitCode;
        reqBody.actionType = "add";
        reqBody.stock = TextUtils.isEmpty(stock)?0:Integer.parseInt(stock);
        // Empty equivalent or net weight is sent as null rather than 0, so fields hidden for a
        // kind reach the server as absent.
        reqBody.equivalent = "".equals(dangliang) ? null:Double.parseDouble(dangliang);
        reqBody.netWeight = "".equals(jingz) ? null:Double.parseDouble(jingz);

        // Splits the packaging text "unitNo unit/packUnit": "10 g/bag" gives unitNo 10, unit "g"
        // and packUnit "bag". The parse relies on exactly one space and one slash in that order.
        String[] pack=pack_unit.split(" ");
        String[] unit = pack[1].split("/");
        reqBody.unitNo = Integer.parseInt(pack[0]);
        reqBody.unit = unit[0];
        reqBody.packUnit = unit[1]; //包装
        // Uses the same type strings that initDataMedicineInfo matches, so an edited record
        // reopens as the same kind.
        if(function == 0){
            reqBody.typeName = "中药颗粒袋装";
        }else if(function == 1){
            reqBody.typeName = "中药颗粒瓶装";
        }else if(function == 2){
            reqBody.typeName = "中药饮片";
        }
        // Editing sends the existing id and a null actionType instead of "add".
        if (mMedicineInfo != null) {
            //设置药品的唯一标识ID
            reqBody.id = mMedicineInfo.getId();
            reqBody.actionType = null;
        }

        List<ReqBodyAddMedicineBean> listVo = new ArrayList<>();
        listVo.add(reqBody);

        // When retail is at or below purchase, for example retail 5 and purchase 8, a confirm
        // dialog shows both prices. Only the positive button sends the request, and equal prices
        // also trigger the prompt.
        if(reqBody.retailPrice <= reqBody.purchasePrice){
            String messageFormat = "零售价%s元低于或者等于采购价%s元, 是否继续添加药品！";
            String message = String.format(messageFormat,
                    StringUtil.getString(reqBody.retailPrice), StringUtil.getString(reqBody.purchasePrice));
            APPUtil.getConfirmDialog(mActivity,"温馨提示",message,new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if(which.equals(DialogAction.POSITIVE)){
                        addMedicine(reqBody.typeName,listVo);
                    }
                }
            }).show();
        }else {
            addMedicine(reqBody.typeName,listVo);
        }
    }

    /**
     * Shows a loading dialog that onEndNetwork dismisses. On success it toasts the edit or add
     * wording and posts EventCenter 514 with the first returned record, or null if the list is
     * empty, then finishes.
     */
    private void addMedicine( String typeName, List<ReqBodyAddMedicineBean> listVo) {
        MaterialDialog dialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        dialog.show();
        HttpUtils.getInstance().addMedicine(typeName,listVo,new BaseObserver<List<MedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<MedicineInfo> listPage) {
                String msg = mMedicineInfo != null? "修改成功！" : "添加成功！";
                ToastUtils.showShort(AddMedicineChineseActivity.this.mContext, msg);
                MedicineInfo medicineInfo = null;
                if(!listPage.isEmpty()) {
                    medicineInfo = listPage.get(0);
                }
                APPUtil.post(new EventCenter(514,medicineInfo));
                finish();
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            protected void onHandleErrorHint(String msg) {

            }

            @Override
            public void onHandleError(BaseErrorBean baseErrorBean) {
                // The error message is first parsed as a JSON list of MedicineInfo. A non-empty
                // list becomes a header plus one line per record, "name-spec" with "-manufacturer"
                // appended when present; otherwise the raw message is shown. A missing or empty
                // message keeps the default text.
                String errorMessage = "未知异常";
                if(baseErrorBean != null && !TextUtils.isEmpty(baseErrorBean.getMessage())){
                    StringBuilder stringBuilder = new StringBuilder();
                    List<MedicineInfo> jsonArray = null;
                    try {
                        jsonArray = JSON.parseArray(baseErrorBean.getMessage(),MedicineInfo.class);
                    } catch (Exception e) {
                        // a plain text message is not a list of medicines; it is shown as it is
                    }
                    if(jsonArray != null && !jsonArray.isEmpty()){
                        stringBuilder.append("检测到如下药品已存在：\n");
                        for (MedicineInfo medicineInfo : jsonArray) {
                            stringBuilder.append(medicineInfo.getFullName()).append("-").append(medicineInfo.getAppShowSpec());
                            if(!TextUtils.isEmpty(medicineInfo.getManufacturer())){
                                stringBuilder.append("-").append(medicineInfo.getManufacturer()).append("\n");
                            }else {
                                stringBuilder.append("\n");
                            }
                        }
                    }else {
                        stringBuilder.append(baseErrorBean.getMessage());
                    }
                    errorMessage = stringBuilder.toString();
                }

                showCommonTipsDialog(errorMessage);
            }
        });
    }
    CommonTipsDialog mCommonTipsDialog;
    /**
     * The tips dialog is built once; each call sets its title, body and button text again before
     * showing it.
     */
    private void showCommonTipsDialog(CharSequence text) {
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String str) {
                }
            });
        }
        mCommonTipsDialog.setTitleText("操作提示");
        mCommonTipsDialog.setTextView(text);
        mCommonTipsDialog.setConfirmText("我知道了");
        mCommonTipsDialog.show();
    }

    /**
     * On the first call this builds the sheet and picker, with a range from 1918-01-01 00:00 to
     * the formatted current time; later calls reuse them and call reCover. Each call then sets the
     * picker to the given time.
     */
    private void showBottomDialog(long time) {
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            //实例化
            mView = new WheelPickerLayout(this);
            String minTimes = "1918-01-01 00:00";
            String maxTimes = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime(minTimes, maxTimes, maxTimes, 0);

            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(this);
        } else {
            mView.reCover();
        }
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", time));
        mSheetDialog.show();
    }

    /**
     * Cancel and submit both just close the sheet.
     */
    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long time) {
        mSheetDialog.dismiss();
    }

    @Override
    public void onPopupItemClick(int position, TypeInfo typeInfo) {
        // Writes the chosen option name into the view named by selectIndex and stores its position
        // so the popup reopens on it.
        switch (selectIndex) {
            case 0:
                select0Position = position;
                mTv_pinci.setText(typeInfo.getOptionName());
                break;
            case 1:
                select1Position = position;
                mTv_usage.setText(typeInfo.getOptionName());
                break;
            case 2:
                select2Position = position;
                mTv_jixing.setText(typeInfo.getOptionName());
                break;
        }
    }

    // 点击弹框的确定 ，设置text
    @Override
    public void ConfirmClick(String text) {
        //0 包装规格 选中的剂量 1生成规格
        //1 剂量 选中的剂量 2剂量
        //2 销售单位 选中的剂量 2修改包装规格 tv_sale_unit
        if(selectType == 0){
            // In packaging mode the text has the form "N unit/pack" and goes into both the
            // packaging and spec views; the sale unit takes the middle part, so "10 g/bag" gives
            // "g". Dosage mode stores the text as given, and addMedicine later keeps the part
            // after its slash.
            tv_pack_unit.setText(text);
            mEt_guige.setText(text);
            String [] arr = text.split(" ");
            String [] arr1 = arr[1].split("/");
            tv_sale_unit.setText(arr1[0]);
        }else if(selectType == 1){
            //设置剂量
            mTv_jiliang.setText(text);
        }else if(selectType == 2){
            //选中销售单位，修改包装规格
            String [] arr = text.split("/");
            // In sale-unit mode the part after the first slash becomes the sale unit and replaces
            // the unit inside the current packaging: "10 g/bag" with a choice of "x/ml" becomes
            // "10 ml/bag". With no packaging yet, only the sale unit changes.
            tv_sale_unit.setText(arr[1]);
            String pack_unit = tv_pack_unit.getText().toString().trim();
            if ("".equals(pack_unit)) {
               return;
            }
            String[] pack = pack_unit.split(" ");
            String[] userr_weight = pack[1].split("/");
            tv_pack_unit.setText(pack[0] + " " + arr[1] + "/" + userr_weight[1]);
        }

    }
}
