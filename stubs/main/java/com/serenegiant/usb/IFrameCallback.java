// Stand-in for the UVC camera library's frame callback (com.serenegiant.usb.IFrameCallback): receives each
// preview frame of the synthetic UVCCamera stand-in, in the pixel format given to setFrameCallback.
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {
    /** Called on the camera's frame thread; the buffer is reused for the next frame. */
    void onFrame(ByteBuffer frame);
}
