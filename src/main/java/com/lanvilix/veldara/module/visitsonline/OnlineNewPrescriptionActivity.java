/*
 * Runs the prescription-writing screen. It reads a prescription-type list and patient info from
 * the launching Intent, places a FragmentNewPrescription in fl_container and hands it the list 300
 * ms later through the application's handler. The confirm view opens a popup that starts either
 * the cipher-prescription picker or the prescription history, and onActivityResult passes the
 * chosen cipher or record back to the same fragment. The commit view hands submission to the
 * fragment, and an EventBus event or a result with request code 16444 closes the screen.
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
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.fragment.FragmentNewPrescription;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 处方开药
 */
public class OnlineNewPrescriptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the cipher-prescription picker; onActivityResult also treats this value
     * plus one, 9531, as the history-record result.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 9530;

    TextView tv_title, confirm;
    LinearLayout back;
    TextView tvCommit;
    private FragmentManager mFragmentManager;
    /**
     * Fragment currently shown in fl_container; switchFragment compares against it to choose
     * between show, hide and add.
     */
    BaseFragment showFragment;
    BaseFragment fragmentPrescription;
    PopupMenu popup;
    /**
     * Replaced in init by the Intent extra, so it becomes null if the launcher supplied no
     * "typeChuFangList".
     */
    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<TitlePrescriptionBean>();

    /**
     * Expects a list of TitlePrescriptionBean and an Activity context, since the context is cast
     * to Activity. The result comes back with the given requestCode.
     */
    public static void startActivityForResult(Context context, Serializable type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, OnlineNewPrescriptionActivity.class);
        intent.putExtra("typeChuFangList", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * EventBus subscriber: a SELL_DRUGS_CHECK_SUCCESS event closes this screen, while other codes
     * and a null event are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            switch (eventCenter.getEventCode()) {
                case C.CODE.SELL_DRUGS_CHECK_SUCCESS:
                    finish();
                    break;
            }
        }
        return;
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        confirm = (TextView) findViewById(R.id.confirm);
        tvCommit = findViewById(R.id.tv_commit);
        back = (LinearLayout) findViewById(R.id.back);

        mFragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        // A missing "patientinfo" extra yields null, and that null is what goes into the
        // fragment's arguments.
        PatientsInfo ptientinfobean = getIntent().getParcelableExtra("patientinfo");
        typeChuFangList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");
        bundle.putParcelable("patientinfo", ptientinfobean);
        fragmentPrescription = new FragmentNewPrescription();
        fragmentPrescription.setArguments(bundle);

        showFragment = fragmentPrescription;
        // commit() schedules the add asynchronously, and the setMessage call below is posted 300
        // ms later, after the scheduled add has had time to run.
        mFragmentManager.beginTransaction()
                .add(R.id.fl_container, showFragment)
                .commit();
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentNewPrescription) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300l);
        // Back is the only view that init gives this activity as its click listener, so onClick
        // always means leaving the screen.
        back.setOnClickListener(this);
        tv_title.setText("处方开药");
        confirm.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        confirm.setOnClickListener(view -> {
            initPopupMenu();
        });
        // The instanceof check guards the cast before submission is handed to the fragment.
        tvCommit.setOnClickListener(view -> {
            if (fragmentPrescription instanceof FragmentNewPrescription) {
                ((FragmentNewPrescription) fragmentPrescription).GoComfireMedicinalInfo();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The popup is built once, anchored to confirm, and reused, so later clicks only show it
     * again.
     */
    protected void initPopupMenu() {
        if (popup == null) {
            popup = new PopupMenu(mContext, confirm);
            popup.getMenuInflater().inflate(R.menu.popup_menu_prescription_calls, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.xiedingchuf:
                            go2CipherPrescription();
                            break;
                        case R.id.lishichuf:
                            go2Hitory();
                            break;
                    }
                    return true;
                }
            });
        }
        popup.show();
    }

    private void go2CipherPrescription() {
        // Defaults to 0 unless a room clinic is selected in the shared OpenPerscriptionBean
        // singleton, in which case the selected clinic's org id is used; go2Hitory derives it the
        // same way.
        long shareOrgId = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        // The picker receives function 0, the org id and the fragment's current medicine type, and
        // its result comes back under CIPHER_CHOOSE_REQUEST.
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);
        intent.putExtra("medicineType", ((FragmentNewPrescription) fragmentPrescription).getTypeMedicine());
        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    private void go2Hitory() {
        long shareOrgId = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentNewPrescription) fragmentPrescription).getTypeMedicine(), shareOrgId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CIPHER_CHOOSE_REQUEST:
                    if (data != null) {
                        // The picker's choice arrives as a serializable CipherBean.ListBean under
                        // "CipherListBean"; if that extra is missing, nothing is loaded.
                        CipherBean.ListBean listbean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (listbean != null) {
                            ((FragmentNewPrescription) fragmentPrescription).getCipherMedinceList(listbean);
                        }
                    }
                    break;
                // For request code 9531, a history record arrives as a parcelable RecordInfo under
                // "recordinfo" and is loaded into the fragment.
                case CIPHER_CHOOSE_REQUEST + 1:
                    if (data != null) {
                        RecordInfo recordInfoIke=(RecordInfo) data.getParcelableExtra("recordinfo");
                        if (recordInfoIke!=null) {
                            ((FragmentNewPrescription) fragmentPrescription).getHistoryMedinceList(recordInfoIke);
                        }
                    }
                    break;
                case 16444:
                    finish();
                    break;
            }
        }

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(BaseFragment fragmentFrom, BaseFragment fragmentTo) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // When fragmentTo is not the shown fragment, the transaction goes on the back stack. It is
        // added if not yet attached, hiding fragmentFrom when there is one; otherwise fragmentFrom
        // is hidden and fragmentTo shown. commitAllowingStateLoss lets the switch go ahead even
        // after state has been saved.
        if (fragmentTo != showFragment) {
            fragmentTransaction.addToBackStack("1");
            if (!fragmentTo.isAdded()) {
                if (fragmentFrom == null) {
                    fragmentTransaction.add(R.id.fl_container, fragmentTo).commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(fragmentFrom).add(R.id.fl_container, fragmentTo).show(fragmentTo).commitAllowingStateLoss();
                }
            } else {
                fragmentTransaction.hide(fragmentFrom).show(fragmentTo).commitAllowingStateLoss();
            }
        } else {
            fragmentTransaction.show(fragmentTo).commitAllowingStateLoss();//恢复Fragment
        }
        showFragment = fragmentTo;//取代旧的Fragment
        // The toolbar follows the shown fragment: the prescription fragment gets its title and the
        // confirm button, while any other gets the diagnosis title, no confirm button, and the
        // prescription fragment's pages cleared.
        if (fragmentTo instanceof FragmentNewPrescription) {
            tv_title.setText("处方开药");
            confirm.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("疾病诊断");
            confirm.setVisibility(View.GONE);
            ((FragmentNewPrescription) fragmentPrescription).cleanViewPage();
        }

    }

    /**
     * Brings the prescription fragment into view, which is only a show when it is already the
     * shown fragment, and posts the new list to it after the same 300 ms delay used in init.
     */
    public void select(List<TitlePrescriptionBean> typeChuFangList) {
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((FragmentNewPrescription) fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300l);
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected int getView() {
        return R.layout.activity_new_prescription;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Time of the last press that showed the exit warning; 0 means no press is pending.
     */
    private long mFirstPressedBackKeyTime = 0;
    private static final int INTERVAL_TIME = 2000;

    /**
     * Two presses within INTERVAL_TIME confirm exit. A press at 10,000 ms warns and stores 10,000.
     * A second press at 11,500 ms differs by 1,500 ≤ 2,000, so the shared prescription state is
     * reset with init() and the screen finishes. A second press at 12,100 ms would differ by 2,100
     * and warn again instead. The stored 0 makes the first press always warn.
     */
    private void doubleClickComfirm() {
        long curTime = System.currentTimeMillis();
        if (curTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext, "再按一次退出处方开药！全部药品将清空！");
            mFirstPressedBackKeyTime = curTime;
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
