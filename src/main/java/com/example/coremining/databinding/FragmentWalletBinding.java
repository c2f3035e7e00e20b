/*
 * Binds fragment_wallet's LinearLayout root and seven required children to typed fields. Both
 * inflate overloads inflate unattached, optionally add the view to the parent, and hand it to
 * bind. bind looks each child up in a fixed order and returns only when all are found. Otherwise
 * it throws, naming the first one missing.
 */
package com.example.coremining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.coremining.R;

/**
 * Typed references to the views of fragment_wallet, whose root must be a LinearLayout. All seven
 * children are required.
 */
public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final LinearLayout depositLayout;

  @NonNull
  public final Button historyBt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout stakeLayout;

  @NonNull
  public final TextView web3Tv;

  @NonNull
  public final LinearLayout withdrawLayout;

  /**
   * Private: instances come only from bind, once every child has been found.
   */
  private FragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceTv,
      @NonNull LinearLayout depositLayout, @NonNull Button historyBt,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout stakeLayout,
      @NonNull TextView web3Tv, @NonNull LinearLayout withdrawLayout) {
    this.rootView = rootView;
    this.balanceTv = balanceTv;
    this.depositLayout = depositLayout;
    this.historyBt = historyBt;
    this.recyclerView = recyclerView;
    this.stakeLayout = stakeLayout;
    this.web3Tv = web3Tv;
    this.withdrawLayout = withdrawLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds afterwards, so bind always receives the layout root;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries the id of the view that was missing to the
    // throw below.
    missingId: {
      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first missing view; if historyBt were absent, the message would name
      // historyBt and the later four would go unchecked.
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.depositLayout;
      LinearLayout depositLayout = ViewBindings.findChildViewById(rootView, id);
      if (depositLayout == null) {
        break missingId;
      }

      id = R.id.historyBt;
      Button historyBt = ViewBindings.findChildViewById(rootView, id);
      if (historyBt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stakeLayout;
      LinearLayout stakeLayout = ViewBindings.findChildViewById(rootView, id);
      if (stakeLayout == null) {
        break missingId;
      }

      id = R.id.web3Tv;
      TextView web3Tv = ViewBindings.findChildViewById(rootView, id);
      if (web3Tv == null) {
        break missingId;
      }

      id = R.id.withdrawLayout;
      LinearLayout withdrawLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups found views; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentWalletBinding((LinearLayout) rootView, balanceTv, depositLayout, historyBt,
          recyclerView, stakeLayout, web3Tv, withdrawLayout);
    }
    // Turns the id into its full resource name, such as "com.example.coremining:id/historyBt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
