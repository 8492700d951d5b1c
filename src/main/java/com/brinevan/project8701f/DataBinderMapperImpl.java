/*
 * Builds the binding object for one of ten data-binding layouts from the layout id and its
 * inflated root view. getDataBinder first demands a tag on the root, then walks a chain of
 * branches. A layout matches only when both the id and the expected tag string agree, and the
 * matching branch constructs that layout's binding class from the component and view. Every other
 * input ends in an exception, so a new data-binding layout needs its own branch here.
 */
package com.brinevan.project8701f;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brinevan.project8701f.databinding.ActivityAcheEndBindingImpl;
import com.brinevan.project8701f.databinding.ActivityAcheGuideBindingImpl;
import com.brinevan.project8701f.databinding.ActivityAcheIngBindingImpl;
import com.brinevan.project8701f.databinding.ActivityDistoryAcountBindingImpl;
import com.brinevan.project8701f.databinding.ActivityLanguageBindingImpl;
import com.brinevan.project8701f.databinding.ActivityLoginBindingImpl;
import com.brinevan.project8701f.databinding.ActivityMainBindingImpl;
import com.brinevan.project8701f.databinding.ActivityNetWifiBindingImpl;
import com.brinevan.project8701f.databinding.ActivityRegisterBindingImpl;
import com.brinevan.project8701f.databinding.ActivitySettingBindingImpl;

/**
 * Maps each data-binding layout to its binding class. The layout's root must carry the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A root with no tag fails at once with a RuntimeException, before any id is compared.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each branch checks the id and the tag together: layoutId R.layout.activity_login with
        // tag "layout/activity_login_0" yields an ActivityLoginBindingImpl, while that id with any
        // other tag, or with a tag that is not that exact String, skips every branch.
        if (layoutId == R.layout.activity_ache_end && "layout/activity_ache_end_0".equals(tag)) {
            return new ActivityAcheEndBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_ache_guide && "layout/activity_ache_guide_0".equals(tag)) {
            return new ActivityAcheGuideBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_ache_ing && "layout/activity_ache_ing_0".equals(tag)) {
            return new ActivityAcheIngBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_distory_acount && "layout/activity_distory_acount_0".equals(tag)) {
            return new ActivityDistoryAcountBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_language && "layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_login && "layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_main && "layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_net_wifi && "layout/activity_net_wifi_0".equals(tag)) {
            return new ActivityNetWifiBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_register && "layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_setting && "layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
        }
        // Reached when the id is not one of the ten or its tag does not match; the message carries
        // both values so the mismatch can be seen.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
}
