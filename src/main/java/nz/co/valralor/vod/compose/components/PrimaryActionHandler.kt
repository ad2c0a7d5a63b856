/*
 * A click callback that calls the state's onPrimaryClick, if one is set, when clicked.
 */
package nz.co.valralor.vod.compose.components

class PrimaryActionHandler(val state: DialogState) : (() -> Unit) {
    override fun invoke() {
        state.onPrimaryClick?.invoke()
    }

}
