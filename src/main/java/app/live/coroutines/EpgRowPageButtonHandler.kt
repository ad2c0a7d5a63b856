package app.live.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Button callback: when pushed, scrolls the EPG row to the position and forwards the button id.
 */
internal class EpgRowPageButtonHandler(
    private val scope: CoroutineScope,
    private val onResult: (String) -> Unit,
    private val epgRow: z.i0_2,
    private val position: Int,
) : (Boolean, String) -> Unit {
    override fun invoke(push: Boolean, btnId: String) {
        if (push) {
            // epgRow.f runs in a launched coroutine, so onResult is not delayed by it. A false
            // push does nothing.
            scope.launch {
                epgRow.f(position)
            }
            onResult.invoke(btnId)
        }
    }
}
