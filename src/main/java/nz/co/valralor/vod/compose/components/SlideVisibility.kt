package nz.co.valralor.vod.compose.components

import androidx.compose.animation.h_2
import androidx.compose.runtime.Composable
import s.d1_2
import s.g1_2
import s.h0_2
import s.i0_2
import s.j0_2
import s.k0_2
import s.p0_2
import s.r0_2
import s.x_2
import t.b1_2
import t.w_2

object SlideVisibility
{
  @JvmField
  val widths = listOf(350, 400, 450, 500, 550, 600, 650)
  
  // Enters from +offset and leaves toward -offset. With offset 20, a full show and hide covers 40.
  // The lambdas ignore their argument, so the distance does not depend on content size.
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
    val easing = w_2.b
    // Both tweens share duration, delay and easing, so delayMillis also holds back the exit.
    val enterTween = b1_2(durationMillis, delayMillis, easing)
    val exitTween = b1_2(durationMillis, delayMillis, easing)
    
    // enterTween drives the slide, exitTween the fade, for both directions
    h_2.b(
      visible = visible,
      enter = p0_2(g1_2(null, d1_2(enterTween, h0_2 { offset })))
        .b(x_2.a(exitTween)),
      exit = r0_2(g1_2(null, d1_2(enterTween, j0_2 { -offset })))
        .b(x_2.b(exitTween))
    ) { content() }
  }
  
  // Same as SlideInVisibility, but uses i0_2 and k0_2 in place of h0_2 and j0_2.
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
    val easing = w_2.b
    val enterTween = b1_2(durationMillis, delayMillis, easing)
    val exitTween = b1_2(durationMillis, delayMillis, easing)
    
    // enterTween drives the slide, exitTween the fade, for both directions
    h_2.b(
      visible = visible,
      enter = p0_2(g1_2(null, d1_2(enterTween, i0_2 { offset })))
        .b(x_2.a(exitTween)),
      exit = r0_2(g1_2(null, d1_2(enterTween, k0_2 { -offset })))
        .b(x_2.b(exitTween))
    ) { content() }
  }
}
