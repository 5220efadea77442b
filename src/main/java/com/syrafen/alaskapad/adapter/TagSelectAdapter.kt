/*
 * Lists tags, each labelled by its des field, for a single choice kept in each TagPoWrapper's
 * isSelect flag. onBindViewHolder draws rows from the flag. Its click handler clears other
 * selections, reports the tap through clickCallback and toggles the tapped row.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.TagPoWrapper

/**
 * @功能描述: 标签选择
 */
class TagSelectAdapter(val datas: ArrayList<TagPoWrapper>) :
    RecyclerView.Adapter<TagSelectAdapter.SelectVH>() {
    private lateinit var mBinding: ItemSelectBinding
    /**
     * Gets the tapped position and true when the tap deselects a selected row.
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
        holder.iv_select.visibility = if (tagsPoWrapper.isSelect) View.VISIBLE else View.GONE

        holder.item.text = tagsPoWrapper.tag.des
        holder.container.setOnClickListener {
            // Selecting a new row first clears every selected row and redraws each one, so at most
            // one row stays selected.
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

            // Because the flip comes after the callback, the callback still sees the row's state
            // from before the tap.
            datas[position].isSelect = !datas[position].isSelect
            notifyItemChanged(position)
        }
    }
}
