/*
 * Collects two star ratings and a written comment for an article and submits them. The init block
 * inflates the layout and builds two rows of five star images. Each star's tag holds its index
 * from 1 to 5, and a tap stores that index in layoutProfessionalTag or layoutSpeedTag and rebuilds
 * that row. setViewValue supplies articleId and shows the name and avatar. On commit,
 * feedbackArticle checks both ratings and the text, then sends ReqBodyArticleFeedback behind a
 * progress dialog; on a non-null reply it closes and shows a SignInAwardPopup.
 */
package com.lanvilix.veldara.newzhenlian.business.medicalcase.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.lanvilix.veldara.R
import com.lanvilix.veldara.base.BaseObserver
import com.lanvilix.veldara.base.baseView.ZLCommonBaseDialog
import com.lanvilix.veldara.module.study.bean.ReqBodyArticleFeedback
import com.lanvilix.veldara.module.working.widget.SignInAwardPopup
import com.lanvilix.veldara.newzhenlian.business.login.util.ZLNetLoading
import com.lanvilix.veldara.utils.APPUtil
import com.lanvilix.veldara.utils.ToastUtils
import com.lanvilix.veldara.utils.glideHelper.GlideUtils
import com.lanvilix.veldara.utils.http.HttpUtils

class FeedbackDialog(context: Context) : ZLCommonBaseDialog(context) {
    /**
     * Sent as the article id in the request; set by setViewValue.
     */
    var articleId = ""

    /**
     * Chosen star counts: 0 means nothing chosen, and a tap sets 1 to 5. Submission is refused
     * while either is 0.
     */
    var layoutProfessionalTag = 0
    var layoutSpeedTag = 0

    fun setViewValue(articleId: String, name: String, url: String) {
        this.articleId=articleId
        findViewById<TextView>(R.id.tv_name).setText(name)
        GlideUtils.onLoadImg(findViewById<RoundedImageView>(R.id.ivAvatar), url)
    }

    private fun feedbackArticle() {
        // Returns early when APPUtil.isDoubleClick reports a repeated tap.
        if (APPUtil.isDoubleClick()){
            return
        }

        // Both ratings need at least one star, and both checks show the same toast.
        if (layoutProfessionalTag== 0){
            ToastUtils.showLong(context,"最少打一颗星")
            return
        }
        if (layoutSpeedTag== 0){
            ToastUtils.showLong(context,"最少打一颗星")
            return
        }

        val content =
            findViewById<EditText>(R.id.et_content).getText().toString()


        // Empty text blocks submission. Whitespace-only text passes, because TextUtils.isEmpty
        // only checks the length.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showLong(context, "请输入您的反馈意见")
            return
        }
        // Without an owner activity, nothing is sent and no message appears. The activity is
        // needed for both the progress dialog and the observer.
        ownerActivity?.let {
            ZLNetLoading.showProgressDialog(it)
            val reqBody = ReqBodyArticleFeedback()
            reqBody.articleId=articleId
            reqBody.professionalDegree=layoutProfessionalTag
            reqBody.responseSpeed=layoutSpeedTag
            reqBody.memo=content

            HttpUtils.getInstance().feedbackArticle(reqBody,object : BaseObserver<String?>(it){
                override fun onHandleSuccess(t: String?) {
                    // A null reply leaves the dialog open and shows no popup.
                    if (t != null) {
                        this@FeedbackDialog.dismiss()
                        val view = SignInAwardPopup(this@FeedbackDialog.mContext);
                        view.setViewValue(view.setContentTextColor("20"),"提交");
                        view.showPopupWindow();
                    }
                }

                // Closes the progress dialog that was opened before the request.
                override fun onEndNetwork() {
                    super.onEndNetwork()
                    ZLNetLoading.closeDialog()
                }

            })
        }


    }

    /**
     * The content view must be set before any findViewById. Both tags are still 0 when the rows
     * are first built, so all ten stars start unselected.
     */
    init {
        setDialogContentView(R.layout.dialog_feedback)
        // Keeps the dialog hidden after construction.
        dismiss()
        val tvCommit = findViewById<TextView>(R.id.tvCommit)
        tvCommit.setOnClickListener(View.OnClickListener { feedbackArticle() })
        layoutProfessionalValue()
        layoutSpeedValue()
        showClose(0)
    }

    private fun layoutProfessionalValue() {
        val layoutProfessional = findViewById<LinearLayout>(R.id.layoutProfessional)
        layoutProfessional.removeAllViews()
        val dataParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dataParams.gravity = Gravity.RIGHT or Gravity.CENTER_HORIZONTAL
        // Builds five stars tagged 1 to 5. For example, with layoutProfessionalTag 3, stars 1–3
        // get the selected icon and stars 4–5 the normal one.
        var i = 1
        while (i < 6) {
            val imageView = ImageView(mContext)
            imageView.setPadding(10, 5, 0, 5)
            // A tap stores the star's tag and then rebuilds the whole row, so all five images are
            // replaced rather than just one updated.
            imageView.setOnClickListener(View.OnClickListener { v ->
                layoutProfessionalTag = v.tag as Int
                layoutProfessionalValue()
            })
            imageView.tag = i
            if (i <= layoutProfessionalTag) {
                imageView.setImageResource(R.drawable.icon_start_select)
            } else {
                imageView.setImageResource(R.drawable.icon_start_normal)
            }
            // All five images share the same LayoutParams object.
            imageView.layoutParams = dataParams
            findViewById<LinearLayout>(R.id.layoutProfessional).addView(imageView)
            i++
        }
    }

    /**
     * Works the same as layoutProfessionalValue, but for the layoutSpeed row and layoutSpeedTag.
     * The local name layoutProfessional refers to layoutSpeed here.
     */
    private fun layoutSpeedValue() {
        val layoutProfessional = findViewById<LinearLayout>(R.id.layoutSpeed)
        layoutProfessional.removeAllViews()
        val dataParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dataParams.gravity = Gravity.RIGHT or Gravity.CENTER_HORIZONTAL
        var i = 1
        while (i < 6) {
            val imageView = ImageView(mContext)
            imageView.setPadding(10, 5, 0, 5)
            imageView.setOnClickListener(View.OnClickListener { v ->
                layoutSpeedTag = v.tag as Int
                layoutSpeedValue()
            })
            imageView.tag = i
            if (i <= layoutSpeedTag) {
                imageView.setImageResource(R.drawable.icon_start_select)
            } else {
                imageView.setImageResource(R.drawable.icon_start_normal)
            }
            imageView.layoutParams = dataParams
            findViewById<LinearLayout>(R.id.layoutSpeed).addView(imageView)
            i++
        }
    }
}
