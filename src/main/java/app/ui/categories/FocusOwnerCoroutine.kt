/*
 * Watches which item holds focus. When nothing does, focus goes back to the stored focus id, and
 * the loading flag is true only while the current category's id holds focus.
 */
package app.ui.categories

import focus.FocusDispatcher
import kotlinx.coroutines.flow.update
import nz.co.valralor.vod.ui.categories.CategoriesViewModel

class FocusOwnerCoroutine(
    private val focusOwner: FocusDispatcher,
    private val viewModel: CategoriesViewModel
) {

    suspend fun run() {
        focusOwner.focusOwner.collect { fs ->
            if (fs == null) {
                focusOwner.requestFocus(viewModel.categoryState.value?.currentFocusId)
            }
            viewModel.loadingState.update {
                fs == viewModel.categoryState.value?.currentCategory?.id
            }
        }
    }
}
