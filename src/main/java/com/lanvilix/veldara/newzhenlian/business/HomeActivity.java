/*
 * Hosts the three home tabs in one container. Each fragment is created on first use, tagged with
 * its index, and afterwards hidden or shown, never replaced. init restores the cached user, finds
 * fragments kept from a recreated activity by their tags, and opens the My tab or the workbench
 * depending on the intent extra. Other screens reach a tab through checkMyTab, through
 * checkStudyTab, or through EventCenter events. Activity results are passed on to the My fragment.
 */
package com.lanvilix.veldara.newzhenlian.business;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilix.veldara.R;
import com.lanvilix.veldara.base.BaseActivity;
import com.lanvilix.veldara.module.my.widget.MyFragment;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.study.widget.NewsHomeFragment;
import com.lanvilix.veldara.module.working.widget.OrgAutPopup;
import com.lanvilix.veldara.module.visitsonline.fragment.DoctorHomeFragment;
import com.lanvilix.veldara.module.working.widget.WorkingTableFragment;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.utils.AdminUserutilKt;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.cache.DiskCache;
import com.lanvilix.veldara.utils.data.UserDataUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the main screen after log in. Three tabs: 工作台 (WorkingTableFragment; a reviewing doctor's DoctorHomeFragment), 学习
 * (NewsHomeFragment) and 我的 (MyFragment); only the chosen one is shown.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values are also the indices into mFragments and mTabs, and as strings they are the
     * fragment tags.
     */
    public static final int TAB_WORKING = 0;
    public static final int TAB_STUDY = 1;
    public static final int TAB_MY = 2;
    /**
     * Study pages asked for by the workbench (0 课程, 1 会议, 2 直播) as NewsHomeFragment tabs
     * (问AI, 问专家, 课程, 短视频, 直播, 会议).
     */
    private static final int[] STUDY_TAB_INDEX = {2, 5, 4};
    public static final String EXTRA_CHECK_MY_TAB = "checkMyTab";

    /**
     * Empty entries are fragments that have not been created yet; checkTab fills them when their
     * tab is first chosen.
     */
    private final Fragment[] mFragments = new Fragment[3];
    private TextView[] mTabs;
    /**
     * Starts at -1 so the first checkTab is never skipped as a repeat.
     */
    private int mCurrentTab = -1;

    @Override
    protected int getView() {
        return R.layout.activity_home;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected boolean initSwipeBack() {
        return false;
    }

    @Override
    protected void init() {
        // Runs before the first checkTab, so the cached user is in UserDataUtils before any tab
        // fragment is created.
        loadUser();
        mTabs = new TextView[]{findViewById(R.id.tv_tab_working), findViewById(R.id.tv_tab_study), findViewById(R.id.tv_tab_my)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        for (int i = 0; i < mFragments.length; i++) {
            // After recreation, the fragment manager brings back the fragments it kept, and
            // picking them up by tag stops checkTab from adding a duplicate.
            mFragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
        }
        checkTab(getIntent().getBooleanExtra(EXTRA_CHECK_MY_TAB, false) ? TAB_MY : TAB_WORKING);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Switches only when the extra is true; otherwise the current tab is kept.
        if (intent.getBooleanExtra(EXTRA_CHECK_MY_TAB, false)) {
            checkMyTab();
        }
    }

    /**
     * The login screen opens this screen straight away when a token is saved, so the user and the
     * organisation are restored from the cache first and then loaded from the server.
     */
    private void loadUser() {
        UserDataUtils userData = UserDataUtils.getInstance();
        // The cache is read only when memory holds no user, so a user already loaded is never
        // overwritten by an older copy.
        if (userData.getUserInfo() == null) {
            String userInfo = DiskCache.getInstance(mContext).get("UserInfoBean");
            if (!TextUtils.isEmpty(userInfo)) {
                userData.setUserInfo(JSON.parseObject(userInfo, UserInfo.class));
            }
        }
        if (userData.getPermissionsList() == null) {
            String permissions = DiskCache.getInstance(mContext).get("PermissionsList");
            if (!TextUtils.isEmpty(permissions)) {
                userData.setPermissionsList(permissions);
            }
        }
        AdminUserutilKt.getUserInfo(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_tab_working) {
            checkTab(TAB_WORKING);
        } else if (id == R.id.tv_tab_study) {
            checkTab(TAB_STUDY);
        } else if (id == R.id.tv_tab_my) {
            checkTab(TAB_MY);
        }
    }

    public void checkMyTab() {
        checkTab(TAB_MY);
    }

    /**
     * Opens the study tab; index 0, 1 or 2 also picks its 课程, 会议 or 直播 page, -1 keeps the page.
     */
    public void checkStudyTab(int index) {
        checkTab(TAB_STUDY);
        // An index outside 0 to 2, such as -1, only switches the tab.
        if (index >= 0 && index < STUDY_TAB_INDEX.length) {
            // Forces the add from checkTab to run now, so the study fragment has a view on its
            // first opening.
            getSupportFragmentManager().executePendingTransactions();
            NewsHomeFragment study = (NewsHomeFragment) mFragments[TAB_STUDY];
            // the study tab builds its pages in a task posted to its pager when first shown: pick the page after it
            study.getView().findViewById(R.id.vp_list).post(() -> study.setTabSelect(STUDY_TAB_INDEX[index]));
        }
    }

    private void checkTab(int tab) {
        // A repeated choice is ignored, so no empty transaction is made and the current fragment
        // keeps its state.
        if (tab == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i != tab && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        // A fragment is built only on first use and added with its index as its tag, which init
        // uses to find it again.
        if (mFragments[tab] == null) {
            mFragments[tab] = createFragment(tab);
            transaction.add(R.id.home_content, mFragments[tab], String.valueOf(tab));
        } else {
            transaction.show(mFragments[tab]);
        }
        // Allows the switch even after the state has been saved, for example from an event that
        // arrives while stopped; such a change may not survive recreation.
        transaction.commitAllowingStateLoss();
        mCurrentTab = tab;
        for (int i = 0; i < mTabs.length; i++) {
            // Only the chosen tab's label is selected, so exactly one tab looks active.
            mTabs[i].setSelected(i == tab);
        }
    }

    /**
     * The My tab opens its screens from this activity (avatar 188, merchant 996, membership 9595, plan 9596): their
     * results are its; the paid screens return RESULT_OK without data, which the tab reads as empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragments[TAB_MY] != null) {
            mFragments[TAB_MY].onActivityResult(requestCode, resultCode, data == null ? new Intent() : data);
        }
    }

    private Fragment createFragment(int tab) {
        switch (tab) {
            case TAB_STUDY:
                return new NewsHomeFragment();
            case TAB_MY:
                return MyFragment.newInstance();
            default:
                // Which workbench fragment is used is decided only when the tab is first created;
                // a later change to the doctor check does not replace it.
                return UserDataUtils.getInstance().isCheckDoctor() ? new DoctorHomeFragment() : new WorkingTableFragment();
        }
    }

    /**
     * 559: the account is being switched or logged out (the login or the new account's home follows);
     * 606: a patrol doctor without certification asked for a function, the 我的 tab leads to it;
     * 710: the organisation is not approved yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        if (event == null) {
            return;
        }
        switch (event.getEventCode()) {
            case C.CODE.CLEARS_CURRENT_USER_INFORMATION://清登录用户信息: the next account loads its own org, approval and membership
                // The organisation data is cleared before finish, so the next account does not see
                // this one's organisation.
                UserDataUtils.getInstance().clearOrgInfo();
                finish();
                break;
            case C.CODE.GO_TO_USER_AUTHENTICATION:
                checkMyTab();
                break;
            case C.CODE.SHOW_ORG_AUT_POPUP:
                // A new popup is shown for each event.
                new OrgAutPopup(this).showPopupWindow();
                break;
            default:
                break;
        }
    }
}
