/*
 * Draws a saturation/value square for one hue and lets the user pick a point in it. setHsv and
 * setHue fill hueColors with 256 colors of rising saturation; drawGradient paints them into an
 * offscreen bitmap that onSizeChanged creates; onDraw copies that bitmap to the screen and draws a
 * marker at touchPoint. Touches are clamped to viewRect and turned into saturation (left to right)
 * and value (top to bottom, falling). Changes are reported to the ColorPickerPanel given to
 * setParentView. A hue of -1 means no hue yet, and the gradient is only painted once both a hue
 * and the bitmap exist.
 */
package com.privenex.drawingtoolsview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.DragEvent
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.privenex.viewer.api.R
import java.util.HashMap

/**
 * Registers itself as the GestureDetector's listener, but every listener callback below returns
 * false or does nothing.
 */
class ColorPickerView : View, GestureDetector.OnGestureListener {
    /**
     * Fractions of the square. Touch input keeps saturation in [0, 1) and value in (0, 1]; setHsv
     * stores whatever it is given.
     */
    private var saturation: Float = 0.0f
    private var value: Float = 0.0f
    private var colorPickerPanel: ColorPickerPanel? = null
    private var viewCache: HashMap<Int, View?>? = null
    private var paint = Paint()
    private var touchPoint = Point()
    /**
     * Index x holds the hue at saturation x/255 and full value, one entry per column drawn by
     * drawGradient.
     */
    private var hueColors = IntArray(256)
    private var viewRect = Rect()
    private var outlinePaint = Paint()
    private var gestureDetector = GestureDetector(context, this)
    private var pressPoint: Bitmap? = null
    private var normalPoint: Bitmap? = null
    private var currentPoint: Bitmap? = null
    /**
     * -1 marks "no hue set"; drawGradient and onSizeChanged both test for it.
     */
    private var hue: Float = 0.0f
    /**
     * Offscreen image that drawGradient fills through viewCanvas and onDraw copies. Both are null
     * until onSizeChanged sees a positive drawing area.
     */
    private var viewBitmap: Bitmap? = null
    private var viewCanvas: Canvas? = null
    constructor(context: Context?) : super(context) {
        this.paint = Paint()
        this.pressPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.normalPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.currentPoint = this.normalPoint
        this.hue = -1.0f
        this.outlinePaint.setColor(-16777216)
        this.outlinePaint.setStrokeWidth(1.0f)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.paint = Paint()
        this.pressPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.normalPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.currentPoint = this.normalPoint
        this.hue = -1.0f
        this.outlinePaint.setColor(-16777216)
        this.outlinePaint.setStrokeWidth(1.0f)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.paint = Paint()
        this.pressPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.normalPoint = BitmapFactory.decodeResource(getContext().getResources(),
                R.drawable.draw_picker_sel01)
        this.currentPoint = this.normalPoint
        this.hue = -1.0f
        this.outlinePaint.setColor(-16777216)
        this.outlinePaint.setStrokeWidth(1.0f)
    }

    // Paints 256 vertical lines, each fading from its saturation color down to black.
    private fun drawGradient() {
        if (this.hue == -1.0f) {
            return
        }
        val canvas = this.viewCanvas
        if (canvas != null) {
            val paint = this.paint
            if (paint != null) {
                // Splits the area into 256 columns. For a 511-px-wide rect, the width is 512/256 =
                // 2, so column x is drawn at 2x.
                val rectWidth = ((viewRect.width() + 1).toFloat()) / 256.toFloat()
                paint.setStrokeWidth(rectWidth)
                for (x in 0 until 256) {
                    // Each column shades vertically from its saturated color at the top to black
                    // at the bottom, which is how value falls from top to bottom.
                    val gradient = LinearGradient(0.0f, 0.0f, 0.0f, viewRect.height().toFloat(), intArrayOf(hueColors[x], -16777216), null, Shader.TileMode.REPEAT)
                    paint.setShader(gradient)
                    val canvas = this.viewCanvas
                    if (canvas != null) {
                        canvas.drawLine(x.toFloat() * rectWidth, 0.0f, x.toFloat() * rectWidth, viewRect.height().toFloat(), paint)
                    }
                }
            }
        }
    }

    /**
     * Only fills hueColors and redraws. It does not store this.hue, so drawGradient paints nothing
     * while hue is still -1.
     */
    fun setHue(hues: Float) {
        val hsv = floatArrayOf(hues, 0.0f, 1.0f)
        val hueColorsLength = hueColors.size
        for (x in 0 until hueColorsLength) {
            // Saturation rises across the table. x = 0 gives white for any hue, and x = 255 gives
            // the fully saturated hue.
            hsv[1] = x.toFloat() / 255.0f
            hueColors[x] = Color.HSVToColor(hsv)
        }
        drawGradient()
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            throw (NullPointerException())
        }
        val x = event.x
        val y = event.y
        touchPoint.set(x.toInt(), y.toInt())

