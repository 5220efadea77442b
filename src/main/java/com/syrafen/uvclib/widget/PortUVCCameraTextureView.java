/*
 * A TextureView that sizes itself from a requested width/height ratio, shows its stream turned by
 * 90 degrees, and can capture one photo on request. The ratio comes from the portRatio XML
 * attribute or from setAspectRatio, and onMeasure turns it into exact measure specs. The view is
 * its own SurfaceTexture listener: when the surface appears it sets a rotation transform. takPhoto
 * stores a callback and raises a flag, and the next frame update starts a thread that grabs the
 * bitmap, rotates it, crops its centre to the visible area and hands the result to the callback on
 * that thread.
 */
package com.syrafen.uvclib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.syrafen.uvclib.R;

/**
 * compute the view size with keeping aspect ratio
 * use TextureView internal
 */
public class PortUVCCameraTextureView extends TextureView implements AspectRatioViewInterface, TextureView.SurfaceTextureListener {

    /**
     * Set by takPhoto and read in onSurfaceTextureUpdated when the capture starts.
     */
    private Callback callback;

    public interface Callback
    {
        public void captured(Bitmap bitmap);
    }

    /**
     * Width divided by height; any value not above zero makes onMeasure keep the parent's specs.
     */
    private double mRequestedAspect = -1.0;
    /**
     * Filled in onSurfaceTextureUpdated and then read by the capture thread to size the crop.
     */
    private Rect visiableRect = new Rect();
    /**
     * Shared by capture threads, so its use is synchronized; that keeps setRotate and createBitmap
     * of one thread together.
     */
    private Matrix matrix = new Matrix();
    public PortUVCCameraTextureView(Context context) {
        this(context, null, 0);
    }

    public PortUVCCameraTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortUVCCameraTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registered in the constructor so the rotation is in place before the first frame is
        // shown.
        this.setSurfaceTextureListener(this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PortUVCCameraTextureView);
        // Defaults to -1 when the attribute is missing, which means no ratio.
        mRequestedAspect = a.getFloat(R.styleable.PortUVCCameraTextureView_portRatio, -1f);
        a.recycle();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void setAspectRatio(double aspectRatio) {
        // Zero passes this check but, like the default, leaves measuring unchanged.
        if (aspectRatio < 0)
            throw new IllegalArgumentException();
        // A layout pass is requested only when the ratio really changes.
        if (mRequestedAspect != aspectRatio) {
            mRequestedAspect = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is derived from the available height. For example, height 1000, no padding and
        // ratio 0.5625 give 562 wide (562.5 truncated) by 1000 high, both EXACTLY.
        if (mRequestedAspect > 0) {
            int initialWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int initialHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            final int horizPadding = getPaddingLeft() + getPaddingRight();
            final int vertPadding = getPaddingTop() + getPaddingBottom();
            initialWidth -= horizPadding;
            initialHeight -= vertPadding;

            final double viewAspectRatio = (double)initialWidth / initialHeight;
            final double aspectDifference = mRequestedAspect / viewAspectRatio - 1;

            int width;
            int height;
            width = (int) (initialHeight * mRequestedAspect);
            height = initialHeight;

            // Padding is added back after the ratio is applied, so only the content area keeps the
            // ratio.
            width += horizPadding;
            height += vertPadding;

            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
       Log.d("xxxx","st size:"+width+"  ,"+height);
        Matrix matrix = new Matrix();
        // Rotates about the centre of the surface, so a 1080x1920 surface pivots at (540, 960).
        matrix.setRotate(90,width/2.0F,height/2.0F);
        this.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }


    private boolean isTakePhoto;
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
       // The flag is checked on each new frame, so the photo shows the first frame after takPhoto.
       if (isTakePhoto) {
           this.getLocalVisibleRect(visiableRect);

           Log.d("xxxx","visiable location:"+visiableRect.left+","+visiableRect.top+","+visiableRect.right+","+visiableRect.bottom );
           Log.d("xxxx",String.valueOf(this.getBitmap() == null));
           // The request's own callback, so a later takPhoto does not take this photo.
           final Callback callback = this.callback;
           // Work leaves this thread, so the callback runs on the new thread and must post to the
           // main thread before touching views.
           new Thread(new Runnable() {
               @Override
               public void run() {
                   Bitmap oldBmp = PortUVCCameraTextureView.this.getBitmap();
                   // No surface any more: no photo.
                   if (oldBmp == null) return;
                   Log.d("xxxx","oldBmp size:"+ oldBmp.getWidth()+",,"+ oldBmp.getHeight());

                   Bitmap matrixBmp;
                   synchronized (matrix) {
                       // A 90 degree turn swaps the sides, so a 1920x1080 bitmap becomes
                       // 1080x1920.
                       matrix.setRotate(90,oldBmp.getWidth()/2.0F,oldBmp.getHeight()/2.0F);
                       matrixBmp = Bitmap.createBitmap(oldBmp, 0, 0, oldBmp.getWidth(), oldBmp.getHeight(),matrix, true);
                   }
                   Log.d("xxxx","matrixBmp size:"+ matrixBmp.getWidth()+",,"+ matrixBmp.getHeight());

                   // Crops a centred area the size of the visible rect, within the rotated bitmap.
                   // For example, a 1080x1920 bitmap with a visible area of 1080x1000 starts the
                   // crop at (0, 460); a 200x100 view turned to 100x200 gives 100x100.
                   int capW = Math.min(visiableRect.width(), matrixBmp.getWidth());
                   int capH = Math.min(visiableRect.height(), matrixBmp.getHeight());
                   int centX = matrixBmp.getWidth()/2;
                   int centY = matrixBmp.getHeight()/2;
                   Bitmap capBmp = Bitmap.createBitmap(matrixBmp,centX - capW/ 2, centY - capH/ 2,
                           capW, capH);
                  Log.d("xxxx","capBmp size:"+ capBmp.getWidth()+",,"+ capBmp.getHeight());
                   if (callback != null)
                   {
                       callback.captured(capBmp);
                   }
               }
           }).start();

           // Cleared once the thread is started, so each request starts at most one capture.
           isTakePhoto = false;
       }

    }

    /**
     * A second call before the next frame replaces the earlier callback; once that frame has come,
     * its photo goes to the callback given then.
     */
    public void takPhoto(Callback callback)
    {
        this.callback = callback;
        isTakePhoto = true;
    }

}
