package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

/** The shape of buttons: rounded corners scaled from a 1920 wide screen. */
@Composable
fun buttonShape(): Shape = RoundedCornerShape((8 * LocalConfiguration.current.screenWidthDp / 1920f).dp)

/** The shape of dialog panels. */
@Composable
fun dialogShape(): Shape = RoundedCornerShape((24 * LocalConfiguration.current.screenWidthDp / 1920f).dp)

/** The shape of tiles. */
@Composable
fun tileShape(): Shape = RoundedCornerShape((12 * LocalConfiguration.current.screenWidthDp / 1920f).dp)
