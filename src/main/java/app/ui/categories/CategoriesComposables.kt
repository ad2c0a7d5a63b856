package app.ui.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.grid.TvLazyGridItemScope

object CategoriesComposables {
    /**
     * Renders only a Spacer and never uses the TvLazyGridItemScope receiver.
     */
    val categoryItemLambda: @Composable TvLazyGridItemScope.() -> Unit = {
        Spacer(Modifier)
    }
}
