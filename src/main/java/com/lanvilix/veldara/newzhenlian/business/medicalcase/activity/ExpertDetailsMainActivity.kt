/*
 * Hosts one YiAnQuanFragment. The static starter puts the expert id in the intent as a string, and
 * loadInitView clears the reused medical-case layout, parses the id and places the fragment in
 * fl_search. The other overrides set the title and the layout and answer two base-class hooks.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.activity

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import com.veldara.base.activity.ZLCommonBaseActivity
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment

/**
 * 专家详情: the medical cases an expert has published (YiAnQuanFragment in its doctor-articles
 * mode), opened from an expert's name under a case.
 */
class ExpertDetailsMainActivity : ZLCommonBaseActivity() {
    companion object {
        const val EXPERT_ID = "expertId"

        fun startExpertDetailsMainActivity(context: Context, userId: String) {
            val intent = Intent(context, ExpertDetailsMainActivity::class.java)
            intent.putExtra(EXPERT_ID, userId)
            // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
            // throws, so the flag is added only in that case.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun loadViewErrorShowErrorView(): Boolean {
        return true
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainNavigationWhiteBarView("专家详情")
    }

    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_medical_case
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    override fun loadInitView() {
        // Empties whatever the reused layout holds in layoutContent before the fragment goes in.
        findViewById<LinearLayout>(R.id.layoutContent).removeAllViews()
        // A non-numeric id lists no expert's cases rather than failing.
        val expertId = intent.getStringExtra(EXPERT_ID)?.toIntOrNull() ?: 0
        // A missing extra also gives 0, as does an id past the Int range such as "3000000000",
        // because toIntOrNull returns null for it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_search, YiAnQuanFragment.newInstanceDoctorArtcle(expertId)).commit()
    }
}
