/*
 * Creates a new medicinal recipe or edits one passed in under "CipherListBean", collecting the
 * fields into one ReaBodyAddPrescrip request body. The fields are name, department, indications,
 * effect, allergy note, frequency and medicine type. init builds the views, then initData fills
 * the form in edit mode, starts the loads of existing medicines and of three frequency option
 * lists, and only then registers the radio listener. The department and frequency pickers share
 * one bottom popup, and the keshiShow flag tells the popup callback which field to fill. tv_save
 * hands the body to SellDrugsAcitivity and closes this screen once that returns RESULT_OK, while
 * the edit-mode left title action saves directly through saveMedicinalRecipe.
 */
package com.lanvilix.veldara.module.working.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.patients.info.RecordMedicineInfo;
import com.lanvilix.veldara.module.patients.info.TypeInfo;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.ReaBodyAddPrescrip;
import com.lanvilix.veldara.module.working.widget.SelectTypeBottomPopup;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.NetDataManager;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseSuccessBean;

import java.util.ArrayList;
import java.util.List;

public class AddPrescripAcitivity extends BaseActivity implements View.OnClickListener, SelectTypeBottomPopup.onItemClickListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Department options from the "keshiList" intent extra, handed to the popup as they are each
     * time the department picker opens.
     */
    List<TypeInfo> keshiList;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    private EditText mEt_name;
    private TextView mTv_keshi;
    private EditText mEt_zhuzhi;
    private EditText mEt_function;
    private EditText mEt_guominshi;
    private TextView mTv_pingci;
    private RadioGroup rgTypechufang;
    /**
     * Single popup created in initView and reused for both pickers, so its data, title and
     * selected item are reset on every open.
     */
    SelectTypeBottomPopup selectTypeLocatedPopup;
    /**
     * True while the department picker is open and false for the frequency picker;
     * onPopupItemClick reads it to choose which TextView receives the chosen option.
     */
    boolean keshiShow;
    /**
     * Sharing category sent as pshare: a new recipe sends 0, an edited one keeps the value copied
     * in setView, and nothing on this screen changes it.
     */
    int pShare = 0;
    /**
     * The three frequency lists start empty and are replaced wholesale by the getFrequencyList
     * callbacks, so opening the frequency picker before a load finishes shows an empty list.
     */
    List<TypeInfo> mFrequencyZyypList = new ArrayList<>();
    List<TypeInfo> mFrequencyZyklList = new ArrayList<>();
    List<TypeInfo> mFrequencyCyList = new ArrayList<>();
    /**
     * Non-null means edit mode; it also picks the analytics page name in onResume and onPause.
     */
    CipherBean.ListBean item;
    /**
     * Recipe id copied from item in setView; it stays null for a new recipe and is sent as
     * tmedicinalRecipe.id.
     */
    String id;
    /**
     * Medicine type sent with the recipe; onClick also uses it to choose which frequency list the
     * picker shows.
     */
    String medicineType;

    ReaBodyAddPrescrip reaBodyAddPrescrip;

    private void bindViews() {
        mEt_name = (EditText) findViewById(R.id.et_name);
        mTv_keshi = (TextView) findViewById(R.id.tv_keshi);
        mEt_zhuzhi = (EditText) findViewById(R.id.et_zhuzhi);
        mEt_function = (EditText) findViewById(R.id.et_function);
        mEt_guominshi = (EditText) findViewById(R.id.et_guominshi);
        rgTypechufang = (RadioGroup) findViewById(R.id.typechufang);
        mTv_pingci = (TextView) findViewById(R.id.tv_pingci);

        mTv_keshi.setOnClickListener(this);
        mTv_pingci.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext,item == null ? "CipherPrescriptionAdd" : "CipherPrescriptionEdit");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext,item == null ? "CipherPrescriptionAdd" : "CipherPrescriptionEdit");
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {

        bindViews();

        initView();

        initData();

        APPUtil.buriedPoint("200600900",mActivity);

    }

    private void initData() {
        reaBodyAddPrescrip = new ReaBodyAddPrescrip();
        reaBodyAddPrescrip.tmedicinalRecipe = new ReaBodyAddPrescrip.TmedicinalRecipeBean();
        reaBodyAddPrescrip.recordMedicineList = new ArrayList<>();
        reaBodyAddPrescrip.recipeDetailList = new ArrayList<>();

        // A null extra leaves keshiList null, and it is passed to the popup unchanged.
        keshiList = getIntent().getParcelableArrayListExtra("keshiList");
        item = (CipherBean.ListBean) getIntent().getSerializableExtra("CipherListBean");
        // The default type is checked before any listener exists, so medicineType is set by hand
        // to match it instead of through onCheckedChanged.
        rgTypechufang.check(R.id.daizhuangchufang);
        medicineType = getResources().getString(R.string.string76);
        // Edit mode shows tv_save and relabels the left title text, whose click runs
        // changePrescrip, then fills the form and loads the recipe's medicines.
        if (item != null) {
            mTvTitle.setText("编辑处方");
            tv_save.setVisibility(View.VISIBLE);
            tv_title_left.setText("保存");
            setView();
            refreshData(true);

        }

        getFrequencyList();

        // Registered last so the checks made by initData and setTextBg do not fire it, which would
        // clear the frequency setView just put into mTv_pingci.
        initListenter();
    }

    private void initListenter() {
        tv_title_left.setOnClickListener(this);
        rgTypechufang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each type change resets medicineType from a string resource and clears the
                // frequency, because each type draws its frequency options from a different list.
                switch (i) {
                    case R.id.daizhuangchufang:
                        medicineType=getResources().getString(R.string.string76);
                        mTv_pingci.setText("");
                        break;
                    case R.id.pingzhuangchufang:
                        medicineType=getResources().getString(R.string.string93);
                        mTv_pingci.setText("");
                        break;
                    case R.id.yinpianchufang:
                        medicineType=getResources().getString(R.string.string92);
                        mTv_pingci.setText("");
                        break;
                    case R.id.chengyaochufang:
                        medicineType=getResources().getString(R.string.string77);
                        mTv_pingci.setText("");
                        break;
                }
            }
        });
    }

    private void setView() {
        id = item.getId();
        pShare = item.getPshare();
        mEt_name.setText(item.getPname());
        mTv_keshi.setText(item.getKeshi());
        mEt_zhuzhi.setText(item.getTreatment());
        mEt_function.setText(item.getEffect());
        mEt_guominshi.setText(item.getMemo());
        mTv_pingci.setText(item.getUseDay());
        medicineType=item.getMedicineType();
        setTextBg(item.getMedicineType());

    }

    /**
     * All radio buttons are disabled, then only the one whose label equals type is re-enabled and
     * checked, so an edited recipe's type cannot be changed; an unmatched type leaves every button
     * disabled and the initData check in place, while medicineType keeps the item's value.
     */
    private void setTextBg(String type){
        disableRadioGroup(rgTypechufang);
        if ("中药颗粒袋装".equals(type)){
            findViewById(R.id.daizhuangchufang).setEnabled(true);
            rgTypechufang.check(R.id.daizhuangchufang);
        }else if ("中西成药".equals(type)) {
            findViewById(R.id.chengyaochufang).setEnabled(true);
            rgTypechufang.check(R.id.chengyaochufang);
        }else if ("中药饮片".equals(type)) {
            findViewById(R.id.yinpianchufang).setEnabled(true);
            rgTypechufang.check(R.id.yinpianchufang);

        }else if ("中药颗粒瓶装".equals(type)) {
            findViewById(R.id.pingzhuangchufang).setEnabled(true);
            rgTypechufang.check(R.id.pingzhuangchufang);
        }
    }


    public void disableRadioGroup(RadioGroup radioGroup) {
        // Disables every child of the group, not only RadioButton children.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }


    private void setTextSelectBg(TextView textView) {
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.selector_button_mian_color_when_press);
    }

    private void setTextUnSelectBg(TextView textView) {
        textView.setClickable(false);
        textView.setBackgroundResource(R.color.gray_white);
    }

    protected void refreshData(boolean isInit) {
        // Prefers prescriptionId and falls back to the recipe's own id when that is empty, for
        // example prescriptionId "" with id "42" loads "42".
        String id = TextUtils.isEmpty(item.getPrescriptionId()) ? item.getId() : item.getPrescriptionId();

        HttpUtils.getInstance().loadByPrescriptionId(id, item.getFromOrgId(), new BaseObserver<List<RecordMedicineInfo>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<RecordMedicineInfo> recordMedicineInfoList) {
                // A null or empty result leaves the list unchanged; results are appended, and the
                // list is recreated if changePrescrip has already set it to null.
                if (null != recordMedicineInfoList && recordMedicineInfoList.size() > 0) {
                    if (null == reaBodyAddPrescrip.recordMedicineList) {
                        reaBodyAddPrescrip.recordMedicineList = new ArrayList<>();
                    }
                    reaBodyAddPrescrip.recordMedicineList.addAll(recordMedicineInfoList);
                }
            }
        });
    }

    private void getFrequencyList() {

        // Three independent asynchronous loads keyed by dictionary type with no order between
        // them; each callback replaces its field with the parsed list.
        NetDataManager.loadTypeInfo("zyyp_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String serviceData) {
                List<TypeInfo> typeInfos = JSON.parseArray(serviceData, TypeInfo.class);
                mFrequencyZyypList = typeInfos;
            }
        });

        NetDataManager.loadTypeInfo("kl_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String serviceData) {
                List<TypeInfo> typeInfos = JSON.parseArray(serviceData, TypeInfo.class);
                mFrequencyZyklList = typeInfos;
            }
        });

        NetDataManager.loadTypeInfo("cy_frequency", mActivity, new NetDataManager.CallBack() {
            @Override
            public void onCallBack(String serviceData) {
                List<TypeInfo> typeInfos = JSON.parseArray(serviceData, TypeInfo.class);
                mFrequencyCyList = typeInfos;
            }
        });
    }

    private void initView() {
        mTvTitle.setText("添加处方");
        // Created only once, and this activity registers itself as the item listener so both
        // pickers report through onPopupItemClick.
        if (null == selectTypeLocatedPopup) {
            selectTypeLocatedPopup = new SelectTypeBottomPopup(mContext);
            selectTypeLocatedPopup.setOnItemClickListener(this);
        }
    }


    /**
     * Checks name, department, indications and effect in that order, and the first empty one shows
     * a toast and stops; the allergy note and frequency may be empty.
     */
    private void addPrescrip() {
        String name = mEt_name.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showShort(mContext, "请输入名称");
            return;
        }
        String keshiName = mTv_keshi.getText().toString().trim();
        if ("".equals(keshiName)) {
            ToastUtils.showShort(mContext, "请选择科室");
            return;
        }
        String zhuzhi = mEt_zhuzhi.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showShort(mContext, "请输入主治");
            return;
        }
        String function = mEt_function.getText().toString().trim();
        if ("".equals(function)) {
            ToastUtils.showShort(mContext, "请输入功效");
            return;
        }
        String guominshi = mEt_guominshi.getText().toString().trim();
        String pingci = mTv_pingci.getText().toString().trim();
        reaBodyAddPrescrip.tmedicinalRecipe.id = id;
        reaBodyAddPrescrip.tmedicinalRecipe.keshi = keshiName;
        reaBodyAddPrescrip.tmedicinalRecipe.useDay = pingci;
        reaBodyAddPrescrip.tmedicinalRecipe.pname = name;
        reaBodyAddPrescrip.tmedicinalRecipe.pshare = pShare;//处方共享分类
        reaBodyAddPrescrip.tmedicinalRecipe.effect = function;
        reaBodyAddPrescrip.tmedicinalRecipe.memo = guominshi;
        reaBodyAddPrescrip.tmedicinalRecipe.treatment = zhuzhi;

        reaBodyAddPrescrip.tmedicinalRecipe.medicineType=medicineType;

        // functional 2 is passed to SellDrugsAcitivity, and the body travels as a Parcelable in a
        // Bundle under "Bundle"; request code 8888 is what onActivityResult matches.
        Intent intent = new Intent(this, SellDrugsAcitivity.class);
        intent.putExtra("functional", 2);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ReaBodyAddPrescrip", reaBodyAddPrescrip);
        intent.putExtra("Bundle", bundle);
        startActivityForResult(intent, 8888);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 8888 closes this screen, passing RESULT_OK on to its caller;
        // any other result leaves the form open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8888) {
                mActivity.setResult(RESULT_OK);
                mActivity.finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_keshi:
                keshiShow = true;
                APPUtil.hideSystemKeyBoard(mActivity);
                selectTypeLocatedPopup.setDate(keshiList);
                selectTypeLocatedPopup.setTitle("请选择科室类型");
                // The field's current text is passed as the preselected item so the popup can mark
                // the existing choice.
                selectTypeLocatedPopup.setSelectItem(mTv_keshi.getText().toString());
                selectTypeLocatedPopup.showPopupWindow(mTv_keshi);
                break;
            case R.id.tv_pingci:
                keshiShow = false;
                APPUtil.hideSystemKeyBoard(mActivity);
                // "中药饮片" selects the zyyp_frequency list, "中西成药" the cy_frequency list, and any
                // other value falls to the kl_frequency list.
                List<TypeInfo> list = "中药饮片".equals(medicineType) ?
                         mFrequencyZyypList
                        : "中西成药".equals(medicineType) ?  mFrequencyCyList : mFrequencyZyklList;
                selectTypeLocatedPopup.setDate(list);
                selectTypeLocatedPopup.setTitle("请选择用药频次");
                selectTypeLocatedPopup.setSelectItem(mTv_pingci.getText().toString());
                selectTypeLocatedPopup.showPopupWindow(mTv_pingci);
                break;

            case R.id.tv_save:
                addPrescrip();
                break;
            case R.id.tv_title_left:
                changePrescrip();
                break;
        }
    }

    /**
     * Runs the same four checks as addPrescrip before the loading dialog is created, so a failed
     * check never shows the dialog.
     */
    private void changePrescrip() {
        String name = mEt_name.getText().toString().trim();
        if ("".equals(name)) {
            ToastUtils.showShort(mContext, "请输入名称");
            return;
        }
        String keshiName = mTv_keshi.getText().toString().trim();
        if ("".equals(keshiName)) {
            ToastUtils.showShort(mContext, "请选择科室");
            return;
        }
        String zhuzhi = mEt_zhuzhi.getText().toString().trim();
        if ("".equals(zhuzhi)) {
            ToastUtils.showShort(mContext, "请输入主治");
            return;
        }
        String function = mEt_function.getText().toString().trim();
        if ("".equals(function)) {
            ToastUtils.showShort(mContext, "请输入功效");
            return;
        }
        // Hidden in onEndNetwork once the save request finishes.
        MaterialDialog loadingDialog = APPUtil.getLoadingDialog(mContext, "请稍等", "正在加载...");
        loadingDialog.show();
        String guominshi = mEt_guominshi.getText().toString().trim();
        String pingci = mTv_pingci.getText().toString().trim();
        reaBodyAddPrescrip.tmedicinalRecipe.id = id;
        reaBodyAddPrescrip.tmedicinalRecipe.keshi = keshiName;
        reaBodyAddPrescrip.tmedicinalRecipe.useDay = pingci;
        reaBodyAddPrescrip.tmedicinalRecipe.pname = name;
        reaBodyAddPrescrip.tmedicinalRecipe.pshare = pShare;//处方共享分类
        reaBodyAddPrescrip.tmedicinalRecipe.effect = function;
        reaBodyAddPrescrip.tmedicinalRecipe.memo = guominshi;
        reaBodyAddPrescrip.tmedicinalRecipe.treatment = zhuzhi;

        // Each loaded RecordMedicineInfo becomes one RecipeDetailListBean, with medicinalSerialNo
        // sent as medicineId; two loaded medicines append two detail entries to recipeDetailList.
        if (null != reaBodyAddPrescrip.recordMedicineList && reaBodyAddPrescrip.recordMedicineList.size() > 0) {
            for (int i = 0; i < reaBodyAddPrescrip.recordMedicineList.size(); i++) {
                RecordMedicineInfo recordMedicineInfo =reaBodyAddPrescrip.recordMedicineList.get(i);
                ReaBodyAddPrescrip.RecipeDetailListBean item = new ReaBodyAddPrescrip.RecipeDetailListBean();
                item.useDay = recordMedicineInfo.getUseDay();
                item.usage = recordMedicineInfo.getUsage();
                item.medicineId = recordMedicineInfo.getMedicinalSerialNo();
                item.eatOnce = recordMedicineInfo.getEatOnce();
                item.eatUnit = recordMedicineInfo.getEatUnit();
                item.useOnce = recordMedicineInfo.getUseOnce();
                item.unitType = recordMedicineInfo.getUnitType();
                reaBodyAddPrescrip.recipeDetailList.add(item);
            }
        }
        // Nulled so the request carries the medicines only through recipeDetailList; a later call
        // of this method then finds no list to convert.
        reaBodyAddPrescrip.recordMedicineList=null;

        HttpUtils.getInstance().saveMedicinalRecipe(reaBodyAddPrescrip, new BaseObserver<BaseSuccessBean>(mActivity) {
            @Override
            protected void onHandleSuccess(BaseSuccessBean successBean) {
                // The save counts as successful when either the message or the msg field equals
                // "success"; otherwise a retry toast shows and the form stays open.
                if ("success".equals(successBean.getMessage()) || "success".equals(successBean.getMsg())) {
                    ToastUtils.showShort(mContext, "成功！");
                    Intent intent = new Intent();
                    // The returned body is the one just sent, so its recordMedicineList is null
                    // and recipeDetailList holds the converted medicines.
                    intent.putExtra("ReaBodyAddPrescrip", reaBodyAddPrescrip);
                    mActivity.setResult(RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    ToastUtils.showShort(mContext, "失败！请重试！");
                }
            }

            @Override
            protected void onEndNetwork() {
                super.onEndNetwork();
                loadingDialog.hide();
            }
        });
    }

    @Override
    public void onPopupItemClick(int position, TypeInfo item) {
        // Only the option name is stored, written into the department or frequency field according
        // to which picker was opened last.
        if (keshiShow) {
            mTv_keshi.setText(item.getOptionName());

        } else {
            mTv_pingci.setText(item.getOptionName());
        }
    }

    @Override
    protected int getView() {
        return R.layout.activity_add_prescrip;
    }

}
