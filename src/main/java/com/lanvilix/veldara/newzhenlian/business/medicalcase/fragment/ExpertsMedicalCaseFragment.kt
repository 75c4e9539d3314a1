/*
 * Shows two labelled tabs, layoutMyselfSend and layoutMyselfHelp, and puts a YiAnQuanFragment list
 * for the selected tab into layoutContent. Lazy loading opens the WHAT_CODE_1007 tab first, and
 * taps on either label go through initTabView, which tracks the current tab in what. Bus events of
 * type CIRCLLE_MESSAGE_CHANGE refresh a count badge on tv_title from
 * MessageManager.circleMessageList. checkOrgStatus gates the publishing screen, and a successful
 * return from it (request 9527) is broadcast as SUCCESS_FAYIAN.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseFragmentLazy
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter
import com.lanvilix.veldara.module.study.activity.CircleMessageListActivity
import com.lanvilix.veldara.module.study.activity.FaYiAnAcitivity
import com.lanvilix.veldara.module.study.bean.EventCenter
import com.lanvilix.veldara.module.study.utils.C
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.MessageManager
import com.lanvilix.veldara.utils.UMengUtil
import com.lanvilix.veldara.utils.data.UserDataUtils

import kotlinx.android.synthetic.main.fragment_expert_medical_case.*

import org.greenrobot.eventbus.Subscribe

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.DisplayUtil
import q.rorbin.badgeview.QBadgeView

class ExpertsMedicalCaseFragment : BaseFragmentLazy() {

    /**
     * Code of the tab now shown; it starts at 0, so the first initTabView call proceeds unless it
     * is passed 0.
     */
    private var what: Int = 0
    var mYiAnQuanFragment: YiAnQuanFragment? = null
    var mTabPagerAdapter: BaseFragmentPagerAdapter? = null
    var badge: Badge? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_expert_medical_case
    }

    /**
     * Looked up by tab code before a child fragment is created; a miss falls back to a new
     * instance from YiAnQuanFragment.
     */
    var map = HashMap<Int, YiAnQuanFragment>()

    override fun initData() {

    }
    override fun initView() {
        findView()
    }

    override fun lazyInitData() {
        // The first lazy load always opens the 1007 tab, which colours layoutMyselfHelp as
        // selected.
        initTabView(YiAnQuanFragment.WHAT_CODE_1007)
    }


    fun findView() {
        setOnClickListener(*intArrayOf(R.id.layoutMyselfSend, R.id.layoutMyselfHelp))
    }


    /**
     * Only CIRCLLE_MESSAGE_CHANGE is acted on; it recomputes the badge from the shared message
     * list, and null events are ignored.
     */
    @Subscribe
    fun onEventMainThread(eventCenter: EventCenter<*>?) {
        if (eventCenter != null) {
            when (eventCenter.eventCode) {
                C.CODE.CIRCLLE_MESSAGE_CHANGE -> {
                    setMessageCicle()
                    if (hasFetchData) {
                    }
                }
            }
        }
    }

    fun initTabView(code: Int) {
        // Returns early on a repeat tap of the current tab, so its fragment is not replaced again.
        if (what == code) {
            return
        }
        what = code

        // Code 1007 selects the wait-expert list and any other code selects the expert list; for
        // example, tapping layoutMyselfSend passes 1008, turns that label green (2EAC6D) and the
        // other grey (666666).
        if (what == YiAnQuanFragment.WHAT_CODE_1007) {
            layoutMyselfSend.setTextColor(layoutMyselfSend.getResources().getColor(R.color.color_666666))
            layoutMyselfHelp.setTextColor(layoutMyselfHelp.getResources().getColor(R.color.color_2EAC6D))
            mYiAnQuanFragment = map.get(what) ?: YiAnQuanFragment.newInstanceMedicalCaseWaitExpertFragemnt()
        }
        else {
            layoutMyselfSend.setTextColor(layoutMyselfSend.getResources().getColor(R.color.color_2EAC6D))
            layoutMyselfHelp.setTextColor(layoutMyselfHelp.getResources().getColor(R.color.color_666666))
            mYiAnQuanFragment = map.get(what) ?: YiAnQuanFragment.newInstanceMedicalCaseExpertFragemnt()
        }

        // Old views are cleared before the replace transaction puts the chosen child into the same
        // container.
        layoutContent.removeAllViews()
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, mYiAnQuanFragment!!).commit()
    }

    // 获取消息数量
    private fun setMessageCicle() {
        // A null list and an empty list both end as a count of 0, which hides the badge.
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.isNotEmpty()) {
            showBadge(MessageManager.circleMessageList.size)
        } else {
            showBadge(0)
        }
    }

    private fun showBadge(msgCount: Int) {
        // One QBadgeView is built on first use and bound to tv_title at end/center-vertical,
        // shifted 2dp along x and -1dp along y; later calls only update its number.
        if (badge == null) {
            badge = QBadgeView(mContext)
                    .bindTarget(tv_title as TextView)
                    .setBadgeGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                    .setBadgeNumber(msgCount)
            badge?.setGravityOffset(
                    DisplayUtil.dp2px(mContext, 2f).toFloat(),
                    DisplayUtil.dp2px(mContext, -1f).toFloat(),
                    true
            )
        }
        // A count of 0 still sets the number before hiding, so a later nonzero count shows fresh
        // text.
        if (msgCount == 0) {
            badge!!.setBadgeNumber(msgCount)
            badge!!.hide(true)
        } else {
            badge!!.setBadgeNumber(msgCount)
        }
    }

    /**
     * 发布医案
     */
    private fun go2FaYiAnAcitivity() {
        if (checkOrgStatus())
            // Request code 9527 is the one onActivityResult checks for a successful publish.
            startActivityForResult(Intent(mActivity, FaYiAnAcitivity::class.java), 9527)
    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.layoutMyselfSend -> initTabView(YiAnQuanFragment.WHAT_CODE_1008)

            R.id.layoutMyselfHelp -> initTabView(YiAnQuanFragment.WHAT_CODE_1007)

            else -> {

            }
        }
    }

    override fun isBindEventBusHere(): Boolean {
        return true
    }

    /**
     * 验证身份
     *
     * @return true 可以使用 ,fasle 不能操作
     */
    protected fun checkOrgStatus(): Boolean {
        // An unlogged user is sent to the password login screen and refused; otherwise any one
        // doctor flag, or an org approvalStatus of 1, allows the action.
        if (!UserDataUtils.getInstance().isLogin) {
            ZLPWDLoginActivity.startZLPWDLoginActivity(mContext)
            return false
        }
        if (UserDataUtils.getInstance().isDoctorOnline) {
            return true
        }

        if (UserDataUtils.getInstance().isDoctorVisits) {
            return true
        }

        if (UserDataUtils.getInstance().isCheckDoctor) {
            return true
        }

        if (UserDataUtils.getInstance().isDoctorVisits) {
            return true
        }

        if (UserDataUtils.getInstance().isDoctorOnline) {
            return true
        }

        if (UserDataUtils.getInstance().orgInfo.approvalStatus == 1) {
            return true
        }

        // When no check passes, the bus is asked to show the org authentication popup, and the
        // caller gets false.
        APPUtil.post(EventCenter<Boolean>(C.CODE.SHOW_ORG_AUT_POPUP, false))
        return false
    }

    private fun go2CircleMessageListActivity() {
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.isNotEmpty()) {
            // Opens the message list only when at least one circle message is held.
            startActivityForResult(Intent(mActivity, CircleMessageListActivity::class.java), 9528)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only request 9527 with RESULT_OK posts SUCCESS_FAYIAN; other requests and results
            // are ignored.
            requestCode == 9527 -> if (resultCode == Activity.RESULT_OK) {
                APPUtil.post(EventCenter<Any>(C.CODE.SUCCESS_FAYIAN))
            }
        }
    }

    override fun umengPageStart() {
        // Start and end use the same page name, "ModuleHelp", so the analytics pair matches.
        UMengUtil.onPageStart(mContext, "ModuleHelp")
    }

    override fun umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleHelp")
    }

}
