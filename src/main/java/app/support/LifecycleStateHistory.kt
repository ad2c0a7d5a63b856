package app.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_STOP

// Keeps the last two lifecycle events.
object LifecycleStateHistory {
  private val recentStates = mutableListOf<Lifecycle.Event>()

  init {
    // Seeding two creates means the first recorded resume already counts as a transition.
    repeat(2) { recentStates.add(ON_CREATE) }
  }

  fun recordState(state: Lifecycle.Event) {
    if (recentStates.size == 2) {
      recentStates.removeFirst()
    }
    recentStates.add(state)
  }

  // True when a resume follows a stop or a create; the history is cleared then.
  fun consumeResumeTransition(): Boolean {
    val first = recentStates.getOrNull(0) ?: ON_CREATE
    val second = recentStates.getOrNull(1) ?: ON_CREATE
    val shouldResume = (first == ON_STOP || first == ON_CREATE) && second == ON_RESUME
    if (shouldResume) {
      // After clearing, the defaults are taken as create, so a lone resume returns false.
      recentStates.clear()
    }
    return shouldResume
  }
}
