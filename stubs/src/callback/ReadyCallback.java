package callback;

import player.Player2;

/** Stand-in for the player SDK's callback of an app that waits for its player: told once the player is set up. */
public interface ReadyCallback extends Player2.InitializedListener {
}
