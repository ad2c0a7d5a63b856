package app.ui.categories

/**
 * Works on the state it was given, not on a newer value held by the view model.
 */
class CategoryFocusCoroutine(private val categoryState: CategoriesUiState) {

    suspend fun run() {
        // Move the focus state and then the grid state back to item 0.
        categoryState.beltGridState.scrollToItem(0)
        categoryState.beltLiveState.scrollToItem(0, 0)
    }
}
