/*
 * Supplies the holder's current screen state each time it is invoked.
 */
package app.live.coroutines

import app.screen.ScreenStateHolder

class AdParamsSupplier(val status: ScreenStateHolder) : () -> Any? {
    override fun invoke(): Any? {
        return status.state()
    }
}
