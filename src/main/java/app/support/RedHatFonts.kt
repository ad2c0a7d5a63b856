/*
 * Declares two bundled font assets and collects them in a list as a font provider.
 */
package app.support

import app.fonts.FontAsset
import app.fonts.FontProvider

object RedHatFonts : FontProvider {
  val redHatBold =
    FontAsset(
      "redhat-bold",
      1,
      "redhatdisplaybold.ttf"
    )
  val redHatRegular =
    FontAsset(
      "redhat-regular",
      0,
      "redhatdisplayregular.ttf"
    )

  /**
   * Mutable, so callers can change it.
   */
  val fonts =
    mutableListOf(
      RedHatFonts.redHatBold,
      RedHatFonts.redHatRegular
    )
}
