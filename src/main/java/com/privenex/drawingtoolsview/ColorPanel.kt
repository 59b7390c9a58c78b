/*
 * Provides two ways of choosing a colour. ColorPanel shows fixed colours as rows of tappable
 * squares, and ColorPickerPanel builds a colour from a hue slider and a ColorPickerView field.
 * ColorPanelPagerAdapter lets a ViewPager page through a list of ColorPanels. Both panels report a
 * choice as one packed ARGB int through OnColorChangeListener, and only to the listener last set.
 * ColorPanel reads mIsVertical only while it builds rows, so it must be set before setAdapter.
 */
package com.privenex.drawingtoolsview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.viewpager.widget.PagerAdapter

/** Told the colour picked on a colour panel. */
interface OnColorChangeListener {
    fun onColorChanged(color: Int)
}

/**
 * One page of preset colour swatches: 4 per row in a vertical popup, 10 per row in a horizontal one.
 * A tap reports the swatch's colour.
 */
class ColorPanel(context: Context) : LinearLayout(context) {
    var mIsVertical: Boolean = true
    private var mListener: OnColorChangeListener? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Clears and rebuilds on every call. A new row opens at each index divisible by perRow, so
     * nine colours in vertical mode give rows of 4, 4 and 1; an empty array leaves the panel
     * empty. Squares are 32 dp, truncated to whole pixels, with 4 px margins.
     */
    fun setAdapter(colors: IntArray) {
        removeAllViews()
        val perRow = if (mIsVertical) 4 else 10
        val size = (32 * resources.displayMetrics.density).toInt()
        var row: LinearLayout? = null
        colors.forEachIndexed { i, color ->
            if (i % perRow == 0) {
                // Index 0 always opens a row, so the safe call below never drops a swatch.
                row = LinearLayout(context).also { addView(it) }
            }
            row?.addView(View(context).apply {
                setBackgroundColor(color)
                // The listener is looked up at tap time, so it may be set before or after
                // setAdapter.
                setOnClickListener { mListener?.onColorChanged(color) }
            }, LayoutParams(size, size).apply { setMargins(4, 4, 4, 4) })
        }
    }

    fun setOnColorChangeListener(listener: OnColorChangeListener) {
        mListener = listener
    }
}

/** The colour panels as the pages of a ViewPager. */
class ColorPanelPagerAdapter(private val panels: List<ColorPanel>) : PagerAdapter() {
    override fun getCount(): Int = panels.size

    /**
     * instantiateItem returns the panel itself as the page key, hence the identity check.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(panels[position])
        return panels[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

/**
 * A free colour picker: a hue slider over a saturation/value field (ColorPickerView). Every change
 * reports the colour it makes.
 */
class ColorPickerPanel(context: Context) : LinearLayout(context) {
    private var mHue = 0f
    private var mSaturation = 1f
    private var mValue = 1f
    var mListener: OnColorChangeListener? = null
    private val mPicker = ColorPickerView(context)

    init {
        orientation = VERTICAL
        mPicker.setParentView(this)
        addView(mPicker, LayoutParams(LayoutParams.MATCH_PARENT, (160 * resources.displayMetrics.density).toInt()))
        addView(SeekBar(context).apply {
            max = 359
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Also fires when progress is set from code, since fromUser is ignored.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    mHue = progress.toFloat()
                    mPicker.setHsv(mHue, mSaturation, mValue)
                    report()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        })
        // Draws the starting colour without reporting it; the listener first hears of a colour on
        // a slider move or on updateSaturationValue.
        mPicker.setHsv(mHue, mSaturation, mValue)
    }

    /**
     * Reports at once but, unlike the hue slider, doesn't call setHsv, so the picker is not
     * redrawn from here.
     */
    fun updateSaturationValue(saturation: Float, value: Float) {
        mSaturation = saturation
        mValue = value
        report()
    }

    private fun report() {
        mListener?.onColorChanged(Color.HSVToColor(floatArrayOf(mHue, mSaturation, mValue)))
    }
}
