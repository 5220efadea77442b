/*
 * A centered TextView with two preset looks chosen by mode: 0 uses the dp_32 size and black_6673,
 * and 1 uses dp_36 and black_1f33. The starting mode comes from the selecttv_mode layout attribute
 * and defaults to 0.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syrafen.alaskapad.R

class SelectTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    var mode = 0
        set(value) {
            field = value
            // Any other value is stored, but the current size and color stay as they are.
            when (value) {
                0 -> {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_32))
                    setTextColor(ContextCompat.getColor(context, R.color.black_6673))
                }
                1 -> {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_36))
                    setTextColor(ContextCompat.getColor(context, R.color.black_1f33))
                }
            }
            invalidate()
        }

    init {
        gravity = Gravity.CENTER

        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView)
        mode = typeArray.getInt(R.styleable.SelectTextView_selecttv_mode, 0)
        typeArray.recycle()
    }
}
