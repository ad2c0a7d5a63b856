/*
 * DisposableEffect result whose dispose() detaches the stored observer from its lifecycle, ending
 * event delivery when the effect leaves composition or restarts.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverHandle(
    val lifecycle: Lifecycle,
    val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
