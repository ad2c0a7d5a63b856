package help

import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.ui.help.HelpViewModel

/**
 * Fills the help page's links from the view model's addresses.
 */
fun HelpDataLoader(model: HelpViewModel) {
    model.helpUiState.update { HelpUiState(model.termsUrl, model.helpUrl, model.feedbackEmail) }
}
