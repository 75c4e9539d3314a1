/*
 * Shows a centered popup for choosing an offline payment account from three groups, and touching
 * outside the popup does not close it. setList sorts the config entries by type into the three
 * lists, shows a radio button for each group that has entries, and preselects the first entry of
 * each group. Checking a radio button shows only that group's detail views. Confirm sends the
 * preselected account of the checked group to the OnSelectListener and dismisses the popup, and
 * close sends a cancel. Tapping a QR image or its tip saves a snapshot of that image to the
 * gallery.
 */
package com.lanvilix.veldara.module.working.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.my.bean.PayAccountBean
import com.lanvilix.veldara.module.working.bean.ShareOrgPayConfigBean
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.SimpleUtils
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseReqBody
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean

import razerdp.basepopup.BasePopupWindow

/**
 * The popup is its own click listener, so onClick handles clicks from every view registered in
 * bindEvent.
 */
class PayWayOfflinePopup(mContext: Context) : BasePopupWindow(mContext), View.OnClickListener {
    private var rg_pay: RadioGroup? = null
    private var rb_cash_pay: RadioButton? = null
    private var tv_cash_pay: TextView? = null
    private var rb_pay_wx: RadioButton? = null
    private var tv_pay_wx: TextView? = null
    private var iv_pay_wx: ImageView? = null
    private var tv_pay_wx_tips: TextView? = null
    private var rb_pay_ali: RadioButton? = null
    private var tv_pay_ali: TextView? = null
    private var iv_pay_ali: ImageView? = null
    private var tv_pay_ali_tips: TextView? = null
    var mContext: Context = mContext
    private var listener: OnSelectListener? = null
    var unionPayList: MutableList<ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean> = mutableListOf()// 银联收款账号列表
    var wxPayList: MutableList<ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean> = mutableListOf()// 微信收款账号列表
    var aliPayList: MutableList<ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean> = mutableListOf()// 支付宝收款账号列表

    /**
     * Each holds the first entry of its list and is set only by setList. Confirm reads it with !!,
     * so it stays null until setList finds an entry of that type.
     */
    var selectPayAccountUnion: ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean? = null
    var selectPayAccountWx: ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean? = null
    var selectPayAccountAli: ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean? = null

    /**
     * bindEvent runs during construction, so the view fields are already filled when setList is
     * called.
     */
    init {
        popupGravity = Gravity.CENTER
        isAllowDismissWhenTouchOutside = false
        bindEvent()
    }

    /**
     * Every radio button and detail view starts hidden. Radio buttons appear only through setList,
     * and detail views appear only through the checked-change listener.
     */
    private fun bindEvent() {
        rg_pay = findViewById(R.id.rg_pay)
        rb_cash_pay = findViewById(R.id.rb_cash_pay)
        rb_cash_pay?.visibility = View.GONE
        tv_cash_pay = findViewById(R.id.tv_cash_pay)
        tv_cash_pay?.visibility = View.GONE
        rb_pay_wx = findViewById(R.id.rb_pay_wx)
        rb_pay_wx?.visibility = View.GONE
        tv_pay_wx = findViewById(R.id.tv_pay_wx)
        tv_pay_wx?.visibility = View.GONE
        iv_pay_wx = findViewById(R.id.iv_pay_wx)
        iv_pay_wx?.visibility = View.GONE
        tv_pay_wx_tips = findViewById(R.id.tv_pay_wx_tips)
        tv_pay_wx_tips?.visibility = View.GONE
        rb_pay_ali = findViewById(R.id.rb_pay_ali)
        rb_pay_ali?.visibility = View.GONE

        tv_pay_ali = findViewById(R.id.tv_pay_ali)
        tv_pay_ali?.visibility = View.GONE
        iv_pay_ali = findViewById(R.id.iv_pay_ali)
        iv_pay_ali?.visibility = View.GONE
        tv_pay_ali_tips = findViewById(R.id.tv_pay_ali_tips)
        tv_pay_ali_tips?.visibility = View.GONE
        findViewById<View>(R.id.tv_close).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)

        tv_cash_pay?.setOnClickListener(this)

        tv_pay_wx?.setOnClickListener(this)
        iv_pay_wx?.setOnClickListener(this)
        tv_pay_wx_tips?.setOnClickListener(this)

        tv_pay_ali?.setOnClickListener(this)
        iv_pay_ali?.setOnClickListener(this)
        tv_pay_ali_tips?.setOnClickListener(this)

