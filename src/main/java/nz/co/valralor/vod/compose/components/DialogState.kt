/*
 * Immutable set of dialog settings whose defaults leave width, title, message, content, buttons
 * and callbacks null, dismissible true, and dismissed and isDestructive false; being a data class,
 * copy derives altered states.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

data class DialogState(
    val dialogWidth: Int? = null,
    val dismissed: Boolean = false,
    val dismissible: Boolean = true,
    val isDestructive: Boolean = false,
    val title: String? = null,
    val message: String? = null,
    val content: (@Composable () -> Unit)? = null,
    val primaryButtonText: String? = null,
    val onPrimaryClick: (() -> Unit)? = null,
    val secondaryButtonText: String? = null,
    val onSecondaryClick: (() -> Unit)? = null,
    val onDismissRequest: (() -> Unit)? = null,
    val modifier: Modifier = Modifier,
)
