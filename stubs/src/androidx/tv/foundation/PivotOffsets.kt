/*
 * Stand-in for androidx.tv:tv-foundation (Compose for TV), which no registry here serves: the
 * members the app calls, built on Compose foundation's lazy lists.
 */
package androidx.tv.foundation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * Where a focused child settles in its scrolling parent: the child's point at [childFraction] of
 * its size is brought to [parentFraction] of the parent's size.
 */
class PivotOffsets(val parentFraction: Float = 0.3f, val childFraction: Float = 0f) {
    @OptIn(ExperimentalFoundationApi::class)
    internal fun bringIntoViewSpec(): BringIntoViewSpec = object : BringIntoViewSpec {
        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float =
            offset + childFraction * size - parentFraction * containerSize
    }
}
