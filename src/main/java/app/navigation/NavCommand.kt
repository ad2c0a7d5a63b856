package app.navigation

/**
 * A navigation step that a view model asks MainNavigation to take.
 */
sealed interface NavCommand
