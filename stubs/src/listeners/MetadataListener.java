package listeners;

import playback.event.EmsgEvent;

/** Stand-in for the player SDK's listener of the stream's in-band metadata. */
public interface MetadataListener {
    void onMetadata(EmsgEvent event);
}
