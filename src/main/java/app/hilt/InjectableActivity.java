package app.hilt;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.k0_2;

public abstract class InjectableActivity extends ComponentActivity implements kd.b_2 {
    // Lazily created manager of this activity's generated component.
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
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
    public final Object b() {
        // The volatile field and the second null check under the lock ensure only one manager is
        // created. A thread that sees the field as non-null also sees a fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final k0_2.b_2 getDefaultViewModelProviderFactory() {
        return hd.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
