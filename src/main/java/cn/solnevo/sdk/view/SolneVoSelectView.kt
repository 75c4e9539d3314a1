/*
 * Builds a select question: it measures each option's wrapped text, decides its size and column,
 * and hands the resulting models to SelectNpsAdapter in a two-span grid. Measuring happens once in
 * init, before the adapter exists, so the list contents and sizes are fixed afterwards. Only the
 * select flags change later, through the adapter sharing the same list. The grid's height is the
 * sum of row heights, capped at maxHeight. answer collects the selected texts from that same list.
 */
package cn.solnevo.sdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel
import cn.solnevo.sdk.api.QuestionResponseModel
import kotlin.math.min

@SuppressLint("ViewConstructor")
class SolneVoSelectView(
    question: QuestionResponseModel.QuestionModel,
    context: Context,
    config: ConfigResponseModel.ConfigModel,
    large: Boolean,
    viewWidth: Int,
    maxHeight: Int,
    checkbox: Boolean,
    val changeButton: (Boolean) -> Unit,
    val selectResult: (String) -> Unit
) : SolneVoQuestionView(question, context, config) {
    private lateinit var recyclerView: RecyclerView
    private val list = ArrayList<NpsSelectModel>()

    init {
        val inflate = LayoutInflater.from(context)
        inflate.inflate(R.layout.layout_question_select, this)
        val dm = resources.displayMetrics
        var heightAll = 0f
        var left = false
        question.rating_list.forEach {
            if (large) {
                // An option goes into a two-column row only if its text needs no extra lines at half width
                val halfWidth = (viewWidth - (18 + 18 + 12)) / 2 - 12
                // For viewWidth 360 dp, halfWidth is (360 - 48) / 2 - 12 = 144 dp, and the
                // full-width text width is 360 - 36 - 24 = 300 dp. Both heights add 32 dp, of
                // which 8 dp matches the adapter's 4 dp top and bottom margins.
                val height1 =
                    getHeight(it, (halfWidth * dm.density).toInt()) + 24 * dm.density + 8 * dm.density
                val height2 =
                    getHeight(
                        it,
                        ((viewWidth - (18 + 18) - 12 - 12) * dm.density).toInt()
                    ) + 24 * dm.density + 8 * dm.density
                // Equal heights mean the option wraps to the same number of lines at half width.
                // left alternates so that paired options fill the left slot and then the right.
                // Only the left one adds its height, so each row is counted once, with the left
                // item's height.
                if (height1 == height2) {
                    if (!left) {
                        heightAll += height1
                    }
                    left = !left
                    if (left) {
                        // The width divides viewWidth as an integer before scaling, e.g. 361 dp at
                        // density 2 gives 180 * 2 = 360 px.
                        list.add(NpsSelectModel(it, (viewWidth / 2 * dm.density), height1, true, true))
                    } else {
                        list.add(NpsSelectModel(it, (viewWidth / 2 * dm.density), height1, true, false))
                    }
                } else {
                    // A full-width option resets left, so the next half-width option starts a new
                    // row on the left.
                    heightAll += height2
                    left = false
                    list.add(NpsSelectModel(it, (viewWidth * dm.density), height2, false, false))
                }
            } else {
                // Outside large mode every option is full width and is measured at viewWidth minus
                // 64 dp.
                val height =
                    getHeight(it, ((viewWidth - 40 - 24) * dm.density).toInt()) + 24 * dm.density + 8 * dm.density
                heightAll += height
                list.add(NpsSelectModel(it, (viewWidth * dm.density), height, false, false))
            }
        }
        recyclerView = findViewById(R.id.recycler)
        val layout = GridLayoutManager(context, 2)
        layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Half-width options take one of the two spans, and all others take the whole row.
            override fun getSpanSize(position: Int): Int {
                val model: NpsSelectModel = list[position]
                return if (model.double) {
                    1
                } else {
                    2
                }
            }
        }
        recyclerView.layoutManager = layout
        recyclerView.adapter =
            SelectNpsAdapter(list, config, checkbox, dm, large, changeButton, selectResult)
        val layoutParams = recyclerView.layoutParams
        layoutParams.width = (viewWidth * dm.density).toInt()
        // Past maxHeight the list scrolls instead of growing.
        layoutParams.height = min(heightAll, (maxHeight * dm.density)).toInt()
        recyclerView.layoutParams = layoutParams
        recyclerView.setBackgroundColor(config.backgroundColor())
    }

    /**
     * Returns the pixel height of text wrapped at width pixels, using 16 dp text and 1 dp of extra
     * line spacing, for the size estimates in init.
     */
    fun getHeight(text: String, width: Int): Int {
        val paint = TextPaint()
        paint.isAntiAlias = true
        paint.textSize = resources.displayMetrics.density * 16 // 单位dp
        val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(resources.displayMetrics.density * 1.0f, 1.0f)
            .build()
        return staticLayout.height
    }

    /**
     * Returns the selected option texts in list order, or an empty list when nothing is selected.
     */
    override fun answer(): Any {
        val list = ArrayList<String>()
        this.list.forEach {
            if (it.select) {
                list.add(it.str)
            }
        }
        return list
    }
}
