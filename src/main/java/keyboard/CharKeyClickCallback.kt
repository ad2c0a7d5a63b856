/*
 * When invoked, hands its fixed character to the supplied click handler.
 */
package keyboard

internal class CharKeyClickCallback(
    private val onCharClicked: (Char) -> Unit,
    private val character: Char
) : () -> Unit {

    override fun invoke() = onCharClicked.invoke(character)
}
