package nz.co.valralor.vod.ui.home

import b1.m_2
import b1.r_2
import fi.FocusOwner

/**
 * Focus properties for the Home Screen navigation menu, based on
 * [FocusOwner.lastNonNavFocusOwner].
 *
 * @param focusDispatcher Focus handler which tracks last non-nav focus.
 */
class NavFocusProperties(val focusDispatcher: FocusOwner) :
    (m_2) -> Unit {
    override fun invoke(properties: m_2) {
        // Falls back to r_2.b when no non-nav focus owner has been recorded yet.
        val currentState = focusDispatcher.lastNonNavFocusOwner.value?.requester ?: r_2.b
        properties.c(currentState)
        properties.a(r_2.c)
    }
}
