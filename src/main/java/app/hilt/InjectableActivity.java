package app.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    // Lazily created manager of this activity's generated component.
    public volatile ActivityComponentManager componentManager;
    // Lock guarding the lazy creation of the component manager.
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        super();

        // Registered in the constructor so the listener is in place before the activity first
        // receives a context.
        addOnContextAvailableListener(new ContextInjectionListener(this));
    }

    /**
     * Creates the component manager on first use and returns its component.
     */
    @Override
    public final Object generatedComponent() {
        // The volatile field and the second null check under the lock ensure only one manager is
        // created. A thread that sees the field as non-null also sees a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
