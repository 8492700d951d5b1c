/*
 * Typed holder for the activity_ache_guide layout, which exposes one view with an id, guide. The
 * static inflate and bind methods create an instance through ViewDataBinding with the default
 * binding component. The concrete subclass finds the view and passes it to the protected
 * constructor.
 */
package com.brinevan.project8701f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.R;

public abstract class ActivityAcheGuideBinding extends ViewDataBinding {
  @NonNull
  public final View guide;

  /**
   * Keeps the guide view that the subclass found; _localFieldCount is passed to ViewDataBinding
   * unchanged.
   */
  protected ActivityAcheGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View guide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guide = guide;
  }

  @NonNull
  public static ActivityAcheGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAcheGuideBinding>inflateInternal(inflater, R.layout.activity_ache_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAcheGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcheGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAcheGuideBinding>inflateInternal(inflater, R.layout.activity_ache_guide, null, false, component);
  }

  public static ActivityAcheGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcheGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_ache_guide.
    return (ActivityAcheGuideBinding)bind(component, view, R.layout.activity_ache_guide);
  }
}
