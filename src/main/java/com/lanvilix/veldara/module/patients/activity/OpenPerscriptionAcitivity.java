/*
 * Shows a tabbed screen for one patient, with a prescribing page, a history page and a urine-test
 * page, plus a title button that dials the patient's phone. The caller starts it through open(),
 * which puts the patient under the "PatientsInfo" extra. initView reads that extra back, gives the
 * same patient object to all three fragments, and links the tab strip and the ViewPager so that
 * each one follows the other. onResume and onPause report the page to the analytics helper as a
 * pair. Drug-type switch events only record a position in a field.
 */
package com.lanvilix.veldara.module.patients.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter;
import com.lanvilix.veldara.module.message.bean.TabEntity;
import com.lanvilix.veldara.module.patients.bean.OpenPerscriptionBean;
import com.lanvilix.veldara.module.patients.info.PatientsInfo;
import com.lanvilix.veldara.module.patients.widget.MedicalHistoryFragment;
import com.lanvilix.veldara.module.patients.widget.NDFFragment;
import com.lanvilix.veldara.module.patients.widget.OpenPerscriptionFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.ToastUtils;
import com.lanvilix.veldara.utils.UMengUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OpenPerscriptionAcitivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    /**
     * Tab titles, appended in the same order as the fragments in initView, so index 0, 1 and 2
     * refer to the same page in both lists.
     */
    private List<String> mTilte = new ArrayList<>();

    BaseFragmentPagerAdapter mTabPagerAdapter;

    @BindView(R.id.liveSlidingTab)
    CommonTabLayout liveSlidingTab;

    @BindView(R.id.liveViewpager)
    ViewPager liveViewpager;
    /**
     * Null until initView reads it from the launch intent; callPhone dereferences it, so a click
     * before init would fail.
     */
    PatientsInfo mPatientsInfo;

    /**
     * Sets the shared OpenPerscriptionBean open type before launching, and starts with request
     * code 100 so the caller's onActivityResult can tell this screen's result apart.
     */
    public static void open(Activity activity, PatientsInfo info) {
        OpenPerscriptionBean.getInstance().setOpenType(2);
        Intent intent = new Intent();
        intent.putExtra("PatientsInfo", info);
        intent.setClass(activity, OpenPerscriptionAcitivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause, using the same canonical class name as the
        // page key.
        UMengUtil.onPageStart(mContext, OpenPerscriptionAcitivity.class.getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtil.onPageEnd(mContext, OpenPerscriptionAcitivity.class.getCanonicalName());
    }

    @Override
    protected Toolbar getToolbar() {
        return mToolBar;
    }

    @Override
    protected void init() {
        initView();
    }

    /**
     * Holds the position from the most recent drug-type switch event; it stays 0 until such an
     * event arrives.
     */
    int function = 0;

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
        // Null events and events with any other code are ignored.
        if (eventCenter != null) {
            if (eventCenter.getEventCode() == C.CODE.DRUG_TYPE_SWITCH) {
                function = eventCenter.getEventPosition();
            }
        }
    }

    @OnClick(R.id.tv_title_left)
    public void onViewClicked(View view) {
        // A rapid second tap is dropped before the switch, so the dialer is not opened twice.
        if (APPUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_title_left:
                callPhone();
                break;
        }
    }

    private void callPhone() {
        // An empty number shows a toast and stops here, before the format check below.
        if (TextUtils.isEmpty(mPatientsInfo.getPhone())) {
            ToastUtils.showShort(mContext, "患者手机号为空！");
            return;
        }

        String phone = mPatientsInfo.getPhone();
        // Only a number that passes APPUtil.isMobile reaches the dialer; ACTION_DIAL opens it with
        // the number filled in and does not place the call.
        if (!TextUtils.isEmpty(phone) && APPUtil.isMobile(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            ToastUtils.showShort(mContext, "患者手机号不正确！");
        }
    }


    private void initView() {
        // open() supplies this extra; every line below dereferences the result.
        mPatientsInfo = getIntent().getParcelableExtra("PatientsInfo");
        mTvTitle.setText(mPatientsInfo.getUserName());
        tv_title_left.setText("拨打电话");
        mTilte.add("开处方");
        mTilte.add("历");
        mTilte.add("尿检");
        // The limit equals the number of tabs (3), so each of the three fragments stays alive
        // while the user switches pages.
        liveViewpager.setOffscreenPageLimit(mTilte.size());


        List<Fragment> fragments = new ArrayList<>();
        fragments.add(OpenPerscriptionFragment.newInstance(mPatientsInfo));
        fragments.add(MedicalHistoryFragment.newInstance(mPatientsInfo));
        fragments.add(NDFFragment.newInstance(mPatientsInfo));
        mTabPagerAdapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mTilte, fragments);
        mTabPagerAdapter.notifyDataSetChanged();
        liveViewpager.setAdapter(mTabPagerAdapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < mTilte.size(); i++) {
            tabEntities.add(new TabEntity(mTilte.get(i), 0, 0));
        }
        liveSlidingTab.setTabData(tabEntities);
        // Selecting a tab moves the pager, and the page listener below moves the tab back, which
        // keeps swipes and taps in step.
        liveSlidingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                liveViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        liveViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                liveSlidingTab.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first tab, the prescribing page, which matches the pager's default item 0.
        liveSlidingTab.setCurrentTab(0);
    }


    @Override
    protected int getView() {
        // The layout must contain every view id that the binding class looks up, or binding fails.
        return R.layout.activity_reception;
    }


}
