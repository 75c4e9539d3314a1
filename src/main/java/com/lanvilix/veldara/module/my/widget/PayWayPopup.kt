/*
 * Lets the user pick a bank, WeChat or Alipay account to pay into, from the accounts an
 * organisation has. setOrgId fetches the accounts, and setList sorts them into three lists by
 * accountType and preselects the first of each. Checking a radio button shows that type's details.
 * Tapping the details either opens PayAccountBottomPopup to switch accounts or saves the displayed
 * QR image. Confirm passes the checked type's selected account to OnSelectListener, so setList
 * must have filled that selection first.
 */
package com.lanvilix.veldara.module.my.widget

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
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.SimpleUtils
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.http.bean.BaseErrorBean
import com.lanvilix.veldara.utils.http.bean.BaseReqBody
import razerdp.basepopup.BasePopupWindow

/**
 * description ：支付方式选择弹窗
 */
class PayWayPopup(var mContext: Context) : BasePopupWindow(mContext), View.OnClickListener {

    /**
     * Created lazily, on the first call to showPayAccountBottomPopup with more than one account,
     * and then reused for every type.
     */
    private val mPayAccountBottomPopup: PayAccountBottomPopup by lazy {
        PayAccountBottomPopup(context)
    }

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


    private var listener: OnSelectListener? = null

    /**
     * Each selection starts as the first account of its list in setList and is replaced by a pick
     * from the bottom popup; confirm reads the one matching the checked radio button.
     */
    var selectPayAccountUnion: PayAccountBean? = null//银行收款账号
    var selectPayAccountWx: PayAccountBean? = null//微信收款账号
    var selectPayAccountAli: PayAccountBean? = null//支付宝收款账号

    /**
     * Filled only by setList, with accountType 1, 2 and 3 going to these three lists in that
     * order.
     */
    var unionPayList: MutableList<PayAccountBean> = ArrayList()//银行收款账号list
    var wxPayList: MutableList<PayAccountBean> = ArrayList()//微信收款账号list
    var aliPayList: MutableList<PayAccountBean> = ArrayList()//支付宝收款账号list

    init {
        // Touching outside does not dismiss, so only the close and confirm buttons end the popup.
        popupGravity = Gravity.CENTER
        isAllowDismissWhenTouchOutside = false

        bindEvent()
    }

    /**
     * Every radio button and detail view starts hidden. setList later reveals the radio buttons of
     * types that have accounts, and the checked-change listener reveals the details of the checked
     * type only.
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


        // For example, checking rb_pay_wx hides the bank and Alipay details and shows the WeChat
        // name, QR image and tip only if wxPayList is non-empty.
        rg_pay?.setOnCheckedChangeListener { group, checkedId ->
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
            R.id.tv_cash_pay -> {
                showPayAccountBottomPopup(unionPayList)
            }

            R.id.tv_pay_wx -> {
                showPayAccountBottomPopup(wxPayList)
            }
            // The QR image and its tip both save whatever image is currently loaded into
            // iv_pay_wx.
            R.id.iv_pay_wx, R.id.tv_pay_wx_tips -> {
                saveCode(iv_pay_wx!!)
            }
            R.id.tv_pay_ali -> {
                showPayAccountBottomPopup(aliPayList)
            }
            R.id.iv_pay_ali, R.id.tv_pay_ali_tips -> {
                saveCode(iv_pay_ali!!)
            }
            R.id.tv_close -> {
                // Cancel is reported before dismissing, so the listener runs while the popup is
                // still showing.
                listener?.onPopupCancle()
                dismiss()
            }
            R.id.tv_confirm -> {
                // Each branch passes position 0, so the account is what identifies the choice. If
                // no radio button is checked, no callback fires, but the popup still dismisses.
                when (rg_pay?.checkedRadioButtonId) {
                    R.id.rb_cash_pay -> {
                        listener?.onPopupItemSelect(0, selectPayAccountUnion!!)
                    }
                    R.id.rb_pay_wx -> {
                        listener?.onPopupItemSelect(0, selectPayAccountWx!!)
                    }
                    R.id.rb_pay_ali -> {
                        listener?.onPopupItemSelect(0, selectPayAccountAli!!)
                    }
                }
                dismiss()
            }
        }
    }

    /**
     * 保存收款二维码
     */
    fun saveCode(codeView: View) {
        // Draws the view into a bitmap and saves it under a name made unique by the current time
        // in milliseconds. The toast appears only when a file path comes back; a failure shows
        // nothing.
        val bitmap = SimpleUtils.getCacheBitmapFromView(codeView)
        if (bitmap != null) {
            val filePath = SimpleUtils.saveBitmapToSdCard(
                context, bitmap, "pay_code" + System.currentTimeMillis()
            )
            if (filePath != null) {
                ToastUtils.showLong(context, "二维码保存成功！请去相册查看！")
            }
        }
    }