        val prevSaturation = saturation
        val prevValue = value
        // Clamps the point into the rect. With left 10 and right 110, a touch at x = 150 becomes
        // 109.
        if (x < viewRect.left.toFloat()) {
            touchPoint.x = viewRect.left
        }
        if (x >= viewRect.right.toFloat()) {
            touchPoint.x = viewRect.right - 1
        }
        if (y < viewRect.top.toFloat()) {
            touchPoint.y = viewRect.top
        }
        if (y >= viewRect.bottom.toFloat()) {
            touchPoint.y = viewRect.bottom - 1
        }
        // With left 10 and width 100, x = 109 gives saturation 0.99. With top 10 and height 200, y
        // = 60 gives value 1 - 50/200 = 0.75.
        saturation = (touchPoint.x - viewRect.left).toFloat() / viewRect.width().toFloat()
        value = 1.0f - (touchPoint.y - viewRect.top).toFloat() / viewRect.height().toFloat()

        val action = event.action
        // These are MotionEvent's DOWN, UP, MOVE, CANCEL and OUTSIDE codes. The pressed marker
        // shows while a finger is down or moving; the normal marker shows otherwise.
        if (action == 0) {
            currentPoint = pressPoint
        } else if (action == 1) {
            currentPoint = normalPoint
        } else if (action == 2) {
            currentPoint = pressPoint
        } else if (action == 3) {
            currentPoint = normalPoint
        } else if (action == 4) {
            currentPoint = normalPoint
        }
        invalidate()
        if (gestureDetector != null) {
            gestureDetector!!.onTouchEvent(event)
        }
        // Reports to the panel only when saturation or value moved by more than 0.001, so repeated
        // events at the same spot send nothing.
        if (Math.abs(prevSaturation - saturation) > 0.001f || Math.abs(prevValue - value) > 0.001f) {
            if (colorPickerPanel != null) {
                colorPickerPanel!!.updateSaturationValue(saturation, value)
            }
        }
        // Consumes every event, so no event passes on to the default View handling.
        return true
    }

    fun setHsv(hue: Float, saturation: Float, value: Float) {
        // this.hue is set first, because drawGradient paints nothing while it is still -1.
        val needsHueChange = hue != this.hue
        this.hue = hue
        if (needsHueChange) {
            setHue(hue)
        }
        this.saturation = saturation
        this.value = value
        // This is the inverse of the touch mapping. With left 10 and width 100, saturation 0.5
        // gives x = 60. With top 10 and height 200, value 0.75 gives y = 60.
        touchPoint.x = (viewRect.left + saturation * viewRect.width()).toInt()
        touchPoint.y = (viewRect.top + viewRect.height() - value * viewRect.height()).toInt()
        invalidate()
    }

    fun getS(): Float {
        return saturation
    }

    fun getV(): Float {
        return value
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = this.viewBitmap ?: return
        if(canvas != null){
            // The default Paint fill makes this a solid rectangle 1 px larger than viewRect. The
            // bitmap then covers its inside, leaving a 1 px outline.
            canvas.drawRect(viewRect.left - 1.0f, viewRect.top - 1.0f, viewRect.right + 1.0f, viewRect.bottom + 1.0f, outlinePaint)
        }
        if(canvas != null){
            canvas.drawBitmap(bitmap, viewRect.left.toFloat(), viewRect.top.toFloat(), null)
        }
        val point = this.currentPoint ?: return
        // The marker is drawn only when touchPoint is within 2 px of the rect, so an uncleared or
        // out-of-range point draws nothing.
        if (Rect(viewRect.left - 2, viewRect.top - 2,
                        viewRect.right + 2, viewRect.bottom + 2).contains(touchPoint.x, touchPoint.y)) {
            if (touchPoint.x >= viewRect.right) {
                touchPoint.x = viewRect.right - 1
            }
            if(canvas != null) {
                // Centers the marker bitmap on touchPoint.
                canvas.drawBitmap(point, (touchPoint.x - point.width / 2).toFloat(), (touchPoint.y - point.height / 2).toFloat(), null)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The drawing area is the view minus its padding.
        viewRect.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom)
        // A zero or negative area leaves the bitmap and canvas unchanged.
        if (viewRect.width() > 0 && viewRect.height() > 0) {
            val bitmap = Bitmap.createBitmap(viewRect.width(), viewRect.height(), Bitmap.Config.ARGB_8888)
            viewBitmap = bitmap
            viewCanvas = Canvas(bitmap)
            drawGradient()
        }
        // Recomputes touchPoint for the new size from the stored saturation and value. The
        // gradient has already been repainted just above.
        if (hue != -1.0f) {
            setHsv(hue, saturation, value)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }

    fun setParentView(cp: ColorPickerPanel) {
        this.colorPickerPanel = cp
    }

    fun clearViewCache() {
        val map = this.viewCache
        map?.clear()
    }

    /**
     * Builds the map on first use. A null lookup result is stored but searched again on each call,
     * because get returns null for it too.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache?.set(id, view)
        }
        return view
    }

    override fun onSingleTapUp(p0: MotionEvent): Boolean {
        return false
    }

    override fun onDown(p0: MotionEvent): Boolean {
        return false    }

    override fun onFling(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
        return false    }

    override fun onDragEvent(p0: DragEvent?): Boolean {
        return false    }

    override fun onLongPress(p0: MotionEvent) {}

    override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
        return false    }

    override fun onShowPress(p0: MotionEvent) {}


}
