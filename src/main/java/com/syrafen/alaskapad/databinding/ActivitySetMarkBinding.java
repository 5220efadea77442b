/*
 * Binds the activity_set_mark layout to typed final fields. These cover a camera texture view,
 * three CircleStatusView and three SelectTextView widgets, a ScaleView, a back image, three text
 * views and two plain views. inflate creates the tree and hands it to bind. bind resolves each id
 * under the root in turn and builds the binding only when none is missing; otherwise it throws
 * with the missing id's resource name. The fields never change after construction, so one binding
 * always refers to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.CircleStatusView;
import com.syrafen.alaskapad.widget.ScaleView;
import com.syrafen.alaskapad.widget.SelectTextView;
import com.syrafen.uvclib.widget.PortUVCCameraTextureView;

/**
 * Only bind can create an instance, because the constructor is private.
 */
public final class ActivitySetMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PortUVCCameraTextureView cameraView;

  @NonNull
  public final ConstraintLayout clStep;

  @NonNull
  public final CircleStatusView csv1;

  @NonNull
  public final CircleStatusView csv2;

  @NonNull
  public final CircleStatusView csv3;

  @NonNull
  public final SelectTextView ctv1;

  @NonNull
  public final SelectTextView ctv2;

  @NonNull
  public final SelectTextView ctv3;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ScaleView scaleview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Takes the results in the same order bind finds them and assigns them unchanged.
   */
  private ActivitySetMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull PortUVCCameraTextureView cameraView, @NonNull ConstraintLayout clStep,
      @NonNull CircleStatusView csv1, @NonNull CircleStatusView csv2,
      @NonNull CircleStatusView csv3, @NonNull SelectTextView ctv1, @NonNull SelectTextView ctv2,
      @NonNull SelectTextView ctv3, @NonNull FrameLayout fl, @NonNull ImageView ivBack,
      @NonNull ScaleView scaleview, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.clStep = clStep;
    this.csv1 = csv1;
    this.csv2 = csv2;
    this.csv3 = csv3;
    this.ctv1 = ctv1;
    this.ctv2 = ctv2;
    this.ctv3 = ctv3;
    this.fl = fl;
    this.ivBack = ivBack;
    this.scaleview = scaleview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root held since construction, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ActivitySetMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so inflate returns the layout's root and not
    // the parent. This keeps bind's cast and lookups working on the right view, and attaching
    // happens afterwards only if requested.
    View root = inflater.inflate(R.layout.activity_set_mark, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, because there is no null check
      // before addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetMarkBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when control breaks out of the block it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.cameraView;
      // The generic lookup result is cast to the declared type at this assignment. A view that has
      // this id but is of another class raises a ClassCastException here instead of taking the
      // missingId path.
      PortUVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cl_step;
      ConstraintLayout clStep = ViewBindings.findChildViewById(rootView, id);
      if (clStep == null) {
        break missingId;
      }

      id = R.id.csv1;
      CircleStatusView csv1 = ViewBindings.findChildViewById(rootView, id);
      if (csv1 == null) {
        break missingId;
      }

      id = R.id.csv2;
      CircleStatusView csv2 = ViewBindings.findChildViewById(rootView, id);
      if (csv2 == null) {
        break missingId;
      }

      id = R.id.csv3;
      CircleStatusView csv3 = ViewBindings.findChildViewById(rootView, id);
      if (csv3 == null) {
        break missingId;
      }

      id = R.id.ctv1;
      SelectTextView ctv1 = ViewBindings.findChildViewById(rootView, id);
      if (ctv1 == null) {
        break missingId;
      }

      id = R.id.ctv2;
      SelectTextView ctv2 = ViewBindings.findChildViewById(rootView, id);
      if (ctv2 == null) {
        break missingId;
      }

      id = R.id.ctv3;
      SelectTextView ctv3 = ViewBindings.findChildViewById(rootView, id);
      if (ctv3 == null) {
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

      id = R.id.scaleview;
      ScaleView scaleview = ViewBindings.findChildViewById(rootView, id);
      if (scaleview == null) {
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

      id = R.id.view1;
      // Declared as plain View, so any view carrying this id is accepted and only its absence can
      // fail the check.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all lookups returned non-null.
      return new ActivitySetMarkBinding((ConstraintLayout) rootView, cameraView, clStep, csv1, csv2,
          csv3, ctv1, ctv2, ctv3, fl, ivBack, scaleview, tvCancel, tvConfirm, tvTitle, view1,
          view2);
    }
    // Runs only after a break. It converts the last assigned id into its package:type/entry name
    // for the exception message, such as one ending in id/view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
