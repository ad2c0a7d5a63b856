package ui.dispatch;

/**
 * Stand-in for the player SDK's merged task class. The app runs kind 26, which lays the composer's
 * shown UI groups out on its control views; those views are not rebuilt, so nothing is laid out.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final IndexedCallback callback;

    public IndexedRunnable(int kind, Object target, IndexedCallback callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
