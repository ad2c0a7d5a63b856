/*
 * Wraps AnimatedVisibility in two composables that pair a slide by a fixed pixel offset with a
 * fade, one moving vertically and one horizontally, with every enter and exit tween built from the
 * same duration, delay and easing; the object also holds a fixed list of widths.
 */
package nz.co.valralor.vod.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

object SlideVisibility
{
  // Seven widths, rising in steps of 50 from 350 to 650.
  @JvmField
  val widths = listOf(350, 400, 450, 500, 550, 600, 650)
  
  // The slide lambdas ignore the content height and return offset, so the distance is in pixels:
  // with the default 20, content rises into place from 20 px below while fading in, and on hiding
  // moves 20 px up while fading out.
  @JvmStatic
  @Composable
  fun SlideInVisibility(
    visible: Boolean,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    offset: Int = 20,
    content: @Composable () -> Unit
  )
  {
    val easing = FastOutSlowInEasing
    // Every tween shares duration, delay and easing, so delayMillis also holds back the exit.
    
    AnimatedVisibility(
      visible = visible,
      enter = slideInVertically(tween(durationMillis, delayMillis, easing)) { offset }
        .plus(fadeIn(tween(durationMillis, delayMillis, easing))),
      exit = slideOutVertically(tween(durationMillis, delayMillis, easing)) { -offset }
        .plus(fadeOut(tween(durationMillis, delayMillis, easing)))
    ) { content() }
  }
  
  // Same as SlideInVisibility, but slides sideways.
  @JvmStatic
  @Composable
  fun SlideOutVisibility(
    visible: Boolean,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    offset: Int = 20,
    content: @Composable () -> Unit
  )
  {
    val easing = FastOutSlowInEasing
    
    // Enter starts offset pixels to the right and exit ends offset pixels to the left, so with the
    // default 20 the content moves leftward both ways.
    AnimatedVisibility(
      visible = visible,
      enter = slideInHorizontally(tween(durationMillis, delayMillis, easing)) { offset }
        .plus(fadeIn(tween(durationMillis, delayMillis, easing))),
      exit = slideOutHorizontally(tween(durationMillis, delayMillis, easing)) { -offset }
        .plus(fadeOut(tween(durationMillis, delayMillis, easing)))
    ) { content() }
  }
}
