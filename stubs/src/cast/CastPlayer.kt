/*
 * Stand-in for the cast player. A cast device is not rebuilt: no session ever starts, so the media
 * handler never casts and none of these calls is reached.
 */
package cast

import nz.co.minonia.common.model.MediaModel

class CastPlayer {
    fun load(media: MediaModel?, positionMs: Long, skipAds: Boolean) = Unit
    fun play() = Unit
    fun pause() = Unit
    fun stop() = Unit
    fun seekTo(positionMs: Long, skipAds: Boolean) = Unit
    fun selectCaption(captionId: String?) = Unit
    fun closeAdOnPause() = Unit
}
