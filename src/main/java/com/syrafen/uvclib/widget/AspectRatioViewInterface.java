package com.syrafen.uvclib.widget;

/**
 * Views implementing this keep a width/height ratio and follow pause/resume.
 */
public interface AspectRatioViewInterface {
    void onPause();

    void onResume();

    /**
     * set size
     * aspect ratio = width / height, 
     * this must be called during main thread
     */
    void setAspectRatio(final double aspectRatio);

}
