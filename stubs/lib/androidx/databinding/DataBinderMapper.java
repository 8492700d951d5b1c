// Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
// maps a layout id to the binding class written for it. The app provides its own
// <package>.DataBinderMapperImpl, as the binding compiler would generate it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);
}
