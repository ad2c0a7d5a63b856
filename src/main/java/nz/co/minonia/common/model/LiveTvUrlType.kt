/*
 * Names the two stream url kinds that getLiveTvUrl matches by name.
 */
package nz.co.minonia.common.model

enum class LiveTvUrlType {
    CSAB, SSAB
}
