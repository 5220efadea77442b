package com.syrafen.alaskapad.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.syrafen.alaskapad.app.Quadra
import kotlin.math.abs

/**
 * A box over the camera preview that the user moves by dragging inside it and resizes by dragging
 * a corner. cropRect is the box in this view's pixels.
 */
class ScaleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val cropRect = Rect()

    /**
     * Gives the box to start from, as fractions of the view's size; null starts from the default box.
     */
    var initLocationListener: (() -> Quadra?)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GREEN
        strokeWidth = 4f
    }
    private val touchSize = 48 * resources.displayMetrics.density
    private var corner = -1
    private var lastX = 0f
    private var lastY = 0f

    /**
     * The listener here only runs for its side effects, so the default box is used.
     */
    @JvmName("setInitLocationBlock")
    fun setInitLocationListener(listener: () -> Unit) {
        initLocationListener = { listener(); null }
    }

    /**
     * Moves the box back to where the listener says once the current event is handled, so a
     * cropRect read right after this call is still the box that the user set.
     */
    fun resetInitRect() {
        post { initRect() }
    }

    private fun initRect() {
        val q = initLocationListener?.invoke() ?: Quadra(0.2, 0.2, 0.8, 0.8)
        cropRect.set(
            (q.first * width).toInt(), (q.second * height).toInt(),
            (q.third * width).toInt(), (q.fourth * height).toInt()
        )
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        initRect()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(cropRect, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // 0..3: left-top, right-top, left-bottom, right-bottom corner; 4: the whole box
                corner = listOf(
                    cropRect.left to cropRect.top, cropRect.right to cropRect.top,
                    cropRect.left to cropRect.bottom, cropRect.right to cropRect.bottom
                ).indexOfFirst { abs(it.first - x) < touchSize && abs(it.second - y) < touchSize }
                if (corner == -1 && cropRect.contains(x.toInt(), y.toInt())) corner = 4
                lastX = x
                lastY = y
                return corner != -1
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = (x - lastX).toInt()
                val dy = (y - lastY).toInt()
                val r = Rect(cropRect)
                when (corner) {
                    0 -> { r.left += dx; r.top += dy }
                    1 -> { r.right += dx; r.top += dy }
                    2 -> { r.left += dx; r.bottom += dy }
                    3 -> { r.right += dx; r.bottom += dy }
                    4 -> r.offset(
                        dx.coerceIn(-r.left, width - r.right),
                        dy.coerceIn(-r.top, height - r.bottom)
                    )
                }
                if (r.width() >= touchSize && r.height() >= touchSize &&
                    r.left >= 0 && r.top >= 0 && r.right <= width && r.bottom <= height
                ) {
                    cropRect.set(r)
                    invalidate()
                }
                lastX = x
                lastY = y
            }
        }
        return true
    }
}
