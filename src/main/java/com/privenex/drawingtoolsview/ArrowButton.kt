/*
 * A LinearLayout inflates the arrow_button layout, and each ACTION_UP on its CloseButton flips
 * mDrawingPanelShow. That flip fires the observable delegate, which hands the old and new values
 * to mOnShowDrawingPanel. A 200 ms linear animation then turns the button between -180 and 0
 * degrees. The display size is read once in init, and snapToEdge later uses it to place the view
 * against the left or right screen edge.
 */
package com.privenex.drawingtoolsview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import com.privenex.viewer.api.R
import kotlin.properties.Delegates

class ArrowButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Filled only in init, so snapToEdge keeps using the display size read at construction.
     */
    private var mDisplaySize = Point()

    // Notifies the listener with (oldValue, newValue) whenever the panel state changes
    var mDrawingPanelShow: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        mOnShowDrawingPanel?.invoke(oldValue, newValue)
    }

    /**
     * While this is null, the state still toggles but no one is notified.
     */
    var mOnShowDrawingPanel : ((Boolean, Boolean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.arrow_button, this, true)

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        display.getSize(mDisplaySize)


        val arrow_button = this.findViewById<ImageButton>((R.id.CloseButton))!!
        arrow_button.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                var action = event?.action
                if (action == MotionEvent.ACTION_UP) {
                    mDrawingPanelShow = !mDrawingPanelShow
                    // Open rotates from -180 to 0 and closed rotates back to -180, so the arrow's
                    // angle follows the panel state.
                    if (mDrawingPanelShow) {
                        val rotatedAnim = ValueAnimator.ofFloat(-180f, 0f)
                        rotatedAnim.addUpdateListener {
                            findViewById<ImageButton>((R.id.CloseButton))!!.rotation = it.animatedValue as Float
                        }
                        rotatedAnim.interpolator = LinearInterpolator()
                        rotatedAnim.duration = 200
                        rotatedAnim.start()
                    } else {
                        val rotatedAnim = ValueAnimator.ofFloat(0f, -180f)
                        rotatedAnim.addUpdateListener {
                            findViewById<ImageButton>((R.id.CloseButton))!!.rotation = it.animatedValue as Float
                        }
                        rotatedAnim.interpolator = LinearInterpolator()
                        rotatedAnim.duration = 200
                        rotatedAnim.start()
                    }
                }
                // Returns the enclosing ArrowButton's onTouchEvent result, so that decides whether
                // the touch is consumed.
                return super@ArrowButton.onTouchEvent(event)
            }
        })

    }


    // Moves the button to the nearer horizontal edge of the display
    fun snapToEdge() {
        val halfWidth = (mDisplaySize.x / 2).toFloat()
        val halfHeight = mDisplaySize.y / 2
        // Example: display 1080 wide, view 200 wide. At x=300 the centre is 400, which is at most
        // 540, so x becomes 0. At x=500 the centre is 600, so x becomes 880.
        if (this.x + this.width / 2 <= halfWidth) {
            this.x = 0f
        } else {
            this.x = (mDisplaySize.x - this.width).toFloat()
        }

        this.requestLayout()
    }

    fun setArrowButtonEnabled(isEnabled: Boolean) {
        val arrow_button = this.findViewById<ImageButton>((R.id.CloseButton))!!
        // A disabled view does not pass touches to its touch listener, so taps stop toggling the
        // state.
        arrow_button.isEnabled = isEnabled
    }
}
