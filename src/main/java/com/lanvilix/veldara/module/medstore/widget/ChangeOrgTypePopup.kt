/*
 * A centered popup edits an organisation's name, type, region and address, writing the results
 * back into the ReqBodyStoreAptitudetails passed in. Construction fills the widgets from that
 * object and starts loading the area list. Tapping the region opens a bottom-sheet wheel picker
 * that stores ids in reqBody and shows the region text. Confirm validates the text fields, splits
 * the region text into names, maps the checked radio button to aptitudeType, then notifies the
 * listener and dismisses.
 */
package com.lanvilix.veldara.module.medstore.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvilix.veldara.R
import com.lanvilix.veldara.module.medstore.bean.ReqBodyStoreAptitudetails
import com.lanvilix.veldara.module.working.bean.AreaBean
import com.lanvilix.veldara.utils.JSON
import com.lanvilix.veldara.utils.NetDataManager
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.view.WheelPickerAreaLayout

import razerdp.basepopup.BasePopupWindow

/**
 * reqBody is held by reference, so writes made in onClick and in the picker's onSubmit are visible
 * to the caller.
 */
class ChangeOrgTypePopup(var mContext: Context,var reqBody:ReqBodyStoreAptitudetails) : BasePopupWindow(mContext),View.OnClickListener {
    private var rg_pay: RadioGroup? = null
    private var rb_cash_pay: RadioButton? = null
    private var rb_pay_wx: RadioButton? = null
    private var et_name: EditText? =null
    private var tv_area: TextView? =null
    private var et_address: EditText? =null
    private var listener: OnSelectListener? = null
    /**
     * Filled asynchronously by getAreaList_2, and empty until its callback runs.
     */
    var areaList = mutableListOf<AreaBean>()
    /**
     * The picker view and its sheet are built on the first showAreaSelect and then reused, so the
     * picker callback is registered only once.
     */
    private var mView: WheelPickerAreaLayout? = null
    private var mSheetDialog: BottomSheetDialog? = null


    init {
        setPopupGravity(Gravity.CENTER)
        // Outside touches are ignored, so only tv_close or a successful confirm closes the popup.
        setAllowDismissWhenTouchOutside(false)
        bindEvent()
    }

    private fun bindEvent() {
        rg_pay  =findViewById(R.id.rg_pay)
        rb_cash_pay  =findViewById(R.id.rb_cash_pay)
        rb_pay_wx  =findViewById(R.id.rb_pay_wx)
        et_name  =findViewById(R.id.et_name)
        tv_area  =findViewById(R.id.tv_area)
        et_address  =findViewById(R.id.et_address)
        findViewById<View>(R.id.tv_close).setOnClickListener(this)
        findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        tv_area?.setOnClickListener(this)
        rg_pay?.setOnCheckedChangeListener { group, checkedId ->

        }

        et_name?.setText(reqBody.enterpriseName)
        // aptitudeType 1 preselects rb_cash_pay, and any other value preselects rb_pay_wx.
        if(reqBody.aptitudeType==1){
            rg_pay?.check(R.id.rb_cash_pay)
        }else{
            rg_pay?.check(R.id.rb_pay_wx)
        }
        // The names are joined with no separator, e.g. "A"+"B"+"C" gives "ABC", which the confirm
        // split reads as one part.
        if(reqBody.provinceName!=null){
            tv_area?.setText(reqBody.provinceName+reqBody.cityName+reqBody.countyName)
        }

        et_address?.setText(reqBody.address)
        // Starts the area load; its result reaches areaList later.
        getAreaList_2()
    }

