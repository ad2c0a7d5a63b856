package session;

import android.content.Context;

import com.longtailvideo.jwplayer.core.dispatch.PlaylistDispatcher;

/** Stand-in for the player SDK's cast session helper, a cast device's session that is not rebuilt: it holds what it is given. */
public class CastSessionHelper {
    public final Context context;
    public final PlaylistDispatcher playlistEvents;

    public CastSessionHelper(Context context, PlaylistDispatcher playlistEvents) {
        this.context = context;
        this.playlistEvents = playlistEvents;
    }
}
