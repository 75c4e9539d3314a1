/*
 * Hosts the prescription-writing screen. init reads the patient and the prescription-type list
 * from the launching Intent, attaches one FragmentPrescription to the container, and after a 300
 * ms delay pushes the list into both the search view and the fragment. The pharmacy choice lives
 * in the shared OpenPerscriptionBean singleton, which the title, the pharmacy toggle, the cipher
 * launch and the exit path all read or reset. A popup menu opens the cipher or history picker, and
 * onActivityResult hands the chosen record back to the fragment. Leaving takes two back presses
 * within two seconds, which resets the singleton before finishing.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragment;
import com.lanvilix.veldara.module.medknowledge.utils.StringUtils;
import com.lanvilix.veldara.module.my.activity.HistoricalPrescriptionActivity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.bean.TitlePrescriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.info.RecordInfo;
import com.lanvilix.veldara.module.patients.widget.FragmentPrescription;
import com.lanvilix.veldara.module.patients.widget.PrescriptionSearchMedView;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.activity.CipherPrescriptionActivity;
import com.lanvilix.veldara.module.working.bean.CipherBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlinePrescriptionActivity extends BaseActivity implements View.OnClickListener {
    PrescriptionSearchMedView psm_view;
    LinearLayout back;
    TextView tv_title;
    ImageView iv_open_way;
    TextView confirm;
    /**
     * Declared as BaseFragment, but every use casts it to FragmentPrescription, so it must only
     * ever hold that type.
     */
    BaseFragment fragmentPrescription;//处方fragment

    /**
     * Tracks the visible fragment; switchFragment compares the target against it to choose between
     * a plain show and a hide/add swap.
     */
    BaseFragment showFragment;//显示的fragment

    PopupMenu popup;
    /**
     * Request code passed to startActivityForResult in go2CipherPrescription and matched again in
     * onActivityResult.
     */
    public static final int CIPHER_CHOOSE_REQUEST = 9530;

    private FragmentManager mFragmentManager;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Set from the Intent in init and replaced in retSetType, so after a toggle it holds the list
     * for the pharmacy then selected.
     */
    List<TitlePrescriptionBean> typeChuFangList = new ArrayList<>();

    @Override
    protected void init() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_open_way = (ImageView) findViewById(R.id.iv_open_way);
        psm_view = (PrescriptionSearchMedView) findViewById(R.id.psm_view);
        confirm = findViewById(R.id.confirm);
        back = (LinearLayout) findViewById(R.id.back);
        mFragmentManager = getSupportFragmentManager();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();

        PatientsInfo patientinfo = getIntent().getParcelableExtra("patientinfo");
        // If the extra is absent the field becomes null, and that null is what the delayed
        // runnable later passes on.
        typeChuFangList = (List<TitlePrescriptionBean>) getIntent().getSerializableExtra("typeChuFangList");

        // Only the patient goes into the fragment arguments; the type list reaches the fragment
        // later through setMessage.
        bundle.putParcelable("patientinfo", patientinfo);

        fragmentPrescription = new FragmentPrescription();
        fragmentPrescription.setArguments(bundle);

        showFragment = fragmentPrescription;
        // commit() schedules the transaction asynchronously, so the fragment may not be attached
        // yet here; the list is handed over in a post delayed by 300 ms instead.
        transaction.add(R.id.fl_container, showFragment).commit();

        // The runnable reads the field when it runs, not when it is posted, so a toggle within
        // those 300 ms would deliver the newer list.
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            public void run() {
                psm_view.setTitlePrescriptionList(typeChuFangList);
                ((FragmentPrescription)fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);

        back.setOnClickListener(this);
        // The title shows the shared-pharmacy prefix plus the org name when the singleton marks a
        // shared room clinic as selected, otherwise the own-pharmacy label.
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            tv_title.setText("共享药房：" + OpenPerscriptionBean.getInstance().getSelectClinicOrgName());
        } else {
            tv_title.setText("我的药房");
        }

        // The title becomes a pharmacy toggle only for users with a medicine-center room clinic;
        // for everyone else it gets no click listener.
        if (UserDataUtils.getInstance().hasMedicineCenterRoomClinic()){
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching pharmacies clears the chosen medicines, so the confirmation dialog
                    // appears only when the opened-medicine map is non-empty; with an empty map
                    // the toggle happens at once.
                    if (!OpenPerscriptionBean.getInstance().getOpenMedicineNumMap().isEmpty()) {
                        APPUtil.getConfirmDialog(mContext, "注意", "切换药房药品将被清空，你确定要切换吗？",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        if (which.equals(DialogAction.POSITIVE)) {
                                            // Cleared before retSetType so no quantities carry
                                            // over into the other pharmacy's list.
                                            OpenPerscriptionBean.getInstance().cleanOpenMedicine();
                                            retSetType();
                                        }
                                    }
                                }).show();
                    } else {
                        retSetType();
                    }
                }
            });
        }else {
            StringUtils.modifyTextViewDrawable(tv_title,0,0);
        }

        findViewById(R.id.iv_wdyf).setVisibility(View.GONE);
        confirm.setVisibility(View.VISIBLE);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPopupMenu();
            }
        });

        iv_open_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the search view and keeps the icon in step; the keyboard is hidden first
                // so it does not stay open for a view that is gone.
                if (psm_view.getVisibility()==View.VISIBLE){
                    APPUtil.hideSystemKeyBoard(mActivity);
                    psm_view.setVisibility(View.GONE);
                    iv_open_way.setImageResource(R.drawable.ic_old_open);
                }else {
                    psm_view.setVisibility(View.VISIBLE);
                    iv_open_way.setImageResource(R.drawable.ic_new_open);
                }
            }
        });

        // Initial visibility comes from the "templateVersion" preference, which defaults to
        // visible when the key was never stored.
        if (SPUtils.getInstance(mContext).getBoolean("templateVersion",true)){
            psm_view.setVisibility(View.VISIBLE);
        }else {
            psm_view.setVisibility(View.GONE);
        }
    }

    //切换中心药房或者我的药房
    private void retSetType(){
        // The flag is flipped first, so the branches below read the new value: choosing the shared
        // pharmacy loads the center list, and the reverse loads the own list.
        OpenPerscriptionBean.getInstance().setSelectRoomClinic(!OpenPerscriptionBean.getInstance().isSelectRoomClinic());
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()) {
            tv_title.setText("共享药房：" + OpenPerscriptionBean.getInstance().getSelectClinicOrgName());
            typeChuFangList = OpenPerscriptionBean.getInstance().getCenterPharmacyTitlePrescriptionList();

        } else {
            tv_title.setText("我的药房");
            typeChuFangList = OpenPerscriptionBean.getInstance().getMyPharmacyTitlePrescriptionList();
        }
        psm_view.setTitlePrescriptionList(typeChuFangList);
        ((FragmentPrescription)fragmentPrescription).setMessage(typeChuFangList);
        // After the views are updated, an EventCenter carrying MED_CLEAN_PAGE_UPDATE is posted
        // through APPUtil.post.
        APPUtil.post(new EventCenter(C.CODE.MED_CLEAN_PAGE_UPDATE));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The popup and its listener are built once, on the first tap, and the same instance is reused
     * on later taps.
     */
    protected  void initPopupMenu() {
        if (null == popup) {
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
                    // Returns true for every item, including ids matched by neither case, so the
                    // click always counts as handled.
                    return true;
                }
            });
        }
        popup.show();
    }

    private void go2CipherPrescription() {
        // 0 is sent while the own pharmacy is selected; with a shared pharmacy the selected org id
        // string is parsed as a long.
        long shareOrgId = 0;
        if (OpenPerscriptionBean.getInstance().isSelectRoomClinic()){
            shareOrgId = Long.valueOf(OpenPerscriptionBean.getInstance().getSelectClinicOrgId());
        }

        Intent intent = new Intent(mContext, CipherPrescriptionActivity.class);
        intent.putExtra("function", 0);
        intent.putExtra("shareOrgId", shareOrgId);
        intent.putExtra("medicineType", ((FragmentPrescription) fragmentPrescription).getTypeMedicine());
        startActivityForResult(intent, CIPHER_CHOOSE_REQUEST);
    }

    private void go2Hitory() {
        // A result coming back under HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST is
        // handled in onActivityResult below.
        HistoricalPrescriptionActivity.opan(mActivity, 0, ((FragmentPrescription) fragmentPrescription).getTypeMedicine());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, is ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CIPHER_CHOOSE_REQUEST://  9530
                    if (null != data) {
                        // Missing data or a missing extra leaves the fragment untouched; only a
                        // non-null bean is forwarded.
                        CipherBean.ListBean bean = (CipherBean.ListBean) data.getSerializableExtra("CipherListBean");
                        if (null != bean) {
                            ((FragmentPrescription) fragmentPrescription).getCipherMedinceList(bean);
                        }
                    }
                    break;
                case HistoricalPrescriptionActivity.HISTORY_CHOOSE_REQUEST:
                    if (null != data) {
                        RecordInfo bean = data.getParcelableExtra("recordinfo");
                        if (null != bean) {
                            ((FragmentPrescription) fragmentPrescription).getHistoryMedinceList(bean);
                        }
                    }
                    break;
                // A 16444 result closes the screen directly, skipping both the double-press prompt
                // and the singleton reset.
                case 16444://完成关闭页面
                    finish();
                    break;
            }
        }
    }





    /**
     * 跳转到处方详细页面，或者跳转至处方开方
     *
     * @param from
     * @param to
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // When the target is already shown, the transaction only shows it. Otherwise the step goes
        // on the back stack, and the target is either added (hiding from when there is one) or, if
        // already added, swapped in by hide/show.
        if (to != showFragment) {
            transaction.addToBackStack("1");
            if (!to.isAdded()) { // 先判断是否被add过
                if (from == null) {
                    transaction.add(R.id.fl_container, to).commitAllowingStateLoss(); // 直接add到Activity中
                } else {
                    transaction.hide(from).add(R.id.fl_container, to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        } else {
            transaction.show(to).commitAllowingStateLoss();
        }
        // Updated after the commit so the next call compares against the fragment now visible.
        showFragment = to;

        // Title and confirm button follow the fragment type; any other fragment gets the diagnosis
        // title, hides the popup button and clears the prescription fragment's page.
        if (to instanceof FragmentPrescription) {
            tv_title.setText("处方开药");
            confirm.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("疾病诊断");
            confirm.setVisibility(View.GONE);
            ((FragmentPrescription) fragmentPrescription).cleanViewPage();
        }
    }

    /**
     * Shows the prescription fragment again and passes it the given list after 300 ms; the
     * parameter shadows the field, so the field itself is not updated.
     */
    public void select(List<TitlePrescriptionBean> typeChuFangList) {
        switchFragment(showFragment, fragmentPrescription);
        SampleApplication.getIntance().getHandler().postDelayed(new Runnable() {
            public void run() {
                ((FragmentPrescription)fragmentPrescription).setMessage(typeChuFangList);
            }
        }, 300);
    }

    @Override
    protected int getView() {
        return R.layout.activity_prescription;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // The back layout is the only view registered with this listener and goes through the same
        // double-press check as the hardware back key.
        doubleClickComfirm();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true, so it goes through the double-press
        // check instead of the default back handling.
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

    private long mFirstPressedBackKeyTime = 0L;
    /**
     * Window in milliseconds within which a second press counts as confirmation.
     */
    private static final int INTERVAL_TIME = 2000;

    /**
     * 双击事件
     */
    private void doubleClickComfirm() {
        long currentTime = System.currentTimeMillis();
        // Example: stored time 0 and a press at 10,000 give a difference above 2000, so the toast
        // shows and 10,000 is stored. A press at 11,500 gives 1,500, so the singleton resets and
        // the screen finishes. A press at 12,500 would instead start over.
        if (currentTime - mFirstPressedBackKeyTime > INTERVAL_TIME) {
            ToastUtils.showShort(mContext,"再按一次退出处方开药！全部药品将清空！");
            mFirstPressedBackKeyTime = currentTime;
        } else {
            try {
                // Resets the shared OpenPerscriptionBean before finishing, in line with the
                // toast's warning that all medicines will be cleared.
                OpenPerscriptionBean.getInstance().init();
                finish();
            } catch (Exception e) {
            }
            // Zeroing the stored time means the next press starts a new round with the toast.
            mFirstPressedBackKeyTime = 0;
        }
    }

}
