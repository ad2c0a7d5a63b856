/*
 * Commands a player view accepts for loading media, controlling playback and showing loading.
 */
package ui

import nz.co.minonia.common.model.MediaModel

interface PlayerView2 {
    fun play()
    fun hideControls()
    fun loadMedia(media: MediaModel?)
    fun showLoading()
    fun seekTo(position: Long, autoPlay: Boolean)
    fun release()
    fun pause()
    fun stop()
}
