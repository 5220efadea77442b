// Stand-in for the device's YUV-to-JPEG encoder behind YuvImage.compressToJpeg, which Robolectric lacks (there it
// writes nothing and returns false): the NV21 rectangle is turned into colours (BT.601, full range, as JPEG's
// YCbCr is) and written as a JPEG by Bitmap.compress at the given quality. Only NV21, the format uvclib sends.
package com.syrafen.stubs;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import java.io.OutputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        if (image.getYuvFormat() != ImageFormat.NV21) return false;
        byte[] data = image.getYuvData();
        int[] strides = image.getStrides();
        int chromaStart = strides[0] * image.getHeight();
        int w = rectangle.width(), h = rectangle.height();
        int[] colors = new int[w * h];
        for (int y = 0; y < h; y++) {
            int row = rectangle.top + y;
            for (int x = 0; x < w; x++) {
                int col = rectangle.left + x;
                int lum = data[row * strides[0] + col] & 0xff;
                int vu = chromaStart + (row / 2) * strides[1] + (col & ~1);
                int v = (data[vu] & 0xff) - 128, u = (data[vu + 1] & 0xff) - 128;
                colors[y * w + x] = 0xff000000
                        | clamp(lum + 1.402 * v) << 16
                        | clamp(lum - 0.344136 * u - 0.714136 * v) << 8
                        | clamp(lum + 1.772 * u);
            }
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
