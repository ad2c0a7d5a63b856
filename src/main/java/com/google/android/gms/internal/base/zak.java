package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import cache.BoundedCache;

public final class zak extends BoundedCache<Object, Drawable> {

    public zak() {
        // Capacity 10 is fixed here and is the same for every instance.
        super(10);
    }
}
