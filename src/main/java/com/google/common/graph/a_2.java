/*
 * Adapts a Guava Function to one of three static helpers, chosen by b and applied to the stored
 * object c together with the function's argument.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class a_2 implements Function {
    public final int b;
    public final Object c;

    public a_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.b;
        Object obj2 = this.c;
        // Values 0 and 1 require c to be an AbstractBaseGraph$2; any other value treats c as a
        // Network, and a mismatch throws ClassCastException.
        switch (i) {
            case 0:
                return AbstractBaseGraph$2.b((AbstractBaseGraph$2) obj2, obj);
            case 1:
                return AbstractBaseGraph$2.f((AbstractBaseGraph$2) obj2, obj);
            default:
                return ImmutableNetwork.c((Network) obj2, obj);
        }
    }
}
