/*
 * Click action passing nameSource.getItemId(), read at each invoke, to onNameSelected.
 */
package nz.co.valralor.vod.compose.components

import model.NameClickIdentifier

class NameClickAction(
    val onNameSelected: (String) -> Unit,
    val nameSource: NameClickIdentifier,
) : () -> Unit {
    override fun invoke() {
        onNameSelected(nameSource.getItemId())
    }
}
