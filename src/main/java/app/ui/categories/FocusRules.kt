package app.ui.categories

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import tv.model.TvItem

class FocusRules(
    private val index: Int,
    private val items: List<TvItem>
) : (FocusProperties) -> Unit {
    // Stops focus from moving right off the last item and down from the last three items.
    @OptIn(ExperimentalComposeUiApi::class)
    override fun invoke(props: FocusProperties) {
        val isLast = index == items.size - 1
        // With 10 items, indexes 7, 8 and 9 block down. With fewer than four items, every index
        // blocks down.
        val isNearEnd = index > items.size - 4

        props.right = if (isLast) FocusRequester.Cancel else FocusRequester.Default
        props.down = if (isNearEnd) FocusRequester.Cancel else FocusRequester.Default
    }
}
