/*
 * Handles one D-pad key while the mini EPG is visible: up or down resets the row to its first item
 * and moves the pager one page, clamped to the valid range. For any key and any visibility, it
 * then marks user activity, waits 500 ms, and cancels and clears the view model's subscriptionJob.
 * A failed scroll is logged and clears that job at once.
 */
package app.live.coroutines

import android.util.Log
import android.view.KeyEvent
import androidx.compose.ui.input.key.Key
import logging.Logger
import kotlinx.coroutines.delay
import nz.co.valralor.vod.ui.live.LiveViewModel

/**
 * Suspend lambda: Handles D-pad up/down scrolling in the mini EPG.
 */
internal class DPadScrollCoroutine(
    private val uiState: LiveUiState,
    private val liveModel: LiveViewModel,
    private val keyEvent: KeyEvent,
) {
    suspend operator fun invoke() {
        val keyCode = keyEvent.keyCode

        // A hidden EPG, a null player state or any other key skips scrolling, but the activity
        // update and job reset below still run.
        if (uiState.isEpgVisible) {
            val playerState = liveModel.playerState.value
            if (playerState != null) {
                val miniEpgRow = uiState.rowState

                when {
                    Key(keyCode) == Key.DirectionUp -> {
                        try {
                            // The row goes back to item 0 before the page changes.
                            miniEpgRow.scrollToItem(0)
                            val newIdx = playerState.currentPage - 1
                            // Clamped at zero: if the current page is 0, newIdx is -1 and 0 is passed
                            // instead.
                            playerState.scrollToPage(if (newIdx < 0) 0 else newIdx)
                        } catch (e: Exception) {
                            Logger.invoke(Log.INFO, "LiveScreen", "Exception caught trying to scroll up in mini epg: $e", null)
                            liveModel.subscriptionJob?.cancel()
                            liveModel.subscriptionJob = null
                        }
                    }
                    Key(keyCode) == Key.DirectionDown -> {
                        try {
                            miniEpgRow.scrollToItem(0)
                            val newIdx = playerState.currentPage + 1
                            val maxIdx = playerState.pageCount - 1
                            // Clamped at pageCount - 1: with 5 pages and the current page 4, newIdx 5 becomes 4.
                            playerState.scrollToPage(if (newIdx > maxIdx) maxIdx else newIdx)
                        } catch (e: Exception) {
                            Logger.invoke(Log.INFO, "LiveScreen", "Exception caught trying to scroll down in mini epg: $e", null)
                            liveModel.subscriptionJob?.cancel()
                            liveModel.subscriptionJob = null
                        }
                    }
                }
            }
        }

        liveModel.setUserActivity(true, false)

        delay(500)
        // This runs after the pause for every key, including after a catch that already nulled the
        // field, in which case the safe call does nothing.
        liveModel.subscriptionJob?.cancel()
        liveModel.subscriptionJob = null
    }
}
