/*
 * The four visibility levels that Callable2.visibility can report, or null.
 */
package app.reflect

enum class Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE
}
