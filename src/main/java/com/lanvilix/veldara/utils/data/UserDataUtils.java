/*
 * Holds the signed-in user's session state in one lazily created singleton: the token bean, user
 * info, org info, membership, permissions, domain address and identity type. Role checks read
 * flags from the token bean and the role from user info, and return false while either is null.
 * getStatus combines org approval, a trial allowance for invited orgs and doctor roles into one
 * access status. It keeps the result once that result is positive. saveUserInfo and saveOrgInfo
 * also write JSON to DiskCache, and clearOrgInfo clears both memory and cache. checkOrgStatus uses
 * all of this to decide whether an action may go ahead, and opens login or an authorization prompt
 * when it may not.
 */
package com.lanvilix.veldara.utils.data;

import android.app.Activity;
import android.text.TextUtils;

import com.lanvilix.veldara.application.SampleApplication;
import com.lanvilix.veldara.config.ConfigDatas;
import com.lanvilix.veldara.driver.working.event.ExitEvent;
import com.lanvilix.veldara.module.my.bean.MemberInfo;
import com.lanvilix.veldara.module.my.bean.OrgInfo;
import com.lanvilix.veldara.module.study.bean.EventCenter;
import com.lanvilix.veldara.module.study.utils.C;
import com.lanvilix.veldara.module.working.widget.OrgAutPopup;
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity;
import com.lanvilix.veldara.user.setting.bean.UserInfo;
import com.lanvilix.veldara.user.setting.bean.UserTokenBean;
import com.lanvilix.veldara.utils.APPUtil;
import com.lanvilix.veldara.utils.DateUtil;
import com.lanvilix.veldara.utils.JSON;
import com.lanvilix.veldara.utils.SPUtils;
import com.lanvilix.veldara.utils.cache.DiskCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

public class UserDataUtils {
    private UserTokenBean mUserTokenBean;
    private UserInfo mUserInfo = new UserInfo();

    private MemberInfo memberInfo;

    private OrgInfo orgInfo = new OrgInfo();
    /**
     * Any value of zero or below means "not yet decided", so getStatus recomputes it on every
     * call. The start value of -10 ensures the first call always computes it.
     */
    private int status = -10;
    private String permissionsList = "";
    private String domainAddress = "";

    private int medStoreAuth = 0;

