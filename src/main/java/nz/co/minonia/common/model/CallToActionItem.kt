package nz.co.minonia.common.model

/**
 * A belt's call to action shown as one of its tiles.
 */
data class CallToActionItem(
    override val id: String,
    val callToAction: CallToAction,
    val isPromo: Boolean = false,
) : BeltItem() {
    override val sponsor: Sponsor? = null
}
