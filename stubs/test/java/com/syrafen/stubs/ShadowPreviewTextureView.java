// Stand-in for the device's hardware renderer behind TextureView, which Robolectric lacks: once the view is attached
// and laid out with a size it gets a SurfaceTexture (onSurfaceTextureAvailable), every frame posted into a Surface
// made from that texture brings onSurfaceTextureUpdated on the main thread, and getBitmap() shows the last frame
// (with real pixels under NATIVE graphics, where ShadowPreviewSurface keeps the frames).
package com.syrafen.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

@Implements(TextureView.class)
public class ShadowPreviewTextureView extends ShadowTextureView {
    /** The last frame shown by each SurfaceTexture that a view made, at the view's size. */
    private static final Map<SurfaceTexture, Bitmap> FRONT = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Paint COPY = new Paint();

    static {
        COPY.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    @RealObject
    private TextureView view;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, view).onAttachedToWindow();
        // The size may still be the one from before the attach: wait for the next layout to finish.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ensureSurfaceTexture();
            }
        });
    }

    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        reflector(TextureViewReflector.class, view).onSizeChanged(w, h, oldw, oldh);
        ensureSurfaceTexture();
    }

    @Implementation
    protected Bitmap getBitmap(Bitmap bitmap) {
        Bitmap frame = frontOf(view.getSurfaceTexture());
        if (bitmap != null && frame != null) {
            synchronized (frame) {
                new Canvas(bitmap).drawBitmap(frame, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), COPY);
            }
        }
        return bitmap;
    }

    /** What a device's TextureView does on its first draw: make the texture, then tell the listener. */
    private void ensureSurfaceTexture() {
        int w = view.getWidth(), h = view.getHeight();
        if (!view.isAttachedToWindow() || w <= 0 || h <= 0) return;
        SurfaceTexture texture = view.getSurfaceTexture();
        if (texture != null) {
            Bitmap front = frontOf(texture);
            if (front == null || front.getWidth() != w || front.getHeight() != h) {
                FRONT.put(texture, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            }
            return;
        }
        SurfaceTexture created = new SurfaceTexture(false);
        created.setDefaultBufferSize(w, h);
        FRONT.put(created, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        ReflectionHelpers.setField(view, "mSurface", created);
        created.setOnFrameAvailableListener(t -> {
            TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
            if (listener != null && view.getSurfaceTexture() == created) listener.onSurfaceTextureUpdated(created);
        }, new Handler(Looper.getMainLooper()));
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        if (listener != null) listener.onSurfaceTextureAvailable(created, w, h);
    }

    static Bitmap frontOf(SurfaceTexture texture) {
        return texture == null ? null : FRONT.get(texture);
    }

    /** Shows a frame drawn into a Surface of the texture, then signals it as a device's buffer queue does. */
    static void post(SurfaceTexture texture, Bitmap frame) {
        Bitmap front = frontOf(texture);
        if (front != null) {
            synchronized (front) {
                new Canvas(front).drawBitmap(frame, null, new Rect(0, 0, front.getWidth(), front.getHeight()), COPY);
            }
        }
        ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                ReflectionHelpers.ClassParameter.from(java.lang.ref.WeakReference.class,
                        new java.lang.ref.WeakReference<>(texture)));
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
