/*
 * Builds the drawing toolbar and turns its taps into DrawingToolsListener calls. The constructor
 * adds an ArrowButton and a hidden tool row holding, in order, three pen-type buttons, one square
 * per palette slot, a colour-popup button, a width slider and an erase-all button. Pen type, one
 * colour and one width each for pen and highlighter, and the palette all live in fields. Every
 * change goes out through notify, and updateViews then repaints the controls from those fields.
 */
package com.privenex.drawingtoolsview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar

/** What the drawing tools report to the viewer. Pen types: 0 pen, 1 highlighter, 2 eraser, 3 none. */
interface DrawingToolsListener {
    fun OnDrawingPanelShowed()
    fun OnDrawingPanelHided()
    fun OnDrawingPanelPaletteChanged(colors: IntArray)
    fun OnPenColorChanged(nColor: Int, isColorOnly: Boolean)
    fun OnPenTypeChanged(nPenType: Int)
    fun OnPenWidthChanged(nWidth: Int, isWidthOnly: Boolean)
    fun OnEraseAllTouched()
}

/**
 * The drawing toolbar: an arrow that opens and closes the tools, pen/highlighter/eraser, a palette of
 * recent colours plus the colour popup, the pen width and erase-all. setConfig takes the settings the
 * viewer keeps (color_palette_set, pen_selected_color, highlight_selected_color, pen_width,
 * highlight_width).
 */
class DrawingToolsView(context: Context) : LinearLayout(context) {
    /**
     * May stay null or be set late; notify drops messages while it is null, and nothing is queued.
     */
    var mDrawingToolsListener: DrawingToolsListener? = null

    private val mArrow = ArrowButton(context)
    private val mTools = LinearLayout(context)
    private val mTypeButtons = ArrayList<ImageButton>()
    private val mPaletteViews = ArrayList<View>()
    private val mWidthBar = SeekBar(context)
    /**
     * Built on first use and reused afterwards; setConfig drops it when the orientation flips, so
     * the next one is built for the new layout.
     */
    private var mPopup: PopupWindow? = null
    private var mIsVertical = false

    private var mPenType = PEN_NONE
    private var mPenColor = DEFAULT_PEN_COLOR
    private var mHighlightColor = DEFAULT_HIGHLIGHT_COLOR
    private var mPenWidth = DEFAULT_WIDTH
    private var mHighlightWidth = DEFAULT_WIDTH
    private var mPalette = DEFAULT_PALETTE.copyOf()

    /**
     * Shared arrow handler: the first argument is ignored, and the second sets the row's
     * visibility and picks the showed or hided call. openPanel and reset unset it while they
     * change the arrow's state, so their changes send nothing through it.
     */
    private val mArrowListener: (Boolean, Boolean) -> Unit = { _, show ->
        mTools.visibility = if (show) View.VISIBLE else View.GONE
        notify(if (show) MESSAGE_SHOWED else MESSAGE_HIDED, 0, false)
    }

