package app.fonts

/**
 * A family of the app's fonts.
 */
interface FontProvider
