package nz.co.minonia.common.model;

import android.net.Uri;
import android.os.Parcelable;

/**
 * Names a media to play: an episode, or a broadcast.
 */
public interface MediaModelIdentifier extends Parcelable {
  Uri toUri();
}
