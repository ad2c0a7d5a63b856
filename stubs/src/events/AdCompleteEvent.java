package events;

import ads.AdClient;
import player.Player2;
import playback.event.PlayerEvent;

/** Stand-in for the player SDK's event of this name: the ad client. */
public class AdCompleteEvent extends PlayerEvent {
    public final AdClient client;

    public AdCompleteEvent(Player2 player, AdClient client) {
        super(player);
        this.client = client;
    }
}
