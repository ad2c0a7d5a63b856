/*
 * Action object that does nothing, used as a default callback.
 */
package nz.co.valralor.vod.compose.components

object NoOpAction : () -> Unit {
  override fun invoke() { /* no-op */ }
}
