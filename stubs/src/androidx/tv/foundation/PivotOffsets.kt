/*
 * Stand-in for androidx.tv:tv-foundation (Compose for TV), which no registry here serves: the
 * members the app calls, built on Compose foundation's lazy lists.
 */
package androidx.tv.foundation

/**
 * Where a focused child should settle in its scrolling parent. The stand-in's lists bring a
 * focused child into view as Compose foundation does, so the fractions are kept but not applied.
 */
class PivotOffsets(val parentFraction: Float = 0.3f, val childFraction: Float = 0f)
