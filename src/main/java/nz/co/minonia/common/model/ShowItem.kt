package nz.co.minonia.common.model

/**
 * Presents a Show as a belt item, with sponsor taken from the wrapped show.
 */
data class ShowItem(
        override val id: String,
        val show: Show,
        var beltName: String? = null,
        var verticalPos: Int? = 0,
        var orientation: String? = null
) : BeltItem() {

    override val sponsor: Sponsor?
        get() = show.sponsor
}
