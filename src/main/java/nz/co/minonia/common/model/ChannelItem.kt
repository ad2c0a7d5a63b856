package nz.co.minonia.common.model

/**
 * A live channel in a belt.
 */
data class ChannelItem(
    override val id: String,
    val liveTv: LiveTv,
) : BeltItem() {
    override val sponsor: Sponsor?
        get() = liveTv.sponsor
}
