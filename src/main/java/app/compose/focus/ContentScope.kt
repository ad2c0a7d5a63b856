package app.compose.focus

/**
 * The receiver of a focusable overlay's content.
 */
interface ContentScope
