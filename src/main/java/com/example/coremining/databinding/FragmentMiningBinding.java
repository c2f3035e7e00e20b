/*
 * Holds typed references to the child views of the fragment_mining layout, whose root is a
 * NestedScrollView. Both inflate overloads end in bind, and bind can also wrap a view inflated
 * elsewhere. bind looks up each of the 25 required ids in turn and builds the instance through the
 * private constructor, so a binding never exists with a missing view. The fields are final, so one
 * binding always refers to the single view tree it was built from. If any id is absent, bind
 * throws instead of returning a partly filled object.
 */
package com.example.coremining.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.coremining.R;

/**
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 */
public final class FragmentMiningBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; its type matches the cast performed in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final ImageButton chatIb;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final TextView conHeadingTv;

  @NonNull
  public final LinearLayout copyReferCode;

  @NonNull
  public final ImageView copyReferCodeTwo;

  @NonNull
  public final TextView coreEcoDes;

  @NonNull
  public final TextView coreEcoHeading;

  @NonNull
  public final ImageButton discordProfile;

  @NonNull
  public final TextView earnByMiningTv;

  @NonNull
  public final TextView earnedByReferTv;

  @NonNull
  public final ImageButton fbProfile;

  @NonNull
  public final TextView hashRateTv;

  @NonNull
  public final TextView linkToOpenSite;

  /**
   * Declared as AppCompatButton, so the layout element with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatButton miningStatusTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final ImageView profilePic;

  @NonNull
  public final TextView referralTv;

  @NonNull
  public final TextView referralTvTwo;

  @NonNull
  public final ImageView shareReferral;

  @NonNull
  public final ImageButton telProfile;

  @NonNull
  public final TextView termsConditions;

  @NonNull
  public final TextView totalReferralTv;

  @NonNull
  public final ImageButton xProfileBt;

  /**
   * Private, so the null checks in bind are the only path to an instance.
   */
  private FragmentMiningBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout adView,
      @NonNull TextView balanceTv, @NonNull ImageButton chatIb,
      @NonNull ProgressBar circularProgressBar, @NonNull TextView conHeadingTv,
      @NonNull LinearLayout copyReferCode, @NonNull ImageView copyReferCodeTwo,
      @NonNull TextView coreEcoDes, @NonNull TextView coreEcoHeading,
      @NonNull ImageButton discordProfile, @NonNull TextView earnByMiningTv,
      @NonNull TextView earnedByReferTv, @NonNull ImageButton fbProfile,
      @NonNull TextView hashRateTv, @NonNull TextView linkToOpenSite,
      @NonNull AppCompatButton miningStatusTv, @NonNull TextView privacyPolicyTv,
      @NonNull ImageView profilePic, @NonNull TextView referralTv, @NonNull TextView referralTvTwo,
      @NonNull ImageView shareReferral, @NonNull ImageButton telProfile,
      @NonNull TextView termsConditions, @NonNull TextView totalReferralTv,
      @NonNull ImageButton xProfileBt) {
    this.rootView = rootView;
    this.adView = adView;
    this.balanceTv = balanceTv;
    this.chatIb = chatIb;
    this.circularProgressBar = circularProgressBar;
    this.conHeadingTv = conHeadingTv;
    this.copyReferCode = copyReferCode;
    this.copyReferCodeTwo = copyReferCodeTwo;
    this.coreEcoDes = coreEcoDes;
    this.coreEcoHeading = coreEcoHeading;
    this.discordProfile = discordProfile;
    this.earnByMiningTv = earnByMiningTv;
    this.earnedByReferTv = earnedByReferTv;
    this.fbProfile = fbProfile;
    this.hashRateTv = hashRateTv;
    this.linkToOpenSite = linkToOpenSite;
    this.miningStatusTv = miningStatusTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.profilePic = profilePic;
    this.referralTv = referralTv;
    this.referralTvTwo = referralTvTwo;
    this.shareReferral = shareReferral;
    this.telProfile = telProfile;
    this.termsConditions = termsConditions;
    this.totalReferralTv = totalReferralTv;
    this.xProfileBt = xProfileBt;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMiningBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params.
    // Attaching is done separately just below. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_mining, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths reuse bind, so the id checks live in one place.
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView holding all 25 ids among its descendants. The cast to
   * NestedScrollView happens only after every lookup has succeeded.
   */
  @NonNull
  public static FragmentMiningBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing id is reported below.
    int id;
    // id always holds the id being looked up, so after a break it names the view that was not
    // found. For example, if balanceTv is absent, id equals R.id.balanceTv when control leaves the
    // block.
    missingId: {
      id = R.id.adView;
      // findChildViewById is generic over the view type, so the assignment performs the cast. A
      // view of the wrong class fails here with ClassCastException rather than returning null.
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.balanceTv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }

      id = R.id.chatIb;
      ImageButton chatIb = ViewBindings.findChildViewById(rootView, id);
      if (chatIb == null) {
        break missingId;
      }

      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      // The resource id uses the layout's underscore name con_headingTv, while the field is
      // conHeadingTv.
      id = R.id.con_headingTv;
      TextView conHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (conHeadingTv == null) {
        break missingId;
      }

      id = R.id.copyReferCode;
      LinearLayout copyReferCode = ViewBindings.findChildViewById(rootView, id);
      if (copyReferCode == null) {
        break missingId;
      }

      id = R.id.copyReferCodeTwo;
      ImageView copyReferCodeTwo = ViewBindings.findChildViewById(rootView, id);
      if (copyReferCodeTwo == null) {
        break missingId;
      }

      id = R.id.core_eco_des;
      TextView coreEcoDes = ViewBindings.findChildViewById(rootView, id);
      if (coreEcoDes == null) {
        break missingId;
      }

      id = R.id.core_eco_heading;
      TextView coreEcoHeading = ViewBindings.findChildViewById(rootView, id);
      if (coreEcoHeading == null) {
        break missingId;
      }

      id = R.id.discordProfile;
      ImageButton discordProfile = ViewBindings.findChildViewById(rootView, id);
      if (discordProfile == null) {
        break missingId;
      }

      id = R.id.earnByMiningTv;
      TextView earnByMiningTv = ViewBindings.findChildViewById(rootView, id);
      if (earnByMiningTv == null) {
        break missingId;
      }

      id = R.id.earnedByReferTv;
      TextView earnedByReferTv = ViewBindings.findChildViewById(rootView, id);
      if (earnedByReferTv == null) {
        break missingId;
      }

      id = R.id.fbProfile;
      ImageButton fbProfile = ViewBindings.findChildViewById(rootView, id);
      if (fbProfile == null) {
        break missingId;
      }

      id = R.id.hashRateTv;
      TextView hashRateTv = ViewBindings.findChildViewById(rootView, id);
      if (hashRateTv == null) {
        break missingId;
      }

      id = R.id.linkToOpenSite;
      TextView linkToOpenSite = ViewBindings.findChildViewById(rootView, id);
      if (linkToOpenSite == null) {
        break missingId;
      }

      id = R.id.miningStatusTv;
      // The element found here must be an AppCompatButton to match the field type, even though its
      // name ends in Tv.
      AppCompatButton miningStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (miningStatusTv == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.profilePic;
      ImageView profilePic = ViewBindings.findChildViewById(rootView, id);
      if (profilePic == null) {
        break missingId;
      }

      id = R.id.referralTv;
      TextView referralTv = ViewBindings.findChildViewById(rootView, id);
      if (referralTv == null) {
        break missingId;
      }

      id = R.id.referralTvTwo;
      TextView referralTvTwo = ViewBindings.findChildViewById(rootView, id);
      if (referralTvTwo == null) {
        break missingId;
      }

      id = R.id.shareReferral;
      ImageView shareReferral = ViewBindings.findChildViewById(rootView, id);
      if (shareReferral == null) {
        break missingId;
      }

      id = R.id.telProfile;
      ImageButton telProfile = ViewBindings.findChildViewById(rootView, id);
      if (telProfile == null) {
        break missingId;
      }

      id = R.id.termsConditions;
      TextView termsConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsConditions == null) {
        break missingId;
      }

      id = R.id.totalReferralTv;
      TextView totalReferralTv = ViewBindings.findChildViewById(rootView, id);
      if (totalReferralTv == null) {
        break missingId;
      }

      id = R.id.xProfileBt;
      ImageButton xProfileBt = ViewBindings.findChildViewById(rootView, id);
      if (xProfileBt == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Casting a root that is not a NestedScrollView
      // throws ClassCastException here.
      return new FragmentMiningBinding((NestedScrollView) rootView, adView, balanceTv, chatIb,
          circularProgressBar, conHeadingTv, copyReferCode, copyReferCodeTwo, coreEcoDes,
          coreEcoHeading, discordProfile, earnByMiningTv, earnedByReferTv, fbProfile, hashRateTv,
          linkToOpenSite, miningStatusTv, privacyPolicyTv, profilePic, referralTv, referralTvTwo,
          shareReferral, telProfile, termsConditions, totalReferralTv, xProfileBt);
    }
    // getResourceName gives the full form package:type/entry, so a missing balanceTv reads
    // "com.example.coremining:id/balanceTv".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of inflate or bind are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
