/*
 * Hosts a prescription-writing fragment and relays data between it and other screens. init reads
 * the prescription type list and the patient info from the launching intent. It gives the patient
 * info to a FragmentPrescription2 as an argument and hands it the type list 300 ms after adding
 * it. The confirm button opens a popup leading to the history or agreed-prescription pickers, and
 * onActivityResult forwards their picks into the same fragment. Back button, back key and
 * onBackPressed all go through one double-press check, which exits only on a second press within
 * two seconds after resetting the shared OpenPerscriptionBean.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;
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
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.visitsonline.fragment.FragmentPrescription2;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊处方
 */
public class OnlinePrescription2Activity extends BaseActivity implements View.OnClickListener {
    //处方标题
    TextView tv_title;
    //确定按钮
    TextView confirm;
    //返回按钮
    LinearLayout back;

    /**
     * Prescription type titles taken from the launching intent; init replaces this list, and the
     * delayed setMessage in init reads the field when it fires.
     */
    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>();

    /**
     * Created on the first confirm click and reused afterwards.
     */
    PopupMenu popup;

    //=====处方=====//
    BaseFragment showFragment;
    /**
     * The only fragment created here; several methods cast it to FragmentPrescription2, so it must
     * stay that type.
     */
    BaseFragment fragmentPrescription;
    private FragmentManager mFragmentManager;
    /**
     * 两次返回判断时间间隔
     */
    private static final int INTERVAL_TIME = 2000;

    /**
     * 第一次按下的时间
     */
    private long mFirstPressedBackKeyTime = 0;

