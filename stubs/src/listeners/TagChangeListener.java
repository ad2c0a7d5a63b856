package listeners;

/** Stand-in for the player SDK's listener of the stream's HLS tag changes. */
public interface TagChangeListener {
    void onTagChanged();
}
