/*
 * Shows an image upload driven by UploadVM. The upload state LiveData switches between the
 * uploading, success and failure groups, the progress LiveData moves the progress view, and a
 * loading event shows or hides the dialog. Retry calls uploadImg again, and either home button
 * finishes this screen and opens MainActivity.
 */
package com.syrafen.alaskapad.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.syrafen.alaskapad.base.BaseActivity
import com.syrafen.alaskapad.base.EventObserver
import com.syrafen.alaskapad.databinding.ActivityUploadBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class UploadActivity : Hilt_UploadActivity() {
    private val mBinding: ActivityUploadBinding by lazy {
        ActivityUploadBinding.inflate(layoutInflater)
    }
    private val vm: UploadVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)

        // viewModels() is lazy; this reference creates the ViewModel before the listeners and
        // observers below use it.
        vm

        // These three buttons set the fixed progress values 30, 50 and 100 directly on the view,
        // without going through the ViewModel.
        mBinding.btn1.setOnClickListener { mBinding.pv.changeProgress(30f) }
        mBinding.btn2.setOnClickListener { mBinding.pv.changeProgress(50f) }
        mBinding.btn3.setOnClickListener { mBinding.pv.changeProgress(100f) }
        mBinding.tvHomeSuccess.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        mBinding.tvRetryFail.setOnClickListener { vm.uploadImg() }
        mBinding.tvHomeFail.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        // 0: uploading, 1: success, anything else: failure
        vm.uploadStateLD.observe(this) {
            if (it == 0) {
                mBinding.ingGroup.visibility = View.VISIBLE
                mBinding.failGroup.visibility = View.GONE
                mBinding.successGroup.visibility = View.GONE
            } else if (it == 1) {
                mBinding.ingGroup.visibility = View.GONE
                mBinding.failGroup.visibility = View.GONE
                mBinding.successGroup.visibility = View.VISIBLE
            } else {
                mBinding.ingGroup.visibility = View.GONE
                mBinding.failGroup.visibility = View.VISIBLE
                mBinding.successGroup.visibility = View.GONE
            }
        }

        // Progress from the ViewModel drives the same view as the buttons, so whichever value
        // arrives last is shown.
        vm.progressLD.observe(this) {
            mBinding.pv.changeProgress(it)
        }

        // Loading changes arrive through EventObserver; true shows the dialog and false dismisses
        // it.
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) {
                showDialog()
            } else {
                dismissDialog()
            }
        })

        // The upload starts on the first onCreate only; a recreated activity keeps the ViewModel's run.
        if (savedInstanceState == null) vm.uploadImg()
    }
}
