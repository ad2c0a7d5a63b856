package streams

import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A relay that keeps its latest value, starting with [initial] when it is not null, and gives it
 * to each new subscriber.
 */
class ValueStream<T : Any>(initial: T?) :
    EventStream<T>(initial?.let { BehaviorSubject.createDefault(it) } ?: BehaviorSubject.create())
