/*
 * Shows one shared case, passed in as a ListCircleItem, with its photos, author head and name,
 * time, age, sex and text, and lets the user post guidance on it. The item travels as a
 * Serializable extra under TYPE_FLAG, is read in currentIntentInstrumentation and is then drawn in
 * loadInitView, so the intent hook must run first. Pressing the confirm button sends the typed
 * text with the item id through HttpUtils.guidanceArticle while the shared ZLNetLoading dialog is
 * up, and a non-null reply opens a tips popup that finishes the activity.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import circledemo.bean.CommentConfig
import circledemo.bean.CommentItem
import circledemo.bean.LikeListBean
import circledemo.bean.ListCircleItem
import circledemo.bean.PhotoInfo
import circledemo.mvp.contract.CircleContract
import circledemo.mvp.presenter.CirclePresenter
import circledemo.utils.UrlUtils
import circledemo.widgets.ExpandTextView
import circledemo.widgets.MultiImageView
import com.veldara.base.activity.ZLCommonBaseActivity
import com.veldara.base.navigation.NavigationWhiteBar
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.module.study.bean.EventCenter
import com.lanvilix.veldara.newzhenlian.business.login.util.LoginRegistbusinessutil
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.glideHelper.GlideUtils
import com.lanvilix.veldara.utils.http.HttpUtils
import com.lanvilix.veldara.utils.view.CommonTipsPopup
import org.greenrobot.eventbus.Subscribe

class MyselExpertMedicalCaseActivity : ZLCommonBaseActivity(), CircleContract.View {
    /**
     * The case on screen; assigned only in currentIntentInstrumentation, and left unchanged when
     * the intent has no TYPE_FLAG extra.
     */
    var mListCircleItem: ListCircleItem? = null
    /**
     * Built in loadInitView with this activity as its view.
     */
    var mCirclePresenter: CirclePresenter? = null

    companion object {
        var TYPE_FLAG: String = "TYPE_FLAG"

        /**
         * The item goes in as a Serializable extra, so ListCircleItem must be Serializable to be
         * read back by getSerializableExtra.
         */
        fun startMyselExpertMedicalCaseActivity(context: Context, titleId: ListCircleItem) {
            val intent = Intent(context, MyselExpertMedicalCaseActivity().javaClass)
            intent.putExtra(TYPE_FLAG, titleId)
            context.startActivity(intent)
        }
    }

    override fun navigationToolbarTitle(mNavigationWhiteBar: NavigationWhiteBar) {
        mNavigationWhiteBar.mainNavigationWhiteBarView("我来指导")
    }

    override fun layoutResIDInstrumentation(): Int {
        return R.layout.activity_expert_medical_case
    }

    override fun currentIntentInstrumentation(intent: Intent) {
        super.currentIntentInstrumentation(intent)
        if (intent.hasExtra(TYPE_FLAG)) {
            mListCircleItem = intent.getSerializableExtra(TYPE_FLAG) as ListCircleItem
        }
    }

    override fun loadInitView() {
        mCirclePresenter = CirclePresenter(this)

        val list = mListCircleItem?.photos as List<PhotoInfo>
        // With photos, the grid shows them and each tap rebuilds the url list from every photo in
        // order, so the tapped position indexes the matching url; without photos the grid is
        // hidden.
        if (list.size > 0) {
            findViewById<MultiImageView>(R.id.multiImagView).setList(list)
            findViewById<MultiImageView>(R.id.multiImagView).setOnItemClickListener { view, position ->
                val urls = ArrayList<String>()
                for (info in list) {
                    urls.add(info.url)
                }
                showImageWatcher(position, view as ImageView,
                        findViewById<MultiImageView>(R.id.multiImagView).getImageViews(), urls)
            }
            findViewById<MultiImageView>(R.id.multiImagView).visibility = View.VISIBLE
        } else {
            findViewById<MultiImageView>(R.id.multiImagView).visibility = View.GONE
        }

        val headUrl = mListCircleItem?.user?.headUrl
        // With an empty head url, a default drawable is picked by matching sex against the
        // localized male and female strings, and any other sex leaves the layout's own image;
        // otherwise Glide loads the url as a circle.
        if (TextUtils.isEmpty(headUrl)) {
            if (mContext.getString(R.string.uran_male) == mListCircleItem?.sex) {
                findViewById<ImageView>(R.id.headIv).setImageResource(R.drawable.headmale_doc)
            } else if (mContext.getString(R.string.uran_female) == mListCircleItem?.sex) {
                findViewById<ImageView>(R.id.headIv).setImageResource(R.drawable.headfemale_doc)
            }
        } else {
            GlideUtils.loadCircleImg(findViewById<ImageView>(R.id.headIv), headUrl)
        }

        findViewById<TextView>(R.id.nameTv).text = mListCircleItem?.user?.name
        findViewById<TextView>(R.id.timeTv).text = mListCircleItem?.createTime

        findViewById<TextView>(R.id.tv_age).text = "${mListCircleItem?.age}岁"
        findViewById<TextView>(R.id.tv_sex).text = mListCircleItem?.sex

        // The expand state is applied and the listener that writes each toggle back to the item is
        // set before the text; empty content leaves the view as laid out.
        if (!TextUtils.isEmpty(mListCircleItem?.content)) {
            mListCircleItem?.isExpand?.let { findViewById<ExpandTextView>(R.id.contentTv).setExpand(it) }
            findViewById<ExpandTextView>(R.id.contentTv).setExpandStatusListener { isExpanded -> mListCircleItem?.setExpand(isExpanded) }
            findViewById<ExpandTextView>(R.id.contentTv).setText(UrlUtils.formatUrlString(mListCircleItem?.content))
        }

        // The confirm button is first set with false and then bound to the input through
        // LoginRegistbusinessutil; all its clicks go to direction.
        LoginRegistbusinessutil.setViewCanCLick(false, findViewById<TextView>(R.id.tvComfire))
        LoginRegistbusinessutil.edTextBandingBtnIsInpputContent(findViewById<EditText>(R.id.et_content), findViewById<TextView>(R.id.tvComfire))
        findViewById<TextView>(R.id.tvComfire).setOnClickListener {
            direction()
        }
    }

    private fun direction() {
        // Returns at once when APPUtil.isDoubleClick reports true, so a repeated tap is ignored.
        if (APPUtil.isDoubleClick()) {
            return
        }
        val content = findViewById<EditText>(R.id.et_content).text.toString()
        // Empty input only shows a toast and sends nothing; whitespace alone is not empty and is
        // sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong(this, "请输入指导意见")
            return
        }
        // The loading dialog opens before the request and is closed in onEndNetwork rather than
        // onHandleSuccess, so it also closes on a null reply.
        ZLNetLoading.showProgressDialog(this)
        HttpUtils.getInstance().guidanceArticle(mListCircleItem?.id, content, object : BaseObserver<String>(mActivity) {

            override fun onHandleSuccess(t: String?) {
                // A null reply opens no popup and the screen stays open.
                if (t != null) {
                    val popup = CommonTipsPopup(mContext)
                    popup.setTips("发表成功!")
                    popup.setLeftText("")
                    popup.setRightText("完成")
                    // The left text is blank and outside touches cannot dismiss, so the user
                    // leaves through the popup's own controls; confirm and cancel both call
                    // finish.
                    popup.setAllowDismissWhenTouchOutside(false)
                    popup.showCloseImageView()
                    popup.setOnConfirmListener(object : CommonTipsPopup.OnConfirmListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancle() {
                            finish()
                        }
                    })
                    popup.showPopupWindow()
                }
            }

            override fun onEndNetwork() {
                super.onEndNetwork()
                ZLNetLoading.closeDialog()
            }
        })
    }

    override fun loadViewErrorShowErrorView(): Boolean {
        return true
    }

    override fun layoutIsIntercept(): Boolean {
        return false
    }

    @Subscribe
    fun onEventMainThread(eventCenter: EventCenter<*>) {

    }

    override fun showImageWatcher(position: Int, imageView: ImageView?, imageViews: List<ImageView>?, arrayList: List<String>?) {
    }

    override fun showLoading(msg: String?) {
        TODO("Not yet implemented")
    }

    override fun hideLoading() {
        TODO("Not yet implemented")
    }

    override fun showError(errorMsg: String?) {
        TODO("Not yet implemented")
    }

    override fun update2DeleteCircle(circleId: String?) {
        TODO("Not yet implemented")
    }

    override fun update2AddFavorite(circlePosition: Int, addItem: LikeListBean?) {
        TODO("Not yet implemented")
    }

    override fun update2DeleteFavort(circlePosition: Int, favortId: String?) {
        TODO("Not yet implemented")
    }

    override fun update2AddComment(commentConfig: CommentConfig?, addItem: CommentItem?) {
        TODO("Not yet implemented")
    }

    override fun update2DeleteComment(circlePosition: Int, commentId: String?) {
        TODO("Not yet implemented")
    }

    override fun updateEditTextBodyVisible(visibility: Int, commentConfig: CommentConfig?) {
        TODO("Not yet implemented")
    }

    override fun update2loadData(loadType: Int, datas: MutableList<ListCircleItem>?) {
        TODO("Not yet implemented")
    }

    override fun showToast(message: String?) {
        TODO("Not yet implemented")
    }

    override fun changeCircleState(position: Int, circleId: String?, state: Int) {
        TODO("Not yet implemented")
    }
}
