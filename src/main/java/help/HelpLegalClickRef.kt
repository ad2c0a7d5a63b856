/*
 * Wraps the view model's legal-button handler as a no-argument function object.
 */
package help

import nz.co.valralor.vod.ui.help.HelpViewModel

internal class HelpLegalClickRef(
    private val model: HelpViewModel,
) : () -> Unit {

    override operator fun invoke() {
        model.onLegalBtnClicked()
    }
}
