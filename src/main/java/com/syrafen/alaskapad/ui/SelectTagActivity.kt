package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.adapter.TagGroupSelectAdapter
import com.syrafen.alaskapad.adapter.TagSelectAdapter
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivitySelectTagBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks a tag group, then one of its tags; the tag's code is kept for the upload.
 */
@AndroidEntryPoint(BaseActivity::class)
class SelectTagActivity : Hilt_SelectTagActivity() {

    private val mBinding by lazy { ActivitySelectTagBinding.inflate(layoutInflater) }
    private val vm: SelectTagVM by viewModels()
    private val groupAdapter by lazy { TagGroupSelectAdapter(vm.tagGroupInfo.value!!) }
    private val tagAdapter by lazy { TagSelectAdapter(vm.tagInfoLD.value!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.rcvTaggroup.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTaggroup.adapter = groupAdapter
        mBinding.rcvTag.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTag.adapter = tagAdapter

        groupAdapter.clickCallback = { index, isCancel ->
            vm.currentTagGroupPos = if (isCancel) null else index
            vm.currentTagGroupName = if (isCancel) null else groupAdapter.datas[index].tag.name
            mBinding.tvSelectTaggroup.text = vm.currentTagGroupName ?: ""
            if (!isCancel) vm.changeTagInfo(index)
        }
        tagAdapter.clickCallback = { index, isCancel ->
            vm.currentTagPos = if (isCancel) null else index
            vm.currentTag = if (isCancel) null else tagAdapter.datas[index].tag
            mBinding.tvSelectTag.text = vm.currentTag?.des ?: ""
        }
        vm.tagInfoLD.observe(this) { tagAdapter.notifyDataSetChanged() }

        mBinding.clTaggroup.setOnClickListener { toggle(mBinding.rcvTaggroup, mBinding.ivArrow) }
        mBinding.clTag.setOnClickListener { toggle(mBinding.rcvTag, mBinding.ivArrow2) }
        mBinding.tvConfirm.setOnClickListener {
            finish()
            startActivity(Intent(this, SetMarkActivity::class.java))
        }
        mBinding.tvCancel.setOnClickListener { backToMain() }
        mBinding.ivBack.setOnClickListener { backToMain() }
    }

    /**
     * Shows or hides a list under its header; the arrow points down while the list is open.
     */
    private fun toggle(list: RecyclerView, arrow: ImageView) {
        val open = list.visibility != View.VISIBLE
        list.visibility = if (open) View.VISIBLE else View.GONE
        arrow.rotation = if (open) 0f else -90f
    }

    private fun backToMain() {
        finish()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
