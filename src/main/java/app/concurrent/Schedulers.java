/*
 * Resolves the shared scheduler instances once, during class initialization. Each one comes from
 * its own nested holder class. Each holder is initialized on first access, checked for null, and
 * any failure is rethrown through ErrorHelper.propagate. Because this runs in a static
 * initializer, a failure leaves Schedulers unusable: the first access throws
 * ExceptionInInitializerError. Field d is taken straight from a singleton instead.
 */
package app.concurrent;

import java.util.Objects;

import se.ItemClickAction;
import se.ItemLongClickAction;
import se.e_2;

import ve.ErrorHelper;

public final class Schedulers {

    public static final ItemClickAction a;
    public static final se.b_2 b;
    public static final se.d_2 c;
    public static final ItemLongClickAction d;

    static {
        ItemClickAction first;
        try {
            // Reading the holder's field triggers that holder's own class initialization, which
            // creates the scheduler.
            first = d_2.scheduler;
            Objects.requireNonNull(first, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            // propagate turns the caught throwable into an unchecked one so that it can leave the
            // static initializer.
            throw ErrorHelper.propagate(e);
        }
        a = first;
        se.b_2 second;
        try {
            second = a_3.scheduler;
            Objects.requireNonNull(second, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ErrorHelper.propagate(e);
        }
        b = second;
        se.d_2 third;
        try {
            third = b_2.scheduler;
            Objects.requireNonNull(third, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ErrorHelper.propagate(e);
        }
        c = third;
        // Taken from the singleton with no null check.
        d = ItemLongClickAction.INSTANCE;
        try {
            // This holder is initialized and null-checked, but its scheduler is not stored in a
            // field of this class.
            Objects.requireNonNull(c_2.scheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ErrorHelper.propagate(e);
        }
    }

    public static final class c_2 {
        public static final e_2 scheduler = new e_2();
    }

    public static final class b_2 {
        public static final se.d_2 scheduler = new se.d_2();
    }

    public static final class a_3 {
        public static final se.b_2 scheduler = new se.b_2();
    }

    public static final class d_2 {
        public static final ItemClickAction scheduler = new ItemClickAction();
    }
}
