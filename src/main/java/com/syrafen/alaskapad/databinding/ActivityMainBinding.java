/*
 * Binds the activity_main layout to typed fields. inflate creates the view tree, and bind checks
 * seven child ids in order, throwing on the first absent one before the private constructor stores
 * the references. The checked views include a Guideline, so that layout helper is held as a
 * required field too.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syrafen.alaskapad.R;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind makes a root that is not a ConstraintLayout fail with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnMain;

  @NonNull
  public final PortUVCCameraTextureView cameraView;

  @NonNull
  public final FrameLayout fl;

  /**
   * A Guideline is a view in the tree, so findChildViewById finds it like any other child.
   */
  @NonNull
  public final Guideline glTitle;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TabLayout tl;

  /**
   * Typed as a plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View vVLine;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnMain,
      @NonNull PortUVCCameraTextureView cameraView, @NonNull FrameLayout fl,
      @NonNull Guideline glTitle, @NonNull ImageView ivLogo, @NonNull TabLayout tl,
      @NonNull View vVLine) {
    this.rootView = rootView;
    this.btnMain = btnMain;
    this.cameraView = cameraView;
    this.fl = fl;
    this.glTitle = glTitle;
    this.ivLogo = ivLogo;
    this.tl = tl;
    this.vVLine = vVLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView below, which requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order matters only for which id is reported. With btn_main present but cameraView absent,
    // the block exits at the second check and id equals R.id.cameraView.
    missingId: {
      id = R.id.btn_main;
      TextView btnMain = ViewBindings.findChildViewById(rootView, id);
      if (btnMain == null) {
        break missingId;
      }

      id = R.id.cameraView;
      PortUVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.gl_title;
      Guideline glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tl;
      TabLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.v_v_line;
      View vVLine = ViewBindings.findChildViewById(rootView, id);
      if (vVLine == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, btnMain, cameraView, fl, glTitle,
          ivLogo, tl, vVLine);
    }
    // id still holds the last value assigned before the break, so the resource name identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
