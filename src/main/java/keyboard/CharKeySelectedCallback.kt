/*
 * Passes the character as a one-letter string to the handler only when the key gains focus.
 */
package keyboard

internal class CharKeySelectedCallback(
    private val onCharSelected: (String) -> Unit,
    private val character: Char
) : (Boolean) -> Unit {

    override fun invoke(selected: Boolean) {
        if (selected) {
            onCharSelected.invoke(character.toString())
        }
    }
}
