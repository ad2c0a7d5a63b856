package storage

/**
 * One value kept in memory for the whole app.
 */
class Store<T> {
    @Volatile
    private var value: T? = null

    fun save(value: T) {
        this.value = value
    }

    fun get(): T? = value

    fun clear() {
        value = null
    }
}
