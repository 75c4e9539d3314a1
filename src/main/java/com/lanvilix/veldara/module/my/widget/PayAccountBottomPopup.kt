/*
 * Shows a dismissible bottom popup listing PayAccountBean items in a RecyclerView. The popup owns
 * the list and hands that same instance to SelectPayAccountAdapter. setDate replaces the list
 * contents in place and refreshes the adapter. A click on a child view inside a row passes that
 * row's item to the registered listener and then closes the popup. The popup slides vertically
 * over 500 ms.
 */
package com.lanvilix.veldara.module.my.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanvilix.veldara.R
import com.lanvilix.veldara.module.my.bean.PayAccountBean
import com.lanvilix.veldara.module.patients.widget.SelectPayAccountAdapter
import com.lanvilix.veldara.rvhelper.DeflateItemDecoration
import com.lanvilix.veldara.utils.APPUtil
import razerdp.basepopup.BasePopupWindow

class PayAccountBottomPopup(context: Context) : BasePopupWindow(context) {

    private var mAdapter: SelectPayAccountAdapter? = null
    private var onItemClickListener: PayAccountBottomPopupOnItemClickListener? = null

    /**
     * The adapter holds this exact instance, so it is only ever cleared and refilled and never
     * reassigned.
     */
    val list: MutableList<PayAccountBean> = mutableListOf()

    private var recyclerView: RecyclerView? =null

    fun setOnItemClickListener(onItemClickListener: PayAccountBottomPopupOnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * tList must not be null. Passing an empty list clears every row.
     */
    fun setDate(tList: List<PayAccountBean>?) {
        list.clear()
        list.addAll(tList!!)
        mAdapter!!.notifyDataSetChanged()
    }



    var mContext: Context
    init {
        setAllowDismissWhenTouchOutside(true)
        mContext = context
        bindEvent()
    }
    private fun bindEvent() {
        recyclerView=findViewById(R.id.recyclerView) as RecyclerView
        recyclerView!!.layoutManager = LinearLayoutManager(mContext)

        mAdapter = SelectPayAccountAdapter(R.layout.item_select_pay_account, list)
        APPUtil.onBindEmptyView(mContext, mAdapter)
        recyclerView!!.addItemDecoration(DeflateItemDecoration(1,1,APPUtil.getColor(mContext,R.color.gray_bg_t)))
        recyclerView!!.adapter = mAdapter
        // This fires only for child-view clicks inside a row. A listener must be set before any
        // tap, and it receives the item at the clicked index.
        mAdapter!!.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view1: View?, i: Int ->
            val item: PayAccountBean? = mAdapter!!.getItem(i)
            onItemClickListener!!.onPopupItemSelect(item!!)
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        // The popup enters from an offset of 1f to 0f and leaves in reverse, over 500 ms each way.
        return getTranslateVerticalAnimation(1f, 0f, 500)
    }

    override fun onCreateDismissAnimation(): Animation {
        return getTranslateVerticalAnimation(0f, 1f, 500)
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.view_popup_bottom_pay_account_select)
    }

    companion object
}
