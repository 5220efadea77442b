/*
 * Shows a list of data versions by name and lets at most one be selected at a time, keeping the
 * choice in each wrapper's isSelect flag. onBindViewHolder draws a row from that flag. Its click
 * handler changes the flags, reports the tap through clickCallback and asks the adapter to redraw
 * the rows it changed.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syrafen.alaskapad.databinding.ItemSelectBinding
import com.syrafen.alaskapad.model.vo.DataVersionWrapper

/**
 * @功能描述: 数据集选择
 */
class DataSetSelectAdapter(val datas: ArrayList<DataVersionWrapper>) :
    RecyclerView.Adapter<DataSetSelectAdapter.SelectVH>() {
    /**
     * Holds only the binding from the most recent onCreateViewHolder call, while each holder keeps
     * its own views.
     */
    private lateinit var mBinding: ItemSelectBinding
    /**
     * Receives the tapped position and true when the tap deselects that row; it runs before the
     * row's flag is flipped.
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
        // The check icon takes no layout space when the row is not selected.
        holder.iv_select.visibility = if (tagsPoWrapper.isSelect) View.VISIBLE else View.GONE

        holder.item.text = tagsPoWrapper.version.name
        holder.container.setOnClickListener {
            // Example: row 1 is selected and row 3 is tapped, so row 1 is cleared and redrawn, the
            // callback gets (3, false), then row 3 becomes selected.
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
