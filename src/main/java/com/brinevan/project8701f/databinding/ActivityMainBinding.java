/*
 * Holds the nine directly used views of layout activity_main, each handed in by the
 * implementation's constructor. The base class is set up first and the views are then assigned by
 * parameter position, so the caller must pass them in exactly that order.
 */
package com.brinevan.project8701f.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_main. Each field is the view with the same id, fixed at construction and never null.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final TextView acheTv;

  @NonNull
  public final TextView advancedMassage;

  @NonNull
  public final ImageView curProgramIv;

  @NonNull
  public final LinearLayout curProgramLL;

  @NonNull
  public final TextView curProgramTv;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView positionAdjustment;

  /**
   * power and curProgramIv are ImageViews and curProgramLL is a LinearLayout; the other six fields
   * are TextViews.
   */
  @NonNull
  public final ImageView power;

  @NonNull
  public final TextView professionalMassage;

  /**
   * _localFieldCount is passed on to the base class; the implementation sends 0.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView acheTv, TextView advancedMassage, ImageView curProgramIv, LinearLayout curProgramLL, TextView curProgramTv, TextView language, TextView positionAdjustment, ImageView power, TextView professionalMassage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acheTv = acheTv;
    this.advancedMassage = advancedMassage;
    this.curProgramIv = curProgramIv;
    this.curProgramLL = curProgramLL;
    this.curProgramTv = curProgramTv;
    this.language = language;
    this.positionAdjustment = positionAdjustment;
    this.power = power;
    this.professionalMassage = professionalMassage;
  }
}