    init {
        setBackgroundColor(0xF0FFFFFF.toInt())
        addView(mArrow)
        addView(mTools)
        mArrow.mOnShowDrawingPanel = mArrowListener
        // Only types 0 to 2 get a button, so a button's list index is its pen type, which
        // updateViews relies on. Tapping the selected type again returns to PEN_NONE.
        for (type in PEN_PEN..PEN_ERASER) {
            mTypeButtons.add(addButton(TYPE_ICONS[type]) { selectType(if (mPenType == type) PEN_NONE else type) })
        }
        for (i in mPalette.indices) {
            // The click reads mPalette[i] at tap time, so after the palette shifts, the same
            // square picks the new colour in its slot.
            mPaletteViews.add(View(context).also { v ->
                v.setOnClickListener { pickColor(mPalette[i], false) }
                mTools.addView(v, LayoutParams(dp(28), dp(28)).apply { setMargins(dp(4), dp(4), dp(4), dp(4)) })
            })
        }
        addButton(android.R.drawable.ic_menu_add) { showColorPopup(it) }
        // Progress 0 to MAX_WIDTH - 1 stands for widths 1 to MAX_WIDTH; progress 2 is width 3, the
        // default.
        mWidthBar.max = MAX_WIDTH - 1
        mWidthBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The width is stored and reported only when a drag ends. Any type but the
            // highlighter, including none and the eraser, writes the pen width.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                if (mPenType == PEN_HIGHLIGHT) mHighlightWidth = seekBar.progress + 1 else mPenWidth = seekBar.progress + 1
                notify(MESSAGE_PEN_WIDTH_CHANGED, seekBar.progress + 1, false)
            }
        })
        mTools.addView(mWidthBar, LayoutParams(dp(120), ViewGroup.LayoutParams.WRAP_CONTENT))
        addButton(android.R.drawable.ic_menu_delete) { notify(MESSAGE_ERASE_ALL_CLICKED, 0, false) }
        mTools.visibility = View.GONE
        updateViews()
    }

    /**
     * Truncates to whole pixels: 28 dp at density 2.75 is 77 px, and at 1.5 it is 42 px.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    private fun addButton(icon: Int, onClick: (View) -> Unit): ImageButton =
        ImageButton(context).also {
            it.setImageResource(icon)
            it.setOnClickListener(onClick)
            mTools.addView(it)
        }

    /** Reads the settings; isVertical lays the toolbar out as a column. */
    fun setConfig(config: Bundle, isVertical: Boolean) {
        if (mIsVertical != isVertical) mPopup = null
        mIsVertical = isVertical
        orientation = if (isVertical) VERTICAL else HORIZONTAL
        mTools.orientation = orientation
        // Missing keys keep the current values. Palette strings fill slots from 0; extra ones are
        // ignored and unparsable ones skipped, so three valid colours replace slots 0 to 2 and
        // leave 3 and 4.
        config.getStringArray("color_palette_set")?.let { set ->
            set.take(mPalette.size).forEachIndexed { i, c -> parse(c)?.let { mPalette[i] = it } }
        }
        parse(config.getString("pen_selected_color"))?.let { mPenColor = it }
        parse(config.getString("highlight_selected_color"))?.let { mHighlightColor = it }
        mPenWidth = config.getInt("pen_width", mPenWidth)
        mHighlightWidth = config.getInt("highlight_width", mHighlightWidth)
        updateViews()
    }

    /**
     * Null for a null string or one that Color.parseColor rejects, so the caller keeps its old
     * value.
     */
    private fun parse(color: String?): Int? =
        try { color?.let { Color.parseColor(it) } } catch (e: IllegalArgumentException) { null }

    /** Shows the tools without reporting it (the viewer asked for it). */
    fun openPanel() {
        mTools.visibility = View.VISIBLE
        // The row is shown in any case; the arrow's state is set only when it was closed, with its
        // handler detached meanwhile.
        if (!mArrow.mDrawingPanelShow) {
            mArrow.mOnShowDrawingPanel = null
            mArrow.mDrawingPanelShow = true
            mArrow.mOnShowDrawingPanel = mArrowListener
        }
    }

    /** Back to the start: tools closed, no pen, default colours and widths. */
    fun reset() {
        // The popup is dismissed but kept for reuse. reset never calls notify, so the listener
        // hears of none of these changes.
        dismissPopup()
        mArrow.mOnShowDrawingPanel = null
        mArrow.mDrawingPanelShow = false
        mArrow.mOnShowDrawingPanel = mArrowListener
        mTools.visibility = View.GONE
        mPenType = PEN_NONE
        mPenColor = DEFAULT_PEN_COLOR
        mHighlightColor = DEFAULT_HIGHLIGHT_COLOR
        mPenWidth = DEFAULT_WIDTH
        mHighlightWidth = DEFAULT_WIDTH
        mPalette = DEFAULT_PALETTE.copyOf()
        updateViews()
    }

    fun dismissPopup() {
        mPopup?.dismiss()
    }

    private fun selectType(type: Int) {
        mPenType = type
        // The type goes out first. For pen or highlighter, that pen's colour and width follow with
        // the only flag true; eraser and none send just the type.
        notify(if (type == PEN_ERASER) MESSAGE_ERASE_MODE_CHANGED else MESSAGE_PEN_MODE_CHANGED, type, false)
        // The viewer keeps one colour and width per pen; it gets the selected pen's now.
        if (type == PEN_PEN || type == PEN_HIGHLIGHT) {
            notify(MESSAGE_PEN_COLOR_CHANGED, if (type == PEN_PEN) mPenColor else mHighlightColor, true)
            notify(MESSAGE_PEN_WIDTH_CHANGED, if (type == PEN_PEN) mPenWidth else mHighlightWidth, true)
        }
        updateViews()
    }

    /** A colour for the selected pen; one from the popup also goes to the front of the palette. */
    private fun pickColor(color: Int, fromPopup: Boolean) {
        // With no pen or with the eraser selected, the colour still goes to the pen.
        if (mPenType == PEN_HIGHLIGHT) mHighlightColor = color else mPenColor = color
        // A palette square tap, or picking the colour already first, leaves the palette alone and
        // sends no palette message.
        if (fromPopup && mPalette[0] != color) {
            // Moves the colour to the front, removes its other copies and cuts the list back to
            // the slot count. With [A,B,C,D,E], picking C gives [C,A,B,D,E], and a new X gives
            // [X,A,B,C,D].
            mPalette = (intArrayOf(color) + mPalette.filter { it != color }).copyOf(mPalette.size)
            notify(MESSAGE_PEN_COLOR_PALETTE_CHANGED, 0, false)
        }
        notify(MESSAGE_PEN_COLOR_CHANGED, color, false)
        updateViews()
    }

    private fun showColorPopup(anchor: View) {
        val popup = mPopup ?: PopupWindow(PenColorPopupView(context).apply {
            initPanels(mIsVertical)
            setFrameBackground(mIsVertical)
            mOnColorChanged = { _, color ->
                pickColor(color, true)
                dismissPopup()
            }
        }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).also { mPopup = it }
        popup.showAsDropDown(anchor)
    }

    /**
     * Maps a message code to one listener method and ignores other codes. The palette goes out as
     * a copy, so the listener can't alter mPalette.
     */
    private fun notify(what: Int, value: Int, only: Boolean) {
        val l = mDrawingToolsListener ?: return
        when (what) {
            MESSAGE_SHOWED -> l.OnDrawingPanelShowed()
            MESSAGE_HIDED -> l.OnDrawingPanelHided()
            MESSAGE_PEN_MODE_CHANGED, MESSAGE_ERASE_MODE_CHANGED -> l.OnPenTypeChanged(value)
            MESSAGE_ERASE_ALL_CLICKED -> l.OnEraseAllTouched()
            MESSAGE_PEN_COLOR_CHANGED -> l.OnPenColorChanged(value, only)
            MESSAGE_PEN_WIDTH_CHANGED -> l.OnPenWidthChanged(value, only)
            MESSAGE_PEN_COLOR_PALETTE_CHANGED -> l.OnDrawingPanelPaletteChanged(mPalette.copyOf())
        }
    }

    private fun updateViews() {
        mTypeButtons.forEachIndexed { type, b ->
            b.isSelected = type == mPenType
            b.setBackgroundColor(if (type == mPenType) 0xFFBBDEFB.toInt() else Color.TRANSPARENT)
        }
        mPaletteViews.forEachIndexed { i, v -> v.setBackgroundColor(mPalette[i]) }
        // Shows the highlighter width only while the highlighter is selected, otherwise the pen
        // width. Setting progress calls the empty onProgressChanged, so repainting reports
        // nothing.
        mWidthBar.progress = (if (mPenType == PEN_HIGHLIGHT) mHighlightWidth else mPenWidth) - 1
    }

    companion object {
        const val PEN_PEN = 0
        const val PEN_HIGHLIGHT = 1
        const val PEN_ERASER = 2
        const val PEN_NONE = 3
        const val MAX_WIDTH = 10
        const val DEFAULT_WIDTH = 3
        /** panel shown/hidden; beside the PenColorMessages codes */
        const val MESSAGE_SHOWED = 100
        const val MESSAGE_HIDED = 101
        val DEFAULT_PEN_COLOR = Color.parseColor("#EB3232")
        val DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#FFD459")
        val DEFAULT_PALETTE = intArrayOf(Color.parseColor("#333333"), Color.parseColor("#EB3232"),
            Color.parseColor("#0A6AE1"), Color.parseColor("#3D970F"), Color.parseColor("#FDBB02"))
        val TYPE_ICONS = intArrayOf(android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_view,
            android.R.drawable.ic_menu_close_clear_cancel)
    }
}
