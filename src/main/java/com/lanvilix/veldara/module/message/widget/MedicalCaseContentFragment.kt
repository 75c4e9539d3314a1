/*
 * Shows a tab strip above a pager of child fragments built by YiAn2TabPagerAdapter, and a filter
 * text that opens a selection popup. The "position" argument picks either two tabs or one tab with
 * the tab strip hidden. initView wires the pager and the filter, and lazyInitData builds the
 * adapter and binds the tab strip. The popup callback reads the adapter, so lazyInitData must have
 * run before a state is chosen. The companion's titleHight is shared by every instance.
 */
package com.lanvilix.veldara.module.message.widget

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseFragment
import com.lanvilix.veldara.base.BaseFragmentPagerAdapter
import com.lanvilix.veldara.module.message.adapter.YiAn2TabPagerAdapter
import com.lanvilix.veldara.module.study.widget.YiAnQuanFragment
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.view.BaseViewPager

class MedicalCaseContentFragment : BaseFragment() {
    var yiAn2TabPagerAdapter: YiAn2TabPagerAdapter? = null
    override fun initView() {
        // titleHight lives in the companion, so every initView call adds this tab strip's height
        // to one shared total, and nothing here resets it.
        titleHight += requireView().findViewById<SlidingTabLayout>(R.id.live_sliding_tab)!!.height
        val viewPager = requireView().findViewById<View>(R.id.live_viewpager) as BaseViewPager
        viewPager.setCanScroll(false)
        requireView().findViewById<TextView>(R.id.tv_select)?.setOnClickListener { v -> showPop(v) }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
            // Page 0 shows the filter text and page 1 hides it with INVISIBLE, which keeps its
            // layout space. Any other position leaves it as it is.
            override fun onPageSelected(position: Int) {
                when(position){
                    0->{
                        requireView().findViewById<TextView>(R.id.tv_select)!!.visibility = View.VISIBLE
                    }
                    1->{
                        requireView().findViewById<TextView>(R.id.tv_select)!!.visibility = View.INVISIBLE
                    }
                }
            }
        })
    }
    var circleStatePopup: SelectCircleStatePopup? = null
    fun showPop(v: View?) {
        // The popup is built once and reused, so the completion callback is registered only on the
        // first show.
        if (circleStatePopup == null) {
            circleStatePopup = SelectCircleStatePopup(mContext)
            circleStatePopup!!.setmOnCompeleteCallBack { _: Int, circleState: Int ->
                (yiAn2TabPagerAdapter!!.getItem(0) as YiAnQuanFragment).setResult(circleState)
                // A negative state, such as -1, paints the filter text_color_666. Zero or above,
                // such as 0 or 2, paints it main_color.
                if (circleState < 0) {
                    requireView().findViewById<TextView>(R.id.tv_select).setTextColor(APPUtil.getColor(mContext,R.color.text_color_666))
                } else {
                    requireView().findViewById<TextView>(R.id.tv_select).setTextColor(APPUtil.getColor(mContext,R.color.main_color))
                }
            }
        }
        circleStatePopup!!.showPopupWindow(v)
    }
    var mTabPagerAdapter: BaseFragmentPagerAdapter? = null
    override fun lazyInitData() {
        val mTabNames: MutableList<String> = ArrayList()
        // This is null only when the fragment has no arguments, which sends it to the single-tab
        // branch. getInstance always supplies the key.
        val position: Int? = arguments?.getInt("position")
        // For example, getInstance(0) gives the tabs "已回复" and "未回复", while getInstance(1) gives
        // only "我的发布" and hides both tab containers.
        if (position != null && position==0){
            mTabNames.add("已回复")
            mTabNames.add("未回复")
        }else{
            mTabNames.add("我的发布")
            requireView().findViewById<SlidingTabLayout>(R.id.live_sliding_tab)!!.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_tab)!!.visibility = View.GONE
        }
        val viewPager = requireView().findViewById<BaseViewPager>(R.id.live_viewpager)!!
        // The offscreen limit equals the tab count, so every page fragment stays alive when it is
        // off screen.
        viewPager.setOffscreenPageLimit(mTabNames.size)
        yiAn2TabPagerAdapter = YiAn2TabPagerAdapter(childFragmentManager, mTabNames)
        yiAn2TabPagerAdapter!!.notifyDataSetChanged()
        viewPager.adapter = yiAn2TabPagerAdapter

        val slidingTabLayout = requireView().findViewById<SlidingTabLayout>(R.id.live_sliding_tab)!!
        // The adapter is assigned before this call, so the tab strip can read the tab titles from
        // it.
        slidingTabLayout.setViewPager(viewPager)
        slidingTabLayout.currentTab = 0
        slidingTabLayout.setSnapOnTabClick(true)

    }

    override fun initData() {

    }

    override fun isBindEventBusHere(): Boolean {
        return false
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_medical_case_tab
    }

    companion object {
        var titleHight = 0

        /**
         * 新建实例
         */
        fun getInstance(position: Int): MedicalCaseContentFragment {
            // The position travels in the arguments bundle, so it is still present when the system
            // recreates the fragment.
            val fragment = MedicalCaseContentFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
