/*
 * Shows tag groups by name and keeps at most one selected, storing the choice in each
 * TagsPoWrapper's isSelect flag. Binding draws a row from that flag. A tap clears any other
 * selected row, reports the tap through clickCallback and flips the tapped row's flag, then
 * redraws the rows it touched.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.TagsPoWrapper

/**
 * @功能描述: 标签组选择
 */
class TagGroupSelectAdapter(val datas: ArrayList<TagsPoWrapper>) :
    RecyclerView.Adapter<TagGroupSelectAdapter.SelectVH>() {
    private lateinit var mBinding: ItemSelectBinding
    /**
     * Gets the tapped position and true when the tap deselects an already selected row. It is
     * called before the flag changes.
     */
    var clickCallback: ((index: Int, isCancel: Boolean) -> Unit)? = null
    inner class SelectVH(binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root) {
        val container = binding.root
        val item = binding.tvName
        val iv_select = binding.ivSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectVH {
        mBinding = ItemSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectVH(mBinding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: SelectVH, position: Int) {
        val tagsPoWrapper = datas[position]
        holder.container.isSelected = tagsPoWrapper.isSelect
        holder.item.isSelected = tagsPoWrapper.isSelect
        // With GONE, unselected rows leave no gap where the check icon would be.
        holder.iv_select.visibility = if (tagsPoWrapper.isSelect) View.VISIBLE else View.GONE

        holder.item.text = tagsPoWrapper.tag.name
        holder.container.setOnClickListener {
            // Example: row 0 is selected and row 0 is tapped again, so the callback gets (0, true)
            // and afterwards nothing is selected.
            if (datas[position].isSelect.not()) {
                datas.forEachIndexed { index, mTags ->
                    if (mTags.isSelect) {
                        mTags.isSelect = false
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
