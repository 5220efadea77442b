/*
 * Wraps the view tree of the activity_select_tag layout and exposes its named descendants as typed
 * final fields, so callers need no repeated id lookups. Either inflate method ends in bind, and
 * bind can also be given a tree that already exists. bind looks up each id beneath the root in a
 * fixed order and calls the private constructor only if every lookup succeeds. Otherwise it
 * throws, naming the first id it could not find.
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

/**
 * Instances come only from bind, because the constructor is private, so every binding has already
 * passed the full set of lookups.
 */
public final class ActivitySelectTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTag;

  @NonNull
  public final ConstraintLayout clTaggroup;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RecyclerView rcvTag;

  @NonNull
  public final RecyclerView rcvTaggroup;

  @NonNull
  public final NestedScrollView svTag;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectTag;

  @NonNull
  public final TextView tvSelectTaggroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each reference as given without checks, because bind has already rejected any null
   * lookup before reaching this call.
   */
  private ActivitySelectTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTag, @NonNull ConstraintLayout clTaggroup,
      @NonNull ImageView ivArrow, @NonNull ImageView ivArrow2, @NonNull ImageView ivBack,
      @NonNull LinearLayout ll, @NonNull RecyclerView rcvTag, @NonNull RecyclerView rcvTaggroup,
      @NonNull NestedScrollView svTag, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectTag, @NonNull TextView tvSelectTaggroup,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clTag = clTag;
    this.clTaggroup = clTaggroup;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.ivBack = ivBack;
    this.ll = ll;
    this.rcvTag = rcvTag;
    this.rcvTaggroup = rcvTaggroup;
    this.svTag = svTag;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSelectTag = tvSelectTag;
    this.tvSelectTaggroup = tvSelectTaggroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so bind receives the layout's own root and not the
    // parent. A parent that is given here only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_select_tag, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTagBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block, so after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.cl_tag;
      // findChildViewById searches the root's descendants in the order written here, and the first
      // id missing is the one reported. For example, if cl_tag is found but cl_taggroup is not, id
      // still holds cl_taggroup's value when the break fires.
      ConstraintLayout clTag = ViewBindings.findChildViewById(rootView, id);
      if (clTag == null) {
        break missingId;
      }

      id = R.id.cl_taggroup;
      ConstraintLayout clTaggroup = ViewBindings.findChildViewById(rootView, id);
      if (clTaggroup == null) {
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

      id = R.id.rcv_tag;
      RecyclerView rcvTag = ViewBindings.findChildViewById(rootView, id);
      if (rcvTag == null) {
        break missingId;
      }

      id = R.id.rcv_taggroup;
      RecyclerView rcvTaggroup = ViewBindings.findChildViewById(rootView, id);
      if (rcvTaggroup == null) {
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

      id = R.id.tv_select_tag;
      TextView tvSelectTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTag == null) {
        break missingId;
      }

      id = R.id.tv_select_taggroup;
      TextView tvSelectTaggroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTaggroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySelectTagBinding((ConstraintLayout) rootView, clTag, clTaggroup, ivArrow,
          ivArrow2, ivBack, ll, rcvTag, rcvTaggroup, svTag, tvCancel, tvConfirm, tvSelectTag,
          tvSelectTaggroup, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the message
    // ends in something like id/tv_title rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
