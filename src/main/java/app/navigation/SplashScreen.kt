package app.navigation

import androidx.compose.runtime.Composable
import app.hilt.SplashComponent
import sc.ScreenContent

/**
 * Takes no parameters, so everything shown comes from SplashComponent.
 */
@Composable
fun SplashScreen() {
    //Delegate all content to ScreenContent
    ScreenContent(SplashComponent)
}
