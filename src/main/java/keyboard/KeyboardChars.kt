/*
 * Character lists for an on-screen keyboard, with digits ordered 1 to 9 and then 0.
 */
package keyboard

object KeyboardChars {
    /**
     * 36 keys: the 26 letters, then digits 1 to 9, with 0 placed last.
     */
    val lowercaseKeys = ('a'..'z') + ('1'..'9') + '0'
    val uppercaseKeys = ('A'..'Z') + ('1'..'9') + '0'
    val symbols = listOf(
        '.', ',', '?', '!', ':', '\'', '-', '_',
        '/', '+', ';', '"', '&', '$', '%', '#',
        '{', '}', '~', '*', '^', '=', '<', '>',
        '(', ')', '`', '[', ']', '|', '\\')
}
