/*
 * Draws a circular percentage gauge: a faint full ring, a blue arc that sweeps clockwise from the
 * top, and the whole percent with a smaller % sign centred inside. changeProgress animates a
 * private counter, scaled by scaleAnimationUnit, upward over two seconds and invalidates on every
 * frame. onDraw reads that counter for both the text and the arc, and onMeasure keeps the view
 * square.
 */
package com.syrafen.alaskapad.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class ProgressView : View {

    private val sp80 = resources.getDimension(R.dimen.dp_80)
    private val sp40 = resources.getDimension(R.dimen.sp_40)
    private val minSize = resources.getDimensionPixelSize(R.dimen.dp_100)
    var targetProgress = 100
    private val txtPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentProgress = 0f
    private var currentProgressWidth = 0f
    private var totalProgressWidth = 0f
    private var percentWidth = 0f
    private var va: ValueAnimator? = null
    private var scaleAnimationUnit = 0
    private var circleRadius = 0f

    init {
        circlePaint.color = ContextCompat.getColor(context, R.color.gray_9096)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = resources.getDimension(R.dimen.dp_16)
        txtPaint.textSize = sp40
        // Measured at the sp40 size just set, the same size drawTxt uses for the % sign.
        percentWidth = txtPaint.measureText("%")
        // Progress is stored as percent times this unit, so a target of 45 ends as currentProgress
        // 450000, and the draw code divides the unit back out.
        scaleAnimationUnit = 10000
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        drawTxt(canvas)
        drawCircle(canvas)
    }

    private fun drawCircle(canvas: Canvas) {

        //先画个白线
        circlePaint.color = ContextCompat.getColor(context, R.color.trans_33_white)
        // Insetting by half the stroke keeps the whole stroke inside the view, and using width
        // alone relies on onMeasure making the view square.
        circleRadius = width / 2f - circlePaint.strokeWidth / 2
        canvas.drawCircle(
            width / 2f,//X轴圆心位置
            height / 2f,//Y轴圆心位置
            circleRadius,//圆的半径
            circlePaint
        )

        circlePaint.color = ContextCompat.getColor(context, R.color.blue_9dff)
        // The sweep is percent over 100 times 360, starting at -90 (the top), so currentProgress
        // 450000 gives 45% and a 162 degree arc.
        canvas.drawArc(
            circlePaint.strokeWidth / 2,
            circlePaint.strokeWidth / 2,
            width.toFloat() - circlePaint.strokeWidth / 2,
            height.toFloat() - circlePaint.strokeWidth / 2,
            -90f,// 起始角度
            currentProgress / scaleAnimationUnit / 100f * 360,
            false,
            circlePaint
        )
    }

    private fun drawTxt(canvas: Canvas) {

        txtPaint.textSize = sp80

        // The number is the percent truncated to an integer, measured at the large size so the
        // number and % together can be centred as one block.
        currentProgressWidth = txtPaint.measureText((currentProgress / scaleAnimationUnit).toInt().toString())
        totalProgressWidth = currentProgressWidth + percentWidth

        // A baseline at the centre minus half of ascent plus descent puts the glyphs' vertical
        // middle on the view's centre line.
        canvas.drawText(
            (currentProgress / scaleAnimationUnit).toInt().toString(),
            width / 2f - totalProgressWidth / 2f,
            (height / 2f - (txtPaint.fontMetrics.ascent + txtPaint.fontMetrics.descent) / 2f),
            txtPaint
        )

        txtPaint.textSize = sp40

        canvas.drawText(
            "%",
            width / 2f - totalProgressWidth / 2f + currentProgressWidth,
            height / 2f - (txtPaint.fontMetrics.ascent + txtPaint.fontMetrics.descent) / 2f,
            txtPaint
        )
    }

    fun changeProgress(target: Float) {
        // Progress only grows: a lower target is ignored, while an equal target still runs a two
        // second animation holding the same value.
        if (target * scaleAnimationUnit < currentProgress) return
        if (va != null && va!!.isRunning) {
            va?.apply {
                removeAllListeners()
                cancel()
            }
        }
        // Starting from currentProgress lets a new target continue from wherever a cancelled
        // animation stopped.
        va = ValueAnimator.ofFloat(currentProgress, target * scaleAnimationUnit).apply {
            interpolator = LinearInterpolator()
            addUpdateListener {
                currentProgress = it.animatedValue as Float
                invalidate()
            }
            duration = 2000
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var width = widthSize
        var height = heightSize
        //设置填充内容时的大小
        if (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.AT_MOST) {
            if (width < minSize)
                width = minSize
            if (height < minSize)
                height = minSize
        }
        // Both checks end with height equal to width, so the result is always width by width, for
        // example a 300 by 200 spec measures as 300 by 300.
        if (width < height)
            height = width
        if (width > height)
            height = width
        setMeasuredDimension(width, height)
    }
}
