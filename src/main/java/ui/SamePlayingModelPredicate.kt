/*
 * Comparer for distinctUntilChanged that treats two states as the same when their playing model
 * ids are equal, including when both are null.
 */
package ui

import io.reactivex.rxjava3.functions.BiPredicate
import nz.co.minonia.common.model.state.MediaState

class SamePlayingModelPredicate : BiPredicate<MediaState, MediaState> {
    override fun test(old: MediaState, new: MediaState): Boolean {
        return old.currentPlayingModelId() == new.currentPlayingModelId()
    }

    companion object {
        @JvmField
        val instance: SamePlayingModelPredicate = SamePlayingModelPredicate()
    }
}
