/*
 * Renders the option models of a select question as rounded tiles and toggles their selection on
 * tap. The list passed in is held by reference, so the select flags it flips are the ones
 * SolneVoSelectView.answer later reads. Each bind sizes the tile from the model's precomputed
 * pixels, colors it by its select flag and sets margins from the large flag and the model's
 * column. A tap reports either whether any option is selected or the tapped text, depending on
 * checkbox.
 */
package cn.solnevo.sdk.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.solnevo.sdk.R
import cn.solnevo.sdk.api.ConfigResponseModel

class SelectNpsAdapter(selectList: ArrayList<NpsSelectModel>, val config: ConfigResponseModel.ConfigModel, private val checkbox: Boolean, private val dm: DisplayMetrics, private val large: Boolean, val changeButton: (Boolean) -> Unit, val selectResult: (String) -> Unit) :
    RecyclerView.Adapter<SelectNpsAdapter.ViewHolder>() {
    private val list = selectList

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
        /**
         * Receives the rounded fill and the margins, while background is the sized, clickable
         * outer view.
         */
        val relative: LinearLayout = view.findViewById(R.id.relative)
        var background: RelativeLayout = view.findViewById(R.id.background)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectNpsAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_nps, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: SelectNpsAdapter.ViewHolder, position: Int) {
        val data = list[position]
        holder.textView.text = data.str
        // Sizes arrive precomputed in pixels from SolneVoSelectView.
        val layoutParams = holder.background.layoutParams
        layoutParams.width = data.width.toInt()
        layoutParams.height = data.height.toInt()
        holder.background.layoutParams = layoutParams
        // A new drawable is built on every bind, so a rebind after a toggle always shows the
        // current select flag.
        val gd = GradientDrawable()
        if (data.select) {
            gd.setColor(config.primaryColor())
            holder.textView.setTextColor(Color.WHITE)
        } else {
            holder.textView.setTextColor(config.textColor())
            gd.setColor(config.textColor() and 0xfffffff)
        }
        gd.cornerRadius = 4 * dm.density
        holder.relative.background = gd
        val lp = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // In large mode the margins mirror the measurement in SolneVoSelectView: 18 dp on outer
        // edges and 6 dp on each inner edge, so paired tiles sit 12 dp apart, plus 4 dp top and
        // bottom. Outside large mode every tile gets 20 dp on both sides.
        if (large) {
            if (data.double) {
                if (data.left) {
                    lp.setMargins((18 * dm.density).toInt(), (4 * dm.density).toInt(), (6 * dm.density).toInt(), (4 * dm.density).toInt())
                } else {
                    lp.setMargins((6 * dm.density).toInt(), (4 * dm.density).toInt(), (18 * dm.density).toInt(), (4 * dm.density).toInt())
                }
            } else {
                lp.setMargins((18 * dm.density).toInt(), (4 * dm.density).toInt(), (18 * dm.density).toInt(), (4 * dm.density).toInt())
            }
        } else {
            lp.setMargins((20 * dm.density).toInt(), (4 * dm.density).toInt(), (20 * dm.density).toInt(), (4 * dm.density).toInt())
        }
        holder.relative.layoutParams = lp
        // In checkbox mode any number of options may be selected, and changeButton gets true while
        // at least one is. Otherwise the tapped text goes to selectResult whether the tap selected
        // or deselected it, and the other items keep their flags.
        holder.background.setOnClickListener {
            data.select = !data.select
            if (checkbox) {
                // Redraws every row, not only the tapped one.
                notifyDataSetChanged()
                var select = false
                list.forEach {
                    if (it.select) {
                        select = true
                    }
                }
                changeButton.invoke(select)
            } else {
                notifyDataSetChanged()
                selectResult.invoke(data.str)
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
