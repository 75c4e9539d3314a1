/*
 * Shows a full-screen, frameless thank-you dialog whose text and colours come from a config model
 * passed to newInstance. onCreateView fills the text, sizes the text view, then starts the entry
 * slide. The end of the entry slide starts the exit slide, and the end of the exit slide dismisses
 * the dialog. Config is set only in newInstance, so it must be created that way before the view is
 * built.
 */
package cn.solnevo.sdk.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel

class ThanksDialog : DialogFragment() {

    private lateinit var sceneView: View
    private lateinit var mContext : Context
    private lateinit var config: ConfigResponseModel.ConfigModel
    lateinit var textView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.thanksDialogFullScreen)
    }

    override fun onAttach(context: Context) {
        mContext = context
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A recreated instance never had config set by newInstance, so reading it below would
        // fail; the dialog closes itself instead of building a view.
        if (savedInstanceState != null) {
            dismiss()
            return null
        }

        val rootView = inflater.inflate(R.layout.layout_thanks_nps, container, false)
        // Dim amount 0 leaves the screen behind the dialog undimmed.
        dialog?.window?.setDimAmount(0f)
        sceneView = rootView.findViewById(R.id.sun)
        textView = rootView.findViewById<View>(R.id.text) as TextView
        textView.text = config.thanks_fields
        textView.setTextColor(config.textColor())

        // Adaption
        var dm = resources.displayMetrics
        val paint = textView.paint
        // Screen width in dp minus 178, passed on as a pixel width; for example 1080 px at density
        // 3 gives 360 - 178 = 182.
        val width: Float = (dm.widthPixels.toFloat() / dm.density - 178)
        val lp = textView.layoutParams
        // The layout wraps the text at that width, so its width is that value (182 in the example)
        // and its height grows with the wrapped lines.
        val staticLayout = getHeight(config.thanks_fields, width.toInt())
        // Width is the text's one-line width with the view's paint, capped at the layout width
        // times density; 182 * 3 = 546 px in the example.
        lp.width = Math.min(
            Layout.getDesiredWidth(config.thanks_fields, 0, config.thanks_fields.length, paint)
                .toInt(), (staticLayout.width * dm.density).toInt()
        )
        lp.height = (staticLayout.height * dm.density).toInt()
        textView.layoutParams = lp

        val red = rootView.findViewById<View>(R.id.red)
        red.setBackgroundColor(config.primaryColor())

        startAnimation(dm, lp.height)

        return rootView
    }

    /**
     * Despite the name, returns the whole layout: the text wrapped at width with a 6 * density px
     * text size and 1 * density px extra line spacing.
     */
    private fun getHeight(text: String, width: Int): StaticLayout {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.textSize = 6f * resources.displayMetrics.density
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(1f * resources.displayMetrics.density, 1f)
            .build()
    }

    private fun startAnimation(dm: DisplayMetrics, height: Int) {
        // Moves the panel from just below the screen (translationY = screen height) up to screen
        // height - 100dp - text height; with 2340 px, density 3 and height 150, it ends at 2340 -
        // 300 - 150 = 1890.
        val translateAnim = ObjectAnimator.ofFloat(
            sceneView, "translationY", dm.heightPixels.toFloat(),
            dm.heightPixels - 100 * dm.density - height
        )
        translateAnim.duration = 300
        translateAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Chains the exit slide, so the panel stays up only for the exit slide's start
                // delay.
                outAnimation(dm, height)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        translateAnim.start()
    }

    fun outAnimation(dm: DisplayMetrics, height: Int) {
        // Starts at screen height - 41dp - text height (2340 - 123 - 150 = 2067 in the example),
        // waits 2000 ms, then takes 200 ms to move below the screen.
        val translateAnim = ObjectAnimator.ofFloat(
            sceneView,
            "translationY",
            dm.heightPixels - 41 * dm.density - height,
            dm.heightPixels.toFloat()
        )
        translateAnim.duration = 200
        translateAnim.startDelay = 2000
        translateAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The dialog closes only when the exit slide ends, which may come after the app
                // went to the background (its state saved) or after the screen was left.
                if (isAdded) dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        translateAnim.start()
    }

    companion object {
        /**
         * The only place config is assigned; onCreateView reads it.
         */
        fun newInstance(configModel: ConfigResponseModel.ConfigModel) = ThanksDialog().apply {
            this.config = configModel
        }
    }
}
