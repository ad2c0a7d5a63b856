/*
 * Packs three unrelated jobs into one Callable; kind picks the job and fixes how source and
 * argument are cast, so a mismatched pair throws ClassCastException. Kinds 0 and 1 return the
 * factory's result.
 */
package app.animation

import app.concurrent.LatchedCall
import com.airbnb.lottie.LottieAnimationView
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

// kind 0 loads an animation asset, 1 parses a JSON stream, anything else runs a call and releases its latch.
class LottieCallable(
    val kind: Int,
    val source: Any,
    val argument: Any,
) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val animView = source as LottieAnimationView
                val url = argument as String
                // When animView.k is true, the asset name with an asset_ prefix goes in as the
                // third argument; otherwise null does.
                if (animView.k)
                    CompositionFactory.fromAsset(animView.context, url, "asset_$url")
                else
                    CompositionFactory.fromAsset(animView.context, url, null)
            }
            1 -> CompositionFactory.fromJsonStream(source as InputStream, argument as String)
            else -> {
                val lattePanda = source as LatchedCall
                val future = argument as Callable<*>
                val lock = lattePanda.latch
                // The countdown sits in finally, so a latch waiter is released even if the call
                // throws; the value reaches waiters through result, and call returns null.
                try {
                    lattePanda.result = future.call()
                    return null
                } finally {
                    (lock as CountDownLatch?)?.countDown()
                }
            }
        }
    }
}
