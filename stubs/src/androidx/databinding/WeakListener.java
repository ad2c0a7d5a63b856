/*
 * Stand-in for androidx.databinding's WeakListener (the runtime AAR is not served): a binding's
 * observer of one of its properties. The bindings in the build register none.
 */
package androidx.databinding;

public abstract class WeakListener {
    /** Stops observing the property; true when it observed one. */
    public abstract boolean unregister();
}
