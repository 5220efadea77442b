/*
 * Turns an image view into a touch dial: each down or move point goes to calcRotateDegree, which
 * sets the view's rotation about its centre from that point's angle. Move points are first rotated
 * by the current rotation, and only points in the upper right quarter change the angle.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ImageView
import com.orhanobut.logger.Logger
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class RotateImageView : ImageView {

    private var downPoint: Pair<Float, Float>? = null
    private val touchUnit = ViewConfiguration.get(context).scaledTouchSlop
    var centX = 0f
    var centY = 0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true consumes every event, so the view keeps getting the rest of the gesture
        // after the down.
        super.onTouchEvent(event)

        centX = width / 2f
        centY = height / 2f

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint = Pair(event.x, event.y)
                calcRotateDegree()
            }
            MotionEvent.ACTION_MOVE -> {

                val transX = coordinateTransformation(
                    floatArrayOf(
                        event.x,
                        event.y
                    ), rotation.toInt()
                )

                downPoint = Pair(transX[0], transX[1])

                calcRotateDegree()
            }
        }
        return true
    }

    /**
     * A 2D rotation about the origin, the view's top left corner, by rotate degrees, with each
     * result truncated to a whole pixel.
     */
    private fun coordinateTransformation(axis: FloatArray, rotate: Int): FloatArray {
        val temp = FloatArray(2)
        val x1 = axis[0]
        val y1 = axis[1]
        temp[0] = (x1 * cos(rotate * (PI / 180)) - y1 * sin(
            rotate * (PI / 180)
        )).toInt().toFloat()
        temp[1] = (x1 * sin(rotate * (PI / 180)) + y1 * cos(
            rotate * (PI / 180)
        )).toInt().toFloat()
        return temp
    }

    private fun calcRotateDegree() {
        pivotX = centX
        pivotY = centY
        downPoint?.apply {
            if (first > centX && second < centY) {
                // atan2 of the rightward and upward offsets gives the clockwise angle from
                // straight up, here between 0 and 90, so a point 50 px right of and 50 px above
                // the centre gives 45 degrees.
                val degree = 180 * atan2(first.toDouble() - width / 2.0, height / 2.0 - second.toDouble()) / PI
                Logger.d("xixi degree:${degree},${first},${second}")
                rotation = degree.toFloat()
            }
            // Points in the other three quarters, or on a centre line, leave rotation unchanged.
            if (first > centX && second > centY) {

            }
            if (first < centX && second > centY) {

            }
            if (first < centX && second < centY) {

            }
        }
    }
}
