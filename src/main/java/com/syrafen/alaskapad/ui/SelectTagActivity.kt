/*
 * Shows the tag groups and the tags of the chosen group, using lists taken from SelectTagVM, and
 * records each pick in the view model's current fields. A group click clears any tag picked
 * before, then either empties or refills the tag list. Observing tagInfoLD redraws the tag
 * adapter. Confirm moves on to SetMarkActivity, while cancel and back return to MainActivity.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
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
    /**
     * Both adapters hold the LiveData's own list, so the view model must have set these values
     * before the first read, or !! throws. Changes to the tag list must also happen in place for
     * the adapter to see them.
     */
    private val groupAdapter by lazy { TagGroupSelectAdapter(vm.tagGroupInfo.value!!) }
    private val tagAdapter by lazy { TagSelectAdapter(vm.tagInfoLD.value!!) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcvTaggroup.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTaggroup.adapter = groupAdapter
        mBinding.rcvTag.layoutManager = LinearLayoutManager(this)
        mBinding.rcvTag.adapter = tagAdapter

        groupAdapter.clickCallback = { index, isCancel ->
            vm.currentTagGroupPos = if (isCancel) null else index
            vm.currentTagGroupName = if (isCancel) null else groupAdapter.datas[index].tag.name
            mBinding.tvSelectTaggroup.text = vm.currentTagGroupName ?: ""
            // a tag of the group left behind is not kept
            vm.currentTagPos = null
            vm.currentTag = null
            mBinding.tvSelectTag.text = ""
            if (isCancel) vm.tagInfoLD.value = vm.tagInfoLD.value?.apply { clear() } else vm.changeTagInfo(index)
        }
        tagAdapter.clickCallback = { index, isCancel ->
            vm.currentTagPos = if (isCancel) null else index
            vm.currentTag = if (isCancel) null else tagAdapter.datas[index].tag
            mBinding.tvSelectTag.text = vm.currentTag?.des ?: ""
        }

        mBinding.tvConfirm.setOnClickListener {
            finish()
            startActivity(Intent(this, SetMarkActivity::class.java))
        }
        mBinding.tvCancel.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
        mBinding.ivBack.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    private fun startObserve() {
        // Only redraws, because the adapter already holds the list that changed.
        vm.tagInfoLD.observe(this) { tagAdapter.notifyDataSetChanged() }
    }
}
