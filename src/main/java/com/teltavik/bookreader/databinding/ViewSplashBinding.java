/*
 * Binds a splash layout whose views are attached straight into a caller-supplied parent, so that
 * parent becomes the root of the binding. inflate adds the layout's views to the parent, then bind
 * looks up seven required views beneath it and keeps them in final public fields. A binding is
 * built only when every lookup succeeds; otherwise bind throws, so holders can use the fields
 * without null checks.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.bookreader.R;

public final class ViewSplashBinding implements ViewBinding {
  /**
   * For bindings made through inflate this is the parent passed in, not a view created from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final LottieAnimationView lav;

  @NonNull
  public final LottieAnimationView lavTop;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTopBottom;

  @NonNull
  public final View vTopTop;

  private ViewSplashBinding(@NonNull View rootView, @NonNull ImageView ivSplash,
      @NonNull LottieAnimationView lav, @NonNull LottieAnimationView lavTop, @NonNull View vBottom,
      @NonNull View vTop, @NonNull View vTopBottom, @NonNull View vTopTop) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.lav = lav;
    this.lavTop = lavTop;
    this.vBottom = vBottom;
    this.vTop = vTop;
    this.vTopBottom = vTopBottom;
    this.vTopTop = vTopTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSplashBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // There is no detached form of inflate here, so a null parent is rejected at once rather than
    // failing deeper inside inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why the binding is built
    // from parent rather than from the return value.
    inflater.inflate(R.layout.view_splash, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSplashBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the message names the
      // earliest; with both lav and v_top absent, id still holds R.id.lav when the block is left.
      id = R.id.iv_splash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.lav;
      LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
      if (lav == null) {
        break missingId;
      }

      id = R.id.lav_top;
      LottieAnimationView lavTop = ViewBindings.findChildViewById(rootView, id);
      if (lavTop == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_top_bottom;
      View vTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTopBottom == null) {
        break missingId;
      }

      id = R.id.v_top_top;
      View vTopTop = ViewBindings.findChildViewById(rootView, id);
      if (vTopTop == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ViewSplashBinding(rootView, ivSplash, lav, lavTop, vBottom, vTop, vTopBottom,
          vTopTop);
    }
    // The message gives the full resource name, e.g. "com.teltavik.bookreader:id/lav_top", rather
    // than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
