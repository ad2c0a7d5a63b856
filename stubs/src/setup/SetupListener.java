package setup;

import events.EventListener;

/** Stand-in for the player SDK's listener of the player's setup. */
public interface SetupListener extends EventListener {
    void onSetup();
}
