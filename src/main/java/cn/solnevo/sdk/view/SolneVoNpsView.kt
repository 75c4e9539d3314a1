/*
 * Fills the layout_nps layout with numbered score buttons, 0 to 10 by default or 1 to 5 when the
 * question type is "ces", sized from viewWidth and tinted from config. Each tap recolours the
 * buttons up to the tapped one with the primary colour and passes its number to answer. When not
 * large, nps buttons 6 to 10 go to a second row. The low and high legends sit beside the row only
 * for a large ces question, and below it otherwise.
 */
package cn.solnevo.sdk.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel

class SolneVoNpsView(question: QuestionResponseModel.QuestionModel, context: Context, config: ConfigResponseModel.ConfigModel, large: Boolean, viewWidth : Int, answer: (Int) -> Unit) : SolneVoQuestionView(question, context, config) {

    private val buttonArray: ArrayList<TextView> = ArrayList()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_nps, this)
        val backgroundLayout = findViewById<LinearLayout>(R.id.background)
        backgroundLayout.setBackgroundColor(config.backgroundColor())
        var start = 0
        var end = 11
        // Widths are in dp and later scaled by density; for nps with viewWidth 360, (360 - 110) /
        // 6 gives 41 dp per button.
        var spaceSize: Int  = (viewWidth - 40 - 70) / 6
        var ques_tail: Int = 10
        if (question.type == "ces"){
            start = 1
            end = 6
            ques_tail = 5
            // A ces scale uses the values 1 to 5 and stops at 5; a large ces row uses a fixed 44
            // dp width.
            spaceSize = if (large) 44 else (viewWidth - 68 - 88) / 5
        } else {
            if (large){
                spaceSize = (viewWidth - 18 - 100) / 11
            }
        }
        val layoutTopButton = findViewById<LinearLayout>(R.id.top_button_line)
        val layoutButtomButton = findViewById<LinearLayout>(R.id.bottom_button_line)
        var displayMetrics = this.getResources().getDisplayMetrics();
        for (i in start until end) {
            val textView = TextView(context)
            textView.gravity = Gravity.CENTER
            textView.text = i.toString()
            // Masking with 0xbfffffff caps the text alpha at 0xbf, dimming it, while fillColor
            // keeps only the low 28 bits, leaving a faint tint of the text colour.
            textView.setTextColor(config.textColor() and 0xbfffffff.toInt())
            val corner = 4 * displayMetrics.density
            val fillColor: Int = config.textColor() and 0xfffffff

            val gd = GradientDrawable()
            gd.setColor(fillColor)
            gd.setCornerRadius(corner)
            textView.background = gd
            var margin = if (ques_tail == 5) {
                if (large) 8 else 11
            } else {
                if (large) 5 else 7
            }
            val layoutParams =
                LinearLayout.LayoutParams((spaceSize * displayMetrics.density).toInt(), (44 * displayMetrics.density).toInt())
            // Margins are passed as raw pixels, unlike the density-scaled width and height.
            layoutParams.setMargins(margin, 0, margin, 0)
            textView.layoutParams = layoutParams
            // Only a non-large nps question can reach i >= 6, so only that case fills the bottom
            // row.
            if (i >= 6 && !large) {
                layoutButtomButton.addView(textView)
            } else {
                layoutTopButton.addView(textView)
            }
            buttonArray.add(textView)
            textView.setOnClickListener {

                val textView = it as TextView
                // Highlight every button from the lowest score up to the tapped one
                for (j in buttonArray.indices) {

                    val textView = buttonArray[j]
                    val corner = 4 * displayMetrics.density
                    val gd = GradientDrawable()
                    // Index j maps to the value j + start, so tapping 3 on a ces scale lights
                    // indexes 0 to 2, which are the values 1 to 3.
                    gd.setColor(if (j <= (it as TextView).text.toString().toInt() - start) config.primaryColor() else fillColor)
                    gd.setCornerRadius(corner)
                    textView.background = gd

                }
                // textView here is the tapped view, so answer receives its number.
                answer(textView.text.toString().toInt())

            }

            if (i == ques_tail) {
                break
            }

        }
        val left_text = findViewById<TextView>(R.id.left_text)
        val left_bottom_text = findViewById<TextView>(R.id.left_bottom_text)
        val right_text = findViewById<TextView>(R.id.right_text)
        val right_bottom_text = findViewById<TextView>(R.id.right_bottom_text)
        // The bottom row stays visible only for a non-large nps question.
        if (large || ques_tail == 5){
            layoutButtomButton.visibility = View.GONE
        }
        if (large && ques_tail == 5) {
            left_text.text = question.low_legend
            right_text.text = question.high_legend
            left_bottom_text.visibility = View.GONE
            right_bottom_text.visibility = View.GONE
            left_text.setTextColor(config.textColor())
            right_text.setTextColor(config.textColor())
        } else {
            left_bottom_text.text = question.low_legend
            right_bottom_text.text = question.high_legend
            left_text.visibility = View.GONE
            right_text.visibility = View.GONE
            left_bottom_text.setTextColor(config.textColor())
            right_bottom_text.setTextColor(config.textColor())
        }

    }
}
