/*
 * Spaces out a four-column RecyclerView grid. Each item gets the full gap above it. Inner edges
 * get half gaps, so neighbouring columns add up to one gap, and the outer left and right edges get
 * none.
 */
package com.syrafen.alaskapad.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(
    private val space: Int,
    private val context: Context
) : RecyclerView.ItemDecoration() {
    private val spaceSize = context.resources.getDimensionPixelSize(space)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Column within a four-column grid
        val position = parent.getChildAdapterPosition(view) % 4

        // With spaceSize 10, column 0 gets right 5, columns 1 and 2 get 5 on each side, and column
        // 3 gets left 5. A position of -1 gives -1 here, so nothing is set.
        when (position) {
            0 -> {
                outRect.set(0, spaceSize, spaceSize / 2, 0)
            }
            1, 2 -> {
                outRect.set(spaceSize / 2, spaceSize, spaceSize / 2, 0)
            }
            3 -> {
                outRect.set(spaceSize / 2, spaceSize, 0, 0)
            }
        }
    }
}
