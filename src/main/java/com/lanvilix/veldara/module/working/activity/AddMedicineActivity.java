/*
 * Form screen for creating or editing one medicine record. It can be filled from several sources:
 * the launch intent (a scan code, a name, or a MedicineInfo that switches it to edit mode), a
 * barcode lookup, a scanner result, or a SELECT_MEDICINE_TO_ADD event. Option lists come from four
 * asynchronous dictionary loads and one fixed list. A shared list popup and a shared unit dialog
 * write the user's picks back into text views, routed by selectIndex and selectType. Saving
 * validates the form, builds a ReqBodyAddMedicineBean, may ask the user to confirm the price,
 * sends it through HttpUtils, posts an EventCenter with code 514 and closes the screen.
 */
package com.lanvilix.veldara.module.working.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.MedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.widget.CommonTipsDialog;
import com.lanvilix.veldara.module.working.bean.ReqBodyAddMedicineBean;
import com.lanvilix.veldara.module.working.bean.ScanMedicineBean;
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
 * Implements three listener interfaces, so the date picker sheet, the shared SelectTypeBottomPopup
 * and the ChangeDosageDialog all call back into this activity instead of into separate handler
 * objects.
 */
public class AddMedicineActivity extends BaseActivity implements WheelPickerLayout.PickerClickListener, SelectTypeBottomPopup.onItemClickListener, ChangeDosageDialog.ConfirmClickListener {
    private LinearLayout mBack;
    private TextView mConfirm;
    private TextView mSave;
    private EditText mEt_code;
    private EditText mEt_name;
    private EditText mEt_manufacturer;
    private RadioGroup mRg_otc;
    private RadioButton mChufangyao;
    private RadioButton mFeichufangyao;
    private TextView tv_must_fill_split;
    private TextView tv_title_price;
    private RadioGroup rg_split;
    private RadioButton rb_split_true;
    private RadioButton rb_split_false;
    private EditText mEt_guige;
    private EditText mEt_kuweihao;
    private EditText mEt_pizhuwh;
    private TextView mEt_linshoujiage;
    private TextView mEt_linshoujiage_split;
    private EditText mEt_caigoujiage;
    private EditText et_stock;
    private TextView tv_stock_unit;
    private EditText et_stock_small;
    private TextView tv_stock_unit_small;
    private EditText et_benweima;
    private TextView mTv_pinci;
    private TextView mTv_usage;
    private TextView mTv_jixing;
    private TextView mTv_jiliang;
    private TextView tv_pack_unit;
    private TextView tv_data;

    /**
     * Starts empty and is replaced as a whole by the "dosage_form" load callback, so the popup
     * gets whatever list reference is current when it is opened.
     */
    private List<TypeInfo> jixingList = new ArrayList<>();
    private List<TypeInfo> jiliangList = new ArrayList<>();
    /**
     * Fixed expiry choices filled by initDataList; every entry has the form "N个月", which
     * addMedicine depends on when it reads the number before "个".
     */
    private List<TypeInfo> dataList = new ArrayList<>();
    private BottomSheetDialog mSheetDialog;
    private WheelPickerLayout mView;
    /**
     * Tells onPopupItemClick which field the shared popup is serving: 0 mTv_pinci, 1 mTv_usage, 2
     * mTv_jixing, 3 tv_data; it must be set before the popup is shown.
     */
    int selectIndex = 0;
    /**
     * Last picked row for each popup field, with -1 meaning nothing picked yet; each one is passed
     * back to setSelectItem when its popup is opened again.
     */
    int select0Position = -1;
    int select1Position = -1;
    int select2Position = -1;
    int select3Position = -1;
    /**
     * Tells ConfirmClick where the dialog's result goes: 0 means tv_pack_unit (plus the spec and
     * the stock unit labels), 1 means mTv_jiliang.
     */
    int selectType = 0;
    SelectTypeBottomPopup selectTypeLocatedPopup;
    ChangeDosageDialog changeDosageDialog;
    /**
     * Replaced by the "cy_usage" and "cy_frequency" load callbacks; both stay empty lists until
     * those callbacks arrive.
     */
    List<TypeInfo> mUsageCyList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();
    /**
     * Non-null only in edit mode, read from the intent by initDataMedicineInfo; addMedicine uses
     * it to send the id and to choose the success message.
     */
    MedicineInfo mMedicineInfo;
    /**
     * Created lazily on the first server error and then reused for later ones.
     */
    CommonTipsDialog mCommonTipsDialog;


