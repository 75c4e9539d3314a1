/*
 * Gathers account flows: switching between identity types 1 and 2, finishing an activity after a
 * delay, downloading and showing a SolneVo survey, and a login chain. login saves the tokens, then
 * calls getUserInfo, whose success calls getOrgInfo, so each step runs only after the one before
 * it succeeds. All of them read and write the shared UserDataUtils singleton.
 */
package com.lanvilix.veldara.utils

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import cn.solnevo.sdk.NPSDownResultType
import cn.solnevo.sdk.SolneVo
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.AbstractNextObserver
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.config.Config
import com.lanvilix.veldara.driver.working.event.ExitEvent
import com.lanvilix.veldara.module.my.bean.OrgInfo
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity
import com.lanvilix.veldara.user.setting.bean.UserInfo
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.cache.DiskCache
import com.lanvilix.veldara.utils.data.UserDataUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 切换身份
 */
fun onChangeIdentity(activity: Activity) {
    val mUserDataUtils = UserDataUtils.getInstance()
    //如果已经开单则不能切换身份
    if (!TextUtils.isEmpty(mUserDataUtils.userTokenBean.orderId)
        && if ( mUserDataUtils.identityType== 1) Config.USER_STATUS
            .contains(mUserDataUtils.userTokenBean.orderStatus) else Config.DRIVER_STATUS
            .contains(mUserDataUtils.userTokenBean.orderStatus)
    ) {
        // The switch is blocked only when an orderId is present and its orderStatus is in
        // USER_STATUS (identity 1) or in DRIVER_STATUS (any other identity).
        activity.onHintChangeError()
        return
    }
    // Any value other than 1 becomes 1: 1 → 2, 2 → 1, 0 → 1.
    mUserDataUtils.identityType = if (mUserDataUtils.identityType == 1) 2 else
        1
    // The new identity is persisted before the jump, so the screen opened next can read it.
    APPUtil.saveUserIdentity(activity, mUserDataUtils.identityType)
    //跳转
    APPUtil.onLoginJump(activity, mUserDataUtils.identityType)
    activity.finish()
}

private fun Activity.onHintChangeError() {
    APPUtil.getConfirmDialog(this, R.string.change_identity_error, R.string.change_identity_error_hint).show()
}

/**
 *  说明：
 *  延时结束页面
 */
fun onTimeFinsh( milliseconds:Long, activity: Activity) {
    // Timer emits once after the delay, and the only handler, onNext, finishes the activity.
    Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
        .subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AbstractNextObserver<Long>() {
            override fun onNext(aLong: Long) {
                activity.finish()
            }
        })
}

fun getSolneVo(npsId: String, mContext: FragmentActivity) {
    // The callback's second argument is ignored, and the survey is shown only when the result
    // equals Success.
    SolneVo.down(npsId, mContext) { resultType, _->
        APPUtil.i("SolneVo ","down："+resultType);
        //下载成功
        if(NPSDownResultType.Success.equals(resultType)){
            val userName=UserDataUtils.getInstance().userInfo?.userName
            // When userName is null, show is skipped.
            userName?.let {
                SolneVo.show(npsId, "${UserDataUtils.getInstance().userInfo?.id}",
                    it,mContext.supportFragmentManager,
                    mContext, { result,data->
                        APPUtil.i("SolneVo ","show："+result);

                    }) { cLoseType ->
                    APPUtil.i("SolneVo ","NPSCloseType："+cLoseType);
                    // Each close overwrites the value stored under "NPSCloseType" with the close
                    // type's string form.
                    SPUtils.getInstance(mContext).putString("NPSCloseType",cLoseType.toString())
                }
            }

        }
    }
}

fun login(mContext: Activity,username: String?,password: String?){
    // On failure, ExitEvent is posted and the password login screen is opened; on success, the
    // chain continues with user info and then org info.
    HttpUtils.getInstance().login(username,password,object : BaseObserver<UserTokenBean>(mContext) {
        override fun onHandleError(t: BaseErrorBean) {
            super.onHandleError(t)
            APPUtil.post(ExitEvent())
            ZLPWDLoginActivity.startZLPWDLoginActivity(mContext)
        }

        override fun onHandleSuccess(userTokenBean: UserTokenBean?) {
            APPUtil.saveUserInfo(mContext, userTokenBean?.getAccess_token(), userTokenBean?.getRefresh_token())
            UserDataUtils.getInstance().setUserTokenBean(userTokenBean)
            // Runs after the new tokens are saved and set and before getUserInfo, so the user-info
            // request goes through the re-initialised client.
            HttpUtils.getInstance().reInit(mContext)
            getUserInfo(mContext)
        }
    })
}

/**
 * 用户信息接口
 */
fun getUserInfo(mActivity: Activity) {
        HttpUtils.getInstance().getUserInfo(object:BaseObserver<UserInfo?>(mActivity){


            override fun onHandleSuccess(uInfo: UserInfo?) {
                // The user info is saved before getOrgInfo is called, so the org request runs with
                // it already stored.
                UserDataUtils.getInstance().saveUserInfo(uInfo);

                getOrgInfo(mActivity)

            }
        })
}

fun getOrgInfo(mContext: Activity){
    // Any cached "OrgInfo" is applied at once. If the request later succeeds, saveOrgInfo replaces
    // it; if it fails, the cached copy stays.
    val cacheIno = DiskCache.getInstance(mContext).get("OrgInfo")
    if (!StringUtil.isEmpty(cacheIno)) {
        UserDataUtils.getInstance().orgInfo = JSON.parseObject(cacheIno, OrgInfo::class.java)
    }
    HttpUtils.getInstance().getOrgInfo(object : BaseObserver<OrgInfo?>(mContext) {
        override fun onHandleSuccess(t: OrgInfo?) {
            UserDataUtils.getInstance().saveOrgInfo(t)
        }
    })
}
