/*
 * A white title bar: a LinearLayout that inflates base_tool_title_white into itself and offers
 * presets that fill its back, title and right-text views. Each preset sets texts and the back icon
 * through setDrawable and returns the bar, so calls can chain. The back click handlers cast
 * mContext to Activity and finish it, so the bar must be built with an Activity context, or the
 * click throws ClassCastException.
 */
package com.veldara.base.navigation

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.hjq.copy.R

class NavigationWhiteBar : LinearLayout {

    var navigationView: View? = null
    private var tabLayoutView: View? = null
    private var tvRightView: View? = null
    private var tvContentView: View? = null
    private var tvLeftView: View? = null
    /**
     * Context from the constructor, used for inflating and cast to Activity on back clicks.
     */
    var mContext: Context? = null

    /**
     * This constructor inflates the bar the same way as the XML constructor.
     */
    constructor(context: Context) : super(context, null) {
        mContext = context
        initNavigationWhiteBarView()
    }


    /**
     * attrs go to LinearLayout, which reads its own attributes from them.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        // Both constructors build the child views.
        initNavigationWhiteBarView()
    }


    private fun initNavigationWhiteBarView() {
        // Inflated with no parent, so the layout root's layout_ attributes are dropped and addView
        // gives it this LinearLayout's default params.
        navigationView =
            LayoutInflater.from(mContext).inflate(R.layout.base_tool_title_white, null)
        val param = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // Sets this bar's own params to full width and content height; a parent that adds the bar
        // with its own params replaces them.
        layoutParams = param
        addView(navigationView)

    }


    //主界面处理上面的处理
    fun mainNavigationWhiteBarView(title: String): NavigationWhiteBar {
        // Lookups search the inflated child tree; each id must be a TextView there, or the cast
        // fails.
        findViewById<TextView>(R.id.tvTitle).text = title
        // Clearing the right text stops text from an earlier preset from showing.
        findViewById<TextView>(R.id.tvRightText).text = ""
        findViewById<TextView>(R.id.tvTitle).setTextColor(
            findViewById<TextView>(R.id.tvTitle).resources.getColor(
                R.color.text_color_333
            )
        )
        setDrawable(R.drawable.zl_icon_back, findViewById(R.id.tvBack))
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            (mContext as Activity).finish()
        }
        return this
    }

    //主界面处理上面的处理
    fun mainNavigationWhiteBarView(title: String, rightText: String): NavigationWhiteBar {
        findViewById<TextView>(R.id.tvTitle).text = title
        findViewById<TextView>(R.id.tvRightText).text = rightText

        setDrawable(R.drawable.zl_icon_back, findViewById(R.id.tvBack))


        findViewById<TextView>(R.id.tvTitle).setTextColor(
            findViewById<TextView>(R.id.tvTitle).resources.getColor(
                R.color.text_color_333
            )
        )
        // The right text gets the title's color, while the one-argument form leaves the right
        // text's color as it was.
        findViewById<TextView>(R.id.tvRightText).setTextColor(
            findViewById<TextView>(R.id.tvTitle).resources.getColor(
                R.color.text_color_333
            )
        )
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            (mContext as Activity).finish()
        }
        return this
    }

    /**
     * Blank title, the caller's icon on back and the string on the right;
     * mainLoginNavigationWhiteBarView(leftIcon, string) does exactly the same.
     */
    fun noTextNavigationWhiteBarView(leftIcon: Int, string: String): NavigationWhiteBar {
        findViewById<TextView>(R.id.tvTitle).text = ""
        findViewById<TextView>(R.id.tvRightText).text = string
        setDrawable(leftIcon, findViewById(R.id.tvBack))
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            (mContext as Activity).finish()
        }
        return this
    }

    fun mainLoginNavigationWhiteBarView(leftIcon: Int, string: String): NavigationWhiteBar {
        findViewById<TextView>(R.id.tvTitle).text = ""
        findViewById<TextView>(R.id.tvRightText).text = string
        setDrawable(leftIcon, findViewById(R.id.tvBack))
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            (mContext as Activity).finish()
        }
        return this
    }

    /**
     * Shows a close icon with the string as title; no click handler is set here, so tvBack keeps
     * whatever handler it had before.
     */
    fun mainLoginNavigationWhiteBarView(string: String): NavigationWhiteBar {
        findViewById<TextView>(R.id.tvBack).text = ""
        findViewById<TextView>(R.id.tvTitle).text = string
        findViewById<TextView>(R.id.tvRightText).text = ""
        setDrawable(R.drawable.icon_close, findViewById(R.id.tvBack))
        return this
    }

    /**
     * All texts blank, with a close icon that finishes the activity.
     */
    fun mainLoginNavigationWhiteBarView(): NavigationWhiteBar {
        findViewById<TextView>(R.id.tvBack).text = ""
        findViewById<TextView>(R.id.tvTitle).text = ""
        findViewById<TextView>(R.id.tvRightText).text = ""
        setDrawable(R.drawable.icon_close, findViewById(R.id.tvBack))
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            (mContext as Activity).finish()
        }
        return this
    }

    //获取视图
    fun getTvBackView(): View {
        // Casts to TextView though the return type is View; a view with this id that is not a
        // TextView throws ClassCastException.
        return findViewById(R.id.tvBack) as TextView
    }

    fun getTvTitleView(): View {
        return findViewById(R.id.tvTitle) as TextView
    }

    fun getTvRightTextView(): View {
        return findViewById(R.id.tvRightText) as TextView
    }


    fun getTabLayoutView(): LinearLayout {
        // A missing tabLayout makes this cast throw, since the result type is non-null.
        return findViewById(R.id.tabLayout) as LinearLayout
    }

    fun setDrawable(drawableResId: Int, view: TextView) {
        // Clearing the text leaves only the icon, so the back button shows no label.
        view.text = ""
        val drawable: Drawable
        drawable = resources.getDrawable(drawableResId)
        // setCompoundDrawables needs bounds already set, so they take the drawable's minimum size;
        // a 48 by 48 minimum gives bounds (0, 0, 48, 48). The icon goes in the left slot and the
        // other three are cleared.
        drawable.setBounds(0, 0, drawable.minimumWidth + 0, drawable.minimumHeight + 0)
        view.setCompoundDrawables(drawable, null, null, null)
    }

    private fun setAppTheme(
        mThemeColor: Int,
    ) {
        ImmersionBar.with(mContext as Activity).fitsSystemWindows(true).statusBarColor(mThemeColor)
            .keyboardEnable(true).init()
    }
}
