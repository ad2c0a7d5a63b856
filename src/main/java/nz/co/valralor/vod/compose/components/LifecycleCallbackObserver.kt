/*
 * Sends lifecycle events to a callback held in a Compose State; because the State is read at each
 * event, a newly assigned callback takes effect without re-registering the observer.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards each lifecycle event to the current value of [lifecycleCallback].
 */
internal class LifecycleCallbackObserver(
  @JvmField val lifecycleCallback: State<(LifecycleOwner, Lifecycle.Event) -> Unit>
) : LifecycleEventObserver
{
  override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event)
  {
    lifecycleCallback.value(owner, event)
  }
}
