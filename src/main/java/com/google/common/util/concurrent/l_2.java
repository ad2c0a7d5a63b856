/*
 * Supplier of new lock instances: b = 0 gives a Striped.PaddedLock each call, any other value a
 * ReentrantReadWriteLock.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class l_2 implements Supplier {
    public final int b;

    public l_2(int i) {
        this.b = i;
    }

    @Override
    public final Object get() {
        int i = this.b;
        if (i != 0) {
            return new ReentrantReadWriteLock();
        }
        return new Striped.PaddedLock();
    }
}
