/*
 * Empty MediaRouter.Callback subclass, used by CastMenu for route discovery.
 */
package app.playback;

import androidx.mediarouter.media.MediaRouter;

public final class MediaRouterCallback extends MediaRouter.Callback {
}
