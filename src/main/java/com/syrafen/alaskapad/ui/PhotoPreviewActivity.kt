/*
 * Shows photos in a four-column grid built from the view model's targetPhotos, and lets the user
 * filter them by tab and delete a selection. Each tab maps to a LookType that goes to
 * changeDataType. When changeEventLD then reports ChangeType.ALL, the whole grid is redrawn. The
 * header toggle turns the adapter's select mode on and off, and adds or removes a delete bar whose
 * icon sends the selected items and the current tab's LookType to deleteData. Back, confirm and a
 * deleteLD event each close this screen before opening the next one.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.syrafen.alaskapad.R
import com.syrafen.alaskapad.adapter.PhotoAdapter
import com.syrafen.alaskapad.app.ChangeType
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityPhotoPreviewBinding
import com.syrafen.alaskapad.widget.SpaceItemDecoration
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class PhotoPreviewActivity : Hilt_PhotoPreviewActivity() {

    private val mBinding by lazy { ActivityPhotoPreviewBinding.inflate(layoutInflater) }
    private val vm by viewModels<PhotoPreviewVM>()
    /**
     * Built on first access, in initView, from the view model's targetPhotos.
     */
    private val adapter by lazy {
        PhotoAdapter(vm.targetPhotos)
    }
    /**
     * Id of the inflated delete bar while select mode is on, and null otherwise, so deleteDelView
     * knows whether there is anything to remove.
     */
    var deleteViewId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcv.layoutManager = GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        mBinding.rcv.adapter = adapter
        mBinding.rcv.addItemDecoration(
            SpaceItemDecoration(
                R.dimen.dp_16,
                this@PhotoPreviewActivity
            )
        )

        mBinding.tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions 0 to 3 map in order to ALL, ZS, FS and YS. addDeleteView repeats
                // this mapping, so the two must change together.
                when (tab.position) {
                    0 -> {
                        vm.changeDataType(LookType.ALL)
                    }
                    1 -> {
                        vm.changeDataType(LookType.ZS)
                    }
                    2 -> {
                        vm.changeDataType(LookType.FS)
                    }
                    3 -> {
                        vm.changeDataType(LookType.YS)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        mBinding.tvRight.setOnClickListener {
            // The button's label doubles as the mode flag: it reads the select string while idle
            // and the cancel string while selecting.
            if (mBinding.tvRight.text.toString() == getString(R.string.select)) {
                mBinding.tvRight.text = getString(R.string.cancel)
                adapter.selectMode = true
                addDeleteView()
            } else {
                mBinding.tvRight.text = getString(R.string.select)
                adapter.selectMode = false
                deleteDelView()
            }
        }

        mBinding.tvCancel.setOnClickListener {
            // Asks the view model to delete every image, not only the selected ones.
            vm.deleteAllImages()
        }

        mBinding.ivBack.setOnClickListener {
            // finish comes before startActivity, so this screen is replaced rather than left on
            // the back stack.
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        mBinding.tvConfirm.setOnClickListener {
            finish()
            startActivity(Intent(this, DatasetActivity::class.java))
        }
    }

    private fun startObserve() {
        vm.changeEventLD.observe(this@PhotoPreviewActivity, EventObserver { it ->
            when (it.first) {
                LookType.ALL -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }

                        else -> {}
                    }
                }

                LookType.ZS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }

                        else -> {}
                    }
                }
                LookType.FS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }

                        else -> {}
                    }
                }
                LookType.YS -> {
                    when (it.second) {
                        ChangeType.ALL -> {
                            adapter.notifyDataSetChanged()
                        }

                        else -> {}
                    }
                }
                else -> {}
            }
        })

        vm.allCountLD.observe(this@PhotoPreviewActivity) {
            mBinding.tvCount.text = getString(R.string.all_count, it)
        }

        // Each loading event shows or hides the dialog provided by the base activity.
        vm.loadingLiveData.observe(this@PhotoPreviewActivity, EventObserver { loading ->
            if (loading) {
                showDialog()
            } else {
                dismissDialog()
            }
        })

        vm.deleteLD.observe(this, EventObserver {
            // A delete-finished event leaves this screen and opens CaptureActivity.
            finish()
            startActivity(Intent(this, CaptureActivity::class.java))
        })
    }

    private fun addDeleteView() {
        // The bar is inflated with root for its layout params but not attached yet, so it can be
        // given an id before addView.
        val deleteView =
            LayoutInflater.from(this)
                .inflate(R.layout.layout_delete, mBinding.root, false)
        // ConstraintSet works by view id, so the bar needs a unique id before any constraints are
        // set.
        deleteView.id = View.generateViewId()
        deleteViewId = deleteView.id
        mBinding.root.addView(deleteView)

        val set = ConstraintSet()
        // Cloning copies the current constraints of every child, so applyTo keeps the existing
        // layout and only adds a full-width bar pinned to the bottom.
        set.clone(mBinding.root)
        set.constrainWidth(deleteView.id, ConstraintSet.MATCH_CONSTRAINT)
        set.connect(deleteView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        set.connect(deleteView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        set.connect(deleteView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        set.applyTo(mBinding.root)

        // The lookup searches the whole activity and finds iv_delete inside the bar that was just
        // added.
        val ivDelete = findViewById<ImageView>(R.id.iv_delete)
        ivDelete.setOnClickListener {
            vm.deleteData(
                adapter.getSelectedDatas(),
                when (mBinding.tl.selectedTabPosition) {
                    0 -> LookType.ALL
                    1 -> LookType.ZS
                    2 -> LookType.FS
                    3 -> LookType.YS
                    else -> LookType.ALL
                }
            )
        }
    }

    private fun deleteDelView() {
        // A second call is a no-op, and clearing the id lets the next select cycle add a fresh
        // bar.
        deleteViewId?.let {
            mBinding.root.removeView(mBinding.root.getViewById(it))
            deleteViewId = null
        }
    }
}
