/*
 * Sends login and verification-code requests for the login and registration screens. Each function
 * first shows a progress dialog on the given activity through ZLNetLoading, then builds an
 * observable from HttpUtils.mAPI and subscribes the caller's observer to it through HttpUtils. The
 * WeChat variants read openid and unionid from an extData map and pass a fixed app id, a type
 * string and the map serialized as JSON. The caller gets the result only through the observer.
 */
package com.lanvilix.veldara.newzhenlian.business.login.net

import android.app.Activity

import com.alibaba.fastjson.JSON
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestAutoToPhoneBean
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestSmsLoginBean
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestWXBindLoginBean
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseEntity

import io.reactivex.Observable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * ClassName: ZlCommonLoginRegistNet
 */
object ZlCommonLoginRegistNet{
    /**
     * 授权手机号登陆
     */
    fun requestPostBodyForAppPhoneLogin(mActivity: Activity, mRequestAutoToPhoneBean: RequestAutoToPhoneBean, observer: BaseObserver<UserTokenBean>) {
        ZLNetLoading.showProgressDialog(mActivity)
        // The bean is serialized with fastjson and sent as a UTF-8 JSON request body.
        val requestBody = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), JSON.toJSONString(mRequestAutoToPhoneBean))
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.appPhoneLogin(requestBody), observer)
    }

    /**
     * 授权手机号登陆
     */
    fun requestPostBodyForWxAppPhoneLogin(mActivity: Activity, mRequestAutoToPhoneBean: RequestAutoToPhoneBean, extData: Map<String, String>?, observer: BaseObserver<UserTokenBean>) {
        ZLNetLoading.showProgressDialog(mActivity)
        // The whole map is serialized on its own, apart from the openid and unionid lookups below;
        // a null map leaves both ids null.
        val str = JSON.toJSONString(extData)
        val requestBody = RequestBody.create("application/json;charset=utf-8".toMediaTypeOrNull(), JSON.toJSONString(mRequestAutoToPhoneBean))
        val loginApp:Observable<BaseEntity<UserTokenBean>> =  HttpUtils.mAPI.appPhoneLogin(requestBody,
            "YOUR_WX_APP_ID", extData?.get("openid"), extData?.get("unionid"), "applogin", str)
        HttpUtils.getInstance().onSubscribe(loginApp, observer)
    }

    /**
     * 登录获取验证码
     */
    fun requestPostFromToLoginCaptcha(mActivity: Activity,phone:String, observer: BaseObserver<String>) {
        ZLNetLoading.showProgressDialog(mActivity)
        // Only the phone number is sent, and the observer receives a String.
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.getLoginSMS(phone), observer)
    }

    /**
     * 发送机构注册验证码
     */
    fun sendRegisterClinicCaptcha(mActivity: Activity,phone:String, code:String, observer: BaseObserver<String>) {
        ZLNetLoading.showProgressDialog(mActivity)
        // The phone number and code are passed together to sendRegisterClinicCaptcha2, and the
        // observer receives a String.
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.sendRegisterClinicCaptcha2(phone, code), observer)
    }

    /**
     * 验证码登录
     */
    fun requestPostFromForSmsLogin(mActivity: Activity, mRequestSmsLoginBean: RequestSmsLoginBean, observer: BaseObserver<UserTokenBean>) {
        ZLNetLoading.showProgressDialog(mActivity)
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.smsLogin(mRequestSmsLoginBean.userName, mRequestSmsLoginBean.captcha,mRequestSmsLoginBean.from), observer)
    }

    /**
     * 微信登录
     */
    fun requestPostBodyForWXSmsLogin(mActivity: Activity, mRequestSmsLoginBean: RequestSmsLoginBean, observer: BaseObserver<UserTokenBean>) {
        ZLNetLoading.showProgressDialog(mActivity)
        // A null or empty extData sends null rather than an empty JSON object; for example,
        // {openid=o1, unionid=u1} becomes a JSON object string with both keys, and o1 and u1 are
        // also sent as separate fields.
        val public_info = if(mRequestSmsLoginBean.extData == null || mRequestSmsLoginBean.extData!!.isEmpty()){
            null
        }else{
            JSON.toJSONString(mRequestSmsLoginBean.extData)
        }
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.smsWXLogin(mRequestSmsLoginBean.userName, mRequestSmsLoginBean.captcha,"YOUR_WX_APP_ID",
            mRequestSmsLoginBean.extData?.get("openid"),
            mRequestSmsLoginBean.extData?.get("unionid"),
            "applogin",
            public_info), observer)
    }

    /**
     * 微信绑定登录
     */
    fun requestPostFromForWXBindLogin(mActivity: Activity, mRequestWXBindLoginBean: RequestWXBindLoginBean, observer: BaseObserver<UserTokenBean>) {
        // Uses the same null-or-empty rule as the WeChat SMS login, and here extData is read
        // before the progress dialog appears.
        val public_info = if(mRequestWXBindLoginBean.extData == null || mRequestWXBindLoginBean.extData!!.isEmpty()){
            null
        }else{
            JSON.toJSONString(mRequestWXBindLoginBean.extData)
        }
        val mWXPublicInfo = mRequestWXBindLoginBean.extData
        ZLNetLoading.showProgressDialog(mActivity)
        HttpUtils.getInstance().onSubscribe(HttpUtils.mAPI.login("YOUR_WX_APP_ID", mRequestWXBindLoginBean.userName,
            mRequestWXBindLoginBean.password, mWXPublicInfo?.get("openid"), mWXPublicInfo?.get("unionid"),
            public_info, "bindapp"), observer)
    }
}
