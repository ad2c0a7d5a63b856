package app.live.coroutines

import app.functions.Function0

/** Shows the live player's error dialog. */
fun interface ShowErrorAction : Function0<Unit>
