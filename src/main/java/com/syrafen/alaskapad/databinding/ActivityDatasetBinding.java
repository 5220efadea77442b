/*
 * Gives typed access to fourteen child views of the activity_dataset layout plus its root. Either
 * inflate overload creates the tree and passes it to bind. bind resolves each id in declaration
 * order, throws on the first missing one, and otherwise hands all references to the private
 * constructor. The binding stores references only and does not copy any view.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.alaskapad.R;

public final class ActivityDatasetBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * clDataset and clVersion are ConstraintLayouts beneath the root, separate from it, and are
   * found by id like any other child.
   */
  @NonNull
  public final ConstraintLayout clDataset;

  @NonNull
  public final ConstraintLayout clVersion;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ll;

  /**
   * Only the view references are bound here. Any adapter must be attached by the code using this
   * binding.
   */
  @NonNull
  public final RecyclerView rcvDataset;

  @NonNull
  public final RecyclerView rcvVersion;

  @NonNull
  public final NestedScrollView svTag;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectDataset;

  @NonNull
  public final TextView tvSelectTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes out of bind with all fifteen references non-null.
   */
  private ActivityDatasetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDataset, @NonNull ConstraintLayout clVersion,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrow2, @NonNull ImageView ivBack,
      @NonNull LinearLayout ll, @NonNull RecyclerView rcvDataset, @NonNull RecyclerView rcvVersion,
      @NonNull NestedScrollView svTag, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectDataset, @NonNull TextView tvSelectTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDataset = clDataset;
    this.clVersion = clVersion;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.ivBack = ivBack;
    this.ll = ll;
    this.rcvDataset = rcvDataset;
    this.rcvVersion = rcvVersion;
    this.svTag = svTag;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectDataset = tvSelectDataset;
    this.tvSelectTag = tvSelectTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatasetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller gets a root that belongs to no
    // ViewGroup yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatasetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutParams be generated for that parent
    // first. The explicit addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_dataset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatasetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Fourteen lookups run in declaration order, and on a miss id keeps the failing value. For
    // example, a layout lacking only sv_tag passes the first eight checks and leaves id equal to
    // R.id.sv_tag.
    missingId: {
      id = R.id.cl_dataset;
      ConstraintLayout clDataset = ViewBindings.findChildViewById(rootView, id);
      if (clDataset == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rcv_dataset;
      RecyclerView rcvDataset = ViewBindings.findChildViewById(rootView, id);
      if (rcvDataset == null) {
        break missingId;
      }

      id = R.id.rcv_version;
      RecyclerView rcvVersion = ViewBindings.findChildViewById(rootView, id);
      if (rcvVersion == null) {
        break missingId;
      }

      id = R.id.sv_tag;
      NestedScrollView svTag = ViewBindings.findChildViewById(rootView, id);
      if (svTag == null) {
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

      id = R.id.tv_select_dataset;
      TextView tvSelectDataset = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDataset == null) {
        break missingId;
      }

      id = R.id.tv_select_tag;
      TextView tvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every child was found.
      return new ActivityDatasetBinding((ConstraintLayout) rootView, clDataset, clVersion, ivArrow,
          ivArrow2, ivBack, ll, rcvDataset, rcvVersion, svTag, tvCancel, tvConfirm, tvSelectDataset,
          tvSelectTag, tvTitle);
    }
    // Runs only after a break, so id is the first child that was not found, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
