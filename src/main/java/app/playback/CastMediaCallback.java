/*
 * Empty RemoteMediaClient.Callback subclass that overrides no callback.
 */
package app.playback;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastMediaCallback extends RemoteMediaClient.Callback {
}
