/*
 * Guava Function that hands the stored object c and its argument to one of two static helpers,
 * picked by b.
 */
package com.google.common.graph;

import com.google.common.base.Function;

public final class b_2 implements Function {
    public final int b;
    public final Object c;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.b;
        Object obj2 = this.c;
        // Only 0 treats c as an AbstractBaseGraph$2; every other value casts c to Network.
        switch (i) {
            case 0:
                return AbstractBaseGraph$2.d((AbstractBaseGraph$2) obj2, obj);
            default:
                return ImmutableNetwork.b((Network) obj2, obj);
        }
    }
}
