/*
 * Uploads the photos found in three camera folders, zs, fs and ys, to a dataset through
 * CollectBuz. Each photo is first cropped to its camera's saved fractional box and written to a
 * cache folder. The crop goes along with a tag built from Hawk's "tag_id". init fills the three
 * photo lists and the total count. uploadImg then walks zs, fs and ys in that order, updating
 * progressLD after each success. At the end uploadStateLD reports the outcome, and only the failed
 * photos are kept so a later call retries just those.
 */
package com.syrafen.alaskapad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.orhanobut.logger.Logger
import com.syrafen.alaskapad.app.FS_PERCENT
import com.syrafen.alaskapad.app.LookType
import com.syrafen.alaskapad.app.Quadra
import com.syrafen.alaskapad.app.YS_PERCENT
import com.syrafen.alaskapad.app.ZS_PERCENT
import com.syrafen.alaskapad.base.BaseViewModel
import com.syrafen.alaskapad.buzz.CollectBuz
import com.syrafen.alaskapad.model.vo.ImageVo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltViewModel
class UploadVM @Inject constructor(
    @ApplicationContext private val context: Context,
    private val collectBuz: CollectBuz
) : BaseViewModel() {

    /**
     * Each list holds photos waiting to upload; uploadImg replaces its contents with the failures,
     * so it shrinks across retries.
     */
    val zsPhotos = ArrayList<ImageVo>()
    val fsPhotos = ArrayList<ImageVo>()
    val ysPhotos = ArrayList<ImageVo>()
    /**
     * The Downloads external dir, which holds the cropped copies; it is null when external storage
     * is unavailable.
     */
    private val cacheDir : File?
    private var allCount = 0
    /**
     * Counts successful uploads in the current pass; calcProgress divides it by allCount.
     */
    private var successCount = 0

    /**
     * Percent complete from 0 to 100, set only after a successful upload.
     */
    val progressLD = MutableLiveData<Float>();
    /**
     * 0 means an upload is running, 1 means every photo uploaded, and 2 means some failed and
     * remain in the lists.
     */
    val uploadStateLD = MutableLiveData(0)


    /**
     * The folders and lists are set up only when the Documents external dir exists; otherwise the
     * lists stay empty and allCount stays 0.
     */
    init {
        cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val rootdir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        if (rootdir != null) {
            val zsDir = File(rootdir, "zs")
            if (!zsDir.exists()) zsDir.mkdirs()
            val fsDir = File(rootdir, "fs")
            if (!fsDir.exists()) fsDir.mkdirs()
            val ysDir = File(rootdir, "ys")
            if (!ysDir.exists()) ysDir.mkdirs()
            if (this.cacheDir?.exists() != true) this.cacheDir?.mkdirs()
            //前视拍摄
            zsDir.listFiles { _, name -> name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg") }?.let{
                 // The name filter matches by substring, so a name like "a.png.bak" also passes.
                 // The second ImageVo argument is 0 for zs, 1 for fs and 2 for ys.
                 it.forEach { file->
                    zsPhotos.add(ImageVo(file.absolutePath, 0,false))
                }
            }
            fsDir.listFiles { _, name -> name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg") }?.let{
                it.forEach { file->
                    fsPhotos.add(ImageVo(file.absolutePath, 1,false))
                }
            }
            ysDir.listFiles { _, name -> name.contains(".png") || name.contains(".jpg") || name.contains(".jpeg") }?.let{
                it.forEach { file->
                    ysPhotos.add(ImageVo(file.absolutePath, 2,false))
                }
            }
            // This is the denominator for progress, recomputed after a failed pass.
            allCount = zsPhotos.size + fsPhotos.size + ysPhotos.size
        }
    }

    fun uploadImg(){
        launch {
            uploadStateLD.value = 0
            var failedZsFile = ArrayList<ImageVo>()

            zsPhotos.forEach { file->
                try {
                    val quadra = calcPercent(file.path, LookType.ZS)
                    // A missing or empty "tag_id" sends no tag. Otherwise the tag is the id
                    // followed by the four box values, separated by spaces.
                    val tag = if(Hawk.get<String?>("tag_id").isNullOrEmpty()){
                        null
                    }else{
                        "${Hawk.get<Any?>("tag_id")} ${quadra.first} ${quadra.second} ${quadra.third} ${quadra.fourth}"
                    }
                     // The cropped cache copy is uploaded, not the original. An exception from
                     // calcPercent, cropFile or the upload marks only this photo as failed, and
                     // the loop moves on.
                     collectBuz.datasetUpload(cropFile(File(file.path), LookType.ZS), Hawk.get("dataset_id"),tag)
                    successCount++
                    calcProgress()
                }catch (e : Exception){
                    Logger.d("in zs upload error---"+file.path);
                    e.printStackTrace()
                    failedZsFile.add(file)
                }
            }

            var failedFsFile = ArrayList<ImageVo>()

            fsPhotos.forEach { file->
                try {
                    val quadra = calcPercent(file.path, LookType.FS)
                    val tag = if(Hawk.get<String?>("tag_id").isNullOrEmpty()){
                        null
                    }else{
                        "${Hawk.get<Any?>("tag_id")} ${quadra.first} ${quadra.second} ${quadra.third} ${quadra.fourth}"
                    }
                    collectBuz.datasetUpload(cropFile(File(file.path), LookType.FS), Hawk.get("dataset_id"),tag)
                    successCount++
                    calcProgress()
                }catch (e : Exception){
                    Logger.d("in fs upload error---"+file.path);
                    e.printStackTrace()
                    failedFsFile.add(file)
                }
            }

            var failedYsFile = ArrayList<ImageVo>()

            ysPhotos.forEach { file->
                try {
                    val quadra = calcPercent(file.path, LookType.YS)
                    val tag = if(Hawk.get<String?>("tag_id").isNullOrEmpty()){
                        null
                    }else{
                        "${Hawk.get<Any?>("tag_id")} ${quadra.first} ${quadra.second} ${quadra.third} ${quadra.fourth}"
                    }
                    collectBuz.datasetUpload(cropFile(File(file.path), LookType.YS), Hawk.get("dataset_id"),tag)
                    successCount++
                    calcProgress()
                }catch (e : Exception){
                    Logger.d("in ys upload error---"+file.path);
                    e.printStackTrace()
                    failedYsFile.add(file)
                }
            }
            // Cached crops are deleted only when all three folders uploaded without a failure.
            if(failedFsFile.size == 0 && failedYsFile.size ==0 && failedZsFile.size == 0){
                cacheDir?.listFiles()?.let {
                    it.forEach { file ->
                        file.delete()
                    }
                }
                uploadStateLD.value = 1
            }else{
                // Keeping only the failures means the next uploadImg call retries just these, with
                // successCount reset so progress restarts from 0.
                zsPhotos.clear()
                zsPhotos.addAll(failedZsFile)
                fsPhotos.clear()
                fsPhotos.addAll(failedFsFile)
                ysPhotos.clear()
                ysPhotos.addAll(failedYsFile)
                allCount = zsPhotos.size + fsPhotos.size + ysPhotos.size
                successCount = 0
                uploadStateLD.value = 2
            }
        }
    }

    /**
     * Runs on the IO dispatcher and returns the cropped PNG, saved in cacheDir under the source
     * file's name.
     */
    private suspend fun cropFile(file : File, type: LookType): File {
        return withContext(Dispatchers.IO){
            val bmpOptions = BitmapFactory.Options()
            bmpOptions.inJustDecodeBounds = true
            val bmp = BitmapFactory.decodeFile(file.absolutePath)
            val quadra = when(type){
                LookType.ZS -> zsPercent
                LookType.FS -> fsPercent
                LookType.YS -> ysPercent
                LookType.ALL -> zsPercent
            }
            // The fractions scale by the decoded size. For example, a box of (0.1, 0.2, 0.6, 0.9)
            // on a 1000x800 image starts at (100, 160) and spans 500x560 pixels.
            val startX = quadra.first * bmp.width
            val startY = quadra.second * bmp.height
            val endX = quadra.third * bmp.width
            val endY = quadra.fourth * bmp.height
            // Bitmap.createBitmap throws if the box falls outside the bitmap, which surfaces as a
            // failed upload for that photo.
            val bitmap = Bitmap.createBitmap(bmp, startX.toInt(), startY.toInt(),(endX - startX).toInt(), (endY - startY).toInt())
            // Writing at quality 100 as PNG; the same path is rebuilt for the return value.
            val fos = FileOutputStream(File(cacheDir, file.name))
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close()
            File(cacheDir, file.name)
        }
    }
    /**
     * Lazy, so each box is read from Hawk once per view model. A box saved later is not seen until
     * a new UploadVM is created.
     */
    private val zsPercent by lazy {
        createZsPercent()
    }
    private val fsPercent by lazy {
        createFsPercent()
    }
    private val ysPercent by lazy {
        createYsPercent()
    }

    /**
     * The boxes that SetMarkActivity saved; a camera without one keeps the whole photo.
     */
    private fun createZsPercent(): Quadra = Hawk.get(ZS_PERCENT, Quadra(0.0, 0.0, 1.0, 1.0))
    private fun createFsPercent(): Quadra = Hawk.get(FS_PERCENT, Quadra(0.0, 0.0, 1.0, 1.0))
    private fun createYsPercent(): Quadra = Hawk.get(YS_PERCENT, Quadra(0.0, 0.0, 1.0, 1.0))

    /**
     * Reads only the image bounds, without decoding pixels, to turn the saved corner box into a
     * center-and-size form for the log.
     */
    private fun calcPercent(filePath : String?, type: LookType): Quadra {
        val bmpOptions = BitmapFactory.Options()
        bmpOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, bmpOptions)
        val quadra = when(type){
            LookType.ZS -> zsPercent
            LookType.FS -> fsPercent
            LookType.YS -> ysPercent
            LookType.ALL -> zsPercent
        }
        val startX = quadra.first * bmpOptions.outWidth
        val startY = quadra.second * bmpOptions.outHeight
        val endX = quadra.third * bmpOptions.outWidth
        val endY = quadra.fourth * bmpOptions.outHeight
        // With the example box (0.1, 0.2, 0.6, 0.9) on 1000x800, wp is 0.5 and hp is 0.7. The
        // center works out to (0.35, 0.55).
        val wp = (endX - startX)/bmpOptions.outWidth
        val hp = (endY - startY)/bmpOptions.outHeight
        val centerX = ((endX - startX)/2 + startX)/bmpOptions.outWidth
        val centerY = ((endY - startY)/2 + startY)/bmpOptions.outHeight
        Logger.d("$filePath bmp size:${bmpOptions.outWidth}:${bmpOptions.outHeight}  quadra: ${Quadra(centerX,centerY,wp,hp)}")
        // The box passed to the tag is this fixed center-and-size value, whatever the photo or
        // camera.
        return Quadra(0.5,0.5,0.9999,0.9999)
    }

    private fun calcProgress(){
        // Three successes out of 12 give 25.0.
        progressLD.value = successCount * 1.0f /allCount * 100.0f
    }

}
