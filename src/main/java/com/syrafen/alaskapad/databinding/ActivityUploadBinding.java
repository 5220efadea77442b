/*
 * Binds the activity_upload layout's views to typed final fields. These include buttons, three
 * ConstraintLayout Group helpers, image views, a ProgressView and several text views. inflate
 * produces the tree and passes it to bind. bind resolves every id under the root in declaration
 * order and calls the private constructor only when all resolve; otherwise it throws with the
 * missing id's name. All fields are final, so the binding stays fixed to the tree it was built
 * from.
 */
package com.syrafen.alaskapad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrafen.alaskapad.R;
import com.syrafen.alaskapad.widget.ProgressView;

/**
 * Created only by bind, so a binding never holds a null view.
 */
public final class ActivityUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btn3;

  @NonNull
  public final Group failGroup;

  @NonNull
  public final Group ingGroup;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressView pv;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvHomeFail;

  @NonNull
  public final TextView tvHomeSuccess;

  @NonNull
  public final TextView tvRetryFail;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploading;

  /**
   * Assigns each argument in the order bind supplies them and does no checking of its own.
   */
  private ActivityUploadBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btn3, @NonNull Group failGroup, @NonNull Group ingGroup,
      @NonNull ImageView ivBack, @NonNull ImageView ivFail, @NonNull ImageView ivSuccess,
      @NonNull ProgressView pv, @NonNull Group successGroup, @NonNull TextView tvFail,
      @NonNull TextView tvHomeFail, @NonNull TextView tvHomeSuccess,
      @NonNull TextView tvRetryFail, @NonNull TextView tvSuccess, @NonNull TextView tvTitle,
      @NonNull TextView tvUploading) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.failGroup = failGroup;
    this.ingGroup = ingGroup;
    this.ivBack = ivBack;
    this.ivFail = ivFail;
    this.ivSuccess = ivSuccess;
    this.pv = pv;
    this.successGroup = successGroup;
    this.tvFail = tvFail;
    this.tvHomeFail = tvHomeFail;
    this.tvHomeSuccess = tvHomeSuccess;
    this.tvRetryFail = tvRetryFail;
    this.tvSuccess = tvSuccess;
    this.tvTitle = tvTitle;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given, so a caller can attach or display the whole tree
    // through it.
    return rootView;
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind to cast and
    // search. The parent, if any, only supplies layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_upload, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it still holds the failing id.
    int id;
    // Any null lookup breaks out of this block, skipping construction and falling through to the
    // throw.
    missingId: {
      id = R.id.btn_1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_3;
      Button btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.fail_group;
      // The result is cast to Group at this assignment, so a view with this id of another class
      // throws a ClassCastException instead of taking the missing-id path.
      Group failGroup = ViewBindings.findChildViewById(rootView, id);
      if (failGroup == null) {
        break missingId;
      }

      id = R.id.ing_group;
      Group ingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ingGroup == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_fail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.pv;
      ProgressView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.success_group;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.tv_fail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = R.id.tv_home_fail;
      TextView tvHomeFail = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeFail == null) {
        break missingId;
      }

      id = R.id.tv_home_success;
      TextView tvHomeSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSuccess == null) {
        break missingId;
      }

      id = R.id.tv_retry_fail;
      TextView tvRetryFail = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryFail == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      TextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // Reached only when all lookups found their views.
      return new ActivityUploadBinding((ConstraintLayout) rootView, btn1, btn2, btn3, failGroup,
          ingGroup, ivBack, ivFail, ivSuccess, pv, successGroup, tvFail, tvHomeFail, tvHomeSuccess,
          tvRetryFail, tvSuccess, tvTitle, tvUploading);
    }
    // Converts the id that failed into its package:type/entry name. For example, if tv_uploading
    // alone is absent, the message ends in id/tv_uploading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
