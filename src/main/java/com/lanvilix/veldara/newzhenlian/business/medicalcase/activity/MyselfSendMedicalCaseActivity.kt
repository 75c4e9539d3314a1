/*
 * Shows the current user's own published items under the toolbar title "我的发布". loadInitView clears
 * the layoutContent container and puts the fragment from
 * YiAnQuanFragment.newInstanceMyselfSendFragment into fl_search. The same fl_search container is
 * also the click target: a tap opens YiAnQuanActivity, but only for a logged-in user.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.veldara.base.activity.ZLCommonBaseActivity
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.module.study.activity.YiAnQuanActivity
import com.lanvilix.veldara.module.study.bean.EventCenter
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment
import com.lanvilix.veldara.utils.data.UserDataUtils
import org.greenrobot.eventbus.Subscribe

class MyselfSendMedicalCaseActivity : ZLCommonBaseActivity() {
    companion object {
        /**
         * Starts this screen from any Context, with no extras.
         */
        fun startExpertDetailsMainActivity(context: Context) {
            context.startActivity(Intent(context, MyselfSendMedicalCaseActivity().javaClass))
        }
    }

    override fun loadViewErrorShowErrorView(): Boolean {
        return true
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainNavigationWhiteBarView("我的发布")
    }

    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_medical_case
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    override fun loadInitView() {
        // Removes any views already in layoutContent before the fragment is attached.
        val id_content = findViewById<LinearLayout>(R.id.layoutContent) as LinearLayout
        id_content.removeAllViews()
        val sonFragment = YiAnQuanFragment.newInstanceMyselfSendFragment()
        // commit() schedules the replace, so the fragment is not yet attached when this method
        // returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search, sonFragment).commit()
        val fl_search = findViewById<LinearLayout>(R.id.fl_search) as LinearLayout
        fl_search.setOnClickListener(View.OnClickListener { searchYiAn() })
    }

    private fun searchYiAn() {
        // When no user is logged in, the tap is ignored and no message is shown.
        if (UserDataUtils.getInstance().isLogin()) {
            val myIntent = Intent(mContext, YiAnQuanActivity::class.java)
            // Passes "function" as 0; YiAnQuanActivity decides what that value means.
            myIntent.putExtra("function", 0)
            startActivity(myIntent)
        }
    }

    @Subscribe
    fun onEventMainThread(eventCenter: EventCenter<*>?) {
    }
}
