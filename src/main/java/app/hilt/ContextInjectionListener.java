package app.hilt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import nz.co.valralor.vod.ui.MainActivity;

/**
 * A listener used to inject the generated component for an {@link InjectableActivity} when a
 * context is available.
 */
public final class ContextInjectionListener implements OnContextAvailableListener {

    public final InjectableActivity activity;

    public ContextInjectionListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The flag is set before injecting, so repeated context-available callbacks inject at most
        // once.
        if (!activity.injected) {
            activity.injected = true;
            // generatedComponent() creates the component manager on its first call.
            Injector injector = (Injector) activity.generatedComponent();
            // The host must be a MainActivity before injection takes place.
            MainActivity mainActivity = (MainActivity) activity;
            injector.inject();
        }
    }
}
