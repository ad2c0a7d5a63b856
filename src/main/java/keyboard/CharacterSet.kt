/*
 * Names the three key layouts, each backed by a character list from KeyboardChars.
 */
package keyboard

enum class CharacterSet(val characters: List<Char>) {
    UPPERCASE(KeyboardChars.uppercaseKeys),
    LOWERCASE(KeyboardChars.lowercaseKeys),
    SPECIAL_CHAR(KeyboardChars.symbols)
}