    /**
     * 显示收款账号选择弹窗
     */
    fun showPayAccountBottomPopup(tPayList: List<PayAccountBean>) {
        // With a single account there is nothing to switch to, so the account preselected by
        // setList stays and the tap does nothing; an empty list likewise does nothing.
        if (tPayList.size > 1) {
            // The listener is replaced on every call. The picked item's accountType, not the list
            // passed in, decides which selection and which views get updated.
            mPayAccountBottomPopup.setOnItemClickListener(object : PayAccountBottomPopupOnItemClickListener {
                override fun onPopupItemSelect(selectItem: PayAccountBean?) {
                    when (selectItem?.accountType) {
                        1 -> {
                            selectPayAccountUnion = selectItem
                            tv_cash_pay?.apply {
                                text =
                                    "${selectPayAccountUnion?.accountName} ${selectPayAccountUnion?.accountBank} \n${selectPayAccountUnion?.accountNum}"
                            }
                        }
                        2 -> {
                            selectPayAccountWx = selectItem
                            // setWxAliPay refreshes the name and reloads the QR image, so a later
                            // save captures the newly chosen account.
                            setWxAliPay(selectPayAccountWx!!, tv_pay_wx!!, iv_pay_wx!!)
                        }
                        3 -> {
                            selectPayAccountAli = selectItem
                            setWxAliPay(selectPayAccountAli!!, tv_pay_ali!!, iv_pay_ali!!)

                        }
                    }
                }
            })
            mPayAccountBottomPopup.setDate(tPayList)
            mPayAccountBottomPopup.showPopupWindow()
        }
    }

    override fun onCreateContentView(): View {
        // The layout must contain every id looked up in bindEvent and onClick.
        return createPopupById(R.layout.select_pay_way_layout);
    }


    override fun onCreateShowAnimation(): Animation {
        // Show uses the library's default scale animation, and dismiss passes false to the same
        // helper.
        return getDefaultScaleAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }

    /**
     * 填充收款账户信息
     */
    fun setList(tList: List<PayAccountBean>) {
        // The lists are cleared first, so calling setList again, for example after a second
        // setOrgId, replaces the accounts from the earlier load.
        unionPayList.clear()
        wxPayList.clear()
        aliPayList.clear()
        // Accounts whose accountType is not 1, 2 or 3 fall through the when and are dropped.
        for (bt in tList) {
            when (bt.accountType) {
                1 -> {
                    unionPayList.add(bt)
                }
                2 -> {
                    wxPayList.add(bt)
                }
                3 -> {
                    aliPayList.add(bt)
                }
            }
        }
        //银行支付
        if (unionPayList.isNotEmpty()) {
            // Only the radio button becomes visible here. The bank text is filled in now but stays
            // hidden until rb_cash_pay is checked.
            rb_cash_pay?.visibility = View.VISIBLE
            selectPayAccountUnion = unionPayList[0]
            tv_cash_pay?.apply {
                text =
                    "${selectPayAccountUnion?.accountName} ${selectPayAccountUnion?.accountBank} \n${selectPayAccountUnion?.accountNum}"
            }
        }

        //微信支付
        if (wxPayList.isNotEmpty()) {
            rb_pay_wx?.visibility = View.VISIBLE
            selectPayAccountWx = wxPayList[0]
            // The text view and image are force-unwrapped, so the layout must provide tv_pay_wx
            // and iv_pay_wx.
            setWxAliPay(selectPayAccountWx!!, tv_pay_wx!!, iv_pay_wx!!)
        }

        //支付宝支付
        if (aliPayList.isNotEmpty()) {
            rb_pay_ali?.visibility = View.VISIBLE
            selectPayAccountAli = aliPayList[0]
            setWxAliPay(selectPayAccountAli!!, tv_pay_ali!!, iv_pay_ali!!)
        }
    }

    /**
     * 设置收款人信息
     */
    fun setWxAliPay(tItem: PayAccountBean, tvName: TextView, ivCode: ImageView) {
        // Prefixes the account name with a payee label; accountBank and accountNum are shown only
        // for bank accounts.
        tvName.text = "收款人： " + tItem.accountName
        APPUtil.onLoadUrlImage(ivCode, tItem.accountImg)
    }

    fun showView(show: Boolean, vararg viewArr: View?) {
        for (view in viewArr) {
            // Null entries are skipped, so views that findViewById did not find can be passed as
            // they are.
            if (null == view) continue
            view.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    /**
     * 网络请求支付方式
     */
    fun setOrgId(supplierOrgId: String) {
        val paramas = BaseReqBody(true)
        // toLong throws NumberFormatException when the id is not a decimal number that fits in a
        // Long, and in that case no request is sent.
        paramas.orgId = supplierOrgId.toLong()

        // BaseObserver is given mContext cast to Activity, so the popup must be built with an
        // Activity context or the cast throws.
        HttpUtils.getInstance().getOrgPayment(paramas, object : BaseObserver<List<PayAccountBean>>(mContext as Activity) {
            override fun onHandleSuccess(tList: List<PayAccountBean>?) {
                // A successful response replaces all three lists and their first-account
                // selections through setList.
                setList(tList!!)
            }

            override fun onHandleError(t: BaseErrorBean) {
                // Errors go only to the base observer's handling, and the lists and selections
                // stay as they were.
                super.onHandleError(t)
            }
        })
    }

    /**
     * onPopupItemSelect receives the account confirmed for the checked type, and onPopupCancle is
     * called when the close button is tapped.
     */
    interface OnSelectListener {
        /**
         * 点击item回调
         *
         * @param position
         */
        fun onPopupItemSelect(position: Int, payAccount: PayAccountBean)

        fun onPopupCancle()
    }
}
