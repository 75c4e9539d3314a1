/*
 * Hosts one YiAnQuanFragment in layoutContent that a popup can switch between state lists, and
 * toggles a header against a floating add button while that list scrolls. findView installs the
 * first list at once under what_10001, and showPop's callback later swaps lists by code through
 * map. Publishing, from layoutMyselfSend or fl_add, passes checkOrgStatus first and reports
 * success on the bus. layoutMyselfHelp opens the user's own case list, and CIRCLLE_MESSAGE_CHANGE
 * events refresh a count badge on tv_title.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.fragment

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseFragmentLazy
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter
import com.lanvilix.veldara.module.message.widget.SelectCircleStatePopup
import com.lanvilix.veldara.module.study.activity.CircleMessageListActivity
import com.lanvilix.veldara.module.study.activity.FaYiAnAcitivity
import com.lanvilix.veldara.module.study.bean.EventCenter
import com.lanvilix.veldara.module.study.utils.C
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment
import com.lanvilix.veldara.newzhenlian.business.login.activity.ZLPWDLoginActivity
import com.lanvilix.veldara.newzhenlian.business.medicalcase.activity.MyselfSendMedicalCaseActivity
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.MessageManager
import com.lanvilix.veldara.utils.UMengUtil
import com.lanvilix.veldara.utils.data.UserDataUtils

import kotlinx.android.synthetic.main.fragment_medical_case.*

import org.greenrobot.eventbus.Subscribe

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.DisplayUtil
import q.rorbin.badgeview.QBadgeView

class MedicalCaseFragment : BaseFragmentLazy() {

    /**
     * State code of the list now shown; findView sets it to what_10001 before any popup choice.
     */
    private var what: Int = 0
    var mYiAnQuanFragment: YiAnQuanFragment? = null
    var mTabPagerAdapter: BaseFragmentPagerAdapter? = null
    var badge: Badge? = null
    /**
     * Built on the first showPop call and reused afterwards, so its completion callback is
     * registered once.
     */
    var circleStatePopup: SelectCircleStatePopup? = null

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_medical_case
    }

    /**
     * Seeded by findView with the initial list under what_10001; other codes miss and get a new
     * unanswered-list fragment.
     */
    var map = HashMap<Int, YiAnQuanFragment>()

    override fun initData() {

    }
    override fun initView() {
        findView()

        // Waits 1000 ms after initView, when findView has already set mYiAnQuanFragment, then
        // attaches the listener to that child's recyclerView. It runs only on API 23 and above,
        // where View.setOnScrollChangeListener exists. A list swapped in later by the popup does
        // not get this listener.
        postDelayed({
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= Build.VERSION_CODES.M) { // 6.0才用
                mYiAnQuanFragment!!.recyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                    val difY = scrollY - oldScrollY
                    if (difY > 10 && difY < 30) {
                        viewContent.visibility = View.GONE
                        fl_add_f.visibility = View.VISIBLE
                    } else if (difY < -10 && difY > -30) {
                        viewContent.visibility = View.VISIBLE
                        fl_add_f.visibility = View.GONE
                    }
                }
            }
        }, 1000)
    }

    /**
     * Left empty because the content is built in initView, not on lazy load.
     */
    override fun lazyInitData() {

    }


    fun findView() {
        // Registers four click ids, then installs the initial list directly instead of waiting for
        // a popup choice.
        setOnClickListener(*intArrayOf(R.id.layoutMyselfSend, R.id.layoutMyselfHelp, R.id.fl_add, R.id.tv_select))

        layoutContent.removeAllViews()
        mYiAnQuanFragment = YiAnQuanFragment.newInstanceMedicalCaseFragemnt()
        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, mYiAnQuanFragment!!).commit()
        what = SelectCircleStatePopup.what_10001
        map.put(what,mYiAnQuanFragment!!)
    }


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

    fun showPop(v: View) {
        circleStatePopup.let {
            if (it == null) {
                circleStatePopup = SelectCircleStatePopup(mContext)
                circleStatePopup!!.setmOnCompeleteCallBack { code, success ->
                    if (what != code) {
                        what = code
                        mYiAnQuanFragment = map.get(what) ?: YiAnQuanFragment.newInstanceMedicalCaseUnansweredFragemnt()
                        layoutContent.removeAllViews()
                        supportFragmentManager.beginTransaction().replace(R.id.layoutContent, mYiAnQuanFragment!!).commit()
                    }else  {
                        mYiAnQuanFragment?.setResult(success)
                    }

                }
            }
        }
        // Shown anchored under the view passed in, which is tv_select from onClick.
        circleStatePopup!!.showPopupWindow(v)
    }

    // 获取消息数量
    private fun setMessageCicle() {
        // A null list and an empty list both give 0, which hides the badge.
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.isNotEmpty()) {
            showBadge(MessageManager.circleMessageList.size)
        } else {
            showBadge(0)
        }
    }

    private fun showBadge(msgCount: Int) {
        // Created once and bound to tv_title with a 2dp, -1dp offset; later calls only change the
        // number, and 0 hides the badge.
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
            // 9527 ties this launch to the success branch in onActivityResult.
            startActivityForResult(Intent(mActivity, FaYiAnAcitivity::class.java), 9527)
    }

    override fun onClick(v: View) {

        when (v.id) {
            // Both this label and fl_add lead to the same gated publishing screen.
            R.id.layoutMyselfSend -> {
                go2FaYiAnAcitivity()
            }
            R.id.layoutMyselfHelp -> {
                // Opens the user's own case list without the checkOrgStatus gate.
                MyselfSendMedicalCaseActivity.startExpertDetailsMainActivity(mActivity)
            }

            R.id.fl_add -> go2FaYiAnAcitivity()

            R.id.tv_select -> showPop(tv_select)
            R.id.tv_title -> go2CircleMessageListActivity()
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
        // Not logged in sends the user to login and refuses; any doctor flag, or an approvalStatus
        // of 1, allows; otherwise the bus is asked for the org authentication popup.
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

        APPUtil.post(EventCenter<Boolean>(C.CODE.SHOW_ORG_AUT_POPUP, false))
        return false
    }

    private fun go2CircleMessageListActivity() {
        // Has no effect while the shared message list is null or empty.
        if (MessageManager.circleMessageList != null && MessageManager.circleMessageList.isNotEmpty()) {
            startActivityForResult(Intent(mActivity, CircleMessageListActivity::class.java), 9528)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Posts SUCCESS_FAYIAN only for request 9527 returning RESULT_OK.
            requestCode == 9527 -> if (resultCode == Activity.RESULT_OK) {
                APPUtil.post(EventCenter<Any>(C.CODE.SUCCESS_FAYIAN))
            }
        }
    }

    override fun umengPageStart() {
        // Shares the page name "ModuleHelp" with umengPageEnd, so start and end events pair up.
        UMengUtil.onPageStart(mContext, "ModuleHelp")
    }

    override fun umengPageEnd() {
        UMengUtil.onPageEnd(mContext, "ModuleHelp")
    }

}
