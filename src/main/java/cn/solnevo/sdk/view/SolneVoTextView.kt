/*
 * Shows a free-text question as one EditText styled from the config colors and reports its current
 * text as the answer. The button callback is invoked with true at construction, so the button does
 * not wait for any input.
 */
package cn.solnevo.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel

@SuppressLint("ViewConstructor")
class SolneVoTextView(
    question: QuestionResponseModel.QuestionModel,
    context: Context,
    config: ConfigResponseModel.ConfigModel,
    changeButton: (Boolean) -> Unit
) : SolneVoQuestionView(question, context, config) {
    private lateinit var editText: EditText

    init {
        val inflate = LayoutInflater.from(context)
        inflate.inflate(R.layout.layout_question_text, this)
        val background = findViewById<LinearLayout>(R.id.background)
        background.setBackgroundColor(config.backgroundColor())
        editText = findViewById(R.id.edit)
        val dm = resources.displayMetrics
        val strokeWidth = 2 * dm.density
        // The corner radius is 15 raw pixels, while the stroke width is scaled by density: 2 dp,
        // e.g. 6 px at density 3.
        val roundRadius = 15f
        var strokeColor = config.textColor()
        strokeColor = strokeColor and 0x4dffffff
        val fillColor = config.backgroundColor()
        val gD = GradientDrawable()
        gD.setColor(fillColor)
        gD.cornerRadius = roundRadius
        gD.setStroke(strokeWidth.toInt(), strokeColor)
        editText.background = gD
        editText.setTextColor(config.textColor())
        editText.setHintTextColor(config.textColor() and 0x4cffffff)
        changeButton.invoke(true)
    }

    override fun answer(): Any {
        // Returns the text as typed, which may be empty.
        return editText.text.toString()
    }
}