    /**
     * Opens the screen for a new entry; init uses scanCode when it is non-empty and falls back to
     * fullName only when it is not.
     */
    public static void opan(Activity activity, String scanCode, String fullName) {
        Intent intent = new Intent(activity, AddMedicineActivity.class);
        intent.putExtra("scanCode", scanCode);
        intent.putExtra("fullName", fullName);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode; the MedicineInfo is passed as a serializable extra and read
     * back in initDataMedicineInfo.
     */
    public static void opan(Activity activity, MedicineInfo medicineInfo) {
        Intent intent = new Intent(activity, AddMedicineActivity.class);
        intent.putExtra("MedicineInfo", medicineInfo);
        activity.startActivity(intent);
    }

    /**
     * Fills the form from a picked MedicineInfo; the null check on mEt_code skips the event if it
     * arrives before bindViews has run, because every setText below needs bound views.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.SELECT_MEDICINE_TO_ADD:
                    MedicineInfo medicineInfo = (MedicineInfo) eventCenter.getData();
                    if (mEt_code == null) return;
                    mEt_code.setText(medicineInfo.getBarCode());
                    mEt_name.setText(medicineInfo.getFullName());
                    mEt_manufacturer.setText(medicineInfo.getManufacturer());
                    mEt_pizhuwh.setText(medicineInfo.getApprovalNo());
                    // Concatenating with "" turns the numeric price into text for the view.
                    mEt_linshoujiage.setText("" + medicineInfo.getRetailPrice());
                    mEt_caigoujiage.setText("" + medicineInfo.getPurchasePrice());
                    if (!TextUtils.isEmpty(medicineInfo.getUnit()) && !TextUtils.isEmpty(medicineInfo.getPackUnit())) {
                        // Writes the "count unit/packUnit" format that ConfirmClick and
                        // addMedicine split on the space and the slash; for example unitNo 10,
                        // unit "x" and packUnit "y" give "10 x/y".
                        tv_pack_unit.setText(medicineInfo.getUnitNo() + " " + medicineInfo.getUnit() + "/" + medicineInfo.getPackUnit());
                    }
                    // A validity of 0 leaves tv_data unchanged, so saving still asks for an expiry
                    // if nothing was picked.
                    if (medicineInfo.getPeriodValidityMonth() != 0) {
                        tv_data.setText(medicineInfo.getPeriodValidityMonth() + "个月");
                    }
                    // Only an exact category match checks chufangyao; any other value, null
                    // included, checks feichufangyao.
                    if ("处方药".equals(medicineInfo.getCategory())) {
                        mRg_otc.check(R.id.chufangyao);
                    } else {
                        mRg_otc.check(R.id.feichufangyao);
                    }
                    // Only a split status of exactly 1 selects split; any other value selects not
                    // split, which also switches the price label through the rg_split listener.
                    if (medicineInfo.getSplitStatus() == 1) {
                        rg_split.check(R.id.rb_split_true);
                    } else {
                        rg_split.check(R.id.rb_split_false);
                    }
                    mEt_guige.setText(medicineInfo.getSpec());
                    mTv_pinci.setText(medicineInfo.getDdds());
                    mTv_usage.setText(medicineInfo.getMedicineUsage());
                    mTv_jixing.setText(medicineInfo.getDosageForm());
                    if (!TextUtils.isEmpty(medicineInfo.getDosageFormUnit())) {
                        mTv_jiliang.setText(StringUtil.getString(medicineInfo.getEquivalent()) + "/" + medicineInfo.getDosageFormUnit());
                    }
                    mEt_kuweihao.setText(medicineInfo.getLocationNumber());
                    // The stored stock goes into the pack-count field as a whole number here, and
                    // et_stock_small is left untouched.
                    et_stock.setText(String.valueOf(medicineInfo.getStock()));
                    et_benweima.setText(medicineInfo.getBitCode());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Page tracking is started and ended under the same page name in onResume and onPause, so the
     * two calls stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "AddXiMedicine");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "AddXiMedicine");
    }

    /**
     * Views are bound first because every later step, including the rg_split listener, reads the
     * bound fields. The listener keeps the purchase price label and the required marker in step
     * with the split choice.
     */
    @Override
    protected void init() {
        bindViews();
        rg_split.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_split_true) {
                    tv_title_price.setText("采购价格(小单位)");
                    tv_must_fill_split.setVisibility(View.VISIBLE);
                } else {
                    tv_title_price.setText("采购价格(大单位)");
                    tv_must_fill_split.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The popup and the dialog are built only once and shared by every field that opens them.
        if (selectTypeLocatedPopup == null) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
        if (changeDosageDialog == null) {
            changeDosageDialog = new ChangeDosageDialog(mContext);
            changeDosageDialog.setConfirmClickListener(this);
        }
        // When there is a scan code, it fills the code field and starts an asynchronous barcode
        // lookup whose result overwrites several fields later.
        String scanCode = getIntent().getStringExtra("scanCode");
        String fullName = getIntent().getStringExtra("fullName");
        if (!TextUtils.isEmpty(scanCode)) {
            mEt_code.setText(scanCode);
            getMedicineInfo(scanCode);
        } else if (!TextUtils.isEmpty(fullName)) {
            mEt_name.setText(fullName);
        }
        // Edit-mode filling runs after the scan and name handling, so its values win if both kinds
        // of extras are present.
        initDataMedicineInfo();
        // The four dictionary loads start without waiting for each other; each callback only swaps
        // in its own list.
        getUsageList();
        getFrequencyList();
        getListjixing("dosage_form");
        getListjiliang("dosage_form_unit");
        initDataList();
    }

    /**
     * When edit mode is on, this hides the scan button, retitles the screen and copies every
     * stored field into the form.
     */
    private void initDataMedicineInfo() {
        mMedicineInfo = (MedicineInfo) getIntent().getSerializableExtra("MedicineInfo");
        if (mMedicineInfo != null) {//编辑成药
            findViewById(R.id.confirm).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText("编辑成药");
            mEt_code.setText(mMedicineInfo.getBarCode());
            mEt_name.setText(mMedicineInfo.getFullName());
            mEt_manufacturer.setText(mMedicineInfo.getManufacturer());
            mEt_pizhuwh.setText(mMedicineInfo.getApprovalNo());
            mRg_otc.check("处方药".equals(mMedicineInfo.getCategory()) ? R.id.chufangyao : R.id.feichufangyao);
            rg_split.check(mMedicineInfo.getSplitStatus() == 1 ? R.id.rb_split_true : R.id.rb_split_false);
            // RetailPrice goes into the split price field and PackRetailPrice into the main price
            // field, matching how addMedicine reads them back.
            mEt_linshoujiage_split.setText(String.valueOf(mMedicineInfo.getRetailPrice()));
            mEt_linshoujiage.setText(String.valueOf(mMedicineInfo.getPackRetailPrice()));
            // The purchase price shown is the per-small-unit price when splitting is on and the
            // pack price otherwise, in line with the label set by the rg_split listener.
            mEt_caigoujiage.setText(String.valueOf(mMedicineInfo.getSplitStatus() == 1 ?
                    mMedicineInfo.getPurchasePrice() : mMedicineInfo.getPackPurchasePrice()));
            tv_pack_unit.setText(mMedicineInfo.getUnitNo() + " " + mMedicineInfo.getUnit() + "/" + mMedicineInfo.getPackUnit());
            tv_data.setText(mMedicineInfo.getPeriodValidityMonth() + "个月");
            mTv_pinci.setText(mMedicineInfo.getDdds());
            mTv_usage.setText(mMedicineInfo.getMedicineUsage());
            mTv_jixing.setText(mMedicineInfo.getDosageForm());
            if (!TextUtils.isEmpty(mMedicineInfo.getDosageFormUnit())) {
                mTv_jiliang.setText(mMedicineInfo.getEquivalent() + "/" + mMedicineInfo.getDosageFormUnit());
            }
            mEt_guige.setText(mMedicineInfo.getSpec());
            et_benweima.setText(mMedicineInfo.getBitCode());
            mEt_kuweihao.setText(mMedicineInfo.getLocationNumber());
            // Stock is stored in small units and shown as whole packs plus a remainder; for
            // example stock 25 with unitNo 10 gives 2 and 5, and addMedicine rebuilds 2*10+5=25. A
            // unitNo of 0 makes this integer division throw.
            int unitNoIntegral = mMedicineInfo.getStock() / mMedicineInfo.getUnitNo();
            int unitNoRemainder = mMedicineInfo.getStock() % mMedicineInfo.getUnitNo();
            et_stock.setText(String.valueOf(unitNoIntegral));
            et_stock_small.setText(String.valueOf(unitNoRemainder));
            tv_stock_unit.setText(mMedicineInfo.getPackUnit());
            tv_stock_unit_small.setText(mMedicineInfo.getUnit());
            // A maintained record locks its identity fields by graying them out and disabling
            // them. Prices, stock, split choice, mTv_pinci, mTv_jiliang and mEt_kuweihao stay
            // editable.
            if (mMedicineInfo.getIsMaintain() == 1) {
                mEt_code.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mEt_code.setEnabled(false);
                mEt_name.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mEt_name.setEnabled(false);
                mEt_manufacturer.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mEt_manufacturer.setEnabled(false);
                mEt_pizhuwh.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mEt_pizhuwh.setEnabled(false);
                // Both the group and each button are disabled so that neither choice can be
                // tapped.
                mRg_otc.setEnabled(false);
                mChufangyao.setEnabled(false);
                mFeichufangyao.setEnabled(false);
                tv_pack_unit.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                tv_pack_unit.setEnabled(false);
                tv_data.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                tv_data.setEnabled(false);
                mTv_usage.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mTv_usage.setEnabled(false);
                mTv_jixing.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mTv_jixing.setEnabled(false);
                mEt_guige.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                mEt_guige.setEnabled(false);
                et_benweima.setTextColor(APPUtil.getColor(mActivity, R.color.text_color_999));
                et_benweima.setEnabled(false);
            }
        }
    }

    /**
     * Appends the eight expiry options, each text ending in "个月", which addMedicine parses when
     * saving.
     */
    private void initDataList() {
        dataList.add(new TypeInfo("3个月"));
        dataList.add(new TypeInfo("6个月"));
        dataList.add(new TypeInfo("12个月"));
        dataList.add(new TypeInfo("18个月"));
        dataList.add(new TypeInfo("24个月"));
        dataList.add(new TypeInfo("36个月"));
        dataList.add(new TypeInfo("48个月"));
        dataList.add(new TypeInfo("60个月"));
    }

    /**
     * Parses the "cy_usage" dictionary result as a JSON array of TypeInfo and replaces
     * mUsageCyList with it; later taps on mTv_usage then show the new list.
     */
    private void getUsageList() {
        NetDataManager.loadTypeInfo("cy_usage", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> data = JSON.parseArray(result, TypeInfo.class);
                mUsageCyList = data;
            }
        });
    }

    /**
     * Same pattern as getUsageList for the "cy_frequency" key, feeding the mTv_pinci popup.
     */
    private void getFrequencyList() {
        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> data = JSON.parseArray(result, TypeInfo.class);
                mFrequencyCyList = data;
            }
        });
    }

    /**
     * Loads the given dictionary key, called with "dosage_form", and replaces jixingList with the
     * parsed result.
     */
    private void getListjixing(String dictKey) {
        NetDataManager.loadTypeInfo(dictKey, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> data = JSON.parseArray(result, TypeInfo.class);
                jixingList = data;
            }
        });
    }

    /**
     * Loads the given dictionary key, called with "dosage_form_unit"; the result feeds the
     * ChangeDosageDialog for both tv_pack_unit and mTv_jiliang.
     */
    private void getListjiliang(String dictKey) {
        NetDataManager.loadTypeInfo(dictKey, mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String result) {
                List<TypeInfo> data = JSON.parseArray(result, TypeInfo.class);
                jiliangList = data;
            }
        });
    }

    private void bindViews() {
        mBack = (LinearLayout) findViewById(R.id.back);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mEt_code = findViewById(R.id.et_code);
        mEt_name = findViewById(R.id.et_name);
        mEt_manufacturer = findViewById(R.id.et_manufacturer);
        mRg_otc = findViewById(R.id.rg_otc);
        mChufangyao = findViewById(R.id.chufangyao);
        mFeichufangyao = findViewById(R.id.feichufangyao);
        tv_must_fill_split = findViewById(R.id.tv_must_fill_split);
        tv_title_price = findViewById(R.id.tv_title_price);
        rg_split = findViewById(R.id.rg_split);
        rb_split_true = findViewById(R.id.rb_split_true);
        rb_split_false = findViewById(R.id.rb_split_false);
        mEt_guige = findViewById(R.id.et_guige);
        mEt_kuweihao = findViewById(R.id.et_kuweihao);
        mEt_pizhuwh = findViewById(R.id.et_pizhuwh);
        mEt_linshoujiage = findViewById(R.id.et_linshoujiage);
        mEt_linshoujiage_split = findViewById(R.id.et_linshoujiage_split);
        mEt_caigoujiage = findViewById(R.id.et_caigoujiage);
        et_stock = findViewById(R.id.et_stock);
        tv_stock_unit = findViewById(R.id.tv_stock_unit);
        et_stock_small = findViewById(R.id.et_stock_small);
        tv_stock_unit_small = findViewById(R.id.tv_stock_unit_small);
        et_benweima = findViewById(R.id.et_benweima);
        mTv_pinci = (TextView) findViewById(R.id.tv_pinci);
        mTv_usage = (TextView) findViewById(R.id.tv_usage);
        mTv_jixing = findViewById(R.id.tv_jixing);
        mTv_jiliang = findViewById(R.id.tv_jiliang);
        tv_pack_unit = findViewById(R.id.tv_pack_unit);
        tv_data = findViewById(R.id.tv_data);
        mSave = (TextView) findViewById(R.id.save);
    }


    /**
     * Butter Knife routes these ids here; each popup branch sets selectIndex or selectType before
     * showing, so the shared callback knows which field to fill.
     */
    @OnClick({R.id.back, R.id.confirm, R.id.tv_pack_unit, R.id.tv_data, R.id.tv_pinci, R.id.tv_usage, R.id.tv_jixing, R.id.tv_jiliang,
            R.id.save, R.id.birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                go2ZXingCheckPermission();
                break;
            case R.id.tv_pack_unit:
                // The pack unit and mTv_jiliang share one dialog; the first argument to setData
                // and selectType (0 here, 1 for mTv_jiliang) tell the two uses apart.
                selectType = 0;
                changeDosageDialog.setData(0, jiliangList);
                changeDosageDialog.show();
                break;
            case R.id.tv_data:
                // Hides the keyboard, loads the expiry list, sets the title and preselects the
                // last picked row before showing.
                selectIndex = 3;
                APPUtil.hideSystemKeyBoard(mActivity);
                selectTypeLocatedPopup.setDate(dataList);
                selectTypeLocatedPopup.setTitle("请选择药品保质期");
                selectTypeLocatedPopup.setSelectItem(select3Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_jiliang:
                selectType = 1;
                changeDosageDialog.setData(1, jiliangList);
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
            case R.id.tv_pinci:
                selectIndex = 0;
                APPUtil.hideSystemKeyBoard(mActivity);
                selectTypeLocatedPopup.setDate(mFrequencyCyList);
                selectTypeLocatedPopup.setTitle("请选择用药频次");
                selectTypeLocatedPopup.setSelectItem(select0Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.tv_usage:
                selectIndex = 1;
                APPUtil.hideSystemKeyBoard(mActivity);
                selectTypeLocatedPopup.setDate(mUsageCyList);
                selectTypeLocatedPopup.setTitle("请选择药品用法");
                selectTypeLocatedPopup.setSelectItem(select1Position);
                selectTypeLocatedPopup.showPopupWindow();
                break;
            case R.id.save:
                addMedicine();
                break;
            case R.id.birthday:
                // Opens the date picker sheet at the current time.
                showBottomDialog(System.currentTimeMillis());
                break;
        }
    }

    /**
     * Only request code 10086 leads on to the scanner; other granted requests are ignored here.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 10086) {
            go2ZXing();
        }
    }

    /**
     * Starts the scanner with barcode decoding and full-screen scanning on; its result comes back
     * through onActivityResult with request code 1000.
     */
    private void go2ZXing() {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setShowAlbum(true);//是否显示相册
        config.setShowFlashLight(true);//是否显示闪光灯
        config.setPlayBeep(true);//是否播放扫描声音
        config.setShake(true);//是否震动
        config.setDecodeBarCode(true);//是否扫描条形码
        config.setFullScreenScan(true);//是否全屏扫描
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 1000);
    }

    /**
     * Acts only on an OK result for request 1000 with a non-empty "codedContent" extra; it fills
     * the code field and then looks the code up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                if (data != null) {
                    String scanCode = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(scanCode)) {
                        mEt_code.setText(scanCode);
                        getMedicineInfo(scanCode);
                    }
                }
            }
        }
    }

    /**
     * Uses only the first match returned for the barcode. A null or empty list leaves the form as
     * it is; a match overwrites name, manufacturer, approval number, spec, mTv_jixing, bit code
     * and the code field itself.
     */
    private void getMedicineInfo(String code) {
        HttpUtils.getInstance().getByBarCode(code, new BaseObserver<List<ScanMedicineBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ScanMedicineBean> scanMedicineBeans) {
                if (scanMedicineBeans != null && scanMedicineBeans.size() > 0) {
                    ScanMedicineBean medicineBean = scanMedicineBeans.get(0);
                    mEt_name.setText(medicineBean.getFullName());
                    mEt_manufacturer.setText(medicineBean.getManufacturer());
                    mEt_pizhuwh.setText(medicineBean.getApprovalNo());
                    mEt_guige.setText(medicineBean.getSpec());
                    mTv_jixing.setText(medicineBean.getDosageForm());
                    et_benweima.setText(medicineBean.getBitCode());
                    mEt_code.setText(medicineBean.getBarCode());
                }
            }
        });
    }

    /**
     * Writes the picked option name into the field chosen by selectIndex and remembers the row so
     * the popup can preselect it next time; any other selectIndex value is ignored.
     */
    @Override
    public void onPopupItemClick(int position, TypeInfo typeInfo) {
        switch (selectIndex) {
            case 0://频次
                select0Position = position;
                mTv_pinci.setText(typeInfo.getOptionName());
                break;
            case 1://用法
                select1Position = position;
                mTv_usage.setText(typeInfo.getOptionName());
                break;
            case 2://剂型
                select2Position = position;
                mTv_jixing.setText(typeInfo.getOptionName());
                break;
            case 3:
                select3Position = position;
                tv_data.setText(typeInfo.getOptionName());
                break;
        }
    }


    /**
     * For the pack unit, the text must have the form "count small/pack". For example "10 x/y"
     * splits on the space into "10" and "x/y", then on the slash into "x" and "y", so the stock
     * labels become "y" for packs and "x" for small units. Text without a space or a slash throws
     * an index error.
     */
    @Override
    public void ConfirmClick(String unit) {
        if (selectType == 0) {
            tv_pack_unit.setText(unit);
            mEt_guige.setText(unit);
            String[] arrStr = unit.split(" ");
            String[] units = arrStr[1].split("/");
            tv_stock_unit.setText(units[1]);
            tv_stock_unit_small.setText(units[0]);
        } else {
            mTv_jiliang.setText(unit);
        }
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }


    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getView() {
        return R.layout.activity_add_medicine;
    }


    /**
     * Checks the required fields in a fixed order, and the first one that fails shows a toast and
     * stops. It then builds the request bean, turns pack units into total stock, and compares
     * retail price with purchase price before sending. The barcode is optional.
     */
    private void addMedicine() {
        String barCode = mEt_code.getText().toString().trim();
        String name = mEt_name.getText().toString().trim();
        if ("".equals(name)) {
            Toast.makeText(this, "请输入药品名称", Toast.LENGTH_SHORT).show();
            return;
        }
        String manufacturer = mEt_manufacturer.getText().toString().trim();
        if ("".equals(manufacturer)) {
            Toast.makeText(this, "请输入生产厂家", Toast.LENGTH_SHORT).show();
            return;
        }
        String pizhuwh = mEt_pizhuwh.getText().toString().trim();
        // The main retail price is always required; the split retail price is required only when
        // split is checked.
        String linshoujiage = mEt_linshoujiage.getText().toString().trim();
        if ("".equals(linshoujiage)) {
            Toast.makeText(this, "请输入不拆零零售价格", Toast.LENGTH_SHORT).show();
            return;
        }
        int splitRadioButtonId = rg_split.getCheckedRadioButtonId();
        String linshoujiageSplit = mEt_linshoujiage_split.getText().toString().trim();
        if (splitRadioButtonId == R.id.rb_split_true && "".equals(linshoujiageSplit)) {
            Toast.makeText(this, "请输入拆零零售价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String caigoujiage = mEt_caigoujiage.getText().toString().trim();
        if ("".equals(caigoujiage)) {
            Toast.makeText(this, "请输入采购价格", Toast.LENGTH_SHORT).show();
            return;
        }
        String pack_unit = tv_pack_unit.getText().toString().trim();
        if ("".equals(pack_unit)) {
            Toast.makeText(this, "请选择包装规格", Toast.LENGTH_SHORT).show();
            return;
        }
        String data = tv_data.getText().toString().trim();
        if ("".equals(data)) {
            Toast.makeText(this, "请选择药品有效期", Toast.LENGTH_SHORT).show();
            return;
        }
        // A checked id of -1 means no radio button in the group is checked.
        int rdId = mRg_otc.getCheckedRadioButtonId();
        String otc = "";
        if (rdId == -1) {
            Toast.makeText(this, "请选择药品类型", Toast.LENGTH_SHORT).show();
            return;
        } else {
            if (rdId == R.id.feichufangyao) {
                otc = "非处方药";
            } else {
                otc = "处方药";
            }
        }
        if (splitRadioButtonId == -1) {
            Toast.makeText(this, "请选择药品拆零类型", Toast.LENGTH_SHORT).show();
            return;
        }
        int splitStatus = 0;
        if (splitRadioButtonId == R.id.rb_split_true) {
            splitStatus = 1;
        } else {
            splitStatus = 0;
        }
        String guige = mEt_guige.getText().toString().trim();
        String pinci = mTv_pinci.getText().toString().trim();
        String usage = mTv_usage.getText().toString().trim();
        String jixing = mTv_jixing.getText().toString().trim();
        String jiliang = mTv_jiliang.getText().toString().trim();
        String kuweihao = mEt_kuweihao.getText().toString().trim();
        String stock = et_stock.getText().toString().trim();
        String stockSmall = et_stock_small.getText().toString().trim();
        String benweima = et_benweima.getText().toString().trim();
        // Takes the number before "个" from the expiry text; for example "12个月" gives "12" and then
        // 12. Text whose part before "个" is not an integer throws NumberFormatException here.
        String[] datas = data.split("个");
        Integer intData = Integer.parseInt(datas[0]);
        ReqBodyAddMedicineBean medicineBean = new ReqBodyAddMedicineBean();
        medicineBean.fullName = name;
        medicineBean.barCode = barCode;
        medicineBean.manufacturer = manufacturer;
        medicineBean.category = otc;
        medicineBean.spec = guige;
        medicineBean.approvalNo = pizhuwh;
        // When no split price was entered, the split retail price is sent as 0.
        medicineBean.retailPrice = TextUtils.isEmpty(linshoujiageSplit) ? 0D : Double.parseDouble(linshoujiageSplit);
        medicineBean.packRetailPrice = Double.parseDouble(linshoujiage);
        medicineBean.ddds = pinci;
        medicineBean.medicineUsage = usage;
        medicineBean.dosageForm = jixing;

        medicineBean.locationNumber = kuweihao;
        medicineBean.periodValidityMonth = intData;
        medicineBean.splitStatus = splitStatus;
        medicineBean.bitCode = benweima;
        // New records are marked "add"; in edit mode this is reset to null and the record id is
        // attached instead.
        medicineBean.actionType = "add";
        // Expects "equivalent/unit" text; for example "0.5/x" gives equivalent 0.5 and unit "x".
        // Empty text leaves both fields unset.
        if (!TextUtils.isEmpty(jiliang)) {
            String[] equivalentArr = jiliang.split("/");
            medicineBean.equivalent = Double.parseDouble(equivalentArr[0]);
            medicineBean.dosageFormUnit = equivalentArr[1];
        }
        // Parsing failures in the pack unit text, such as a missing space or slash or a
        // non-integer count, show a toast and cancel the save.
        try {
            String[] units = pack_unit.split(" ");
            String[] units_units = units[1].split("/");
            medicineBean.unitNo = Integer.parseInt(units[0]);//包装数量
            medicineBean.unit = units_units[0];//拆零
            medicineBean.packUnit = units_units[1];//整盒
        } catch (Exception e) {
            ToastUtils.showLong(mContext, "包装规格异常，请重新选择包装规格！");
            return;
        }
        // Empty stock fields count as 0; for example 2 packs with unitNo 10 plus 5 small units
        // give a stored stock of 25.
        int stock_box = TextUtils.isEmpty(stock) ? 0 : Integer.parseInt(stock);
        int stock_small_box = TextUtils.isEmpty(stockSmall) ? 0 : Integer.parseInt(stockSmall);
        int stock_integral = stock_box * medicineBean.unitNo.intValue();
        medicineBean.stock = stock_integral + stock_small_box;
        double hospitalPrice = 0D;//医院采购价
        double retailPrice = 0D;//零售价，拆零时为单位零售价
        if (!TextUtils.isEmpty(caigoujiage)) {
            hospitalPrice = Double.parseDouble(caigoujiage);
        }
        medicineBean.purchasePrice = hospitalPrice;
        // The price compared is the split retail price when splitting is on and the pack retail
        // price otherwise, so it matches the unit named in the purchase price label.
        if (splitStatus == 1) {
            retailPrice = medicineBean.retailPrice;
        } else {
            retailPrice = medicineBean.packRetailPrice;
        }
        if (mMedicineInfo != null) {
            medicineBean.id = mMedicineInfo.getId();
            medicineBean.actionType = null;
        }
        List<ReqBodyAddMedicineBean> medicineBeanList = new ArrayList<>();
        medicineBeanList.add(medicineBean);
        // A retail price at or below the purchase price needs confirmation: the request is sent
        // only on the positive button, and the early return stops the direct send below.
        if (retailPrice <= hospitalPrice) {
            String price = String.format("零售价%s元低于或者等于采购价%s元," +
                    " 是否继续添加药品！", StringUtil.getString(retailPrice), StringUtil.getString(hospitalPrice));
            APPUtil.getConfirmDialog(mActivity, "温馨提示", price, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    if (which.equals(DialogAction.POSITIVE)) {
                        addMedicine(medicineBean.typeName, medicineBeanList);
                    }
                }
            }).show();
            return;
        }
        addMedicine(medicineBean.typeName, medicineBeanList);
    }

    /**
     * Shows a loading dialog and posts the list. On success it toasts an add or edit message,
     * posts EventCenter code 514 carrying the first returned item (or null if none came back) and
     * finishes the screen. Server errors show their message, read as HTML, in a tips dialog, with
     * a fixed fallback when the message is empty.
     */
    private void addMedicine(String typeName, List<ReqBodyAddMedicineBean> medicineBeanList) {
        MaterialDialog materialDialog = APPUtil.getLoadingDialog(mContext, "", "加载中...");
        materialDialog.show();
        HttpUtils.getInstance().addMedicine(typeName, medicineBeanList, new BaseObserver<List<MedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<MedicineInfo> medicineInfos) {
                String msg = mMedicineInfo != null ? "修改成功！" : "添加成功！";
                ToastUtils.showShort(mContext, msg);
                MedicineInfo medicineInfo = medicineInfos.isEmpty() ? null : medicineInfos.get(0);
                APPUtil.post(new EventCenter(514, medicineInfo));
                finish();
            }

            @Override
            protected void onHandleErrorHint(String errorHint) {
            }

            @Override
            public void onHandleError(BaseErrorBean error) {
                CharSequence desc = !TextUtils.isEmpty(error.getMessage()) ?
                        Html.fromHtml(error.getMessage()) : "未知异常";
                showCommonTipsDialog(desc);
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                if (materialDialog != null && materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reuses one tips dialog and resets title, text and button label on every call; its confirm
     * listener does nothing.
     */
    private void showCommonTipsDialog(CharSequence desc) {
        if (mCommonTipsDialog == null) {
            mCommonTipsDialog = new CommonTipsDialog(mContext);
            mCommonTipsDialog.setConfirmClickListener(new ChangeDosageDialog.ConfirmClickListener() {
                @Override
                public void ConfirmClick(String opt) {
                }
            });
        }
        mCommonTipsDialog.setTitleText("操作提示");
        mCommonTipsDialog.setTextView(desc);
        mCommonTipsDialog.setConfirmText("我知道了");
        mCommonTipsDialog.show();
    }

    //底部弹出日期选择控件
    private void showBottomDialog(long timeMillis) {
        // The first call builds the sheet and a picker whose range runs from a fixed start to the
        // time of that first call; later calls only reset the existing picker, so that upper bound
        // stays the same.
        if (mSheetDialog == null) {
            mSheetDialog = new BottomSheetDialog(this);
            mView = new WheelPickerLayout(this);
            final String now = APPUtil.getFormatTime("yyyy-MM-dd HH:mm");
            mView.setPickerTime("1918-01-01 00:00", now, now, 0);
            mSheetDialog.setContentView(mView);
            mView.setWheelPickerClickListener(AddMedicineActivity.this);
        } else {
            mView.reCover();
        }

        // Sets the picker to the given time, formatted in the same pattern as the range.
        mView.setTime(APPUtil.getFormatTime("yyyy-MM-dd HH:mm", Long.valueOf(timeMillis)));
        mSheetDialog.show();
    }

    /**
     * Both picker callbacks just close the sheet.
     */
    @Override
    public void onCancel() {
        mSheetDialog.dismiss();
    }

    @Override
    public void onSubmit(Long pickTime) {
        mSheetDialog.dismiss();
    }

}