        // Only the checked group's views are shown, and only if its list has entries. For example,
        // checking rb_pay_wx when wxPayList holds 2 entries shows the wx name, tip and QR image,
        // and hides the cash and ali views.
        rg_pay?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_cash_pay -> {
                    showView(unionPayList.isNotEmpty(), tv_cash_pay)
                    showView(false, tv_pay_wx, tv_pay_wx_tips, iv_pay_wx)
                    showView(false, tv_pay_ali, tv_pay_ali_tips, iv_pay_ali)

                }
                R.id.rb_pay_wx -> {
                    showView(false, tv_cash_pay)
                    showView(wxPayList.isNotEmpty(), tv_pay_wx, tv_pay_wx_tips, iv_pay_wx)
                    showView(false, tv_pay_ali, tv_pay_ali_tips, iv_pay_ali)
                }
                R.id.rb_pay_ali -> {
                    showView(false, tv_cash_pay)
                    showView(false, tv_pay_wx, tv_pay_wx_tips, iv_pay_wx)
                    showView(aliPayList.isNotEmpty(), tv_pay_ali, tv_pay_ali_tips, iv_pay_ali)
                }
            }

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_close -> {
                listener?.onPopupCancle()
                dismiss()
            }
            R.id.tv_confirm -> {
                // If no button is checked, the id is -1, so no branch runs, but the popup still
                // dismisses. The position argument is always 0.
                when (rg_pay?.checkedRadioButtonId) {
                    // The !! holds because a radio button is shown only when its list has entries,
                    // and in that case setList has already set the matching selection.
                    R.id.rb_cash_pay -> listener?.onPopupItemSelect(0, selectPayAccountUnion!!)
                    R.id.rb_pay_wx -> listener?.onPopupItemSelect(0, selectPayAccountWx!!)
                    R.id.rb_pay_ali -> listener?.onPopupItemSelect(0, selectPayAccountAli!!)
                }
                dismiss()
            }
            // The QR image and its tip both save the same image.
            R.id.tv_pay_wx_tips, R.id.iv_pay_wx -> {
                saveCode(iv_pay_wx!!)
            }
            R.id.tv_pay_ali_tips, R.id.iv_pay_ali -> {
                saveCode(iv_pay_ali!!)
            }
        }
    }

    /**
     * 保存二维码到相册
     */
    fun saveCode(codeView: View) {
        // 这里获取bitmap
        val bitmap = SimpleUtils.getCacheBitmapFromView(codeView)
        // Nothing happens if the snapshot fails, and the toast appears only when a saved path
        // comes back.
        if (bitmap != null) {

            // Adding the current time in milliseconds to the name gives each save its own file
            // name.
            val imagePath = SimpleUtils.saveBitmapToSdCard(context, bitmap, "pay_code" + System.currentTimeMillis())
            if (imagePath != null) {
                ToastUtils.showLong(context, "二维码保存成功！请去相册查看！")
            }
        }
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.select_pay_way_offline_layout)
    }

    override fun onCreateShowAnimation(): Animation {
        return getDefaultScaleAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * toLong throws NumberFormatException if supplierOrgId is not numeric. The cast throws
     * ClassCastException if mContext is not an Activity.
     */
    fun setOrgId(supplierOrgId: String) {
        val body = BaseReqBody(true)
        body.orgId = supplierOrgId.toLong()
        HttpUtils.getInstance().getOrgPayment(body, object : BaseObserver<List<PayAccountBean>>(mContext as Activity) {
            override fun onHandleSuccess(tList: List<PayAccountBean>) {

            }

            override fun onHandleError(t: BaseErrorBean) {
                super.onHandleError(t)
            }
        })
    }

    /**
     * Entries are added to the lists, which are never cleared, so a second call keeps the earlier
     * entries. Types other than 1, 2 and 3 are ignored. For example, types [2, 1, 2] give one
     * union entry and two wx entries, and the first wx entry is preselected.
     */
    fun setList(tList: List<ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean>) {
        for (t in tList) {
            when (t.type) {
                1 -> {
                    // 银联
                    unionPayList.add(t)
                }
                2 -> {
                    // 微信
                    wxPayList.add(t)
                }
                // Alipay.
                3 -> {
                    aliPayList.add(t)
                }
            }
        }

        if (unionPayList.isNotEmpty()) {
            rb_cash_pay?.visibility = View.VISIBLE

            selectPayAccountUnion = unionPayList[0]
            // A null field shows up in the template as the text "null". The account number goes on
            // a second line.
            tv_cash_pay?.text = "${selectPayAccountUnion?.payee} ${selectPayAccountUnion?.bankName} \n${selectPayAccountUnion?.account}"
        }

        if (wxPayList.isNotEmpty()) {
            rb_pay_wx?.visibility = View.VISIBLE

            selectPayAccountWx = wxPayList[0]
            // The !! assumes the layout contains these views, because bindEvent looks them up
            // without checking.
            setWxAliPay(selectPayAccountWx!!, tv_pay_wx!!, iv_pay_wx!!)

        }

        if (aliPayList.isNotEmpty()) {
            rb_pay_ali?.visibility = View.VISIBLE

            selectPayAccountAli = aliPayList[0]
            setWxAliPay(selectPayAccountAli!!, tv_pay_ali!!, iv_pay_ali!!)
        }
    }

    /**
     * Fills the payee line and loads the QR code image from its URL into the given ImageView.
     */
    fun setWxAliPay(tItem: ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean, tvName: TextView, ivCode: ImageView) {
        tvName.text = "收款人： ${tItem.payee}"
        APPUtil.onLoadUrlImage(ivCode, tItem.qrCode)
    }

    /**
     * Null views are skipped. GONE removes the view from the layout entirely, so it takes up no
     * space.
     */
    fun showView(show: Boolean, vararg viewArr: View?) {
        viewArr.forEach {
            it?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * position is always 0 when called from this popup. The selected account comes from the
     * checked group.
     */
    interface OnSelectListener {
        fun onPopupCancle()
        fun onPopupItemSelect(position: Int, payAccount: ShareOrgPayConfigBean.TsharedPayOfflineConfigListBean)
    }
}
