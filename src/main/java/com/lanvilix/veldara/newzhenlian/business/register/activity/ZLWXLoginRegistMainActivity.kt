/*
 * Shows a WeChat quick-login screen in one of two modes chosen by an intent flag: binding the
 * WeChat identity to an existing account with phone and password, or creating a new account bound
 * to it. currentIntentInstrumentation reads the mode and the WeChat data map from the intent, and
 * loadInitView then builds the views, relying on that map being present. The companion starters
 * open this activity in either mode, and each mode's switch link starts the other mode with the
 * same map. In the bind mode, the login button posts the entered credentials plus the map, and
 * LoginRegistbusinessutil handles the token or the error.
 */
package com.lanvilix.veldara.newzhenlian.business.register.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.login.AgreementAcitivity
import com.lanvilix.veldara.newzhenlian.activity.ZLActivity
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLLoginActivity
import com.lanvilix.veldara.newzhenlian.business.login.net.ZlCommonLoginRegistNet
import com.lanvilix.veldara.newzhenlian.business.login.net.bean.RequestWXBindLoginBean
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.user.setting.bean.UserTokenBean
import com.lanvilix.veldara.utils.SpannableStringBuilderUtil
import com.lanvilix.veldara.utils.glideHelper.GlideUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import kotlinx.android.synthetic.main.activity_wx_regist_main.*

import java.io.Serializable

class ZLWXLoginRegistMainActivity : ZLActivity() {

    /**
     * WeChat profile data from the intent; loadInitView reads its name and profile_image_url keys
     * and passes the whole map to every request and screen it opens.
     */
    var extData: Map<String, String>? = null

