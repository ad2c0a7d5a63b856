package ui.dispatch;

/** Stand-in for the player SDK's merged callback class, by kind. */
public final class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }
}
