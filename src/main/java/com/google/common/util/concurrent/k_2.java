/*
 * Supplier of locks for Striped: b = 0 creates a new WeakSafeReadWriteLock, any other value
 * returns Striped.b().
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

public final class k_2 implements Supplier {
    public final int b;

    public k_2(int i) {
        this.b = i;
    }

    @Override
    public final Object get() {
        int i = this.b;
        if (i != 0) {
            return Striped.b();
        }
        return new Striped.WeakSafeReadWriteLock();
    }
}
