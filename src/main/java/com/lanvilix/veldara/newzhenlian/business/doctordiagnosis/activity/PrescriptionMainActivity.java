/*
 * Runs the two-step prescribing screen. A disease and diagnosis fragment is shown first, and
 * select() swaps in a prescription fragment that holds the drug list. showFragment records which
 * of the two is visible, and the confirm button, the title and every back action depend on it. The
 * singleton OpenPerscriptionBean is reset at init and again at destroy, and loadProcess fills its
 * processing lists while the screen is open. Results from the history screen, the cipher screen
 * and the confirm screen come back through onActivityResult. Most of them are passed to the
 * prescription fragment.
 */
package com.lanvilix.veldara.newzhenlian.business.doctordiagnosis.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.base.BaseObserver;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.my.bean.ReqBodyOrgUpdata;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.ProcessRecordBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.widget.DiseaseFragment;
import com.lanvilix.veldara.module.patients.widget.DiseaseNewFragment;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.visitsonline.widget.SelectPrescriptionDynamicFieldPopup;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.module.working.bean.ReceptionRootBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrescriptionMainActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout back;
    TextView confirm;
    TextView tv_title;
    /**
     * Always one of diseaseFragment or fragmentPrescription. switchFragment is the only method
     * that changes it after init.
     */
    BaseFragment showFragment;
    BaseFragment diseaseFragment;
    BaseFragment fragmentPrescription;
    PopupMenu popup;
    /**
     * 选择密户处方单
     */
    public static final int CIPHER_CHOOSE_REQUEST = 9530;

    /**
     * Two back presses within this many milliseconds close the screen.
     */
    private static final int INTERVAL_TIME = 2000;
    private FragmentManager mFragmentManager;
    /**
     * 第一次收到返回键按下的时间
     */
    private long mFirstPressedBackKeyTime = 0;

    /**
     * Sets open type 4 on the shared bean before launching. The caller gets a result because
     * request code 100 is used.
     */
    public static void open(Activity mActer, PatientsInfo patientsInfo) {
        OpenPerscriptionBean.getInstance().setOpenType(4);
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        mActer.startActivityForResult(intent.setClass(mActer, PrescriptionMainActivity.class), 100);
    }

    /**
     * This variant passes no patient and uses startActivity, so the caller receives no result.
     * init then falls back to an empty PatientsInfo.
     */
    public static void open(Activity mActer) {
        OpenPerscriptionBean.getInstance().setOpenType(4);
        Intent intent = new Intent(mActer, PrescriptionMainActivity.class);
        mActer.startActivity(intent);
    }

    @Override
    protected int getView() {
        return R.layout.activity_main_prescription;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // covers only the periods when the screen is visible.
        UMengUtil.onPageStart(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    protected void init() {
        APPUtil.buriedPoint("500010010");//埋点
        // Clears whatever an earlier prescribing session left in the singleton before any fragment
        // reads it.
        OpenPerscriptionBean.getInstance().init();
        tv_title = (TextView) findViewById(R.id.tv_title);
        confirm = (TextView) findViewById(R.id.confirm);
        back = (LinearLayout) findViewById(R.id.back);
        mFragmentManager = getSupportFragmentManager();

        diseaseFragment = new DiseaseNewFragment();
        Bundle bundle1 = new Bundle();
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        // A missing extra is replaced with an empty PatientsInfo, so the fragments always find a
        // non-null patient under "patientinfo".
        PatientsInfo patientsInfoParcelable = patientsInfo != null ? patientsInfo : new PatientsInfo();
        bundle1.putParcelable("patientinfo", patientsInfoParcelable);
        ReceptionRootBean.ListBean receptionListBean = getIntent().getParcelableExtra("ReceptionListBean");
        if (receptionListBean != null){
            bundle1.putParcelable("ReceptionListBean", receptionListBean);
        }
        diseaseFragment.setArguments(bundle1);

        fragmentPrescription = new FragmentPrescription();
        // Both fragments get the same Bundle instance, so they share the patient and the optional
        // ReceptionListBean.
        fragmentPrescription.setArguments(bundle1);

        showFragment = diseaseFragment;
        // Only the disease fragment is placed in the container here. The prescription fragment is
        // added later by the first switchFragment call.
        mFragmentManager.beginTransaction().replace(R.id.fl_container, showFragment).commit();

        back.setOnClickListener(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the disease step, confirm opens the field-selection popup. It is seeded with
                // the fragment's current values, and the chosen fields are passed back to
                // loadDynamicField. On the prescription step, confirm shows the history and cipher
                // menu instead.
                if (showFragment instanceof DiseaseNewFragment){
                    SelectPrescriptionDynamicFieldPopup popup = new SelectPrescriptionDynamicFieldPopup(mActivity);
                    popup.setDefaultValue(((DiseaseNewFragment)showFragment).getDynamicFieldValue());
                    popup.setStateSelectListener(new SelectPrescriptionDynamicFieldPopup.StateSelectListener(){
                        @Override
                        public void SelectedOnClick(Map<Integer, Boolean> selectMap, List<TitlePrescriptionBean> typeChuFangList) {
                            ((DiseaseNewFragment)showFragment).loadDynamicField(selectMap, typeChuFangList);
                        }
                    });
                    popup.showPopupWindow();
                    return;
                }
                initPopupMenu();
            }
        });
        showSelectRoom();
        APPUtil.buriedPoint("200300500", mActivity);//埋点

        // Posted to the application handler rather than run inline, so the OSS HTTPS setup runs
        // after init has returned.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AliYunOssUploadOrDownFileConfig.getInstance(mActivity).initOssHttps();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void showSelectRoom(boolean isSend) {
        UserDataUtils.getInstance().getOrgInfo().setPharmacy(isSend?1:0);
        ReqBodyOrgUpdata reqBody = new ReqBodyOrgUpdata(UserDataUtils.getInstance().getOrgInfo().getId());
        reqBody.pharmacy = isSend?1:0;
        HttpUtils.getInstance().orgUpdate(reqBody, new BaseObserver<String>(mActivity) {
            @Override
            protected void onHandleSuccess(String s) {
            }
        });
    }

    private void showSelectRoom() {
        // The processing lists are loaded only when the org has a medicine centre room clinic
        // whose medicinal-process flag equals 1. With no such clinic, the bean is marked as having
        // no selected room clinic.
        if (UserDataUtils.getInstance().hasMedicineCenterRoomClinic()){
            UserDataUtils.getInstance().getOrgInfo().getPharmacy();
            if (UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() ==1){
                loadProcess();
            }
        }else {
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    private void loadProcess(){
        BaseReqBody reqBody = new BaseReqBody(true);
        reqBody.orgId = (long) UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
        HttpUtils.getInstance().loadAllProcess(reqBody, new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> processRecordBeans) {
                List<ProcessRecordBean> gProcessList = new ArrayList<>();
                List<ProcessRecordBean> wProcessList = new ArrayList<>();
                // A null response leaves both lists empty. The two set calls below still run, so
                // any lists from an earlier load are replaced with empty ones.
                if (processRecordBeans != null)
                    for (ProcessRecordBean processRecordBean:processRecordBeans) {
                        // Type 1 goes to the g list and type 2 to the w list. Records of any other
                        // type are dropped.
                        if (processRecordBean.getProcessType() == 1){
                            gProcessList.add(processRecordBean);
                        }else if (processRecordBean.getProcessType() == 2){
                            wProcessList.add(processRecordBean);
                        }
                    }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void initPopupMenu() {
        // The menu is built and anchored to the confirm view only once. Later calls just show the
        // cached instance.
        if (popup == null){
            popup = new PopupMenu(mContext, confirm);
            popup.getMenuInflater()
                    .inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.lishichuf:
                            go2Hitory();
                            break;
                        case R.id.xiedingchuf:
                            go2CipherPrescription();
                            break;
                    }
                    // Returning true marks every item click as handled, including ids that match
                    // neither case.
                    return true;
                }
            });
        }
        popup.show();
    }

    /**
     * 去创建密户处方
     */
    private void go2CipherPrescription() {
        // The share org id is 0 when no room clinic is selected. Otherwise it is taken from the
        // selected clinic's org id, converted to a long.
        long shareOrgId = OpenPerscriptionBean.getInstance().isSelectRoomClinic()?Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId()).longValue():0;
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);
        intent.putExtra("medicineType", ((FragmentPrescription)fragmentPrescription).getTypeMedicine());

        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    /**
     * 历史处方
     */
    private void go2Hitory() {
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentPrescription)fragmentPrescription).getTypeMedicine());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled child screen leaves both fragments
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST:
                    if (data != null && data.getParcelableExtra("recordinfo") != null){
                        ((FragmentPrescription)fragmentPrescription).getHistoryMedinceList((RecordInfo) data.getParcelableExtra("recordinfo"));
                    }
                    break;
                case CIPHER_CHOOSE_REQUEST:
                    if (data != null){
                        CipherBean.ListBean listBean = (CipherBean.ListBean)data.getSerializableExtra("CipherListBean");
                        if (listBean != null){
                            ((FragmentPrescription)fragmentPrescription).getCipherMedinceList(listBean);
                        }
                    }
                    break;
                // The confirm screen issued the prescription: this activity closes outright instead
                // of passing the result to a fragment, and tells its opener (an edit's waits on 9530).
                case 16444:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    // Request codes not handled here go to whichever fragment is visible at that
                    // moment.
                    showFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the target differs from the current fragment, the change is recorded on the back
        // stack. The first switch to the prescription fragment adds it. Later switches only hide
        // one fragment and show the other, so both fragments keep their state.
        if (to != showFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) {
                if (from == null) {
                    // commitAllowingStateLoss is used throughout so the switch does not throw if
                    // it happens after the activity's state has been saved.
                    transaction.add(R.id.fl_container, to).commitAllowingStateLoss();
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        showFragment = to;
        // The title and confirm label follow the visible step, so they must be updated after
        // showFragment is set.
        if (showFragment instanceof FragmentPrescription) {
            tv_title.setText("处方开药");
            confirm.setText("载入处方");
        } else {
            tv_title.setText("看病开方");
            confirm.setText("设置");
            // Returning to the disease step reloads the processing lists, refreshes the disease
            // fragment's status and clears the prescription fragment's pages.
            showSelectRoom();
            ((DiseaseFragment) diseaseFragment).changeStatus();
            ((FragmentPrescription)fragmentPrescription).cleanViewPage();
        }
    }

    public void select(final List<TitlePrescriptionBean> message) {
        switchFragment(showFragment, fragmentPrescription);
        // The fragment change is committed asynchronously. The message is therefore handed to the
        // prescription fragment 300 ms later instead of at once.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) fragmentPrescription).setMessage(message);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        finshThis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and sent down the same path as the toolbar back and
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finshThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finshThis();
    }

    private void finshThis(){
        // On the prescription step, back returns to the disease step instead of leaving. Only the
        // disease step can close the screen.
        if (showFragment instanceof FragmentPrescription) {
            switchFragment(showFragment,diseaseFragment);
        } else {
            doubleClickComfirm();
        }
    }

    private void doubleClickComfirm() {
        long currentTime = System.currentTimeMillis();
        // Example: the first press at 10,000 ms compares against 0, the gap is over 2,000, so the
        // time is stored and a toast is shown. A second press at 11,500 gives a gap of 1,500, so
        // the screen finishes. A press at 13,000 after the first would just store the time again.
        if (currentTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            mFirstPressedBackKeyTime = currentTime;
            ToastUtils.showShort(mContext, "再按一次退出处方开药！");
        } else {
            try {
                finish();
            } catch (Exception e) {
            }
            // The time is reset so the next back press again asks for confirmation.
            mFirstPressedBackKeyTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared prescribing state so the next session does not inherit this one's
        // data.
        OpenPerscriptionBean.getInstance().init();
        super.onDestroy();
    }
}
