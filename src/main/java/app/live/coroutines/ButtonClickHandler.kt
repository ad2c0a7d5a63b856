/*
 * Forwards a button id to the click callback only when the boolean argument is true.
 */
package app.live.coroutines

internal class ButtonClickHandler(
    private val onClick: (String) -> Unit
) : Function2<Boolean, String, Unit> {

    override fun invoke(type: Boolean, btnId: String) {
        if (type) onClick(btnId)
    }
}
