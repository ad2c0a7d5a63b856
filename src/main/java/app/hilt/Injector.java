package app.hilt;

/**
 * Performs dependency injection into the activity.
 */
public interface Injector {

    /** Injects the dependencies. */
    void inject();
}
