package listeners;

/** Stand-in for the player SDK's opener of the windows that the web core asks for. */
public interface WindowOpener {
    void openWindow(String url);
}
