/*
 * Binds the main screen layout to eight typed fields: three tab buttons in a radio group, the
 * content pager, the check-in tip box and its text, and the splash overlay. inflate creates the
 * tree and passes its root to bind, which looks up each child in order and returns the binding or
 * throws with the first missing id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.SplashView;

/**
 * Holds the views of R.layout.activity_main: the tab pager, the tab bar, the check-in tip and the
 * splash overlay. Every field is non-null after bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbHome;

  @NonNull
  public final RadioButton rbLibrary;

  @NonNull
  public final RadioButton rbUser;

  @NonNull
  public final RadioGroup rgTab;

  @NonNull
  public final RelativeLayout rlCheckInTip;

  /**
   * If the view under splash_view is of another class, the assignment in bind throws
   * ClassCastException instead of returning null.
   */
  @NonNull
  public final SplashView splashView;

  @NonNull
  public final TextView tvCheckInTip;

  /**
   * The androidx ViewPager from the viewpager library, not ViewPager2, so code using this field
   * works with its PagerAdapter API.
   */
  @NonNull
  public final ViewPager vpMainContent;

  /**
   * Private; bind supplies every view after its null check.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton rbHome,
      @NonNull RadioButton rbLibrary, @NonNull RadioButton rbUser, @NonNull RadioGroup rgTab,
      @NonNull RelativeLayout rlCheckInTip, @NonNull SplashView splashView,
      @NonNull TextView tvCheckInTip, @NonNull ViewPager vpMainContent) {
    this.rootView = rootView;
    this.rbHome = rbHome;
    this.rbLibrary = rbLibrary;
    this.rbUser = rbUser;
    this.rgTab = rgTab;
    this.rlCheckInTip = rlCheckInTip;
    this.splashView = splashView;
    this.tvCheckInTip = tvCheckInTip;
    this.vpMainContent = vpMainContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is this layout's root; attaching is done below
    // only if asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported: with rb_home and vp_main_content both
   * missing, the message names rb_home.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rb_home;
      RadioButton rbHome = ViewBindings.findChildViewById(rootView, id);
      if (rbHome == null) {
        break missingId;
      }

      id = R.id.rb_library;
      RadioButton rbLibrary = ViewBindings.findChildViewById(rootView, id);
      if (rbLibrary == null) {
        break missingId;
      }

      id = R.id.rb_user;
      RadioButton rbUser = ViewBindings.findChildViewById(rootView, id);
      if (rbUser == null) {
        break missingId;
      }

      id = R.id.rg_tab;
      RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab == null) {
        break missingId;
      }

      id = R.id.rl_check_in_tip;
      RelativeLayout rlCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckInTip == null) {
        break missingId;
      }

      id = R.id.splash_view;
      SplashView splashView = ViewBindings.findChildViewById(rootView, id);
      if (splashView == null) {
        break missingId;
      }

      id = R.id.tv_check_in_tip;
      TextView tvCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTip == null) {
        break missingId;
      }

      id = R.id.vp_main_content;
      ViewPager vpMainContent = ViewBindings.findChildViewById(rootView, id);
      if (vpMainContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to pass.
      return new ActivityMainBinding((RelativeLayout) rootView, rbHome, rbLibrary, rbUser, rgTab,
          rlCheckInTip, splashView, tvCheckInTip, vpMainContent);
    }
    // Reached only by a break; id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
