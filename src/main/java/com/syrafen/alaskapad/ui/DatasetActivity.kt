/*
 * Shows two lists: the datasets read from Hawk under DATAVERSION, and the versions of the chosen
 * dataset. It keeps the chosen version's id in Hawk under DATASETID. A dataset click refills the
 * version list through showVersions, which also clears any version picked before. A version click
 * writes or deletes DATASETID. Confirm moves on to UploadActivity, while cancel and back return to
 * MainActivity, each finishing this screen first.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.syrafen.alaskapad.adapter.DataSetSelectAdapter
import com.syrafen.alaskapad.adapter.VersionSelectAdapter
import com.syrafen.alaskapad.app.DATASETID
import com.syrafen.alaskapad.app.DATAVERSION
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.databinding.ActivityDatasetBinding
import com.syrafen.alaskapad.model.po.DataVersionPo
import com.syrafen.alaskapad.model.vo.VersionWrapper
import com.syrafen.alaskapad.model.vo.convertDataVersionsToWrappers
import com.syrafen.alaskapad.model.vo.convertVersionsToWrappers
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks a dataset, then one of its versions; the version's id is what the upload sends.
 */
@AndroidEntryPoint(BaseActivity::class)
class DatasetActivity : Hilt_DatasetActivity() {

    private val mBinding by lazy { ActivityDatasetBinding.inflate(layoutInflater) }
    private val datasetAdapter by lazy {
        // Hawk.get gives null when MainVM has stored no datasets yet, and an empty list then opens
        // the screen with nothing to pick.
        DataSetSelectAdapter((Hawk.get<ArrayList<DataVersionPo>>(DATAVERSION) ?: ArrayList()).convertDataVersionsToWrappers())
    }
    /**
     * Starts empty; showVersions fills it once a dataset is picked.
     */
    private val versionAdapter by lazy { VersionSelectAdapter(ArrayList()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        initView()
        startObserve()
    }

    private fun initView() {
        mBinding.rcvDataset.layoutManager = LinearLayoutManager(this)
        mBinding.rcvDataset.adapter = datasetAdapter
        mBinding.rcvVersion.layoutManager = LinearLayoutManager(this)
        mBinding.rcvVersion.adapter = versionAdapter

        // isCancel means the click deselected the dataset, so the version list is emptied rather
        // than filled.
        datasetAdapter.clickCallback = { index, isCancel ->
            val dataset = datasetAdapter.datas[index].version
            mBinding.tvSelectDataset.text = if (isCancel) "" else dataset.name
            showVersions(if (isCancel) ArrayList() else dataset.versions.convertVersionsToWrappers())
        }
        // Hawk holds a version id only while a version is selected; deselecting removes it.
        versionAdapter.clickCallback = { index, isCancel ->
            val version = versionAdapter.datas[index].version
            mBinding.tvSelectTag.text = if (isCancel) "" else version.version
            if (isCancel) Hawk.delete(DATASETID) else Hawk.put(DATASETID, version.id)
        }

        mBinding.tvConfirm.setOnClickListener {
            finish()
            startActivity(Intent(this, UploadActivity::class.java))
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
    }

    /**
     * Clears the version label and the stored id before swapping the list in place. Without this,
     * a version of the dataset left behind would stay stored and be sent with the upload.
     */
    private fun showVersions(versions: ArrayList<VersionWrapper>) {
        mBinding.tvSelectTag.text = ""
        Hawk.delete(DATASETID)
        versionAdapter.datas.clear()
        versionAdapter.datas.addAll(versions)
        versionAdapter.notifyDataSetChanged()
    }
}
