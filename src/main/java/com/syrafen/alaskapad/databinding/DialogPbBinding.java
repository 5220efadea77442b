/*
 * Wraps the dialog_pb layout, which exposes only its root ConstraintLayout and no named child
 * views. inflate produces the tree and bind wraps it without any id lookups.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.syrafen.alaskapad.R;

/**
 * Has no view fields besides the root, so getRoot is the only access it offers.
 */
public final class DialogPbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogPbBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the layout's own root reaches bind; attaching to the parent
    // is done below only on request.
    View root = inflater.inflate(R.layout.dialog_pb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPbBinding bind(@NonNull View rootView) {
    // This bind does no child lookups, so without this check a null root would pass the cast and
    // be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the root is not a ConstraintLayout.
    return new DialogPbBinding((ConstraintLayout) rootView);
  }
}
