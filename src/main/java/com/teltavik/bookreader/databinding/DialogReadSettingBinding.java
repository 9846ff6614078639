/*
 * Gives typed access to the dialog_read_setting layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. The ConstraintLayout clParent is a real descendant found by id, not the root
 * itself. bind checks fourteen children in a fixed order: brightness and font minus/plus images, a
 * paging image and label, three radio buttons with their RadioGroup, a RecyclerView and two
 * AppCompatSeekBars. It returns a binding only when all are present. Both inflate overloads create
 * the tree and pass it straight to bind.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogReadSettingBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind casts the root to that class and getRoot returns it without
   * another cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by id under the FrameLayout root, not taken from the root cast; it is the first lookup,
   * so its absence is reported ahead of any other.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivBrightnessMinus;

  @NonNull
  public final ImageView ivBrightnessPlus;

  @NonNull
  public final ImageView ivFontMinus;

  @NonNull
  public final ImageView ivFontPlus;

  @NonNull
  public final ImageView ivPaging;

  /**
   * The three radio buttons and rgReadBg are separate required lookups, so a layout lacking any
   * one of the four makes bind throw.
   */
  @NonNull
  public final RadioButton rbReadBg1;

  @NonNull
  public final RadioButton rbReadBg2;

  @NonNull
  public final RadioButton rbReadBg3;

  @NonNull
  public final RadioGroup rgReadBg;

  /**
   * Only the RecyclerView reference is bound here; this class sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView rvFont;

  /**
   * Both seek bars are typed AppCompatSeekBar, so a view under sb_brightness or sb_text that is
   * not an AppCompatSeekBar throws ClassCastException in bind.
   */
  @NonNull
  public final AppCompatSeekBar sbBrightness;

  @NonNull
  public final AppCompatSeekBar sbText;

  @NonNull
  public final TextView tvPaging;

  private DialogReadSettingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivBrightnessMinus,
      @NonNull ImageView ivBrightnessPlus, @NonNull ImageView ivFontMinus,
      @NonNull ImageView ivFontPlus, @NonNull ImageView ivPaging, @NonNull RadioButton rbReadBg1,
      @NonNull RadioButton rbReadBg2, @NonNull RadioButton rbReadBg3, @NonNull RadioGroup rgReadBg,
      @NonNull RecyclerView rvFont, @NonNull AppCompatSeekBar sbBrightness,
      @NonNull AppCompatSeekBar sbText, @NonNull TextView tvPaging) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivBrightnessMinus = ivBrightnessMinus;
    this.ivBrightnessPlus = ivBrightnessPlus;
    this.ivFontMinus = ivFontMinus;
    this.ivFontPlus = ivFontPlus;
    this.ivPaging = ivPaging;
    this.rbReadBg1 = rbReadBg1;
    this.rbReadBg2 = rbReadBg2;
    this.rbReadBg3 = rbReadBg3;
    this.rgReadBg = rgReadBg;
    this.rvFont = rvFont;
    this.sbBrightness = sbBrightness;
    this.sbText = sbText;
    this.tvPaging = tvPaging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the FrameLayout root that bind casts; attaching, which
    // needs a non-null parent, happens afterwards.
    View root = inflater.inflate(R.layout.dialog_read_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = R.id.cl_parent;
      // Assigning the generic lookup to ConstraintLayout casts it, so a cl_parent of another view
      // type throws ClassCastException rather than breaking out.
      ConstraintLayout clParent = ViewBindings.findChildViewById(rootView, id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.iv_brightness_minus;
      ImageView ivBrightnessMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightnessMinus == null) {
        break missingId;
      }

      id = R.id.iv_brightness_plus;
      ImageView ivBrightnessPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightnessPlus == null) {
        break missingId;
      }

      id = R.id.iv_font_minus;
      ImageView ivFontMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivFontMinus == null) {
        break missingId;
      }

      id = R.id.iv_font_plus;
      ImageView ivFontPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivFontPlus == null) {
        break missingId;
      }

      id = R.id.iv_paging;
      ImageView ivPaging = ViewBindings.findChildViewById(rootView, id);
      if (ivPaging == null) {
        break missingId;
      }

      id = R.id.rb_read_bg_1;
      RadioButton rbReadBg1 = ViewBindings.findChildViewById(rootView, id);
      if (rbReadBg1 == null) {
        break missingId;
      }

      id = R.id.rb_read_bg_2;
      RadioButton rbReadBg2 = ViewBindings.findChildViewById(rootView, id);
      if (rbReadBg2 == null) {
        break missingId;
      }

      id = R.id.rb_read_bg_3;
      RadioButton rbReadBg3 = ViewBindings.findChildViewById(rootView, id);
      if (rbReadBg3 == null) {
        break missingId;
      }

      id = R.id.rg_read_bg;
      // The group is checked after its three buttons, so if rb_read_bg_2 and rg_read_bg are both
      // missing, rb_read_bg_2 is the one reported.
      RadioGroup rgReadBg = ViewBindings.findChildViewById(rootView, id);
      if (rgReadBg == null) {
        break missingId;
      }

      id = R.id.rv_font;
      RecyclerView rvFont = ViewBindings.findChildViewById(rootView, id);
      if (rvFont == null) {
        break missingId;
      }

      id = R.id.sb_brightness;
      AppCompatSeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.sb_text;
      AppCompatSeekBar sbText = ViewBindings.findChildViewById(rootView, id);
      if (sbText == null) {
        break missingId;
      }

      id = R.id.tv_paging;
      TextView tvPaging = ViewBindings.findChildViewById(rootView, id);
      if (tvPaging == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here, after the children were already found.
      return new DialogReadSettingBinding((FrameLayout) rootView, clParent, ivBrightnessMinus,
          ivBrightnessPlus, ivFontMinus, ivFontPlus, ivPaging, rbReadBg1, rbReadBg2, rbReadBg3,
          rgReadBg, rvFont, sbBrightness, sbText, tvPaging);
    }
    // id is the id that failed. For example, with everything through iv_paging found but
    // rb_read_bg_1 missing, the message ends in the full resource name of rb_read_bg_1 and the
    // remaining seven ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
