package app.live.coroutines

/**
 * Wrapper that guards [action] with an [enabled] flag.
 */
class ConditionalAction2(private val enabled: Boolean, private val action: () -> Unit) : () -> Unit {
  override fun invoke() {
    // When disabled, calling this does nothing.
    if (enabled) action()
  }

}
