/*
 * Shows VersionWrapper entries as single-select rows whose selected state and check icon follow
 * each entry's isSelect flag in the shared datas list. A tap clears any other selected entry,
 * flips the tapped one, redraws changed rows with notifyItemChanged and reports the tap through
 * clickCallback.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.VersionWrapper

class VersionSelectAdapter(
    val datas: ArrayList<VersionWrapper>
) : RecyclerView.Adapter<VersionSelectAdapter.SelectVH>() {

    /**
     * Reassigned on every onCreateViewHolder, so it refers only to the most recently inflated row;
     * each holder keeps its own views.
     */
    private lateinit var mBinding: ItemSelectBinding

    /**
     * Gets the tapped position and whether that entry was selected before the tap, so true means
     * it is being deselected.
     */
    var clickCallback: ((Int, Boolean) -> Unit)? = null

    inner class SelectVH(binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        val container: ConstraintLayout = binding.root

        val item: TextView = binding.tvName

        val iv_select: ImageView = binding.ivSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVH {
        mBinding = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectVH(mBinding)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: SelectVH, position: Int) {
        val wrapper = datas[position]

        holder.apply {
            container.isSelected = wrapper.isSelect
            item.isSelected = wrapper.isSelect
            iv_select.visibility = if (wrapper.isSelect) View.VISIBLE else View.GONE
            item.text = wrapper.version.version
            // Uses the position captured at bind time. Example: row 2 selected, tap row 4 gives
            // row 2 cleared, callback(4, false), row 4 selected; tapping row 4 again gives
            // callback(4, true) and leaves nothing selected.
            container.setOnClickListener {

                if (!datas[position].isSelect) {
                    // single selection: clear any previously selected item
                    datas.forEachIndexed { index, tagsPoWrapper ->
                        if (tagsPoWrapper.isSelect) {
                            tagsPoWrapper.isSelect = false
                            notifyItemChanged(index)
                        }
                    }
                    clickCallback?.invoke(position, false)
                } else {
                    clickCallback?.invoke(position, true)
                }
                datas[position].isSelect = !datas[position].isSelect
                notifyItemChanged(position)
            }
        }
    }
}
