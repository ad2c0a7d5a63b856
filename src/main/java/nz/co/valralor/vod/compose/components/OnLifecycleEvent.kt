/*
 * Forwards lifecycle events from the current lifecycle owner to onEvent while in composition: a
 * DisposableEffect keyed on the owner adds an observer and returns a LifecycleObserverHandle that
 * removes it.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Kept as state so the observer calls the latest onEvent without re-registering when only the
    // lambda changes.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

    DisposableEffect(lifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        val innerObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                eventHandler.value(source, event)
            }
        }
        lifecycle.addObserver(innerObserver)

        LifecycleObserverHandle(lifecycle, innerObserver)
    }
}
