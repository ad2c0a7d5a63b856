package util

/**
 * A copy of [list] with the element at [index] replaced by [item]; an index past the end appends
 * it. A null list gives null.
 */
fun <T> replaceAt(index: Int, item: T, list: List<T>?): List<T>? = list?.let {
    it.toMutableList().apply { if (index < size) set(index, item) else add(item) }
}
