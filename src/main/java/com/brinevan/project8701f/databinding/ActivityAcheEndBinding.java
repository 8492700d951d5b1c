/*
 * Typed holder for the activity_ache_end layout: each public final field refers to one view with
 * an id in that layout. The static inflate and bind methods create an instance through
 * ViewDataBinding with the default binding component. Use inflate to build a new view tree, or
 * bind when the tree already exists. The concrete subclass finds the views and passes them to the
 * protected constructor.
 */
package com.brinevan.project8701f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.widget.AcheBodyView;
import com.brinevan.project8701f.widget.CarDashboardView;

public abstract class ActivityAcheEndBinding extends ViewDataBinding {
  @NonNull
  public final TextView acheEndDescTv;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AcheBodyView bodyIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final CarDashboardView pilaoCarDash;

  @NonNull
  public final FrameLayout pilaoCarDashLL;

  @NonNull
  public final ImageView power;

  @NonNull
  public final CarDashboardView suantongCarDash;

  @NonNull
  public final FrameLayout suantongCarDashLL;

  @NonNull
  public final TextView tvHeavy;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvMedium;

  /**
   * Stores views that the subclass has already found by id; _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected ActivityAcheEndBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView acheEndDescTv, ImageView back, AcheBodyView bodyIv, TextView cancelTv,
      CarDashboardView pilaoCarDash, FrameLayout pilaoCarDashLL, ImageView power,
      CarDashboardView suantongCarDash, FrameLayout suantongCarDashLL, TextView tvHeavy,
      TextView tvLight, TextView tvMedium) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acheEndDescTv = acheEndDescTv;
    this.back = back;
    this.bodyIv = bodyIv;
    this.cancelTv = cancelTv;
    this.pilaoCarDash = pilaoCarDash;
    this.pilaoCarDashLL = pilaoCarDashLL;
    this.power = power;
    this.suantongCarDash = suantongCarDash;
    this.suantongCarDashLL = suantongCarDashLL;
    this.tvHeavy = tvHeavy;
    this.tvLight = tvLight;
    this.tvMedium = tvMedium;
  }

  @NonNull
  public static ActivityAcheEndBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot follows LayoutInflater rules, so with true the new
    // tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheEndBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class that is built for this layout.
    return ViewDataBinding.<ActivityAcheEndBinding>inflateInternal(inflater, R.layout.activity_ache_end, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAcheEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAcheEndBinding>inflateInternal(inflater, R.layout.activity_ache_end, null, false, component);
  }

  public static ActivityAcheEndBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcheEndBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ache_end.
    return (ActivityAcheEndBinding)bind(component, view, R.layout.activity_ache_end);
  }
}
