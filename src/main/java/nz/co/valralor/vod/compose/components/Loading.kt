/*
 * Drives the loading screen from a caller-owned UiState and reports each change back through a
 * callback. While the state is Loading, SplashVideo plays a bundled raw video through ExoPlayer.
 * When that video ends or fails, the state becomes Empty. For Error or Success, LoadingLottie
 * loops a Lottie animation. On Success it asks for Idle, either at once on first composition or
 * after a single-pass progress tracker reaches 1. Any other state draws nothing here.
 */
package nz.co.valralor.vod.compose.components

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import nz.co.valralor.vod.R

@Composable
fun LoadingLottie(
    loadingState: UiState,
    onStateChanged: (UiState) -> Unit = {},
) {
    var isPlaying by remember {
        mutableStateOf(true)
    }

    // Keyed on Unit, so this runs only on the first composition. It therefore handles only the
    // case where Success is already set on entry: the animation is frozen and Idle is reported
    // straight away.
    LaunchedEffect(Unit) {
        if (loadingState == UiState.Success) {
            isPlaying = false
            onStateChanged(UiState.Idle)
        }
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
    // This progress uses its own default single iteration, separate from the looping animation
    // shown below. It goes from 0 to 1 once and then stays at 1f.
    val progress by animateLottieCompositionAsState(composition)

    Box(modifier = Modifier.fillMaxSize()) {
        LottieAnimation(
            composition = composition,
            modifier = Modifier.align(Alignment.Center),
            isPlaying = isPlaying,
            iterations = Int.MAX_VALUE,
            renderMode = RenderMode.HARDWARE,
        )
    }

    // This covers a state that turns to Success after the first composition, which the effect
    // above misses. Once one pass of the tracker has finished, Idle is reported during
    // composition.
    if (loadingState == UiState.Success && progress == 1f) {
        onStateChanged(UiState.Idle)
    }
}

// Shows the splash video while loading, and the Lottie animation for the error and success states
@Composable
fun LoadingStateContent(
    loadingState: UiState,
    updateLoadingState: (UiState) -> Unit,
) {
    if (loadingState is UiState.Loading) {
        // Both the end and the failure of the video map to Empty, not Success.
        SplashVideo {
            updateLoadingState(
                UiState.Empty
            )
        }
    } else if (loadingState is UiState.Error || loadingState == UiState.Success) {
        LoadingLottie(
            loadingState = loadingState,
            onStateChanged = { newState ->
                updateLoadingState(newState)
            }
        )
    }
}

@Composable
fun SplashVideo(
    onSplashComplete: () -> Unit,
) {
    val context = LocalContext.current
    // Builds an android.resource URI from the package name and the raw resource id.
    val videoUri = remember { "android.resource://${context.packageName}/${R.raw.splash}" }

    // Remembered so the player is built and prepared once per composition instance, not on every
    // recomposition.
    var exoPlayer: SimpleExoPlayer? = remember {
        SimpleExoPlayer.Builder(context).build().apply {
            val dataSourceFactory = DefaultDataSourceFactory(
                context,
                Util.getUserAgent(context, context.packageName)
            )
            val source = ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(videoUri)))
            addMediaSource(source)
            prepare()
        }
    }
    // Starts playback once ready; the splash completes when the video ends or fails
    exoPlayer?.addListener(object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                exoPlayer?.play()
            }


            if (playbackState == Player.STATE_ENDED) {
                exoPlayer?.release()
                // Nulling the captured variable turns any later play() call into a no-op after
                // release.
                exoPlayer = null
                onSplashComplete()
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            Logger.invoke(1, "SplashScreen", "Exoplayer error playing splash video", error)
            FirebaseCrashlytics.getInstance().log("Exoplayer error playing splash video")
            FirebaseCrashlytics.getInstance().recordException(error)
            // A playback error still reports completion, so the caller leaves Loading just as
            // after a normal end.
            onSplashComplete()
        }
    })

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = {
            PlayerView(it).apply {
                useController = false
                // The factory runs once, so the view stays bound to the player that existed at
                // first composition.
                player = exoPlayer
            }
        }
    )
}
