// Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
// sets an activity's content from a layout and binds its root through the app's own mapper.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The mapper is found by reflection as the app package's DataBinderMapperImpl, unlike the
 * library's generated androidx.databinding one, and setContentView binds only the first content
 * child.
 */
public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(null, content.getChildAt(0), layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        return (T) mapper(root.getContext()).getDataBinder(component, root, layoutId);
    }

    private static synchronized DataBinderMapper mapper(Context context) {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName(context.getPackageName() + ".DataBinderMapperImpl")
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No DataBinderMapperImpl in " + context.getPackageName(), e);
            }
        }
        return sMapper;
    }
}
