/*
 * A saved-state provider whose kind, fixed at construction, picks the Bundle source. Kind 0 asks
 * ComponentActivity.f for the activity's state, and every other kind asks a0_2.a. The stored
 * object is cast to the matching type.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.lifecycle.a0_2;

public final class d_2 implements androidx.savedstate.a_2.b_2 {

    public final int a;
    public final Object b;

    public d_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override
    public final Bundle a() {
        int kind = this.a;
        Object obj = this.b;
        switch (kind) {
            case 0:
                return ComponentActivity.f((ComponentActivity) obj);
            default:
                return a0_2.a((a0_2) obj);
        }
    }
}