    /**
     * Screen mode, which is TYPE_CODE_1001 when the intent lacks the flag.
     */
    var intentIntExtraFLAG: Int = 0


    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainLoginNavigationWhiteBarView()
    }

    override fun currentIntentInstrumentation(intent: Intent) {
        super.currentIntentInstrumentation(intent)
        intentIntExtraFLAG = intent.getIntExtra(TYPE_CODE_FLAG, TYPE_CODE_1001)
        if (intent.hasExtra(TYPE_CODE_FLAG_CONTENT)) {
            extData = intent.getSerializableExtra(TYPE_CODE_FLAG_CONTENT) as MutableMap<String, String>
        }
    }

    override fun loadInitView() {
        lineUser.setFouceEditText(edPhone)
        lineUserPwd.setFouceEditText(edSmsCode)

        // Both !! reads need extData set by currentIntentInstrumentation and throw if the intent
        // carried no map.
        var tvName = "微信号 ${extData!!["name"]} 快速登录"
        // The prefix and its space take four characters, so the span starts at the WeChat name.
        // For a three-character name, tvName has 12 characters; if the view currently holds 10,
        // endIndex is 4 + 2 + 12 - 10 = 8.
        var startIndex = 4
        // end of the highlighted span: the part of tvName not already in the view's text, plus the offset
        var endIndex = startIndex + 2 + tvName.length - tvWxNiceName.text.toString().length
        tvWxNiceName.text = SpannableStringBuilderUtil.setTextColorSpan(
            tvName,
            startIndex,
            endIndex,
            "#333333",
            "#2EAC6D"
        )
        GlideUtils.onLoadImg(ivAvatar, extData!!["profile_image_url"])
        tvPro.setOnClickListener {
            AgreementAcitivity.open(mActivity, "使用协议", 1)
        }
        when (intentIntExtraFLAG) {
            TYPE_CODE_1001 -> {
                tv_user_agreement.text = "没有诊所在线账号"
                tv_user_agreement.setOnClickListener {
                    startZLRegistMainActivity(mActivity, extData)
                }
                tvLogin.setOnClickListener {
                    var mRequestWXBindLoginBean = RequestWXBindLoginBean()
                    mRequestWXBindLoginBean.userName = edPhone.text.toString()
                    mRequestWXBindLoginBean.password = edSmsCode.text.toString()
                    mRequestWXBindLoginBean.extData = extData
                    // Sends the typed phone and password together with the WeChat map, so the
                    // server receives the credentials and the WeChat data in one request.
                    ZlCommonLoginRegistNet.requestPostFromForWXBindLogin(
                        mActivity,
                        mRequestWXBindLoginBean,
                        object : BaseObserver<UserTokenBean>(mActivity) {
                            override fun onHandleSuccess(t: UserTokenBean?) {
                                // The token is handed on only when a user name is present, because
                                // loginResponseDealwith takes it as a non-null argument.
                                mRequestWXBindLoginBean.userName?.let {
                                    LoginRegistbusinessutil.loginResponseDealwith(mActivity, t, it)
                                }
                            }

                            override fun onHandleError(t: BaseErrorBean?) {
                                super.onHandleError(t)
                                LoginRegistbusinessutil.loginResponseErrorDealWith(mActivity, t, extData)
                            }
                        })
                }
                LoginRegistbusinessutil.edTextBandingPwdBtn(mActivity, edPhone, edSmsCode, tvLogin)
                cbUserPwd.tag = true
                LoginRegistbusinessutil.setPwdViewChange(true, edSmsCode, cbUserPwd, tvPwdWord)
                LoginRegistbusinessutil.setPwdViewChange(false, edSmsCode, cbUserPwd, tvPwdWord)
            }
            TYPE_CODE_1002 -> {
                // Create-and-bind mode has no fields to fill, so the button is enabled directly,
                // and the phone, password and underline views are hidden.
                tvLogin.text = "创建并绑定"
                tvLogin.isEnabled = true
                tvLogin.isClickable = true
                edPhone.visibility = View.GONE
                layoutPwd.visibility = View.GONE
                tvHint.visibility = View.VISIBLE

                lineUser.visibility = View.GONE
                lineUserPwd.visibility = View.GONE

                tv_user_agreement.text = "已有诊所在线账号"
                tv_user_agreement.setOnClickListener {
                    startZLMyselfUserMainActivity(mActivity, extData)
                }
                tvLogin.setOnClickListener {
                    // Creating the account goes through ZLLoginActivity's WeChat login entry, with
                    // the same map.
                    ZLLoginActivity.startWXLoginActivity(mActivity, extData)
                }
                LoginRegistbusinessutil.setViewCanCLick(true, tvLogin)
            }
        }
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_wx_regist_main
    }

    /**
     * Of these mode flags, loadInitView handles only TYPE_CODE_1001 and TYPE_CODE_1002; any other
     * value leaves both mode setups unapplied.
     */
    companion object {
        val TYPE_CODE_FLAG_CONTENT = "TYPE_CODE_FLAG_CONTENT"
        val TYPE_CODE_FLAG = "TYPE_CODE_FLAG"

        val TYPE_CODE_1001 = 10000;

        val TYPE_CODE_1002 = 10002;

        val TYPE_CODE_1003 = 10003;

        val TYPE_CODE_1004 = 10004;



        // 1001
        fun startZLMyselfUserMainActivity(context: Context, extData: Map<String, String>?) {
            val intent = Intent(context, ZLWXLoginRegistMainActivity().javaClass)
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1001)
            // The cast to a non-null Serializable throws when extData is null, so callers must
            // pass a map.
            intent.putExtra(TYPE_CODE_FLAG_CONTENT, extData as Serializable)
            context.startActivity(intent)
        }

        // 1002
        fun startZLRegistMainActivity(context: Context, extData: Map<String, String>?) {
            val intent = Intent(context, ZLWXLoginRegistMainActivity().javaClass)
            // Differs from the other starter only in the TYPE_CODE_1002 mode flag.
            intent.putExtra(TYPE_CODE_FLAG, TYPE_CODE_1002)
            intent.putExtra(TYPE_CODE_FLAG_CONTENT, extData as Serializable)
            context.startActivity(intent)
        }
    }
}
