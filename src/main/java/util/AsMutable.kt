package util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The writable flow behind a state flow that a loader exposes read-only. */
fun <T> StateFlow<T>.asMutable(): MutableStateFlow<T> = this as MutableStateFlow<T>
