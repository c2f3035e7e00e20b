/*
 * Binds the withdraw_unavailable_layout layout, whose root is a LinearLayout, to typed references
 * for its message text, dismiss button and icon. It follows the same flow as the other bindings:
 * inflate creates the view tree and hands it to bind. bind checks each of the three ids in order
 * and throws a NullPointerException naming the first one that is absent.
 */
package com.example.coremining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.coremining.R;

public final class WithdrawUnavailableLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customMessageTv;

  @NonNull
  public final ImageButton dismiss;

  @NonNull
  public final ImageView snackbarIcon;

  private WithdrawUnavailableLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customMessageTv, @NonNull ImageButton dismiss,
      @NonNull ImageView snackbarIcon) {
    this.rootView = rootView;
    this.customMessageTv = customMessageTv;
    this.dismiss = dismiss;
    this.snackbarIcon = snackbarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawUnavailableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawUnavailableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.withdraw_unavailable_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawUnavailableLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was missing.
    missingId: {
      id = R.id.customMessageTv;
      TextView customMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (customMessageTv == null) {
        break missingId;
      }

      id = R.id.dismiss;
      ImageButton dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      // The layout's id snackbar_icon maps to the camel-case field snackbarIcon.
      id = R.id.snackbar_icon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all three lookups succeed, and a root of another
      // type throws ClassCastException here.
      return new WithdrawUnavailableLayoutBinding((LinearLayout) rootView, customMessageTv, dismiss,
          snackbarIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
