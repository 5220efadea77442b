/*
 * Wraps the layout_cameraview layout, whose root is itself a PortUVCCameraTextureView with no
 * children looked up. inflate creates that view and passes it to bind. bind casts the root and
 * stores the same object both as the root and as cameraView.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrafen.alaskapad.R;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;

public final class LayoutCameraviewBinding implements ViewBinding {
  @NonNull
  private final PortUVCCameraTextureView rootView;

  @NonNull
  public final PortUVCCameraTextureView cameraView;

  private LayoutCameraviewBinding(@NonNull PortUVCCameraTextureView rootView,
      @NonNull PortUVCCameraTextureView cameraView) {
    this.rootView = rootView;
    this.cameraView = cameraView;
  }

  @Override
  @NonNull
  public PortUVCCameraTextureView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cameraview, parent, false);
    // The inflater does not attach the view; addView does it here, so true for attachToParent
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraviewBinding bind(@NonNull View rootView) {
    // A null root is rejected before the cast with a message naming the argument. A root of any
    // other view type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PortUVCCameraTextureView cameraView = (PortUVCCameraTextureView) rootView;

    return new LayoutCameraviewBinding((PortUVCCameraTextureView) rootView, cameraView);
  }
}
