/*
 * Runs a two-step prescribing screen: a diagnosis fragment is shown first, and select() then swaps
 * in the prescription fragment, both inside the same container. The two fragments, the pharmacy
 * toggle and the picker screens share state through the OpenPerscriptionBean singleton. Turning
 * the pharmacy toggle on or off updates the stored org info, clears the chosen medicines and sends
 * the new value to the server. The popup menu opens the cipher or history picker, and their
 * results are passed on to the prescription fragment. The back key returns from prescribing to
 * diagnosis, and on diagnosis it needs two presses within two seconds to close.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.AliYunOssUploadOrDownFileConfig;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;
import com.lanvilix.veldara.utils.data.UserDataUtils;
import com.lanvilix.veldara.utils.http.HttpUtils;
import com.lanvilix.veldara.utils.http.bean.BaseReqBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrescriptionActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout back;
    TextView confirm;
    TextView tv_title;
    ImageView iv_wdyf;
    PopupMenu popup;
    private FragmentManager mFragmentManager; //管理fragment
    BaseFragment diseaseFragment;//疾病诊断页
    BaseFragment fragmentPrescription;//处方开药页
    /**
     * Fragment now shown in fl_container; switchFragment updates it, and finshThis reads it to
     * decide what the back key does.
     */
    BaseFragment showFragment;
    /**
     * Request code for the cipher picker, matched again in onActivityResult.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 9530;

    /**
     * Sets open type 0 on the shared singleton before launching, passes the patient under
     * "patientinfo" (which init reads back), and starts for result with code 100 so the caller
     * receives this screen's result.
     */
    public static void open(Activity activity, PatientsInfo patientsInfo) {
        OpenPerscriptionBean.getInstance().setOpenType(0);
        Intent intent = new Intent();
        intent.putExtra("patientinfo", patientsInfo);
        intent.setClass(activity, PrescriptionActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtil.onPageStart(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, "ModulePatientsOpenPrescription");
    }

    @Override
    protected void init() {
        APPUtil.buriedPoint("500010010");
        // Calls init on the shared singleton before any fragment is built or any flag below is
        // written to it.
        OpenPerscriptionBean.getInstance().init();

        tv_title = findViewById(R.id.tv_title);
        confirm = findViewById(R.id.confirm);
        iv_wdyf = findViewById(R.id.iv_wdyf);
        back = findViewById(R.id.back);

        mFragmentManager = getSupportFragmentManager();
        diseaseFragment = new DiseaseFragment();
        Bundle bundle = new Bundle();
        // The same bundle is given to both fragments, so each receives the patient passed to
        // open().
        PatientsInfo patientsInfo = this.getIntent().getParcelableExtra("patientinfo");
        bundle.putParcelable("patientinfo", patientsInfo);
        diseaseFragment.setArguments(bundle);

        fragmentPrescription = new FragmentPrescription();
        ((FragmentPrescription) fragmentPrescription).setArguments(bundle);

        // Only the diagnosis fragment is added here; the prescription fragment is added the first
        // time switchFragment shows it.
        showFragment = diseaseFragment;
        mFragmentManager.beginTransaction().add(R.id.fl_container, showFragment).commit();

        back.setOnClickListener(this);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupMenu();
            }
        });
        iv_wdyf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the toggle and stores the new state, then replaces the medicine count,
                // medicine and extras maps with empty ones so no medicine chosen under the old
                // setting carries over, and finally saves the setting.
                iv_wdyf.setSelected(!iv_wdyf.isSelected());
                OpenPerscriptionBean.getInstance().setSelectRoomClinic(iv_wdyf.isSelected());
                OpenPerscriptionBean.getInstance().setOpenMedicineNum(new HashMap<String, Double>());
                OpenPerscriptionBean.getInstance().setOpenMedicineMap(new HashMap<>());
                OpenPerscriptionBean.getInstance().setOpenMedicineExtrasInfo(new HashMap<>());
                showSelectRoom(iv_wdyf.isSelected());
            }
        });
        // Sets the toggle's visibility and initial state from the stored org info.
        showSelectRoom();
        APPUtil.buriedPoint("200300500", mActivity);

        // Posted to the application handler, so the OSS HTTPS setup runs after init has returned
        // rather than inside it.
        SampleApplication.getIntance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AliYunOssUploadOrDownFileConfig.getInstance(mActivity).initOssHttps();
            }
        });
    }

    /**
     * Writes pharmacy as 1 or 0 into the local org info first, then sends the same value in an org
     * update; the success callback does nothing, so the local value stays as set whatever the
     * response.
     */
    private void showSelectRoom(boolean checked) {
        UserDataUtils.getInstance().getOrgInfo().setPharmacy(checked ? 1 : 0);
        ReqBodyOrgUpdata orgUpdata = new ReqBodyOrgUpdata(
                UserDataUtils.getInstance().getOrgInfo().getId());
        orgUpdata.pharmacy = checked ? 1 : 0;
        HttpUtils.getInstance().orgUpdate(orgUpdata,
                new BaseObserver<String>(mActivity) {
                    @Override
                    protected void onHandleSuccess(String baseBean) {
                    }
                });
    }

    /**
     * Shows the toggle only when the org has a medicine-center room clinic; the selection mirrors
     * stored pharmacy == 1, and the singleton flag is set in both branches (false when hidden).
     * Process lists are loaded only when that clinic's isMedicinalProcess is 1.
     */
    private void showSelectRoom() {
        if (UserDataUtils.getInstance().hasMedicineCenterRoomClinic()) {
            iv_wdyf.setVisibility(View.VISIBLE);
            if (UserDataUtils.getInstance().getOrgInfo().getPharmacy() == 1) {
                iv_wdyf.setSelected(true);
            } else {
                iv_wdyf.setSelected(false);
            }
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(iv_wdyf.isSelected());
            if (UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getIsMedicinalProcess() == 1) {
                loadProcess();
            }
        } else {
            iv_wdyf.setVisibility(View.GONE);
            OpenPerscriptionBean.getInstance().setSelectRoomClinic(false);
        }
    }

    /**
     * Fetches every process for the room clinic's id and splits it by processType: 1 goes to the g
     * list, 2 to the w list, and any other type is dropped. A null response stores two empty
     * lists, replacing the earlier ones.
     */
    private void loadProcess() {
        BaseReqBody baseReqBody = new BaseReqBody(true);
        baseReqBody.orgId = (long) UserDataUtils.getInstance().getOrgInfo().getMedicineCenterRoomClinic().getId();
        HttpUtils.getInstance().loadAllProcess(baseReqBody, new BaseObserver<List<ProcessRecordBean>>(mActivity) {
            @Override
            protected void onHandleSuccess(List<ProcessRecordBean> list) {
                List<ProcessRecordBean> gProcessList = new ArrayList<>();
                List<ProcessRecordBean> wProcessList = new ArrayList<>();
                if (list != null) {
                    for (ProcessRecordBean bean : list) {
                        if (bean.getProcessType() == 1) {
                            gProcessList.add(bean);
                        } else if (bean.getProcessType() == 2) {
                            wProcessList.add(bean);
                        }
                    }
                }
                OpenPerscriptionBean.getInstance().setgProcessList(gProcessList);
                OpenPerscriptionBean.getInstance().setwProcessList(wProcessList);
            }
        });
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The popup is built and anchored to the confirm view once, then reused on later taps.
     */
    protected void initPopupMenu() {
        //1.实例化PopupMenu
        if (popup == null) {
            popup = new PopupMenu(mContext, confirm);
            //2.得到父类的MenuInflater
            MenuInflater inflater = popup.getMenuInflater();
            //3.填充menu
            inflater.inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            //4.添加menu的Item点击事件
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Item ids not listed here are ignored, and the click still counts as handled.
                    switch (item.getItemId()) {
                        case R.id.xiedingchuf://协定处方
                            go2CipherPrescription();
                            break;
                        case R.id.lishichuf://历史处方
                            go2Hitory();
                            break;
                    }
                    return true;
                }
            });
        }
        //5.显示PopupMenu
        popup.show();
    }

    /**
     * shareOrgId stays 0 unless the room clinic is selected, in which case the selected clinic's
     * org id is sent; the prescription fragment's current medicine type goes along so the picker
     * can match it.
     */
    private void go2CipherPrescription() {
        long shareOrgId = 0l;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);//选定机构
        intent.putExtra("medicineType", ((FragmentPrescription) fragmentPrescription).getTypeMedicine());//选定处方药类型
        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    private void go2Hitory() {
        // The history screen is opened with this activity, and its choice returns under
        // HISTORY_CHOOSE_REQUEST.
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentPrescription) fragmentPrescription).getTypeMedicine());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used; null data or a missing extra is ignored, so nothing
        // changes in the prescription fragment.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST:
                    //选定历史处方
                    if (data != null) {
                        RecordInfo historyPrescriptionBean= data.getParcelableExtra("recordinfo");
                        if (historyPrescriptionBean != null) {
                            ((FragmentPrescription) fragmentPrescription).getHistoryMedinceList(historyPrescriptionBean);
                        }
                    }
                    break;
                case CIPHER_CHOOSE_REQUEST:
                    //选定协定处方
                    if (data != null) {
                        CipherBean.ListBean cipherBeanList = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (cipherBeanList != null) {
                            ((FragmentPrescription) fragmentPrescription).getCipherMedinceList(cipherBeanList);
                        }
                    }
                    break;
                // Any child returning OK under request code 16444 closes this screen as well.
                case 16444:
                    finish();
                    break;
            }
        }
    }

    /**
     * Worked path: diagnosis to prescription the first time hides diagnosis, then adds and shows
     * prescription; later switches only hide and show; switching to the fragment already shown
     * just shows it again. Entries go on the back stack, but onKeyDown and onBackPressed are
     * overridden, so the back key never pops them. commitAllowingStateLoss lets the switch commit
     * even after state has been saved.
     */
    private void switchFragment(BaseFragment fragmentFrom, BaseFragment fragmentTo) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (fragmentTo != showFragment) {
            ft.addToBackStack("1");
            if (!fragmentTo.isAdded()) {
                if (fragmentFrom == null) {
                    ft.add(R.id.fl_container, fragmentTo).commitAllowingStateLoss();
                } else {
                    ft.hide(fragmentFrom).add(R.id.fl_container, fragmentTo).show(fragmentTo).commitAllowingStateLoss();
                }
            } else {
                ft.hide(fragmentFrom).show(fragmentTo).commitAllowingStateLoss();
            }
        } else {
            ft.show(fragmentTo).commitAllowingStateLoss();
        }
        showFragment = fragmentTo;
        //根据当前页面更新标题栏，回到疾病诊断页时重置两个页面的状态
        if (showFragment instanceof FragmentPrescription) {
            tv_title.setText("处方开药");
            confirm.setVisibility(View.VISIBLE);
            iv_wdyf.setVisibility(View.GONE);
        } else {
            tv_title.setText("疾病诊断");
            confirm.setVisibility(View.GONE);
            showSelectRoom();
            ((DiseaseFragment) diseaseFragment).changeStatus();
            ((FragmentPrescription) fragmentPrescription).cleanViewPage();
        }
    }

    /**
     * 选择了处方
     *
     * @param prescription 选中的处方列表
     */
    public void select(final List<TitlePrescriptionBean> prescription) {
        // Switches first so the prescription fragment gets added, then passes the selection 300 ms
        // later, by which time the asynchronously committed add has normally run.
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription) fragmentPrescription).setMessage(prescription);
            }
        }, 300);
    }

    /**
     * Only the back view uses this listener, so a tap behaves like the back key.
     */
    @Override
    public void onClick(View v) {
        finshThis();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming KEYCODE_BACK here stops the default back handling; both this and onBackPressed
        // go through finshThis.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截/屏蔽返回键
            finshThis();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finshThis();
    }

    /**
     * Back from the prescription page returns to diagnosis; back on diagnosis needs a second press
     * to exit.
     */
    private void finshThis() {
        if (showFragment instanceof FragmentPrescription) {
            switchFragment(showFragment, diseaseFragment);
        } else {
            doubleClickComfirm();
        }
    }

    /**
     * 连续按两次返回退出处方开药页
     */
    private long mFirstPressedBackKeyTime = 0L;
    /**
     * Window in milliseconds for the second back press.
     */
    private static final int INTERVAL_TIME = 2000;

    /**
     * Example: field 0 and a press at 10000 ms gives 10000 > 2000, so a toast shows and 10000 is
     * stored; a press at 11500 gives 1500, so the activity finishes. Any exception from finish is
     * swallowed, and the stored time is reset to 0 in either case.
     */
    private void doubleClickComfirm() {
        long secondPressedBackKeyTime = System.currentTimeMillis();
        // 判断两次按下时间是否超过指定时间
        if (secondPressedBackKeyTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext, "再按一次退出处方开药！");
            mFirstPressedBackKeyTime = secondPressedBackKeyTime;
        } else {
            try {
                finish();
            } catch (Exception e) {
            }
            mFirstPressedBackKeyTime = 0;
        }
    }
}
