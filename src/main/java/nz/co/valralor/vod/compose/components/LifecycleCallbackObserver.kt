package nz.co.valralor.vod.compose.components

import androidx.lifecycle.k_2
import androidx.lifecycle.n_2
import androidx.lifecycle.p
import l0.j3

/**
 * Forwards each lifecycle event to the current value of [lifecycleCallback].
 */
internal class LifecycleCallbackObserver(
  @JvmField val lifecycleCallback: j3<(p, k_2.a_2) -> Unit>
) : n_2
{
  override fun d(owner: p, event: k_2.a_2)
  {
    // The value is read at each event, so a replaced callback takes effect without registering the
    // observer again.
    lifecycleCallback.value(owner, event)
  }
}