    /**
     * The activity is started with the given requestCode.
     * The context must be an Activity or the cast throws ClassCastException.
     */
    public static void startActivityForResult(Context context, Serializable typeChuFangList, int requestCode) {
        // The list must be Serializable and really a List<TitlePrescriptionBean>, because init
        // reads it back with an unchecked cast; no patientinfo extra is added here, so init reads
        // null for it unless the intent carries one.
        Intent intent = new Intent();
        intent.setClass(context, OnlinePrescription2Activity.class);
        intent.putExtra("typeChuFangList", typeChuFangList);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void init() {
        tv_title = findViewById(R.id.tv_title);
        confirm = findViewById(R.id.confirm);
        back = findViewById(R.id.back);

        // The patient info travels as a fragment argument, while the type list is passed later by
        // a method call.
        mFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        PatientsInfo recordInfo = getIntent().getParcelableExtra("patientinfo");
        // If the extra is missing the field becomes null, and setMessage later receives that null.
        typeChuFangList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
        bundle.putParcelable("patientinfo", recordInfo);

        fragmentPrescription = new FragmentPrescription2();
        fragmentPrescription.setArguments(bundle);
        showFragment = fragmentPrescription;
        // The commit is asynchronous, so the fragment may not be attached yet when this returns.
        mFragmentManager.beginTransaction().add(R.id.fl_container, showFragment).commit();
        // The 300 ms delay lets the pending commit run before setMessage is called.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription2) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);

        // Only the back view uses this activity as its listener, so onClick treats every click as
        // a back press.
        back.setOnClickListener(this);


        tv_title.setText("处方开药");
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        // confirm serves as both the trigger and the anchor of the popup menu.
        confirm.setVisibility(View.VISIBLE);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopupMenu();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void initPopupMenu() {
        // Inflated and wired only once; later clicks just show the existing popup again.
        if (popup == null) {
            popup = new PopupMenu(mContext, confirm);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    // Unhandled item ids still return true, so every click counts as consumed.
                    switch (menuItem.getItemId()) {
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

    /**
     * 跳转协定处方
     */
    private void go2CipherPrescription() {
        // organId stays 0 unless the shared OpenPerscriptionBean reports a selected room clinic.
        long organId = 0;
        if(OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            organId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }

        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function",0);
        intent.putExtra("shareOrgId", organId);
        intent.putExtra("medicineType", ((FragmentPrescription2) fragmentPrescription).getTypeMedicine());
        // The chosen entry comes back through onActivityResult under CIPHER_CHOOSE_REQUEST.
        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    /**
     * 跳转历史处方
     */
    private void go2Hitory() {
        // Passes mActivity as caller, 0 as the second argument and the fragment's current medicine
        // type, the same type the agreed-prescription path sends.
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentPrescription2)fragmentPrescription).getTypeMedicine());
    }

    @Override
    protected int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    protected Toolbar getToolbar() {
        // No toolbar is supplied; the title and buttons are plain views found in init.
        return null;
    }

    /**
     * Request code for the agreed-prescription picker; results for it, the history request and 0x403C are
     * handled only when resultCode is RESULT_OK.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 0x253A;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case CIPHER_CHOOSE_REQUEST:
                    if(null != data){
                        // Nothing reaches the fragment when the data or the extra is absent.
                        CipherBean.ListBean cipherListBean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (cipherListBean != null) {
                            ((FragmentPrescription2) fragmentPrescription).getCipherMedinceList(cipherListBean);
                        }
                    }
                    break;
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST:
                    if(null != data){
                        RecordInfo record = data.getParcelableExtra("recordinfo");
                        if (record != null) {
                            ((FragmentPrescription2) fragmentPrescription).getHistoryMedinceList(record);
                        }
                    }
                    break;
                // This result closes the activity without resetting OpenPerscriptionBean, unlike
                // the double-press exit.
                case 0x403C:
                    finish();
                    break;
            }
        }
    }

    /**
     * Shows mFragment in fl_container, hiding hidefragment, and records it as showFragment; a
     * back-stack entry is added only when mFragment differs from the current fragment.
     * commitAllowingStateLoss lets the switch happen even after state has been saved. For example,
     * select passes showFragment and fragmentPrescription, which are the same object here, so only
     * the final show branch runs.
     */
    private void switchFragment(BaseFragment hidefragment, BaseFragment mFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != showFragment) {
            transaction.addToBackStack("1");
            if (!mFragment.isAdded()) {
                if (hidefragment == null) {
                    transaction.add(R.id.fl_container, mFragment).commitAllowingStateLoss();
                } else {
                    transaction.hide(hidefragment).add(R.id.fl_container, mFragment).show(mFragment).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(hidefragment)
                        .show(mFragment).commitAllowingStateLoss();
            }
        } else {
            transaction.show(mFragment).commitAllowingStateLoss();
        }
        showFragment = mFragment;
        // Any other fragment gets the diagnosis title and a hidden confirm button, and the
        // prescription fragment's pages are cleared.
        if (showFragment instanceof FragmentPrescription2) {
            tv_title.setText("处方开药");
            confirm.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("疾病诊断");
            confirm.setVisibility(View.GONE);
            ((FragmentPrescription2) fragmentPrescription).cleanViewPage();
        }
    }

    /**
     * The parameter shadows the field, so the delayed runnable delivers this argument and not the
     * list stored in the activity.
     */
    public void select(List<TitlePrescriptionBean> typeChuFangList) {
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentPrescription2) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        doubleClickComfirm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key prevents the default finish, so leaving goes only through the
        // double-press check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doubleClickComfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        doubleClickComfirm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 执行退出操作
     */
    private void doubleClickComfirm() {
        // For example, a first press at time 10000 with the stored time 0 gives 10000 > 2000, so
        // the toast shows and 10000 is stored. A press at 11500 then gives 1500, so the activity
        // exits. A press at 12500 instead gives 2500, which shows the toast again and stores
        // 12500.
        long mCurrentBackKeyTime = System.currentTimeMillis();

        //如果两次按键时间间隔大于2秒，则不退出
        if (mCurrentBackKeyTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext,"再按一次退出处方开药！全部药品将清空！");
            mFirstPressedBackKeyTime = mCurrentBackKeyTime;
        } else {//两次按键小于2秒时，退出应用
            try {
                // Resetting the shared OpenPerscriptionBean clears the prescription state before
                // finishing; if init throws, finish is skipped and the exception is dropped.
                OpenPerscriptionBean.getInstance().init();
                finish();
            } catch (Exception e) {
            }

            // Reset so the next press starts a new two-second window.
            mFirstPressedBackKeyTime = 0;
        }
    }
}
