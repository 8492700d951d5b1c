// Stand-in for the data-binding runtime (androidx.databinding), which no registry here serves:
// the component type the generated binding classes pass around. This app has no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
