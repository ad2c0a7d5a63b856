/*
 * Wraps an RxJava subject so that one object can be both pushed into and observed, passing every
 * Subject call to the wrapped subject. The no-argument constructor uses a PublishSubject, so
 * subscribers get only values pushed after they subscribe; subclasses can pass another subject.
 */
package streams

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import reactive.EventSource

/**
 * A relay: what is pushed in with [onNext] goes to every current subscriber.
 */
open class EventStream<T : Any> protected constructor(private val subject: Subject<T>) : Subject<T>(), EventSource<T> {
    constructor() : this(PublishSubject.create())

    /**
     * Observers attach to the wrapped subject, not to this wrapper.
     */
    override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)

    override fun onSubscribe(d: Disposable) = subject.onSubscribe(d)

    override fun onNext(t: T) = subject.onNext(t)

    override fun onError(e: Throwable) = subject.onError(e)

    override fun onComplete() = subject.onComplete()

    override fun hasObservers() = subject.hasObservers()

    override fun hasThrowable() = subject.hasThrowable()

    override fun hasComplete() = subject.hasComplete()

    override fun getThrowable() = subject.throwable
}
