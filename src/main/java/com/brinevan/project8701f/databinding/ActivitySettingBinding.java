package com.brinevan.project8701f.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_setting. The screen finds its views by id, so the binding holds only the root.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
