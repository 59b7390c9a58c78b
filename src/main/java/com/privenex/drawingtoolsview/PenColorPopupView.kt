/*
 * Hosts a pager of four color grids and tracks the color the user picks from them. Each grid is
 * filled from one fixed twenty-entry color array. initPanels must run first: it inflates the popup
 * layout into this view, builds the panels and wires each panel's color callback back to this
 * view. A pick arrives through onColorChanged, is stored in mColor, and the observable delegate
 * passes the old and new values on to mOnColorChanged. Paging between grids keeps the four
 * navigation toggles in step, so only the toggle for the shown page is checked.
 */
package com.privenex.drawingtoolsview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.privenex.viewer.api.R
import android.widget.CompoundButton
import kotlin.properties.Delegates

/**
 * Acts both as the popup container and as the single color listener shared by all of its panels.
 */
class PenColorPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr), OnColorChangeListener {
    /**
     * Each getter runs findViewById on every access and throws on null, so these work only after
     * initPanels has inflated the layout into this view.
     */
    private val PenColorPopupFrame get() = findViewById<View>(R.id.PenColorPopupFrame)!!
    private val ColorPanelPager get() = findViewById<ViewPager>(R.id.ColorPanelPager)!!
    private val ColorPanelNavi1 get() = findViewById<CompoundButton>(R.id.ColorPanelNavi1)!!
    private val ColorPanelNavi2 get() = findViewById<CompoundButton>(R.id.ColorPanelNavi2)!!
    private val ColorPanelNavi3 get() = findViewById<CompoundButton>(R.id.ColorPanelNavi3)!!
    private val ColorPanelNavi4 get() = findViewById<CompoundButton>(R.id.ColorPanelNavi4)!!
    // Every change is reported to mOnColorChanged with the old and the new color
    var mColor: Int by Delegates.observable(0) { _, oldValue, newValue ->
        mOnColorChanged?.invoke(oldValue, newValue)
    }
    /**
     * Set by the owner to receive picks; while it is null, changes to mColor are still stored but
     * not reported.
     */
    var mOnColorChanged: ((oldColor: Int, newColor: Int) -> Unit)? = null

    /**
     * Panels that registered this view call it on a pick. Delegates.observable fires on every
     * assignment, so picking the same color twice reports it twice, with equal old and new values.
     */
    override fun onColorChanged(color: Int) {
        mColor = color
    }

    /**
     * ResourcesCompat resolves the drawable against the current theme. This fails if called before
     * initPanels, because the frame view does not exist yet.
     */
    fun setFrameBackground(isVertical: Boolean) {
        if (isVertical)
            PenColorPopupFrame.background = ResourcesCompat.getDrawable(resources, R.drawable.draw_bg, context.theme)
        else
            PenColorPopupFrame.background = ResourcesCompat.getDrawable(resources, R.drawable.draw_bg_horizontal, context.theme)
    }

    private var mColorPickerPanel: View? = null

    /**
     * Holds the four panels in page order. It stays null until initPanels runs, and the pager
     * adapter reads it from there.
     */
    private var mColorPanelList: List<ColorPanel>? = null

    /**
     * First palette of twenty colors, parsed once per view instance; Color.parseColor throws on a
     * malformed string.
     */
    private var COLOR_SET_1: IntArray = intArrayOf(
        Color.parseColor("#333333"),
        Color.parseColor("#0A6AE1"),
        Color.parseColor("#3D970F"),
        Color.parseColor("#DCA200"),
        Color.parseColor("#EB3232"),
        Color.parseColor("#808080"),
        Color.parseColor("#1D7FFA"),
        Color.parseColor("#51B41C"),
        Color.parseColor("#FDBB02"),
        Color.parseColor("#F54848"),
        Color.parseColor("#CCCCCC"),
        Color.parseColor("#4598FF"),
        Color.parseColor("#63CB2A"),
        Color.parseColor("#FFC627"),
        Color.parseColor("#FB6767"),
        Color.parseColor("#FFFFFF"),
        Color.parseColor("#66AAFF"),
        Color.parseColor("#75DF3E"),
        Color.parseColor("#FFD459"),
        Color.parseColor("#FF8A8A")
    )

    /**
     * Second palette, also twenty entries, shown on page 1.
     */
    private var COLOR_SET_2: IntArray = intArrayOf(
        Color.parseColor("#000000"),
        Color.parseColor("#001C6F"),
        Color.parseColor("#114600"),
        Color.parseColor("#BA4100"),
        Color.parseColor("#650000"),
        Color.parseColor("#4D4D4D"),
        Color.parseColor("#082B93"),
        Color.parseColor("#1F8100"),
        Color.parseColor("#DE4F02"),
        Color.parseColor("#A10000"),
        Color.parseColor("#999999"),
        Color.parseColor("#1F4BCD"),
        Color.parseColor("#28A700"),
        Color.parseColor("#FF6817"),
        Color.parseColor("#CE0000"),
        Color.parseColor("#E6E6E6"),
        Color.parseColor("#577FF8"),
        Color.parseColor("#31CE00"),
        Color.parseColor("#FF8D50"),
        Color.parseColor("#FF0000")
    )

