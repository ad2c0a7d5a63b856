/*
 * Base activity that injects itself once when its context becomes available, reaching the
 * component through a lazily built manager shared across threads, and that routes ViewModel
 * creation through Hilt's activity factory.
 */
package app.account2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectingActivity
        extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Volatile so a thread that skips the lock still sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * The injector sets this before injecting, so later context callbacks skip injection.
     */
    public boolean injected = false;

    public InjectingActivity() {
        addOnContextAvailableListener(new LoginActivityInjector(this));
    }

    /** Lazily creates the component manager with double-checked locking. */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Rechecked under the lock so that racing threads create only one manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory rather than replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
