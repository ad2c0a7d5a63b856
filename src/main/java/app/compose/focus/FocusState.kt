package app.compose.focus

/**
 * Whether a focusable area, such as the navigation drawer, is open or closed.
 */
typealias FocusState = androidx.tv.material3.DrawerValue
