/*
 * Shows one survey question as a dialog pinned to the bottom of the screen, builds a question view
 * chosen by the question's type, and sends the user's answer to the server. When the reply
 * arrives, the dialog hands over to a dialog for the next question or to a thanks dialog, then
 * dismisses itself. The question, config and close callback must be set through newInstance before
 * the view is created. The canAnswer flag, the answer button and the progress bar are shared by
 * view setup, changeSubmitButton and answer.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import cn.solnevo.sdk.NPSCloseType
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel.ConfigModel
import cn.solnevo.sdk.api.QuestionResponseModel.QuestionModel
import cn.solnevo.sdk.api.ServiceApi

import kotlin.math.min

class NpsQuestionAlertView : DialogFragment() {

    /**
     * Set only by changeSubmitButton, and checked in answer only when the question shows a confirm
     * button.
     */
    private var canAnswer = false
    private lateinit var config: ConfigModel
    private lateinit var question: QuestionModel
    private lateinit var closeAction: (NPSCloseType) -> Unit
    private lateinit var mContext: Context
    private lateinit var questionView: SolneVoQuestionView
    private lateinit var progressBar: ProgressBar
    private lateinit var answerButton: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onStart() {
        super.onStart()
        // Caps the dialog width at 600dp or the screen width, whichever is smaller. For example,
        // at density 2 the cap is 1200 px, so a 1080 px screen gets 1080. dp2px relies on
        // mContext, which onAttach sets before onStart runs.
        dialog!!.window!!.apply {
            val p = attributes
            p.gravity = Gravity.BOTTOM

            val width = requireActivity().windowManager.defaultDisplay.width

            val widthDp = dp2px(600f).toInt()
            p.width = min(widthDp, width)
            attributes = p
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The question, config and callback live only in fields set by newInstance and are not
        // saved, so a recreated fragment would have none of them; it dismisses itself and returns
        // no view.
        if (savedInstanceState != null) {
            this.dismiss()
            return null
        }

        val view = inflater.inflate(R.layout.view_question, container, false)

        val logoView = view.findViewById<LinearLayout>(R.id.logo)
        if (config.show_logo == 1) {
            logoView.visibility = View.VISIBLE
            val backgroundView = view.findViewById<RelativeLayout>(R.id.logo_background)
            backgroundView.setBackgroundColor(config.backgroundColor())
        } else {
            logoView.visibility = View.GONE
        }

        val titleView = view.findViewById<TextView>(R.id.title)
        titleView.text = question.title
        titleView.paint.isFakeBoldText = true
        titleView.setTextColor(config.textColor())

        val displayMetrics = resources.displayMetrics
        // Screen width in dp, capped at 600, with minWith marking that the cap was applied. For
        // example, 1440 px at density 2 gives 720, which becomes 600 with minWith true. The nps
        // and select views receive both values.
        var widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        val heightDp = (displayMetrics.heightPixels / displayMetrics.density).toInt()
        var minWith = false
        if (widthDp > 600) {
            widthDp = 600
            minWith = true
        }

        // Must be assigned before changeSubmitButton(false) below, which styles it and starts with
        // canAnswer false. The listener reads questionView only when tapped, after the when block
        // below has assigned it.
        answerButton = view.findViewById(R.id.answer_button)
        answerButton.setOnClickListener {
            this.answer(null, questionView.answer())
        }
        changeSubmitButton(false)

        view.findViewById<ImageView>(R.id.close_button).setOnClickListener {
            closeAction(NPSCloseType.User)
            this.dismiss()
        }

        view.findViewById<View>(R.id.view_top_close).setOnClickListener {
            closeAction(NPSCloseType.User)
            this.dismiss()
        }


        val topView = view.findViewById<RelativeLayout>(R.id.top_view)
        topView.setBackgroundColor(config.backgroundColor())

        val cornerRadii = getCornerRadii()
        val backcolor = config.backgroundColor()
        // Replaces the plain color set just above with the same color rounded 12dp at the top
        // corners only.
        topView.background = GradientDrawable().apply {
            this.cornerRadii = cornerRadii
            setColor(backcolor)
        }

        val commitView = view.findViewById<RelativeLayout>(R.id.commit_view)
        // Without a confirm button the commit area is hidden, and answers are sent straight from
        // the question view's callbacks.
        if (question.showSureButton()) {
            commitView.setBackgroundColor(config.backgroundColor())
        } else {
            commitView.visibility = View.GONE
        }

        view.findViewById<TextView>(R.id.logo_text).setTextColor(config.primaryColor())
        view.findViewById<TextView>(R.id.powered).apply {
            setTextColor(config.primaryColor())
            alpha = 0.3f
        }


        // A type the dialog does not know gets the base view, which has no answer: the title shows
        // and the user can close the dialog.
        when (question.type) {
            "nps", "ces" -> {
                // Choosing a rating submits at once, with the rating and no selection.
                questionView = SolneVoNpsView(question, mContext, config, minWith, widthDp) {
                    this.answer(it, null)
                }
            }

            "text" -> {
                // The callback reports whether there is input, which enables or dims the submit
                // button.
                questionView = SolneVoTextView(question, mContext, config) {
                    this.changeSubmitButton(it)
                }
            }
            "select" -> {
                // Subtracts fixed dp amounts from the screen height; checkbox subtracts 64 more.
                // With heightDp 800, select gets 570 and checkbox 506. A single choice submits at
                // once, wrapped in a one-element array.
                val height = heightDp - 52 - 8 - 90 - 80

                questionView = SolneVoSelectView(question, mContext, config, minWith, widthDp, height, false, {
                }) {
                    this.answer(null, arrayOf(it))
                }
            }
            "checkbox" -> {
                val height = heightDp - 52 - 64 - 8 - 90 - 80
                // For checkboxes, the first callback toggles the submit button and the second does
                // nothing, so the answer goes through the button.
                questionView = SolneVoSelectView(question, mContext, config, minWith, widthDp, height, true, {
                    this.changeSubmitButton(it)
                }) {
                }
            }
            else -> {
                questionView = SolneVoQuestionView(question, mContext, config)
            }
        }


        val questionLayout = view.findViewById<RelativeLayout>(R.id.question)
        questionLayout.addView(questionView)


        // A centered spinner is laid over the question area and stays hidden until answer sends a
        // request.
        progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        val center = RelativeLayout(context)
        center.gravity = Gravity.CENTER
        center.addView(progressBar)
        questionLayout.addView(center, params)
        progressBar.visibility = View.GONE

        return view
    }


    /**
     * The AND with 0xb2ffffff keeps the RGB and limits alpha to 0xb2, so opaque 0xFF3366FF becomes
     * 0xB23366FF.
     */
    private fun changeSubmitButton(hasInput: Boolean) {
        val drawable = GradientDrawable()
        canAnswer = hasInput
        if (hasInput) {
            drawable.setColor(config.primaryColor())
        } else {
            // Disabled state: primary color with reduced alpha
            drawable.setColor(config.primaryColor() and 0xb2ffffff.toInt())
        }

        val displayMetrics = resources.displayMetrics
        drawable.cornerRadius = 4 * displayMetrics.density
        answerButton.background = drawable
    }


    /**
     * GradientDrawable reads four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, which is why rightBottom comes before leftBottom.
     */
    private fun getCornerRadii(leftTop: Float = 12f, rightTop: Float = 12f, leftBottom: Float = 0f, rightBottom: Float = 0f): FloatArray {
        return floatArrayOf(
                dp2px(leftTop), dp2px(leftTop), dp2px(rightTop), dp2px(rightTop),
                dp2px(rightBottom), dp2px(rightBottom), dp2px(leftBottom), dp2px(leftBottom)
        )
    }


    private fun dp2px(dpVal: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, this.mContext.resources.displayMetrics)
    }


    /**
     * rating is used for nps and ces; select carries the text or chosen options. When a confirm
     * button is shown, canAnswer must be true; otherwise the view callbacks submit directly.
     */
    private fun answer(rating: Int?, select: Any?) {

        if (!this.canAnswer && this.question.showSureButton()) {
            return
        }
        // While an answer is on its way (its spinner showing) a second tap sends nothing.
        if (progressBar.visibility == View.VISIBLE) {
            return
        }

        progressBar.visibility = View.VISIBLE

        ServiceApi.answer(
                config.id,
                question.id.toString(),
                question.view_id,
                rating,
                select,
                mContext
        ) { newQuestion, message ->

            progressBar.visibility = View.GONE
            // A dialog closed or detached while the answer was on its way has no manager left and
            // shows nothing more.
            val manager = fragmentManager ?: return@answer

            // A null newQuestion leaves this dialog open with the message as a toast, so the user
            // can try again.
            if (newQuestion != null) {
                // Records the config id through NpsDataCommon, reports Finish to the caller, then
                // shows the thanks dialog.
                if (newQuestion.is_complete == 1) {
                    NpsDataCommon.save(config.id, mContext)
                    closeAction(NPSCloseType.Finish)
                    val thanksDialog = ThanksDialog.newInstance(config)
                    // The next dialog is shown before this one is dismissed, using this fragment's
                    // manager; both allow state loss, as the app may have gone to the background
                    // while the answer was on its way.
                    manager.beginTransaction().add(thanksDialog, "").commitAllowingStateLoss()
                } else {
                    // The same config and closeAction pass to the next dialog, so the caller's
                    // callback follows the whole chain of questions.
                    val newDialog = newInstance(newQuestion, config, closeAction)
                    manager.beginTransaction().add(newDialog, "").commitAllowingStateLoss()
                }
                this.dismissAllowingStateLoss()
            } else {
                Toast.makeText(this.mContext, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {

        /**
         * Use this rather than the constructor: it fills the lateinit fields that onCreateView
         * reads.
         */
        fun newInstance(questionModel: QuestionModel, configModel: ConfigModel, closeAction: (NPSCloseType) -> Unit): NpsQuestionAlertView {
            val fragment = NpsQuestionAlertView()
            fragment.question = questionModel
            fragment.config = configModel
            fragment.closeAction = closeAction
            return fragment
        }
    }
}
