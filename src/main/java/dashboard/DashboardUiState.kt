/*
 * Immutable snapshot of the dashboard's visibility, selected category and current section.
 */
package dashboard

import nz.co.valralor.vod.compose.components.NavItem

data class DashboardUiState(
    val isVisible: Boolean,
    val category: String?,
    val currentSection: NavItem,
)
