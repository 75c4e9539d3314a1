/*
 * Shows the summary of a submitted prescription and two pages that compare the original
 * prescription with the suggested one. open packs a PatientEntity as a parcelable extra. bindUI
 * unpacks it, wires the views and builds one PrescriptionSignFragment per tab, giving each the
 * entity's where value and institutionId. initData then fills the summary views from the same
 * entity. Leaving through the back arrow or the back key posts the finish event, reopens
 * VerifyPrescriptionActivity and closes this screen.
 */
package com.lanvilix.veldara.module.visitsonline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.visitsonline.bean.PatientEntity;
import com.lanvilix.veldara.module.visitsonline.fragment.PrescriptionSignFragment;
import com.lanvilix.veldara.module.visitsonline.present.PrescriptionDetailsPresent;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.view.CustomViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.itkr.comm.mvp.XActivity;

/**
 * 处方审核
 */
public class PrescriptionSignActivity extends XActivity<PrescriptionDetailsPresent> {

    private String institutionId;//机构id
    /**
     * Read from the intent in bindUI and used by initData and by both exit paths. The id, the
     * where value and the summary fields all come from it.
     */
    private PatientEntity patientEntity;
    private TextView userInfo,//用户性别、年龄、身高、体重
            tvUserReason,//就诊原因
            userDiagnosisResult,//诊断结果
            tvOrderMoney,//订单金额
            tvDrugsType;//药品类型
    private SegmentTabLayout segmentTabLayout;
    /**
     * Tab order matches fragment order: index 0 is the original prescription page and index 1 is
     * the suggested one.
     */
    private String[] mTitles = { "原处方", "建议方" };
    private CustomViewPager prescriptionViewPager;
    private List<String> mTilte = new ArrayList<>();//tab标题集合
    private String  prescriptionInfo;


    public static void open(Activity activity,PatientEntity patientEntity){
        Intent intent = new Intent(activity, PrescriptionSignActivity.class);
        intent.putExtra("prescriptionInfo",patientEntity);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_sign;
    }

    @Override
    public void bindUI(View rootView) {
        patientEntity = (PatientEntity) getIntent().getParcelableExtra("prescriptionInfo");
        institutionId = patientEntity.getInstitutionId();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A where value of 1 posts payload 2, and any other value posts payload 1.
                // onKeyDown makes the same choice, so both exits behave alike.
                if(patientEntity.getWhere()==1){
                    APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 2));
                }else{
                    APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
                }
                VerifyPrescriptionActivity.open(PrescriptionSignActivity.this);
                finish();
            }
        });
        segmentTabLayout = (SegmentTabLayout) findViewById(R.id.s_tab);
        segmentTabLayout.setTabData(mTitles);

        prescriptionViewPager = findViewById(R.id.vp_prescription);//原处方，建议方

        userInfo = findViewById(R.id.tv_user_info);//用户性别、年龄、身高、体重
        tvUserReason = findViewById(R.id.tv_user_reason);//就诊原因
        userDiagnosisResult = findViewById(R.id.tv_user_diagnosis_result);//诊断结果
        tvOrderMoney = findViewById(R.id.tv_order_money);//订单金额

        tvDrugsType = findViewById(R.id.tv_drugs_type);

        List<Fragment> fragments = new ArrayList<>();
        mTilte.addAll(Arrays.asList(mTitles));
        // The first argument is the page index, which matches the position of the tab titles in
        // mTitles.
        fragments.add(PrescriptionSignFragment.getInstance(0,patientEntity.getWhere(),institutionId));
        fragments.add(PrescriptionSignFragment.getInstance(1,patientEntity.getWhere(),institutionId));
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        adapter.notifyDataSetChanged();
        prescriptionViewPager.setAdapter(adapter);
        // The limit equals the page count, so both pages stay loaded while the user switches
        // between them.
        prescriptionViewPager.setOffscreenPageLimit(fragments.size());//预加载数

        segmentTabLayout.setTabData(mTitles);
        // The screen opens on the suggested page, and the tab is set to the same index so that tab
        // and pager start in agreement.
        prescriptionViewPager.setCurrentItem(1, false);
        segmentTabLayout.setCurrentTab(1);

        // tab和viewpager联动
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab listener and the pager listener each set the other's position. This
                // keeps the selected tab and the visible page in step, whichever one the user
                // touches.
                prescriptionViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        prescriptionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                segmentTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public PrescriptionDetailsPresent newP() {
        return new PrescriptionDetailsPresent();
    }

    /**
     * Fills the summary views found in bindUI. An empty reason or diagnosis shows a placeholder
     * instead of blank text.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        if(patientEntity != null) {
            tvDrugsType.setText(patientEntity.getMedicineType());//药品类型
            userInfo.setText(patientEntity.getUserInfo());//性别、年龄、身高体重
            // Uses the same pattern as the details screen, so 1234.5 shows as 1,234.50.
            tvOrderMoney.setText(new DecimalFormat("#,##0.00").format(patientEntity.getTotalPrice()));
            tvUserReason.setText(patientEntity.getIllnessReason().equals("") ? "暂无信息" : patientEntity.getIllnessReason());
            userDiagnosisResult.setText(patientEntity.getIllnessResult().equals("") ? "暂无信息" : patientEntity.getIllnessResult());
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key the same way as the back arrow in bindUI, then finishes the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(patientEntity.getWhere()==1){
                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 2));
            }else{
                APPUtil.post(new EventCenter(C.CODE.CHECK_PRESCRIPTION_FINISH, 1));
            }
            VerifyPrescriptionActivity.open(PrescriptionSignActivity.this);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