    override fun onClick(v: View) {
      when(v.id){
          R.id.tv_area -> {
              showAreaSelect()
          }
          R.id.tv_close -> {
              dismiss()
          }
          R.id.tv_confirm -> {
              // Checks run in the order name, address, area; the first empty one shows a toast and
              // returns with reqBody unchanged.
              var name =et_name?.text.toString()
              if(name.isEmpty()){
                  ToastUtils.showShort(context,"请输入机构名称！")
                  return
              }
              var address =et_address?.text.toString()
              if(address.isEmpty()){
                  ToastUtils.showShort(context,"请输入机构详细地址！")
                  return
              }
              var area =tv_area?.text.toString()
              if(area.isEmpty()){
                  ToastUtils.showShort(context,"请输入机构区域！")
                  return
              }

              // For example, "P C D" sets province, city and county, and "P C" sets only province
              // and city; one part or more than three leaves the names as they were.
              var areaCodes=area.split(" ")
              if(areaCodes.size==1){

              }else if(areaCodes.size==2){
                  reqBody.provinceName = areaCodes[0]
                  reqBody.cityName = areaCodes[1]
              }else if(areaCodes.size==3){
                  reqBody.provinceName = areaCodes[0]
                  reqBody.cityName = areaCodes[1]
                  reqBody.countyName = areaCodes[2]
              }

              reqBody.enterpriseName = name
              reqBody.address = address
              // rb_cash_pay maps to aptitudeType 1 and rb_pay_wx to 2, with the button label as
              // the type name; if none is checked, both fields keep their values.
              var typeId = rg_pay?.checkedRadioButtonId

              if(typeId==R.id.rb_cash_pay){
                  reqBody.enterpriseTypeName = rb_cash_pay?.text.toString()
                  reqBody.aptitudeType=1
              }else if(typeId==R.id.rb_pay_wx){
                  reqBody.enterpriseTypeName = rb_pay_wx?.text.toString()
                  reqBody.aptitudeType=2
              }
              // This runs after reqBody is updated, so the listener can read the new values.
              listener?.onSelect()
              dismiss()
          }
      }
    }


    private fun showAreaSelect() {
        // Returns silently until the area list has loaded.
        if (areaList.isEmpty()) {
            return
        }
        if (mView == null) {
            mView = WheelPickerAreaLayout(context)
            mView!!.setWheelPickerClickListener(object : WheelPickerAreaLayout.PickerClickListener {
                override fun onCancel() {
                    if (mSheetDialog != null) mSheetDialog!!.dismiss()
                }

                // The ids are stored at once, but the names are taken only on confirm, so closing
                // with tv_close keeps the new ids.
                override fun onSubmit(area: String?, mOneId: Int?, mTwoId: Int?, mThreeId: Int?) {
                    reqBody.provinceId = mOneId
                    reqBody.cityId = mTwoId
                    reqBody.countyId = mThreeId
                    tv_area?.setText(area)
                    if (mSheetDialog != null) mSheetDialog!!.dismiss()
                }
            })
        }
        if (mSheetDialog == null) {
            mSheetDialog = BottomSheetDialog(context)
            mSheetDialog!!.setContentView(mView!!)
        }
        // areaList is passed on every show, so the picker shows the list's current contents.
        mView!!.setData(areaList)
        mSheetDialog!!.show()
    }
    /**
     * Parses the JSON array and replaces the contents of areaList, so a repeated load does not
     * duplicate entries.
     */
    private fun getAreaList_2() {
        NetDataManager.loadAllArea(context as Activity?) { s ->
            val list = JSON.parseArray(s, AreaBean::class.java)
            areaList.clear()
            areaList.addAll(list)
        }
    }





    /**
     * Takes no arguments; the listener reads the results from reqBody.
     */
    interface OnSelectListener {
        fun onSelect()
    }

    override fun onCreateContentView(): View {
        return createPopupById(R.layout.change_orgtype_layout)
    }

    /**
     * Scales in on show and scales out on dismiss.
     */
    override fun onCreateShowAnimation(): Animation {
        return getDefaultScaleAnimation()
    }

    override fun onCreateDismissAnimation(): Animation {
        return getDefaultScaleAnimation(false)
    }




    /**
     * With null, confirm still updates reqBody and dismisses.
     */
    fun setOnSelectListener(listener: OnSelectListener?) {
        this.listener = listener
    }
}
