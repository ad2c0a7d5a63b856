package nz.co.valralor.vod.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A button of the spotlight: a label, an icon for each of its states, or both. The primary one
 * takes focus when it appears.
 */
@Composable
fun SpotlightBtn(
    text: String?,
    modifier: Modifier = Modifier,
    activeIconRes: Int? = null,
    inactiveIconRes: Int? = null,
    isPrimary: Boolean = false,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    PrimaryBtn(
        text,
        modifier = modifier,
        iconRes = inactiveIconRes,
        iconSize = activeIconRes ?: inactiveIconRes,
        enabled = enabled,
        onClick = onClick,
        disposeOnError = isPrimary,
    )
}
