/*
 * Shows image files and lets the user mark several of them once select mode is on. Each ImageVo's
 * isSelect flag is the shared state. Binding reads the flag, a tap toggles it, setting selectMode
 * clears every flag, and getSelectedDatas collects those still set.
 */
package com.syrafen.alaskapad.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.databinding.ItemPhotoBinding
import com.syrafen.alaskapad.model.vo.ImageVo

import java.io.File

class PhotoAdapter(private val datas: ArrayList<ImageVo>) :
    RecyclerView.Adapter<PhotoAdapter.PhotoVH>() {
    private lateinit var mBinding: ItemPhotoBinding

    inner class PhotoVH(binding: ItemPhotoBinding) : RecyclerView.ViewHolder(binding.root) {
        val iv = binding.iv
        val icon = binding.ivIcon
        val container = binding.root
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoVH {
        mBinding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoVH(mBinding)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: PhotoVH, position: Int) {
        // Glide loads the image from its local file path into the row's ImageView.
        Glide.with(holder.iv)
            .load(File(datas[position].path))
            .into(holder.iv)
        // A marked image gets the translucent background and the visible icon, and an unmarked one
        // gets white with the icon removed from layout.
        if (datas[position].isSelect)
        {
            holder.container.setBackgroundResource(R.color.trans_33_white)
            holder.icon.visibility=View.VISIBLE
        }else{
            holder.container.setBackgroundResource(R.color.white)
            holder.icon.visibility=View.GONE
        }
        holder.iv.setOnClickListener {
            // Outside select mode, taps on the image change nothing.
            if (!selectMode) {
                return@setOnClickListener
            }
            datas[position].isSelect=!datas[position].isSelect
            notifyItemChanged(position)
        }
    }


    /**
     * Setting the mode on or off clears every mark and redraws all rows, so each mode starts with
     * nothing selected.
     */
    var selectMode: Boolean = false
        set(value) {
            field = value
            datas.forEach { image ->
                image.isSelect = false
            }
            notifyDataSetChanged()
        }

    /**
     * Returns a new list of the marked images in list order, which is empty when none are marked.
     */
    fun getSelectedDatas():ArrayList<ImageVo>{
        val selectedDatas = ArrayList<ImageVo>()
        datas.forEach {
            if (it.isSelect){
                selectedDatas.add(it)
            }
        }
        return selectedDatas;
    }
}
