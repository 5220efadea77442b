/*
 * Holds typed references into the activity_set_rotate layout: a back image, a RotateImageView with
 * a background image beside it, and cancel, confirm and title text views. inflate builds the tree
 * and calls bind. bind looks up each id below the root and either constructs the binding or throws
 * a NullPointerException naming the first absent id.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.RotateImageView;

/**
 * Construction happens only inside bind, so a binding always has every field set.
 */
public final class ActivitySetRotateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RotateImageView ivRing;

  @NonNull
  public final ImageView ivRingbg;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private ActivitySetRotateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull RotateImageView ivRing, @NonNull ImageView ivRingbg, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRing = ivRing;
    this.ivRingbg = ivRingbg;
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
  public static ActivitySetRotateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attachment, so the returned view is the
    // layout's root, which bind casts and searches.
    View root = inflater.inflate(R.layout.activity_set_rotate, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetRotateBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path after the block knows which one failed.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      // If a view with this id exists but is not a RotateImageView, the cast at this assignment
      // throws a ClassCastException rather than breaking out.
      RotateImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.iv_ringbg;
      ImageView ivRingbg = ViewBindings.findChildViewById(rootView, id);
      if (ivRingbg == null) {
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

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivitySetRotateBinding((ConstraintLayout) rootView, ivBack, ivRing, ivRingbg,
          tvCancel, tvConfirm, tvTitle);
    }
    // Turns the failing id into its resource name, such as one ending in id/iv_ring, for a
    // readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
