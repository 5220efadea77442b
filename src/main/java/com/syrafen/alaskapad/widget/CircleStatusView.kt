/*
 * Shows centred text on a circular background chosen by mode. The mode setter swaps the drawable
 * and text colour, then invalidates. onDraw paints the text only for modes 0 and 1, so in mode 2
 * only the background shows.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class CircleStatusView : TextView {

    //0非选中，1选中看不到的，2选中看的到的
    var mode = 0
        set(value) {
            field = value
            when (value) {
                0 -> {
                    setBackgroundResource(R.drawable.circle_white_stroke_blue)
                    setTextColor(ContextCompat.getColor(context, R.color.blue_9dff))
                }
                1 -> {
                    setBackgroundResource(R.drawable.circle_blue)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                2 -> {
                    setBackgroundResource(R.drawable.select)
                }
            }
            invalidate()
        }

    init {
        gravity = Gravity.CENTER
        // Assigning through the setter rather than the field applies the mode 0 drawable and text
        // colour as soon as the view is built.
        mode = 0
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                super.onDraw(canvas)
            }
            1 -> {
                super.onDraw(canvas)
            }
            // Mode 2 draws no text, and any value other than 0 to 2 likewise draws nothing here
            // and leaves the style untouched in the setter.
            2 -> {

            }
        }
    }
}
