/*
 * Pins down the arithmetic that screens rely on, each test on its own object with no activity
 * except the last. It covers ProgressView's stored progress, SpaceItemDecoration's per-column
 * offsets, ByteUtils' hex and XOR, PortUVCCameraTextureView's measured size and photo crop,
 * nv21ToBitmapRotate, SelectTextView's text size and RotateImageView's touch angle. The two tests
 * marked NATIVE graphics read real pixels or decode real bitmaps.
 */
package com.syrafen.alaskapad

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrafen.alaskapad.utils.ByteUtils
import com.syrafen.alaskapad.widget.ProgressView
import com.syrafen.alaskapad.widget.RotateImageView
import com.syrafen.alaskapad.widget.SelectTextView
import com.syrafen.alaskapad.widget.SpaceItemDecoration
import com.syrafen.uvclib.nv21ToBitmapRotate
import com.syrafen.uvclib.widget.PortUVCCameraTextureView
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/** The rules the screens rest on: widgets' arithmetic, ByteUtils and uvclib's frame conversion. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun progressViewNeverMovesBackwards() {
        val pv = ProgressView(context)
        pv.changeProgress(50f)
        // Three seconds of main-looper time let any pending progress work finish before the next
        // call.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        pv.changeProgress(30f)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // The field holds ten thousand times the value given: 50 gives 500000, and the later 30
        // leaves it unchanged.
        assertEquals(500000f, ReflectionHelpers.getField<Float>(pv, "currentProgress"), 0.1f)
    }

    @Test
    fun spaceItemDecorationSplitsGapsOverFourColumns() {
        val rv = RecyclerView(context)
        rv.layoutManager = GridLayoutManager(context, 4)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 10 }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 5
        }
        // Measuring and laying out at 400x400 creates the five children that getChildAt reads
        // below.
        rv.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY))
        rv.layout(0, 0, 400, 400)
        val space = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        val decoration = SpaceItemDecoration(R.dimen.dp_16, context)
        // With four columns, item 0 is the first column, items 1 and 2 are inner, item 3 is the
        // last, and item 4 wraps to the first column of row two; item 2 is not checked.
        val offsets = (0 until 5).map { i ->
            Rect().also { decoration.getItemOffsets(it, rv.getChildAt(i), rv, RecyclerView.State()) }
        }
        // Every item gets the full space on top. Outer edges get 0, and each inner edge gets half
        // the space.
        assertEquals(Rect(0, space, space / 2, 0), offsets[0])
        assertEquals(Rect(space / 2, space, space / 2, 0), offsets[1])
        assertEquals(Rect(space / 2, space, 0, 0), offsets[3])
        assertEquals(Rect(0, space, space / 2, 0), offsets[4])
    }

    @Test
    fun byteUtilsHexAndXor() {
        // Each byte becomes two lowercase hex digits, with -1 shown as ff. The separator goes only
        // between bytes, and none is used when it is left out.
        assertEquals("01 0b ff", ByteUtils.byteToHex(byteArrayOf(1, 11, -1), " "))
        assertEquals("010b", ByteUtils.byteToHex(byteArrayOf(1, 11)))
        // 1 xor 2 xor 3 is 0; leaving out the last byte gives 1 xor 2, which is 3; a single byte
        // is its own XOR.
        assertEquals(0, ByteUtils.getXor(byteArrayOf(1, 2, 3)).toInt())
        assertEquals(3, ByteUtils.getXorExceptLastOne(byteArrayOf(1, 2, 3)).toInt())
        assertEquals(7, ByteUtils.getXor(byteArrayOf(7)).toInt())
    }

    @Test
    fun textureViewWidthFollowsTheRatio() {
        val view = PortUVCCameraTextureView(context)
        view.setAspectRatio(0.5)
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY))
        // The width is height times ratio, 800 × 0.5 = 400, while the exact 800 height is kept and
        // the offered 1000 is ignored.
        assertEquals(400, view.measuredWidth)
        assertEquals(800, view.measuredHeight)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nv21FrameTurnsAQuarterClockwise() {
        // 64x48: bright top half, dark bottom half, grey chroma
        val nv21 = ByteArray(64 * 48 * 3 / 2) { i -> (if (i < 64 * 24) 200 else if (i < 64 * 48) 50 else 128).toByte() }
        // The buffer is 64×48 luma bytes plus half as many chroma bytes, 4608 in all.
        val bmp = nv21ToBitmapRotate(nv21, 64, 48)!!
        // A quarter turn swaps the sides, so 64 wide by 48 high becomes 48 wide by 64 high.
        assertEquals(48 to 64, bmp.width to bmp.height)
        // After a clockwise turn the bright top rows end up on the right. x=40 is on the bright
        // side and x=8 on the dark side; the 12 tolerance allows for YUV-to-RGB rounding.
        assertEquals(200f, Color.red(bmp.getPixel(40, 32)).toFloat(), 12f)
        assertEquals(50f, Color.red(bmp.getPixel(8, 32)).toFloat(), 12f)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun selectTextViewTakesItsDimensAsPixels() {
        val tv = SelectTextView(context)
        tv.mode = 1
        // Under xhdpi, textSize must equal dp_36 already in pixels, so it is not scaled a second
        // time.
        assertEquals(context.resources.getDimension(R.dimen.dp_36), tv.textSize, 0.1f)
    }

    @Test
    fun rotateImageViewFollowsTheFinger() {
        val view = RotateImageView(context)
        view.layout(0, 0, 100, 100)
        // two taps up and right of the centre, at 45 degrees
        repeat(2) { view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 75f, 25f, 0)) }
        // The centre of the 100×100 view is (50,50), so (75,25) lies 25 right and 25 up, which is
        // 45 degrees from straight up.
        assertEquals(45f, view.rotation, 0.01f)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun wideTextureViewPhotoIsItsVisibleSquare() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PortUVCCameraTextureView(activity)
        // The 200×100 view sits in an activity's window so that a surface texture gets created.
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(200, 100)) })
        idleUntil { view.surfaceTexture != null }
        var photo: Bitmap? = null
        view.takPhoto { photo = it }
        // The frame update is delivered by hand, which lets the pending takPhoto callback fire.
        view.onSurfaceTextureUpdated(view.surfaceTexture!!)
        idleUntil(5) { photo != null }
        // A 200 by 100 view yields a 100 by 100 photo, a square the size of its shorter side.
        assertEquals(100 to 100, photo!!.width to photo!!.height)
    }
}
