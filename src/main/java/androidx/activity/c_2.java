/*
 * A deferred action bound to an activity or application context, where an integer kind fixed at
 * construction picks what invoke does. Kind 0 delegates to ComponentActivity.h. Every other kind
 * reports whether the current app parameters enable video tracking.
 */
package androidx.activity;

import android.content.ContextWrapper;

import app.config.UserSession;

import nz.co.valralor.vod.App;
import nz.co.minonia.common.model.AppParams;

public final class c_2 implements jg.a_2 {

    public final int b;
    /**
     * Cast at invoke time to ComponentActivity or App according to b, so the context must match
     * the kind.
     */
    public final ContextWrapper c;

    public c_2(ContextWrapper contextWrapper, int kind) {
        this.b = kind;
        this.c = contextWrapper;
    }

    @Override
    public final Object invoke() {
        int kind = this.b;
        ContextWrapper contextWrapper = this.c;
        // The kind chosen at construction selects which action runs.
        switch (kind) {
            case 0:
                return ComponentActivity.h((ComponentActivity) contextWrapper);
            default:
                ((App) contextWrapper).userSession.getClass();
                AppParams appParams = UserSession.appParams;
                // Returns false while no app parameters are loaded.
                return appParams != null && appParams.enableVideoTracking();
        }
    }
}