    private int mIdentityType = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
    }

    private UserDataUtils() {

    }

    private static class SingletonHolder {
        private static UserDataUtils instance = new UserDataUtils();
    }

    public static UserDataUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * When no token is held, this posts an ExitEvent and returns an empty bean. That bean is
     * stored, so later calls return it without posting again.
     */
    public UserTokenBean getUserTokenBean() {
        if (mUserTokenBean == null) {
            APPUtil.post(new ExitEvent(true));
            mUserTokenBean = new UserTokenBean();
        }
        return mUserTokenBean;
    }

    /**
     * Only a positive status is kept. A denied result (for example approval -1) is looked up again
     * on every call, so a later approval or trial takes effect without a reset. With no org
     * selected (id 0), a patrol or online doctor gets 1. Anyone else keeps the previous value.
     */
    public int getStatus() {
        if (status <= 0) {
            if (orgInfo.getId() == 0) {
                if (isDoctorVisits() || isDoctorOnline()) {
                    status = 1;
                    APPUtil.i("lll", "isDoctor status:" + status);
                }
            } else {
                status = orgInfo.getApprovalStatus();
                APPUtil.i("lll", "getApprovalStatus:" + status);
                // orgs registered via team invitation may use the app during their first days of trial
                if (status != 1 && "团队邀请".equals(orgInfo.getRegSource())
                        && !TextUtils.isEmpty(orgInfo.getTryStartTime()) && !TextUtils.isEmpty(orgInfo.getTryEndTime())) {
                    long start = DateUtil.string2Date(orgInfo.getTryStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
                    // Days since the trial started, rounded up: 6.5 days gives 7 and passes the
                    // check below, while 7.2 days gives 8 and fails it. The HALF_DOWN rounding
                    // that follows does not change a value that is already whole.
                    BigDecimal d3 = BigDecimal.valueOf(Math.ceil((System.currentTimeMillis() - start) / (1000d * 60 * 60 * 24)));
                    BigDecimal bigDecimal = d3.setScale(0, BigDecimal.ROUND_HALF_DOWN);
                    if (bigDecimal.intValue() < 8) {
                        // An org with approval status -1 is let in only if the per-user "tryUse"
                        // cache entry holds 1. An empty entry counts as 0. Other statuses within
                        // the trial window are let in directly.
                        if (orgInfo.getApprovalStatus() == -1) {
                            String str = DiskCache.getInstance(SampleApplication.getIntance().getApplicationContext()).get(UserDataUtils.getInstance().getUserInfo().getId() + "tryUse");
                            int tryUse = 0;
                            if (!TextUtils.isEmpty(str)) {
                                tryUse = Integer.parseInt(str);
                            }
                            if (tryUse == 1) {
                                status = 1;
                                APPUtil.i("lll", "tryUse:" + status);
                            }

                        } else {
                            status = 1;
                            APPUtil.i("lll", "tryUse:" + status);
                        }
                    }
                }
            }
        }
        APPUtil.i("lll", "status:" + status);
        return status;
    }

    /**
     * Price viewing is allowed when the org is approved (1) or when its audit flag is set, without
     * the trial allowance that getStatus applies.
     */
    public boolean isMedStoreLookPrice() {
        if (orgInfo.getApprovalStatus() == 1) {
            return true;
        }
        return orgInfo.isAudit();
    }

    public boolean isDoctorVisitsNoSelectOrg() {
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1 &&
                mUserInfo != null && mUserInfo.getOrgId() == 0;
    }

    public boolean isDoctorVisitsNoAuth() {
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1 && mUserTokenBean.getIs_sign() == 1;
    }

    public boolean isDoctorVisits() {
        return mUserTokenBean != null && mUserTokenBean.getIs_patrol_doctor() == 1;
    }

    public boolean isDoctorOnline() {
        return mUserTokenBean != null && mUserTokenBean.getIs_online_doctor() == 1;
    }

    public boolean isCheckDoctor() {
        return mUserTokenBean != null && mUserTokenBean.isCheckDoctor();
    }

    public boolean isDoctorOnlineNoSelectOrg() {
        return mUserTokenBean != null && mUserTokenBean.getIs_online_doctor() == 1 &&
                mUserInfo != null && mUserInfo.getOrgId() == 0;
    }

    public boolean isBoss() {
        // Compares against a fixed role-name string. A null role name gives false.
        return mUserInfo != null && "诊所老板".equals(mUserInfo.getRoleName());
    }

    public boolean isCanOnline() {
        boolean canOnline = mUserInfo != null && mUserInfo.getIsCanOnline() == 1;
        // A boss may always go online, whatever the user's own online flag says.
        return isBoss() || canOnline;
    }

    public boolean isSharePharmacyManage() {
        return mUserInfo != null && 11 == mUserInfo.getRoleId();
    }

    public boolean hasMedicineCenterRoomClinic() {
        return orgInfo.getMedicineCenterRoomClinic() != null;
    }

    public boolean isLogin() {
        return mUserTokenBean != null && mUserInfo != null;
    }

    /**
     * Both dates are parsed at midnight, so the version counts as ended only from the day after
     * its end date. An empty end date never counts as ended.
     */
    public boolean isVersionEndTime() {
        if (TextUtils.isEmpty(orgInfo.getVersionEndTime()))
            return false;
        long currTime = DateUtil.string2Date(DateUtil.currDay(), "yyyy-MM-dd").getTime();
        long regTime = DateUtil.string2Date(orgInfo.getVersionEndTime(), "yyyy-MM-dd").getTime();
        return currTime > regTime;
    }

    public void setUserTokenBean(UserTokenBean userTokenBean) {
        mUserTokenBean = userTokenBean;
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * A null value is stored as-is and clears the login state. The expert flag and app list are
     * written to SPUtils only for a real user (id not 0).
     */
    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        if (userInfo == null) {
            APPUtil.i("lll UserInfo", "");
            return;
        } else {
            if (userInfo.getId() != 0) {
                SPUtils.getInstance(SampleApplication.getIntance()).putBoolean("user_is_expert", mUserInfo.getExpert() == 1);
                SPUtils.getInstance(SampleApplication.getIntance()).putString("user_app_list", mUserInfo.getAppList());
            }
        }
        APPUtil.i("lll UserInfo", mUserInfo.toString());
    }

    public String getPermissionsList() {
        return permissionsList;
    }

    public void setPermissionsList(String permissionsList) {
        this.permissionsList = permissionsList;
    }

    /**
     * Builds the membership from user info on first use, but only when there is a member id and
     * the validity end date has not passed. The end date is parsed at midnight, so any time on the
     * end day itself already counts as expired and gives null. Once built, the object is returned
     * as-is even after it later expires.
     */
    public MemberInfo getMemberInfo() {
        if (memberInfo == null && mUserInfo != null && mUserInfo.getMemberId() > 0) {
            long time = DateUtil.string2Date(mUserInfo.getValidEndTime(), "yyyy-MM-dd").getTime();
            if (System.currentTimeMillis() > time) {
                return memberInfo;
            }
            memberInfo = new MemberInfo();
            memberInfo.setId(mUserInfo.getMemberId());
            memberInfo.setMemberGradeId(mUserInfo.getMemberGradeId());
            memberInfo.setMemberGradeName(mUserInfo.getMemberGradeName());
            memberInfo.setMemberGroup(mUserInfo.getMemberGroup());
            memberInfo.setValidEndTime(mUserInfo.getValidEndTime());
            memberInfo.setValidStartTime(mUserInfo.getValidStartTime());
            memberInfo.setZexperience(mUserInfo.getZexperience());
            memberInfo.setExperience(mUserInfo.getExperience());
        }
        return memberInfo;
    }

    /**
     * An expired membership is dropped to null instead of stored. One with no end date is stored
     * without any check.
     */
    public void setMemberInfo(MemberInfo memberInfo) {
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getValidEndTime())) {
            long time = DateUtil.string2Date(memberInfo.getValidEndTime(), "yyyy-MM-dd").getTime();
            if (System.currentTimeMillis() > time) {
                this.memberInfo = null;
                return;
            }
        }
        this.memberInfo = memberInfo;
    }

    public String getDomainAddress() {
        return domainAddress;
    }

    public void setDomainAddress(String domainAddress) {
        this.domainAddress = domainAddress;
    }

    public int getMedStoreAuth() {
        return medStoreAuth;
    }

    public void setMedStoreAuth(int medStoreAuth) {
        this.medStoreAuth = medStoreAuth;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The user is leaving: the next account loads its own org, approval and membership (none held or cached).
     */
    public void clearOrgInfo() {
        orgInfo = new OrgInfo();
        status = 0;
        memberInfo = null;
        DiskCache.getInstance(SampleApplication.getIntance()).remove("OrgInfo");
        DiskCache.getInstance(SampleApplication.getIntance()).remove("MemberInfo");
    }


    /**
     * Replaces the held user only when none is held, the held one has id 0, or both ids match, so
     * data for a different user is ignored. The accepted value is also cached as JSON under
     * "UserInfoBean".
     */
    public void saveUserInfo(UserInfo userInfo) {
        if (userInfo == null) return;
        if (mUserInfo == null || mUserInfo.getId() == 0 || userInfo.getId() == mUserInfo.getId()) {
            mUserInfo = userInfo;
            DiskCache.getInstance(SampleApplication.getIntance()).put("UserInfoBean", JSON.toJSONString(userInfo));

        }
    }

    public void saveOrgInfo(OrgInfo orgInfo) {
        if (orgInfo == null) return;
        // Uses the same identity rule as saveUserInfo. A real org (id not 0) also sets the first
        // entry of ConfigDatas.mySetShowArr from its shop-show status. The org is cached as JSON
        // under "OrgInfo" in every accepted case.
        if (this.orgInfo == null || this.orgInfo.getId() == 0 || orgInfo.getId() == this.orgInfo.getId()) {
            this.orgInfo = orgInfo;
            if (orgInfo.getId() != 0) {
                ConfigDatas.mySetShowArr[0] = this.orgInfo.getShopShowStatus() == 1;

                APPUtil.i("lll orgInfo", ".getShopShowStatus = " + ConfigDatas.mySetShowArr[0]);
            }
            DiskCache.getInstance(SampleApplication.getIntance()).put("OrgInfo", JSON.toJSONString(orgInfo));
        }
    }

    public OrgInfo getOrgInfo() {
        return orgInfo;
    }

    /**
     * Unlike saveOrgInfo, this replaces the org without any id check and does not persist it. It
     * needs both orgInfo and the held user info to be non-null, because it copies the region name
     * into the user info.
     */
    public void setOrgInfo(OrgInfo orgInfo) {
        this.orgInfo = orgInfo;
        mUserInfo.setRegionName(orgInfo.getRegionName());
        APPUtil.i("lll orgInfo", orgInfo.toString());
    }

    public boolean checkOrgStatus(Activity activity) {
        return checkOrgStatus(activity, false);
    }

    /**
     * The checks run in order. Not logged in opens the login screen. Any doctor role passes
     * straight away. With lookPrice, only an approval status of exactly 1 passes; otherwise a
     * popup is shown directly. Without lookPrice, getStatus (which includes the trial allowance)
     * must return 1; otherwise a SHOW_ORG_AUT_POPUP event is posted for another component to
     * handle.
     */
    public boolean checkOrgStatus(Activity activity, boolean lookPrice) {
        if (!isLogin()) {
            ZLPWDLoginActivity.Companion.startZLPWDLoginActivity(activity);
            return false;
        }
        if (isDoctorOnline() || isDoctorVisits() || UserDataUtils.getInstance().isCheckDoctor())
            return true;

        if (lookPrice) {
            if (UserDataUtils.getInstance().getOrgInfo().getApprovalStatus() != 1) {
                new OrgAutPopup(activity).showPopupWindow();
                return false;
            }
        } else {
            if (UserDataUtils.getInstance().getStatus() != 1) {
                APPUtil.post(new EventCenter(C.CODE.SHOW_ORG_AUT_POPUP, true));
                return false;
            }
        }
        return true;
    }

    public int getIdentityType() {
        return mIdentityType;
    }

    public void setIdentityType(@UserType int userType) {
        mIdentityType = userType;
    }
}
