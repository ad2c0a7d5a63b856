package nz.co.minonia.common.model;

import android.os.Parcelable;

/**
 * What the screen that starts playback already knows about the media.
 */
public interface MediaLoadingExtras extends Parcelable {
}
