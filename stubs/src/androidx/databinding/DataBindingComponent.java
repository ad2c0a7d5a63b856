/* Stand-in for androidx.databinding's DataBindingComponent (the runtime AAR is not served). */
package androidx.databinding;

public interface DataBindingComponent {
}
