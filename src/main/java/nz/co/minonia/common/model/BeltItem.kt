/*
 * Sealed base for belt entries, each with an id and optional sponsor.
 */
package nz.co.minonia.common.model

sealed class BeltItem {
    abstract val id: String
    abstract val sponsor: Sponsor?
}
