// Stand-in for the UVC camera library's camera (com.serenegiant.usb.UVCCamera): a synthetic camera with no device
// behind it. While previewing, a frame thread makes up to 25 frames a second of the preview size (colour bars
// that scroll, over a grey ramp), draws each into the preview Surface and hands it to the frame callback.
package com.serenegiant.usb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;
    /** Frame callback format: RGB565, 2 bytes a pixel in native order, as Bitmap.copyPixelsFromBuffer reads it. */
    public static final int PIXEL_FORMAT_RGB565 = 2;

    public interface IStatusCallback {
        void onStatus(int statusClass, int event, int selector, int statusAttribute, ByteBuffer data);
    }

    public interface IButtonCallback {
        void onButton(int button, int state);
    }

    /** The sizes this camera offers, in either frame format. */
    private static final int[][] SIZES = {{320, 240}, {640, 480}, {800, 600}, {1280, 720}, {1920, 1080}};
    private static final int[] BARS = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN,
            Color.MAGENTA, Color.RED, Color.BLUE, Color.BLACK};
    private static final long FRAME_MS = 40;

    private USBMonitor.UsbControlBlock ctrlBlock;
    private volatile int width = 640, height = 480;
    private volatile Surface surface;
    private volatile IFrameCallback frameCallback;
    private volatile Thread previewThread;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null) throw new IllegalArgumentException("no control block");
        this.ctrlBlock = ctrlBlock;
    }

    /** Accepted and never called: a synthetic camera has no status events. */
    public void setStatusCallback(IStatusCallback callback) {
    }

    /** Accepted and never called: a synthetic camera has no buttons. */
    public void setButtonCallback(IButtonCallback callback) {
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
        if (frameFormat != FRAME_FORMAT_YUYV && frameFormat != FRAME_FORMAT_MJPEG) {
            throw new IllegalArgumentException("unsupported frame format " + frameFormat);
        }
        for (int[] size : SIZES) {
            if (size[0] == width && size[1] == height) {
                this.width = width;
                this.height = height;
                return;
            }
        }
        throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
    }

    public void setPreviewDisplay(Surface surface) {
        this.surface = surface;
    }

    /** Null stops the callbacks; otherwise only PIXEL_FORMAT_RGB565 is offered. */
    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        if (callback != null && pixelFormat != PIXEL_FORMAT_RGB565) {
            throw new IllegalArgumentException("unsupported pixel format " + pixelFormat);
        }
        frameCallback = callback;
    }

    /** Does nothing on a camera that is not open, or already previewing. */
    public synchronized void startPreview() {
        if (ctrlBlock == null || previewThread != null) return;
        Thread thread = new Thread(this::runPreview, "UVCCamera-preview");
        thread.setDaemon(true);
        previewThread = thread;
        thread.start();
    }

    public void stopPreview() {
        Thread thread;
        synchronized (this) {
            thread = previewThread;
            previewThread = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void close() {
        stopPreview();
        synchronized (this) {
            ctrlBlock = null;
            surface = null;
        }
    }

    public void destroy() {
        close();
        frameCallback = null;
    }

    private void runPreview() {
        Thread self = Thread.currentThread();
        int[] pixels = new int[0];
        short[] shorts = null;
        Bitmap bitmap = null;
        ByteBuffer rgb565 = null;
        for (long n = 0; previewThread == self; n++) {
            long start = System.nanoTime();
            int w = width, h = height;
            if (pixels.length != w * h) {
                pixels = new int[w * h];
                shorts = new short[w * h];
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                rgb565 = ByteBuffer.allocateDirect(w * h * 2).order(ByteOrder.nativeOrder());
            }
            fillFrame(pixels, w, h, n);
            Surface target = surface;
            if (target != null) {
                try {
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                    Canvas canvas = target.lockCanvas(null);
                    try {
                        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                    } finally {
                        target.unlockCanvasAndPost(canvas);
                    }
                } catch (RuntimeException ignored) {
                    // surface released or not drawable: the frame is dropped
                }
            }
            IFrameCallback callback = frameCallback;
            if (callback != null) {
                for (int i = 0; i < shorts.length; i++) {
                    int p = pixels[i];
                    shorts[i] = (short) (((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F));
                }
                rgb565.clear();
                rgb565.asShortBuffer().put(shorts);
                try {
                    callback.onFrame(rgb565);
                } catch (RuntimeException e) {
                    Log.w("UVCCamera", "frame callback failed", e);
                }
            }
            try {
                Thread.sleep(Math.max(5, FRAME_MS - (System.nanoTime() - start) / 1_000_000));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Upper three quarters: the eight colour bars, moved 4 pixels left each frame; lower quarter: a grey ramp. */
    private static void fillFrame(int[] pixels, int w, int h, long n) {
        int split = h * 3 / 4;
        for (int x = 0; x < w; x++) {
            pixels[x] = BARS[(int) ((x + n * 4) % w * BARS.length / w)];
            int grey = x * 255 / Math.max(1, w - 1);
            pixels[split * w + x] = Color.rgb(grey, grey, grey);
        }
        for (int y = 1; y < h; y++) {
            if (y != split) System.arraycopy(pixels, y < split ? 0 : split * w, pixels, y * w, w);
        }
    }
}
