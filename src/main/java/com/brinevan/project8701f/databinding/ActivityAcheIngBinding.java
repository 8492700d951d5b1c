/*
 * Typed holder for the activity_ache_ing layout: each public final field refers to one view with
 * an id there, among them the AcheBodyView, the scanning image and the guide view. The static
 * inflate and bind methods create an instance through ViewDataBinding with the default binding
 * component. Use inflate for a new view tree or bind for an existing one; the concrete subclass
 * finds the views and passes them to the protected constructor.
 */
package com.brinevan.project8701f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.R;
import com.brinevan.project8701f.widget.AcheBodyView;

public abstract class ActivityAcheIngBinding extends ViewDataBinding {
  /**
   * Custom body view from the widget package; only its type is declared here, and this binding
   * sets nothing on it.
   */
  @NonNull
  public final AcheBodyView acheIm;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bg2;

  /**
   * Unlike the ache end layout, where bodyIv is an AcheBodyView, here bodyIv is a plain ImageView,
   * so code shared between the two screens cannot treat the fields as the same type.
   */
  @NonNull
  public final ImageView bodyIv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final View guide;

  @NonNull
  public final ImageView ivScanning;

  @NonNull
  public final ImageView power;

  @NonNull
  public final TextView tv2;

  /**
   * Stores views that the subclass has already found by id, in the order of the parameters;
   * _localFieldCount goes to ViewDataBinding as the number of observed fields.
   */
  protected ActivityAcheIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AcheBodyView acheIm, ImageView back, ImageView bg2, ImageView bodyIv, TextView cancelTv,
      View guide, ImageView ivScanning, ImageView power, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acheIm = acheIm;
    this.back = back;
    this.bg2 = bg2;
    this.bodyIv = bodyIv;
    this.cancelTv = cancelTv;
    this.guide = guide;
    this.ivScanning = ivScanning;
    this.power = power;
    this.tv2 = tv2;
  }

  @NonNull
  public static ActivityAcheIngBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheIngBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAcheIngBinding>inflateInternal(inflater, R.layout.activity_ache_ing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAcheIngBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAcheIngBinding>inflateInternal(inflater, R.layout.activity_ache_ing, null, false, component);
  }

  public static ActivityAcheIngBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcheIngBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ache_ing.
    return (ActivityAcheIngBinding)bind(component, view, R.layout.activity_ache_ing);
  }
}
