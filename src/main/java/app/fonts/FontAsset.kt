package app.fonts

/**
 * A font of the app's assets: its name, its style (0 regular, 1 bold) and its file.
 */
class FontAsset(val name: String, val style: Int, val fileName: String)
