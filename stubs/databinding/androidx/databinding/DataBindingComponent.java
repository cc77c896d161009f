// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served on
// Maven Central): written from its callers, with only the members they call.
package androidx.databinding;

public interface DataBindingComponent {
}
