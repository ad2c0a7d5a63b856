package app.ui.categories

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composable
import u4.r0_2

object CategoriesComposables {
    /**
     * Renders only a Spacer and never uses the r0_2 receiver.
     */
    val categoryItemLambda: @Composable r0_2.() -> Unit = {
        Spacer(e_2.c)
    }
}
