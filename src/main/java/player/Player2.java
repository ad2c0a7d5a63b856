/*
 * Declares a player type with a callback that receives the initialized player.
 */
package player;

public interface Player2 {

    public interface InitializedListener {
        void onPlayerInitialized(Player2 player);
    }
}
