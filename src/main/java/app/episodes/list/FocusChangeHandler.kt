package app.episodes.list

import b1.w_2

internal class FocusChangeHandler(
    private val key: String,
    private val callback: (String, Boolean) -> Unit,
) : (w_2) -> Unit {
    override fun invoke(it: w_2) {
        if (it.b()) {
            // The callback is only ever passed true.
            callback(key, true)
        }
    }
}