    /**
     * Third palette of twenty entries, shown on page 2.
     */
    private var COLOR_SET_3: IntArray = intArrayOf(
        Color.parseColor("#4D22B2"),
        Color.parseColor("#641383"),
        Color.parseColor("#006A88"),
        Color.parseColor("#93A100"),
        Color.parseColor("#825000"),
        Color.parseColor("#6D3DDE"),
        Color.parseColor("#7A209E"),
        Color.parseColor("#008CB4"),
        Color.parseColor("#ACBD00"),
        Color.parseColor("#A96800"),
        Color.parseColor("#855BE8"),
        Color.parseColor("#9A33C4"),
        Color.parseColor("#03A8D8"),
        Color.parseColor("#C1D20D"),
        Color.parseColor("#CE8309"),
        Color.parseColor("#9B78EE"),
        Color.parseColor("#B94EE5"),
        Color.parseColor("#0DC7FC"),
        Color.parseColor("#D1E416"),
        Color.parseColor("#EC9D1F")
    )

    /**
     * Fourth palette of twenty entries, shown on page 3.
     */
    private var COLOR_SET_4: IntArray = intArrayOf(
        Color.parseColor("#8C1A4C"),
        Color.parseColor("#0C3A72"),
        Color.parseColor("#06593A"),
        Color.parseColor("#4E4820"),
        Color.parseColor("#343F4C"),
        Color.parseColor("#B2326A"),
        Color.parseColor("#3822B9"),
        Color.parseColor("#0D7E53"),
        Color.parseColor("#736C39"),
        Color.parseColor("#57626E"),
        Color.parseColor("#D7578F"),
        Color.parseColor("#5A44D9"),
        Color.parseColor("#2EA476"),
        Color.parseColor("#A29A63"),
        Color.parseColor("#848C95"),
        Color.parseColor("#E879A9"),
        Color.parseColor("#7F6CEE"),
        Color.parseColor("#46BD8F"),
        Color.parseColor("#C6BE85"),
        Color.parseColor("#A6ADB6")
    )

    /**
     * Call once, before any member that touches child views. The true argument to inflate attaches
     * the layout directly to this LinearLayout, so the findViewById getters can then find its
     * children.
     */
    fun initPanels(isVertical: Boolean) {
        LayoutInflater.from(context).inflate(R.layout.pen_color_popup, this, true)
        mColorPickerPanel = ColorPickerPanel(context)
        // Every panel gets the same orientation flag, one palette and this view as its listener,
        // so a tap on any page ends in onColorChanged. List order fixes page order: COLOR_SET_1 is
        // page 0, and COLOR_SET_4 is page 3.
        mColorPanelList = listOf<ColorPanel>(
            ColorPanel(context).apply {
                mIsVertical = isVertical
                setAdapter(COLOR_SET_1)
                setOnColorChangeListener(this@PenColorPopupView)
            },
            ColorPanel(context).apply {
                mIsVertical = isVertical
                setAdapter(COLOR_SET_2)
                setOnColorChangeListener(this@PenColorPopupView)
            },
            ColorPanel(context).apply {
                mIsVertical = isVertical
                setAdapter(COLOR_SET_3)
                setOnColorChangeListener(this@PenColorPopupView)
            },
            ColorPanel(context).apply {
                mIsVertical = isVertical
                setAdapter(COLOR_SET_4)
                setOnColorChangeListener(this@PenColorPopupView)
            })

        // The non-null assertion holds because the list was assigned just above.
        ColorPanelPager.adapter = ColorPanelPagerAdapter(mColorPanelList!!)
        // Only onPageSelected does any work; scroll offsets and scroll-state changes are ignored.
        ColorPanelPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Checks exactly one toggle per page. For example, position 2 checks
                // ColorPanelNavi3 and clears the other three. Positions outside 0 to 3 leave the
                // toggles as they were.
                when (position) {
                    0 -> {
                        ColorPanelNavi1.setChecked(true)
                        ColorPanelNavi2.setChecked(false)
                        ColorPanelNavi3.setChecked(false)
                        ColorPanelNavi4.setChecked(false)
                    }
                    1 -> {
                        ColorPanelNavi1.setChecked(false)
                        ColorPanelNavi2.setChecked(true)
                        ColorPanelNavi3.setChecked(false)
                        ColorPanelNavi4.setChecked(false)
                    }
                    2 -> {
                        ColorPanelNavi1.setChecked(false)
                        ColorPanelNavi2.setChecked(false)
                        ColorPanelNavi3.setChecked(true)
                        ColorPanelNavi4.setChecked(false)
                    }
                    3 -> {
                        ColorPanelNavi1.setChecked(false)
                        ColorPanelNavi2.setChecked(false)
                        ColorPanelNavi3.setChecked(false)
                        ColorPanelNavi4.setChecked(true)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // The page listener reacts only to later page changes, so the toggle for the starting page
        // 0 is checked here by hand.
        ColorPanelNavi1.setChecked(true)
    }

}
