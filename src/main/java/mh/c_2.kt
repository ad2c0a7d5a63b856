package mh

import androidx.compose.ui.graphics.Color

/**
 * The app's colours. Slots a to r and x, y fill ColorPalette in order; q to v are the gradient
 * stops.
 */
object c_2 {
    val a = Color(0xFFFFFFFF)
    val b = Color(0xFFFFFFFF)
    val c = Color(0xFFFFFFFF)
    val d = Color(0xFFD0D4DC)
    val e = Color(0xFFB8BECB)
    val f = Color(0xFF9AA3B5)
    val g = Color(0xFFFFFFFF)
    val h = Color(0xFFFFFFFF)
    val i = Color(0xFF9AA3B5)
    val j = Color(0xFFFFFFFF)
    val k = Color(0xFFFFC857)
    val l = Color(0xFF1C2438)
    val m = Color(0xFF2E3A57)
    val n = Color(0x00000000)
    val o = Color(0xE6060912)
    val p = Color(0xFFFF4D5A)
    val q = Color(0xFF1FA39A)
    val r = Color(0xFF2A7FB8)
    val s = Color(0xFF2E3A57)
    val t = Color(0xFF3A4767)
    val u = Color(0xFF3D6BFF)
    val v = Color(0xFF6A4CFF)
    val x = Color(0xFF060912)
    val y = Color(0xFF121A2C)
    val scrim = Color(0xB3000000)
}
