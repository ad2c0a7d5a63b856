package nz.co.valralor.vod.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * What the spotlight tells of a show or an episode: the sponsor, the titles, the description, the
 * classification and, for an episode started, its progress.
 */
@Composable
fun ContentInfo(
    sponsorMessage: String?,
    sponsorLogo: String?,
    title: String?,
    subtitle: String?,
    episodeTitle: String?,
    description: String?,
    metadata: String?,
    progress: Float? = null,
    progressLabel: String? = null,
    modifier: Modifier = Modifier,
) {
    val scale = LocalConfiguration.current.screenWidthDp / 1920f
    Column(modifier) {
        if (sponsorMessage != null || sponsorLogo != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                sponsorLogo?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.height((40 * scale).dp)) }
                LabelText(sponsorMessage)
            }
        }
        TitleText(title)
        SubtitleText(subtitle)
        BodyText(episodeTitle)
        LabelText(description)
        CaptionText(metadata)
        progress?.let { if (it > 0f) RemainingTimeLabel(it, progressLabel, Modifier.padding(top = (16 * scale).dp)) }
    }
}

/**
 * What the spotlight tells of a live channel: the programme on air and how far it has got.
 */
@Composable
fun LiveContentInfo(
    title: String?,
    subtitle: String?,
    description: String?,
    getProgress: () -> Float?,
    getRemainingTime: () -> String?,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        TitleText(title)
        SubtitleText(subtitle)
        LabelText(description)
        getProgress()?.let { if (it > 0f) RemainingTimeLabel(it, getRemainingTime()) }
    }
}

/** A title over its subtitle. */
@Composable
fun TitleBlock(title: String?, subtitle: String?, modifier: Modifier = Modifier) {
    Column(modifier) {
        TitleText(title)
        SubtitleText(subtitle)
    }
}

/** The header of the live programme's details. */
@Composable
fun SectionHeader(modifier: Modifier = Modifier) {
    LiveNowLabel(modifier)
}
