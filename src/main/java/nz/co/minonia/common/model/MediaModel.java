package nz.co.minonia.common.model;

import android.net.Uri;

import com.brightcove.player.model.Video;

/**
 * A media ready to play: its video and what the player shows and reports about it.
 */
public interface MediaModel {
  Episode episode();

  Video video();

  AdvertisingId advertisingId();

  boolean canCast();

  boolean isLive();

  String mediaId();

  String name();

  Uri posterImage();

  long startPositionMs();

  MediaModelIdentifier id();
}
