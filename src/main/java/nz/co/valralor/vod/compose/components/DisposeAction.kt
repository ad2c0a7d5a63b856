/*
 * Adapts a lambda to h0_2, running it on every dispose call.
 */
package nz.co.valralor.vod.compose.components

import l0.h0_2

class DisposeAction(@JvmField val action: () -> Unit) : h0_2
{
  override fun dispose() = action()
}
