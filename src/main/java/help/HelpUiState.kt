/*
 * Holds the three link strings that the help body inserts between its static paragraphs.
 */
package help

data class HelpUiState(
    val termsUrl: String,
    val helpUrl: String,
    val helpContact: String,
)
