package reactive

import io.reactivex.rxjava3.core.ObservableSource

/**
 * A source of values that can be observed.
 */
interface EventSource<T : Any> : ObservableSource<T>
