/*
 * Returns the lazy list's current layout info each time it is called.
 */
package app.live.coroutines

import androidx.compose.foundation.lazy.LazyListState

class ScreenStateGetter(
    private val provider: LazyListState
) : Function0<Any?> {

    override fun invoke(): Any? = provider.layoutInfo
}
