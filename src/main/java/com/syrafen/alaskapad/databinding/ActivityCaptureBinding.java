/*
 * Wraps the views of the activity_capture layout so callers reach them as typed fields instead of
 * repeated lookups. inflate builds the view tree and always ends in bind. bind looks up nine child
 * views by id in a fixed order and fails on the first one that is absent. The resulting object
 * only holds references, so the views stay owned by their tree.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.ScaleView;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;

public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. bind casts the root to ConstraintLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PortUVCCameraTextureView cameraView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ScaleView scaleview;

  @NonNull
  public final TabLayout tl;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so every instance comes from bind, where each argument has already been checked for
   * null.
   */
  private ActivityCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PortUVCCameraTextureView cameraView, @NonNull FrameLayout fl,
      @NonNull ImageView ivBack, @NonNull ProgressBar pb, @NonNull ScaleView scaleview,
      @NonNull TabLayout tl, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.fl = fl;
    this.ivBack = ivBack;
    this.pb = pb;
    this.scaleview = scaleview;
    this.tl = tl;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so the root view comes back detached from any
    // ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, with attach false, lets the inflater size the root for that parent
    // while the add waits. If attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order and the first null exits the block, so later views are never
    // looked up. For example, if cameraView and fl are found but iv_back is not, id still holds
    // R.id.iv_back when control reaches the throw.
    missingId: {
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

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.scaleview;
      ScaleView scaleview = ViewBindings.findChildViewById(rootView, id);
      if (scaleview == null) {
        break missingId;
      }

      id = R.id.tl;
      TabLayout tl = ViewBindings.findChildViewById(rootView, id);
      if (tl == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ActivityCaptureBinding((ConstraintLayout) rootView, cameraView, fl, ivBack, pb,
          scaleview, tl, tvCancel, tvConfirm, tvTitle);
    }
    // Turns the numeric id of the missing view into its resource name, in the form
    // package:type/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
