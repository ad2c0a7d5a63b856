/*
 * Wraps a Broadcast as a list item whose identity is its channel title.
 */
package app.live.coroutines

import app.databinding.PlainViewBinding
import base.BaseListItem
import nz.co.minonia.common.model.Broadcast

class LiveChannel(
    val broadcast: Broadcast
) : BaseListItem<PlainViewBinding, LiveChannel>() {

    override fun toString(): String = "LiveChannel(broadcast=$broadcast)"

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both use only the channel title, so two broadcasts on the same
        // channel are equal, and two null titles are equal too.
        if (other !is LiveChannel) return false
        return broadcast.channelTitle == other.broadcast.channelTitle
    }

    override fun hashCode(): Int = broadcast.channelTitle?.hashCode() ?: 0
}
