package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** The sponsor of what is shown: its logo at [subtitle] and its message, [title]. */
@Composable
fun TitleBlock(title: String?, subtitle: String?, modifier: Modifier = Modifier) {
    if (title == null && subtitle == null) return
    val scale = LocalConfiguration.current.screenWidthDp / 1920f
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        subtitle?.let {
            AsyncImage(
                model = it,
                contentDescription = null,
                modifier = Modifier.height((48 * scale).dp).padding(end = (12 * scale).dp),
            )
        }
        LabelText(title)
    }
}

/** The header of the live programme's details. */
@Composable
fun SectionHeader(modifier: Modifier = Modifier) {
    LiveNowLabel(modifier)
}

/**
 * The head of the episodes page: the sponsor with its logo at [logoUrl], and the show's [title]
 * over its [description]; it slides in once [visible].
 */
@Composable
fun ShowHeader(visible: Boolean, logoUrl: String?, sponsor: String?, title: String?, description: String?) {
    SlideVisibility.SlideInVisibility(visible) {
        androidx.compose.foundation.layout.Column {
            TitleBlock(sponsor, logoUrl)
            TitleText(title)
            LabelText(description)
        }
    }
}
