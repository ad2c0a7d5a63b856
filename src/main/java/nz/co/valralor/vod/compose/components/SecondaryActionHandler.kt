/*
 * A click callback that calls the state's onSecondaryClick, if one is set, when clicked.
 */
package nz.co.valralor.vod.compose.components

class SecondaryActionHandler(val state: DialogState) : () -> Unit {
    override fun invoke() {
        state.onSecondaryClick?.invoke()
    }

}
