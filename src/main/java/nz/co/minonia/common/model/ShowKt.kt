/*
 * Wraps shows as belt items, dropping null entries and using "" for missing ids.
 */
@file:JvmName("ShowKt")

package nz.co.minonia.common.model

fun List<Show>.toBeltItems(): List<BeltItem> {
    return mapNotNull { if (it != null) ShowItem(id = it.id ?: "", show = it) else null }
}
