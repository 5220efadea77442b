// Stand-in for the device's buffer queue between a Surface and the SurfaceTexture it was made from, under
// Robolectric's NATIVE graphics (where such a Surface has no native side, so lockCanvas would fail): lockCanvas
// gives a canvas of the texture's size and unlockCanvasAndPost shows the frame and signals frame-available.
// Every other Surface, and LEGACY graphics (whose ShadowSurface already signals frames), are left as they are.
package com.syrafen.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's picker installs this shadow only under NATIVE graphics. A Surface built from a
 * SurfaceTexture keeps that texture, and lockCanvas hands out a canvas over its own bitmap sized
 * like the view's last frame. unlockCanvasAndPost passes that bitmap to
 * ShadowPreviewTextureView.post. Any other Surface goes straight to the real methods. If the
 * texture has no frame from a view, the canvas is 1x1 pixel, unlike a device, which sizes it from
 * the texture's default buffer size.
 */
@Implements(value = Surface.class, shadowPicker = ShadowPreviewSurface.Picker.class, isInAndroidSdk = false,
        callNativeMethodsByDefault = true)
public class ShadowPreviewSurface extends ShadowNativeSurface {
    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowSurface.class, ShadowPreviewSurface.class);
        }
    }

    @RealObject
    private Surface surface;
    private SurfaceTexture texture;
    private Bitmap buffer;
    private boolean locked;
    private boolean released;

    @Implementation
    protected void __constructor__(SurfaceTexture surfaceTexture) {
        texture = surfaceTexture;
        Shadow.invokeConstructor(Surface.class, surface, ClassParameter.from(SurfaceTexture.class, surfaceTexture));
    }

    @Implementation
    protected Canvas lockCanvas(Rect dirty) {
        if (texture == null) return reflector(SurfaceReflector.class, surface).lockCanvas(dirty);
        synchronized (this) {
            if (released) throw new IllegalStateException("Surface has already been released.");
            if (locked) throw new IllegalArgumentException("Surface was already locked");
            Bitmap front = ShadowPreviewTextureView.frontOf(texture);
            int w = front == null ? 1 : front.getWidth(), h = front == null ? 1 : front.getHeight();
            if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
                buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            locked = true;
            return new Canvas(buffer);
        }
    }

    @Implementation
    protected void unlockCanvasAndPost(Canvas canvas) {
        if (texture == null) {
            reflector(SurfaceReflector.class, surface).unlockCanvasAndPost(canvas);
            return;
        }
        synchronized (this) {
            if (!locked) throw new IllegalStateException("Surface was not locked");
            locked = false;
            if (!released) ShadowPreviewTextureView.post(texture, buffer);
        }
    }

    @Implementation
    protected void release() {
        synchronized (this) {
            released = true;
        }
        reflector(SurfaceReflector.class, surface).release();
    }

    @ForType(Surface.class)
    interface SurfaceReflector {
        @Direct
        Canvas lockCanvas(Rect dirty);

        @Direct
        void unlockCanvasAndPost(Canvas canvas);

        @Direct
        void release();
    }
}
