package app.hilt;

import android.content.Context;

import nz.co.valralor.vod.ui.MainActivity;

/**
 * A listener used to inject the generated component for an {@link InjectableActivity} when a
 * context is available.
 */
public final class ContextInjectionListener implements d.b_2 {

    public final InjectableActivity activity;

    public ContextInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        // The flag is set before injecting, so repeated context-available callbacks inject at most
        // once.
        if (!activity.injected) {
            activity.injected = true;
            // b() creates the component manager on its first call.
            Injector injector = (Injector) activity.b();
            // The host must be a MainActivity before injection takes place.
            MainActivity mainActivity = (MainActivity) activity;
            injector.inject();
        }
    }
}
