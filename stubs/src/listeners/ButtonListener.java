package listeners;

/** Stand-in for the player SDK's custom button listener (not served). */
public interface ButtonListener {
    void onClick();
}
