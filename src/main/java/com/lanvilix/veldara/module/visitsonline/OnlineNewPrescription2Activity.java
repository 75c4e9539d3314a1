/*
 * Hosts the new-prescription screen by placing FragmentNewPrescription2 in fl_container and
 * feeding it the prescription-type list from the launching intent. The confirm button opens a
 * popup that leads to the history and agreed-prescription pickers, and their results come back
 * through onActivityResult to the fragment. The commit button asks the fragment to open the
 * medication confirmation page. In both init and select, the type list reaches the fragment
 * through a runnable posted 300 ms later on the application handler.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lanvilix.veldara.module.visitsonline.fragment.FragmentNewPrescription2;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新开方界面
 */
public class OnlineNewPrescription2Activity extends BaseActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    BaseFragment showFragment;
    BaseFragment fragmentPrescription;
    PopupMenu popup;
    /**
     * Request code for the agreed-prescription library. onActivityResult matches it alongside
     * HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST and 16444.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 9530;
    TextView tv_title;
    LinearLayout back;
    TextView confirm;
    TextView tvCommit;
    /**
     * 跳转界面
     */
    public static void startActivityForResult(Context context, Serializable typeChuFangList, int requestCode) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException.
        // Only typeChuFangList goes into the intent, so the "patientinfo" extra that init reads is
        // null when launched this way.
        Intent intent = new Intent();
        intent.setClass(context, OnlineNewPrescription2Activity.class);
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
        tvCommit = findViewById(R.id.tv_commit);
        back = findViewById(R.id.back);
        mFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // The patient info reaches the fragment only through its arguments bundle.
        PatientsInfo patientsInfo = getIntent().getParcelableExtra("patientinfo");
        typeChuFangList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
        bundle.putParcelable("patientinfo", patientsInfo);
        fragmentPrescription = new FragmentNewPrescription2();//新开方
        fragmentPrescription.setArguments(bundle);
        showFragment = fragmentPrescription;
        mFragmentManager
                .beginTransaction()
                .add(R.id.fl_container, showFragment)
                .commit();
        // commit() only schedules the add, so the list is handed over after a 300 ms delay rather
        // than immediately.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentNewPrescription2) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);

        back.setOnClickListener(this);
        tv_title.setText("处方开药");
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        tvCommit.setVisibility(View.VISIBLE);
        // confirm opens the history or agreed-prescription popup. tvCommit acts only while the
        // hosted fragment is a FragmentNewPrescription2.
        confirm.setOnClickListener(view -> initPopupMenu());
        tvCommit.setOnClickListener(view -> {
            if (fragmentPrescription instanceof FragmentNewPrescription2) {//进入确认用药页面
                ((FragmentNewPrescription2) fragmentPrescription).GoComfireMedicinalInfo();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void initPopupMenu() {
        // The popup is built and its menu inflated on the first tap only, then reused.
        if (popup == null) {
            popup = new PopupMenu(mContext, confirm);
            android.view.MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.lishichuf: //历史处方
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

    //进入协定处方库
    private void go2CipherPrescription() {
        // shareOrgId stays 0 unless a clinic room is selected in the shared OpenPerscriptionBean.
        // In that case it becomes the selected clinic's org id.
        long shareOrgId = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);
        // The fragment's current medicine type is forwarded as "medicineType", and the result
        // returns under CIPHER_CHOOSE_REQUEST.
        intent.putExtra("medicineType", ((FragmentNewPrescription2) fragmentPrescription).getTypeMedicine());
        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    //进入历史处方
    private void go2Hitory() {
        long shareOrgId = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        // Uses the same shareOrgId rule and medicine type as the agreed-prescription path.
        // onActivityResult handles the answer under
        // HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST.
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentNewPrescription2) fragmentPrescription).getTypeMedicine(), shareOrgId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and any other result code is ignored. A missing intent or
        // extra is skipped silently, and request code 16444 closes this screen.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST://历史处方
                        if (data != null) {
                            RecordInfo recordInfo = data.getParcelableExtra("recordinfo");
                            if (recordInfo != null) {
                                ((FragmentNewPrescription2) fragmentPrescription).getHistoryMedinceList(recordInfo);
                            }
                        }
                        break;
                    case CIPHER_CHOOSE_REQUEST://协定处方
                        if (data != null) {
                            CipherBean.ListBean record = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                            if (record != null) {
                                ((FragmentNewPrescription2) fragmentPrescription).getCipherMedinceList(record);
                            }
                        }
                        break;
                    case 16444:
                        finish();
                        break;

                }
                break;
        }
    }

    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Hides the source and adds or shows the target, using commitAllowingStateLoss so the
        // transaction does not throw after state is saved. Each switch to a different fragment is
        // pushed onto the back stack under the name "1".
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (to != showFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) {
                if (from == null) {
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
        // The title and the confirm visibility follow the shown fragment. Any other fragment gets
        // the diagnosis title, and the prescription fragment's pages are cleared.
        showFragment = to;
        if (showFragment instanceof FragmentNewPrescription2) {//根据当前视图设置标题
            tv_title.setText("处方开药");
            confirm.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("疾病诊断");
            confirm.setVisibility(View.GONE);
            ((FragmentNewPrescription2) fragmentPrescription).cleanViewPage();

        }
    }

    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>();

    public void select(List<TitlePrescriptionBean> typeChuFangList) {
        // Switches back to the prescription fragment and delivers the list with the same 300 ms
        // delay as init. The parameter shadows the field, so typeChuFangList itself is not
        // updated.
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentNewPrescription2) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);
    }


    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so any click routed here finishes the
        // screen.
        finish();
    }

    @Override
    protected int getView() {
        return R.layout.activity_new_prescription;
    }


    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final int INTERVAL_TIME = 2000;
    private long mFirstPressedBackKeyTime = 0;

    /**
     * 按返回确认退出
     */
    private void doubleClickComfirm() {
        // The first press shows a warning and records the time. A second press no more than 2000
        // ms later resets OpenPerscriptionBean and finishes. For example, presses at 0 and 1500 ms
        // exit, while presses at 0 and 2500 ms only warn again. Exceptions from the reset are
        // swallowed, and the timestamp is zeroed so the next press starts over.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext, "再按一次退出处方开药！全部药品将清空！");
            mFirstPressedBackKeyTime = currentTime;
        } else {
            try {
                OpenPerscriptionBean.getInstance().init();
                finish();
            } catch (Exception e) {

            }
            mFirstPressedBackKeyTime = 0;
        }
    }
}
